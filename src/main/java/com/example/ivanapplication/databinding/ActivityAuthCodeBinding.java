/*
 * Binds the auth code screen layout to typed references for its code input, confirm button and
 * status text. An inflate overload builds the layout and hands its root to bind, which checks each
 * view in turn and builds the binding only when all were found, else throws naming the first
 * missing id.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;

public final class ActivityAuthCodeBinding implements ViewBinding {
    /**
     * Non-null in every instance, since bind constructs the binding only after finding all three
     * views.
     */
    public final EditText authCodeInput;
    public final Button confirmButton;
    private final LinearLayout rootView;
    public final TextView statusText;

    private ActivityAuthCodeBinding(LinearLayout rootView, EditText authCodeInput, Button confirmButton, TextView statusText) {
        this.rootView = rootView;
        this.authCodeInput = authCodeInput;
        this.confirmButton = confirmButton;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAuthCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityAuthCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root that bind needs, not
        // the parent; attachToParent true needs a non-null viewGroup for the manual addView.
        View root = layoutInflater.inflate(R.layout.activity_auth_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityAuthCodeBinding bind(View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int id = R.id.authCodeInput;
        EditText authCodeInput = ViewBindings.findChildViewById(view, id);
        if (authCodeInput != null) {
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(view, id);
            if (confirmButton != null) {
                id = R.id.statusText;
                TextView statusText = ViewBindings.findChildViewById(view, id);
                if (statusText != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return new ActivityAuthCodeBinding((LinearLayout) view, authCodeInput, confirmButton, statusText);
                }
            }
        }
        // For example, an input that is found but a missing confirm button leaves id at
        // R.id.confirmButton, giving "Missing required view with ID:
        // com.example.ivanapplication:id/confirmButton".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
