/*
 * Binds the four text views of the address item layout to typed fields under a LinearLayout root.
 * The inflate methods inflate the layout and pass the root to bind. bind looks up addressText,
 * durationText, groupSenderText and taskLabel in that order and throws at the first one that is
 * absent. Otherwise it builds the holder through the private constructor.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView groupSenderText;

  @NonNull
  public final TextView taskLabel;

  private ItemAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull TextView durationText, @NonNull TextView groupSenderText,
      @NonNull TextView taskLabel) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.durationText = durationText;
    this.groupSenderText = groupSenderText;
    this.taskLabel = taskLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attachToParent is true the root is added
    // explicitly, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break lands after this block with id still holding the last id tried, so the exception
    // names the first missing view. For example, if only taskLabel is absent, the first three
    // lookups succeed and the message names taskLabel.
    missingId: {
      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.groupSenderText;
      TextView groupSenderText = ViewBindings.findChildViewById(rootView, id);
      if (groupSenderText == null) {
        break missingId;
      }

      id = R.id.taskLabel;
      TextView taskLabel = ViewBindings.findChildViewById(rootView, id);
      if (taskLabel == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, the item layout's root type.
      return new ItemAddressBinding((LinearLayout) rootView, addressText, durationText,
          groupSenderText, taskLabel);
    }
    // The numeric id is turned into its resource name so the error identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
