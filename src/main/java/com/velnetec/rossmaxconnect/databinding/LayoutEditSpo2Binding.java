/*
 * Wraps the layout_edit_spo2 layout: a ConstraintLayout root with one SinglePickerLayout under the
 * id spo2_picker. Both inflate methods create the tree and call bind, and bind can also be used
 * alone for a tree inflated elsewhere. bind checks that the picker exists before building the
 * binding.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout;

public final class LayoutEditSpo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SinglePickerLayout spo2Picker;

  private LayoutEditSpo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull SinglePickerLayout spo2Picker) {
    this.rootView = rootView;
    this.spo2Picker = spo2Picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditSpo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_spo2, parent, false);
    // A non-null parent is needed whenever attachToParent is true. The single-argument overload
    // above always passes false, so it never calls addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditSpo2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.spo2_picker;
      SinglePickerLayout spo2Picker = ViewBindings.findChildViewById(rootView, id);
      if (spo2Picker == null) {
        break missingId;
      }

      return new LayoutEditSpo2Binding((ConstraintLayout) rootView, spo2Picker);
    }
    // Runs only when spo2_picker was not found; the resource name gives a readable id in place of
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
