/*
 * Binds the layout_edit_glucose layout, whose ConstraintLayout root holds one SinglePickerLayout
 * from the measurement widgets package under the id glucose_picker. inflate creates the tree and
 * calls bind. bind returns the holder only if that picker is found; otherwise it throws a
 * NullPointerException naming glucose_picker.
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

public final class LayoutEditGlucoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SinglePickerLayout glucosePicker;

  private LayoutEditGlucoseBinding(@NonNull ConstraintLayout rootView,
      @NonNull SinglePickerLayout glucosePicker) {
    this.rootView = rootView;
    this.glucosePicker = glucosePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent, for callers that add it to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditGlucoseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.glucose_picker;
      // The lookup is generic, so the result is assigned straight to SinglePickerLayout; a view of
      // another class under this id throws ClassCastException on this assignment.
      SinglePickerLayout glucosePicker = ViewBindings.findChildViewById(rootView, id);
      if (glucosePicker == null) {
        break missingId;
      }

      return new LayoutEditGlucoseBinding((ConstraintLayout) rootView, glucosePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
