/*
 * Binds the layout_edit_pressure layout, which carries two SinglePickerLayout widgets, dia_picker
 * and sys_picker, under a ConstraintLayout root. Both inflate overloads funnel into bind, which
 * looks up dia_picker first and sys_picker second and stores the pair only if both exist.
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

public final class LayoutEditPressureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SinglePickerLayout diaPicker;

  @NonNull
  public final SinglePickerLayout sysPicker;

  private LayoutEditPressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull SinglePickerLayout diaPicker, @NonNull SinglePickerLayout sysPicker) {
    this.rootView = rootView;
    this.diaPicker = diaPicker;
    this.sysPicker = sysPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards places the view the same
    // way as inflating attached, but the layout's own root is returned instead of the parent.
    View root = inflater.inflate(R.layout.layout_edit_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditPressureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dia_picker;
      SinglePickerLayout diaPicker = ViewBindings.findChildViewById(rootView, id);
      if (diaPicker == null) {
        break missingId;
      }

      id = R.id.sys_picker;
      // If dia_picker is missing, the block exits before this point, so the message names
      // dia_picker even when sys_picker is absent too.
      SinglePickerLayout sysPicker = ViewBindings.findChildViewById(rootView, id);
      if (sysPicker == null) {
        break missingId;
      }

      return new LayoutEditPressureBinding((ConstraintLayout) rootView, diaPicker, sysPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
