/*
 * Binds the views of the settings screen layout to typed fields so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated view straight to bind. bind looks up nine
 * child views by id in a fixed order and throws at the first one it cannot find, naming that id.
 * Otherwise it hands all nine to the private constructor, and the object only holds the references
 * and returns the ScrollView root from getRoot.
 */
package com.example.ivanapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.ivanapplication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView clearSpinner;

  @NonNull
  public final AutoCompleteTextView extraTimeSpinner;

  @NonNull
  public final AutoCompleteTextView filterSpinner;

  @NonNull
  public final MaterialButton manageAdminNamesBtn;

  @NonNull
  public final RadioGroup navigationOptionGroup;

  @NonNull
  public final TextInputEditText noteEditText;

  @NonNull
  public final RadioButton optionGoogle;

  @NonNull
  public final RadioButton optionLine;

  @NonNull
  public final LinearLayout settingsContainer;

  /**
   * Private so instances come only from bind, after every view has been checked to be non-null.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView clearSpinner, @NonNull AutoCompleteTextView extraTimeSpinner,
      @NonNull AutoCompleteTextView filterSpinner, @NonNull MaterialButton manageAdminNamesBtn,
      @NonNull RadioGroup navigationOptionGroup, @NonNull TextInputEditText noteEditText,
      @NonNull RadioButton optionGoogle, @NonNull RadioButton optionLine,
      @NonNull LinearLayout settingsContainer) {
    this.rootView = rootView;
    this.clearSpinner = clearSpinner;
    this.extraTimeSpinner = extraTimeSpinner;
    this.filterSpinner = filterSpinner;
    this.manageAdminNamesBtn = manageAdminNamesBtn;
    this.navigationOptionGroup = navigationOptionGroup;
    this.noteEditText = noteEditText;
    this.optionGoogle = optionGoogle;
    this.optionLine = optionLine;
    this.settingsContainer = settingsContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root takes no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent. The root is then added by hand and bound either way. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block. Because id is assigned before every
    // lookup, it still holds the id of the missing view when control reaches the throw below. For
    // example, if clearSpinner is found but extraTimeSpinner is not, id equals
    // R.id.extraTimeSpinner and later views are never searched.
    missingId: {
      id = R.id.clearSpinner;
      AutoCompleteTextView clearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clearSpinner == null) {
        break missingId;
      }

      id = R.id.extraTimeSpinner;
      AutoCompleteTextView extraTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (extraTimeSpinner == null) {
        break missingId;
      }

      id = R.id.filterSpinner;
      AutoCompleteTextView filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.manageAdminNamesBtn;
      MaterialButton manageAdminNamesBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageAdminNamesBtn == null) {
        break missingId;
      }

      id = R.id.navigationOptionGroup;
      RadioGroup navigationOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (navigationOptionGroup == null) {
        break missingId;
      }

      id = R.id.noteEditText;
      TextInputEditText noteEditText = ViewBindings.findChildViewById(rootView, id);
      if (noteEditText == null) {
        break missingId;
      }

      id = R.id.optionGoogle;
      RadioButton optionGoogle = ViewBindings.findChildViewById(rootView, id);
      if (optionGoogle == null) {
        break missingId;
      }

      id = R.id.optionLine;
      RadioButton optionLine = ViewBindings.findChildViewById(rootView, id);
      if (optionLine == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's ScrollView root; any other view type fails
      // here with ClassCastException.
      return new FragmentSettingsBinding((ScrollView) rootView, clearSpinner, extraTimeSpinner,
          filterSpinner, manageAdminNamesBtn, navigationOptionGroup, noteEditText, optionGoogle,
          optionLine, settingsContainer);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
