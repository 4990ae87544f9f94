/*
 * Turns the admin name manager layout into one object holding typed references to its views.
 * Either inflate overload builds the view tree and passes its root to bind, which looks up each
 * required child by id and only then calls the private constructor. Since bind is the only way to
 * get an instance, callers can use every field without null checks. A missing view stops binding
 * with an exception naming that view's resource id.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;

public final class ActivityAdminNameManagerBinding implements ViewBinding {
    /**
     * Each of these five fields is non-null in any instance, because the constructor runs only
     * after bind has found every one of them.
     */
    public final Button addButton;
    public final ListView adminListView;
    public final Button deleteButton;
    public final TextView emptyHint;
    public final EditText nameInput;
    private final LinearLayout rootView;

    private ActivityAdminNameManagerBinding(LinearLayout rootView, Button addButton, ListView adminListView, Button deleteButton, TextView emptyHint, EditText nameInput) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.adminListView = adminListView;
        this.deleteButton = deleteButton;
        this.emptyHint = emptyHint;
        this.nameInput = nameInput;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent with attachToParent false, so the result is a detached root that the
     * caller adds to a window or container itself.
     */
    public static ActivityAdminNameManagerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAdminNameManagerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is kept false so LayoutInflater returns the new layout root rather than the
        // parent, which is the view bind needs; attaching, if asked for, is done by hand below.
        View root = layoutInflater.inflate(R.layout.activity_admin_name_manager, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityAdminNameManagerBinding bind(View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int id = R.id.addButton;
        Button addButton = ViewBindings.findChildViewById(view, id);
        if (addButton != null) {
            id = R.id.adminListView;
            ListView adminListView = ViewBindings.findChildViewById(view, id);
            if (adminListView != null) {
                id = R.id.deleteButton;
                Button deleteButton = ViewBindings.findChildViewById(view, id);
                if (deleteButton != null) {
                    id = R.id.emptyHint;
                    TextView emptyHint = ViewBindings.findChildViewById(view, id);
                    if (emptyHint != null) {
                        id = R.id.nameInput;
                        EditText nameInput = ViewBindings.findChildViewById(view, id);
                        if (nameInput != null) {
                            // The layout root must itself be a LinearLayout; any other root type
                            // makes this cast throw ClassCastException.
                            return new ActivityAdminNameManagerBinding((LinearLayout) view, addButton, adminListView, deleteButton, emptyHint, nameInput);
                        }
                    }
                }
            }
        }
        // Reached as soon as one lookup returns null, so later ids are never checked; for example,
        // a found addButton but absent adminListView gives "Missing required view with ID:
        // com.example.ivanapplication:id/adminListView".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
