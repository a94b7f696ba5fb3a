/*
 * Binds the temperature setting layout to typed fields. These are a range row, a unit row, high,
 * low and unit pickers, a title and two dividers. inflate creates R.layout.setting_temperature and
 * passes its root to bind. bind looks up each required child in turn and builds the binding only
 * when all are present. Otherwise it throws a NullPointerException with the missing child's
 * resource name.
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

/**
 * The fields are final and set once, so they describe the view tree as it was when bind ran.
 */
public final class SettingTemperatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final MaterialTextView pickerTitle;

  @NonNull
  public final SingleValueHorizonLayout settingTempRange;

  @NonNull
  public final SingleValueHorizonLayout settingTempUnit;

  /**
   * This holds the root view itself, cast in bind, and is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout settingTemperature;

  @NonNull
  public final SinglePickerLayout tempHighPicker;

  @NonNull
  public final SinglePickerLayout tempLowPicker;

  @NonNull
  public final SinglePickerLayout unitPicker;

  private SettingTemperatureBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull MaterialTextView pickerTitle,
      @NonNull SingleValueHorizonLayout settingTempRange,
      @NonNull SingleValueHorizonLayout settingTempUnit,
      @NonNull ConstraintLayout settingTemperature, @NonNull SinglePickerLayout tempHighPicker,
      @NonNull SinglePickerLayout tempLowPicker, @NonNull SinglePickerLayout unitPicker) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.pickerTitle = pickerTitle;
    this.settingTempRange = settingTempRange;
    this.settingTempUnit = settingTempUnit;
    this.settingTemperature = settingTemperature;
    this.tempHighPicker = tempHighPicker;
    this.tempLowPicker = tempLowPicker;
    this.unitPicker = unitPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload always passes a null parent with no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attach stays false so the inflater returns
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.setting_temperature, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingTemperatureBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    // id is updated before every lookup, so a break carries the id of the first child found
    // missing in this order.
    missingId: {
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

      id = R.id.pickerTitle;
      MaterialTextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.setting_temp_range;
      SingleValueHorizonLayout settingTempRange = ViewBindings.findChildViewById(rootView, id);
      if (settingTempRange == null) {
        break missingId;
      }

      id = R.id.setting_temp_unit;
      SingleValueHorizonLayout settingTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (settingTempUnit == null) {
        break missingId;
      }

      // The cast of the root sits between lookups. A non-ConstraintLayout root throws
      // ClassCastException only after the five checks above succeed.
      ConstraintLayout settingTemperature = (ConstraintLayout) rootView;

      id = R.id.temp_high_picker;
      SinglePickerLayout tempHighPicker = ViewBindings.findChildViewById(rootView, id);
      if (tempHighPicker == null) {
        break missingId;
      }

      id = R.id.temp_low_picker;
      SinglePickerLayout tempLowPicker = ViewBindings.findChildViewById(rootView, id);
      if (tempLowPicker == null) {
        break missingId;
      }

      id = R.id.unit_picker;
      SinglePickerLayout unitPicker = ViewBindings.findChildViewById(rootView, id);
      if (unitPicker == null) {
        break missingId;
      }

      // The constructor is reached only when all nine lookups succeeded.
      return new SettingTemperatureBinding((ConstraintLayout) rootView, divider1, divider2,
          pickerTitle, settingTempRange, settingTempUnit, settingTemperature, tempHighPicker,
          tempLowPicker, unitPicker);
    }
    // id at this point is the one whose lookup returned null. Its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
