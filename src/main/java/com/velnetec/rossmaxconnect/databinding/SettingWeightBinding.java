/*
 * Gives typed access to the weight setting layout's divider, unit row and unit picker. inflate
 * creates R.layout.setting_weight and passes the root to bind. bind checks the three required
 * children and returns the binding, or throws a NullPointerException naming the first one missing.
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
import com.velnetec.rossmaxconnect.measurement.widgets.SingleValueHorizonLayout;

public final class SettingWeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  /**
   * This is the cast root view, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout settingWeight;

  @NonNull
  public final SingleValueHorizonLayout settingWeightUnit;

  @NonNull
  public final SinglePickerLayout weightUnitPicker;

  private SettingWeightBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull ConstraintLayout settingWeight,
      @NonNull SingleValueHorizonLayout settingWeightUnit,
      @NonNull SinglePickerLayout weightUnitPicker) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.settingWeight = settingWeight;
    this.settingWeightUnit = settingWeightUnit;
    this.weightUnitPicker = weightUnitPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the layout root, not the parent, reaches bind. Attaching happens
    // below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.setting_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingWeightBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    // id is set before each of the three lookups, so a break reports the first missing child.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root of any other type throws
      // ClassCastException once divider1 has been found.
      ConstraintLayout settingWeight = (ConstraintLayout) rootView;

      id = R.id.setting_weight_unit;
      SingleValueHorizonLayout settingWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (settingWeightUnit == null) {
        break missingId;
      }

      id = R.id.weight_unit_picker;
      SinglePickerLayout weightUnitPicker = ViewBindings.findChildViewById(rootView, id);
      if (weightUnitPicker == null) {
        break missingId;
      }

      return new SettingWeightBinding((ConstraintLayout) rootView, divider1, settingWeight,
          settingWeightUnit, weightUnitPicker);
    }
    // This line is reached only by break. getResourceName converts the missing id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
