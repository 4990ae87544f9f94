/*
 * Binds the permissions overview layout, a scrolling page of status cards with their buttons,
 * texts and error message, to typed view references. Either inflate overload builds the layout and
 * passes its root to bind, which looks up each of the twelve child views in a fixed order, each
 * step running only when the previous view was found. Only after all twelve succeed does bind call
 * the private constructor, so a binding never holds a null view. The first missing view ends the
 * chain with an exception naming its resource id; views after it are not checked.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;

public final class ActivityPermissionsOverviewBinding implements ViewBinding {
    /**
     * All twelve public view fields are non-null in every instance, since the private constructor
     * is reachable only from bind after every lookup succeeded.
     */
    public final Button confirmPermissionsBtn;
    public final TextView errorMessage;
    public final Button gotoLocationBtn;
    public final Button gotoNotificationAccessBtn;
    public final Button gotoNotificationBtn;
    public final LinearLayout locationPermissionCard;
    public final TextView locationStatus;
    public final LinearLayout notificationAccessCard;
    public final TextView notificationAccessStatus;
    public final LinearLayout notificationPermissionCard;
    public final TextView notificationStatus;
    public final TextView overviewTitle;
    /**
     * The root is a ScrollView rather than a LinearLayout, and getRoot returns it with that type.
     */
    private final ScrollView rootView;

    private ActivityPermissionsOverviewBinding(ScrollView rootView, Button confirmPermissionsBtn, TextView errorMessage, Button gotoLocationBtn, Button gotoNotificationAccessBtn, Button gotoNotificationBtn, LinearLayout locationPermissionCard, TextView locationStatus, LinearLayout notificationAccessCard, TextView notificationAccessStatus, LinearLayout notificationPermissionCard, TextView notificationStatus, TextView overviewTitle) {
        this.rootView = rootView;
        this.confirmPermissionsBtn = confirmPermissionsBtn;
        this.errorMessage = errorMessage;
        this.gotoLocationBtn = gotoLocationBtn;
        this.gotoNotificationAccessBtn = gotoNotificationAccessBtn;
        this.gotoNotificationBtn = gotoNotificationBtn;
        this.locationPermissionCard = locationPermissionCard;
        this.locationStatus = locationStatus;
        this.notificationAccessCard = notificationAccessCard;
        this.notificationAccessStatus = notificationAccessStatus;
        this.notificationPermissionCard = notificationPermissionCard;
        this.notificationStatus = notificationStatus;
        this.overviewTitle = overviewTitle;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityPermissionsOverviewBinding inflate(LayoutInflater layoutInflater) {
        // Uses a null parent with attachToParent false, so the returned root is detached and the
        // caller places it.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPermissionsOverviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so LayoutInflater returns the layout root itself, which bind
        // requires; with true it would return the parent instead.
        View root = layoutInflater.inflate(R.layout.activity_permissions_overview, viewGroup, false);
        // attachToParent true needs a non-null viewGroup, because addView is called on it without
        // a check.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityPermissionsOverviewBinding bind(View view) {
        // Tracks the id currently looked up so a missing view can be reported by name
        int id = R.id.confirmPermissionsBtn;
        // Lookups run in the field order declared above, and each nested if guards the next, so
        // the id variable always names the view that failed.
        Button confirmPermissionsBtn = ViewBindings.findChildViewById(view, id);
        if (confirmPermissionsBtn != null) {
            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(view, id);
            if (errorMessage != null) {
                id = R.id.gotoLocationBtn;
                Button gotoLocationBtn = ViewBindings.findChildViewById(view, id);
                if (gotoLocationBtn != null) {
                    id = R.id.gotoNotificationAccessBtn;
                    Button gotoNotificationAccessBtn = ViewBindings.findChildViewById(view, id);
                    if (gotoNotificationAccessBtn != null) {
                        id = R.id.gotoNotificationBtn;
                        Button gotoNotificationBtn = ViewBindings.findChildViewById(view, id);
                        if (gotoNotificationBtn != null) {
                            id = R.id.locationPermissionCard;
                            LinearLayout locationPermissionCard = ViewBindings.findChildViewById(view, id);
                            if (locationPermissionCard != null) {
                                id = R.id.locationStatus;
                                TextView locationStatus = ViewBindings.findChildViewById(view, id);
                                if (locationStatus != null) {
                                    id = R.id.notificationAccessCard;
                                    LinearLayout notificationAccessCard = ViewBindings.findChildViewById(view, id);
                                    if (notificationAccessCard != null) {
                                        id = R.id.notificationAccessStatus;
                                        TextView notificationAccessStatus = ViewBindings.findChildViewById(view, id);
                                        if (notificationAccessStatus != null) {
                                            id = R.id.notificationPermissionCard;
                                            LinearLayout notificationPermissionCard = ViewBindings.findChildViewById(view, id);
                                            if (notificationPermissionCard != null) {
                                                id = R.id.notificationStatus;
                                                TextView notificationStatus = ViewBindings.findChildViewById(view, id);
                                                if (notificationStatus != null) {
                                                    id = R.id.overviewTitle;
                                                    TextView overviewTitle = ViewBindings.findChildViewById(view, id);
                                                    if (overviewTitle != null) {
                                                        // The layout root must be a ScrollView; another root
                                                        // type makes this cast throw ClassCastException.
                                                        return new ActivityPermissionsOverviewBinding((ScrollView) view, confirmPermissionsBtn, errorMessage, gotoLocationBtn, gotoNotificationAccessBtn, gotoNotificationBtn, locationPermissionCard, locationStatus, notificationAccessCard, notificationAccessStatus, notificationPermissionCard, notificationStatus, overviewTitle);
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
            }
        }
        // For example, with confirmPermissionsBtn and errorMessage found but gotoLocationBtn
        // absent, id holds R.id.gotoLocationBtn and the message reads "Missing required view with
        // ID: com.example.ivanapplication:id/gotoLocationBtn".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
