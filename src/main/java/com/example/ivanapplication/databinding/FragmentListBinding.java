/*
 * Binds the list fragment layout to its address RecyclerView and position text. An inflate
 * overload builds the layout and hands the root to bind, which finds both views before
 * constructing the binding and otherwise throws naming the first one missing.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;

public final class FragmentListBinding implements ViewBinding {
    /**
     * Both fields are non-null in any instance, as bind constructs one only after both lookups
     * succeed.
     */
    public final RecyclerView addressRecyclerView;
    public final TextView positionText;
    private final LinearLayout rootView;

    private FragmentListBinding(LinearLayout rootView, RecyclerView addressRecyclerView, TextView positionText) {
        this.rootView = rootView;
        this.addressRecyclerView = addressRecyclerView;
        this.positionText = positionText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the layout root, not the parent, is returned to bind;
        // attachToParent true then needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentListBinding bind(View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int id = R.id.addressRecyclerView;
        RecyclerView addressRecyclerView = ViewBindings.findChildViewById(view, id);
        if (addressRecyclerView != null) {
            id = R.id.positionText;
            TextView positionText = ViewBindings.findChildViewById(view, id);
            if (positionText != null) {
                // The layout root must be a LinearLayout for this cast to succeed.
                return new FragmentListBinding((LinearLayout) view, addressRecyclerView, positionText);
            }
        }
        // For example, a found RecyclerView but absent positionText gives "Missing required view
        // with ID: com.example.ivanapplication:id/positionText".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
