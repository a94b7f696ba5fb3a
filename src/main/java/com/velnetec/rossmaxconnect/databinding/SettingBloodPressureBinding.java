/*
 * Holds typed references to the views of the blood pressure setting layout, so callers never look
 * children up by id themselves. Either inflate overload builds R.layout.setting_blood_pressure and
 * hands its root to bind. bind can also be called on a view inflated elsewhere. It finds each
 * required child by id and passes them all to the private constructor, and the finished object
 * only stores them. If any required child is absent, bind throws instead of returning a partly
 * filled binding.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout;
import com.velnetec.rossmaxconnect.measurement.widgets.SingleValueHorizonLayout;

public final class SettingBloodPressureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SinglePickerLayout bpHighPicker;

  @NonNull
  public final SinglePickerLayout bpLowPicker;

  @NonNull
  public final SinglePickerLayout bpUnitPicker;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final MaterialTextView pickerTitle;

  /**
   * This is the same object as the root view. bind casts the root itself instead of searching for
   * a child, so this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout settingBloodPressure;

  @NonNull
  public final SingleValueHorizonLayout settingBpUnit;

  @NonNull
  public final SingleValueHorizonLayout settingDiaRange;

  @NonNull
  public final SingleValueHorizonLayout settingPulseRange;

  @NonNull
  public final SingleValueHorizonLayout settingSysRange;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private SettingBloodPressureBinding(@NonNull ConstraintLayout rootView,
      @NonNull SinglePickerLayout bpHighPicker, @NonNull SinglePickerLayout bpLowPicker,
      @NonNull SinglePickerLayout bpUnitPicker, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull MaterialTextView pickerTitle,
      @NonNull ConstraintLayout settingBloodPressure,
      @NonNull SingleValueHorizonLayout settingBpUnit,
      @NonNull SingleValueHorizonLayout settingDiaRange,
      @NonNull SingleValueHorizonLayout settingPulseRange,
      @NonNull SingleValueHorizonLayout settingSysRange) {
    this.rootView = rootView;
    this.bpHighPicker = bpHighPicker;
    this.bpLowPicker = bpLowPicker;
    this.bpUnitPicker = bpUnitPicker;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.pickerTitle = pickerTitle;
    this.settingBloodPressure = settingBloodPressure;
    this.settingBpUnit = settingBpUnit;
    this.settingDiaRange = settingDiaRange;
    this.settingPulseRange = settingPulseRange;
    this.settingSysRange = settingSysRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no container supplies layout parameters for the
    // root. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from the
    // parent but still return the layout's own root. bind needs that root to search its children,
    // so attaching is done by hand below.
    View root = inflater.inflate(R.layout.setting_blood_pressure, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBloodPressureBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    // Lookups run in field order and id is reassigned before each one, so when several children
    // are missing only the first in this order is reported. The block ends only by return or by
    // break.
    missingId: {
      id = R.id.bp_high_picker;
      SinglePickerLayout bpHighPicker = ViewBindings.findChildViewById(rootView, id);
      if (bpHighPicker == null) {
        break missingId;
      }

      id = R.id.bp_low_picker;
      SinglePickerLayout bpLowPicker = ViewBindings.findChildViewById(rootView, id);
      if (bpLowPicker == null) {
        break missingId;
      }

      id = R.id.bp_unit_picker;
      SinglePickerLayout bpUnitPicker = ViewBindings.findChildViewById(rootView, id);
      if (bpUnitPicker == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.pickerTitle;
      MaterialTextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException, but only after the eight checks above have passed.
      ConstraintLayout settingBloodPressure = (ConstraintLayout) rootView;

      id = R.id.setting_bp_unit;
      SingleValueHorizonLayout settingBpUnit = ViewBindings.findChildViewById(rootView, id);
      if (settingBpUnit == null) {
        break missingId;
      }

      id = R.id.setting_dia_range;
      SingleValueHorizonLayout settingDiaRange = ViewBindings.findChildViewById(rootView, id);
      if (settingDiaRange == null) {
        break missingId;
      }

      id = R.id.setting_pulse_range;
      SingleValueHorizonLayout settingPulseRange = ViewBindings.findChildViewById(rootView, id);
      if (settingPulseRange == null) {
        break missingId;
      }

      id = R.id.setting_sys_range;
      SingleValueHorizonLayout settingSysRange = ViewBindings.findChildViewById(rootView, id);
      if (settingSysRange == null) {
        break missingId;
      }

      return new SettingBloodPressureBinding((ConstraintLayout) rootView, bpHighPicker, bpLowPicker,
          bpUnitPicker, divider1, divider2, divider3, divider4, pickerTitle,
          settingBloodPressure, settingBpUnit, settingDiaRange, settingPulseRange, settingSysRange);
    }
    // This line is reached only through break, so id still holds the id whose lookup returned
    // null. getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
