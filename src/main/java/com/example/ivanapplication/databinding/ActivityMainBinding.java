/*
 * Binds the main screen layout to its bottom navigation bar and fragment container frame. An
 * inflate overload builds the layout and passes the root to bind, which finds both views by id
 * before constructing the binding and throws naming the first one absent.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Both view fields are non-null in any instance, because bind builds one only after both
     * lookups succeed.
     */
    public final BottomNavigationView bottomNav;
    public final FrameLayout fragmentContainer;
    private final LinearLayout rootView;

    private ActivityMainBinding(LinearLayout rootView, BottomNavigationView bottomNav, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root comes back instead of the parent;
        // attachToParent true then adds it by hand and needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int id = R.id.bottomNav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(view, id);
        if (bottomNav != null) {
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, id);
            if (fragmentContainer != null) {
                // The layout root has to be a LinearLayout for this cast to succeed.
                return new ActivityMainBinding((LinearLayout) view, bottomNav, fragmentContainer);
            }
        }
        // For example, a present bottomNav but absent fragmentContainer gives "Missing required
        // view with ID: com.example.ivanapplication:id/fragmentContainer"; bottomNav missing
        // reports bottomNav and stops there.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
