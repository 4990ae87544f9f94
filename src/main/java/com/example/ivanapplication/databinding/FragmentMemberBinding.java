/*
 * Binds the member fragment layout, a scrolling page with member details, key status texts, a key
 * button and login containers, to typed view references. Either inflate overload builds the layout
 * and passes its root to bind, which checks ten child views one after another and constructs the
 * binding only when all exist. The first missing view stops the chain with an exception naming its
 * resource id, so later views are not checked.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;

public final class FragmentMemberBinding implements ViewBinding {
    /**
     * Every one of the ten public view fields is non-null in an instance, since the private
     * constructor is called only after bind found them all.
     */
    public final TextView keyActivatedDate;
    public final Button keyButton;
    public final TextView keyExpiryDate;
    public final TextView keyStatus;
    /**
     * lineLoginButton and loggedInInfo are bound as LinearLayout containers, so code using them
     * gets layout methods rather than Button ones.
     */
    public final LinearLayout lineLoginButton;
    public final LinearLayout loggedInInfo;
    public final TextView loginTitle;
    public final TextView memberDate;
    public final ImageView memberLogo;
    public final TextView memberName;
    /**
     * The root is a ScrollView, and getRoot returns it with that narrower type so callers need no
     * cast.
     */
    private final ScrollView rootView;

    private FragmentMemberBinding(ScrollView rootView, TextView keyActivatedDate, Button keyButton, TextView keyExpiryDate, TextView keyStatus, LinearLayout lineLoginButton, LinearLayout loggedInInfo, TextView loginTitle, TextView memberDate, ImageView memberLogo, TextView memberName) {
        this.rootView = rootView;
        this.keyActivatedDate = keyActivatedDate;
        this.keyButton = keyButton;
        this.keyExpiryDate = keyExpiryDate;
        this.keyStatus = keyStatus;
        this.lineLoginButton = lineLoginButton;
        this.loggedInInfo = loggedInInfo;
        this.loginTitle = loginTitle;
        this.memberDate = memberDate;
        this.memberLogo = memberLogo;
        this.memberName = memberName;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving the caller to place the returned root.
     */
    public static FragmentMemberBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentMemberBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root that bind needs, not the
        // parent; attachToParent true adds it afterwards and needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_member, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentMemberBinding bind(View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int id = R.id.keyActivatedDate;
        // Lookups go in field order, each nested if only after the previous view was found, so id
        // always holds the view being checked.
        TextView keyActivatedDate = ViewBindings.findChildViewById(view, id);
        if (keyActivatedDate != null) {
            id = R.id.keyButton;
            Button keyButton = ViewBindings.findChildViewById(view, id);
            if (keyButton != null) {
                id = R.id.keyExpiryDate;
                TextView keyExpiryDate = ViewBindings.findChildViewById(view, id);
                if (keyExpiryDate != null) {
                    id = R.id.keyStatus;
                    TextView keyStatus = ViewBindings.findChildViewById(view, id);
                    if (keyStatus != null) {
                        id = R.id.lineLoginButton;
                        LinearLayout lineLoginButton = ViewBindings.findChildViewById(view, id);
                        if (lineLoginButton != null) {
                            id = R.id.loggedInInfo;
                            LinearLayout loggedInInfo = ViewBindings.findChildViewById(view, id);
                            if (loggedInInfo != null) {
                                id = R.id.loginTitle;
                                TextView loginTitle = ViewBindings.findChildViewById(view, id);
                                if (loginTitle != null) {
                                    id = R.id.memberDate;
                                    TextView memberDate = ViewBindings.findChildViewById(view, id);
                                    if (memberDate != null) {
                                        id = R.id.memberLogo;
                                        ImageView memberLogo = ViewBindings.findChildViewById(view, id);
                                        if (memberLogo != null) {
                                            id = R.id.memberName;
                                            TextView memberName = ViewBindings.findChildViewById(view, id);
                                            if (memberName != null) {
                                                // The layout root must be a ScrollView, or this cast
                                                // throws ClassCastException.
                                                return new FragmentMemberBinding((ScrollView) view, keyActivatedDate, keyButton, keyExpiryDate, keyStatus, lineLoginButton, loggedInInfo, loginTitle, memberDate, memberLogo, memberName);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, with all views up to memberDate found but memberLogo absent, id holds
        // R.id.memberLogo and the message reads "Missing required view with ID:
        // com.example.ivanapplication:id/memberLogo".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
