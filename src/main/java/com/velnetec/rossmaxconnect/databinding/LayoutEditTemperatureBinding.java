/*
 * Binds the layout_edit_temperature layout, whose ConstraintLayout root contains one
 * SinglePickerLayout under the id temp_picker. The inflate overloads create the tree and delegate
 * to bind. bind finds the picker among the root's descendants and returns a holder of root and
 * picker whose fields cannot be reassigned, or throws if the picker is absent.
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

public final class LayoutEditTemperatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null for any constructed instance, since bind throws before construction when the lookup
   * returns null.
   */
  @NonNull
  public final SinglePickerLayout tempPicker;

  private LayoutEditTemperatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull SinglePickerLayout tempPicker) {
    this.rootView = rootView;
    this.tempPicker = tempPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout width and height attributes resolve against it even
    // when the view is not attached.
    View root = inflater.inflate(R.layout.layout_edit_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTemperatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.temp_picker;
      SinglePickerLayout tempPicker = ViewBindings.findChildViewById(rootView, id);
      if (tempPicker == null) {
        break missingId;
      }

      return new LayoutEditTemperatureBinding((ConstraintLayout) rootView, tempPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
