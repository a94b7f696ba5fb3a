/*
 * Gives typed, non-null access to the children of the glucose setting layout. These are three
 * range rows, a unit row, high, low and unit pickers, a title and four dividers. The inflate
 * overloads create R.layout.setting_glucose and delegate to bind. bind checks every required child
 * before constructing the binding. A layout that lacks any of them makes bind throw a
 * NullPointerException carrying that child's resource name, so a returned binding always has all
 * fields set.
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
 * All fields are final and fixed at bind time. If views are later swapped out of the tree, the
 * fields keep pointing at the ones found during binding.
 */
public final class SettingGlucoseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final SinglePickerLayout glucoseHighPicker;

  @NonNull
  public final SinglePickerLayout glucoseLowPicker;

  @NonNull
  public final SinglePickerLayout glucoseUnitPicker;

  @NonNull
  public final MaterialTextView pickerTitle;

  @NonNull
  public final SingleValueHorizonLayout settingAfterMealRange;

  @NonNull
  public final SingleValueHorizonLayout settingBeforeMealRange;

  @NonNull
  public final SingleValueHorizonLayout settingFastingRange;

  /**
   * Not a child: bind assigns the cast root view here, so this is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout settingGlucose;

  @NonNull
  public final SingleValueHorizonLayout settingGlucoseUnit;

  /**
   * The constructor is reachable only from bind, after every lookup has succeeded.
   */
  private SettingGlucoseBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull SinglePickerLayout glucoseHighPicker, @NonNull SinglePickerLayout glucoseLowPicker,
      @NonNull SinglePickerLayout glucoseUnitPicker, @NonNull MaterialTextView pickerTitle,
      @NonNull SingleValueHorizonLayout settingAfterMealRange,
      @NonNull SingleValueHorizonLayout settingBeforeMealRange,
      @NonNull SingleValueHorizonLayout settingFastingRange,
      @NonNull ConstraintLayout settingGlucose,
      @NonNull SingleValueHorizonLayout settingGlucoseUnit) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.glucoseHighPicker = glucoseHighPicker;
    this.glucoseLowPicker = glucoseLowPicker;
    this.glucoseUnitPicker = glucoseUnitPicker;
    this.pickerTitle = pickerTitle;
    this.settingAfterMealRange = settingAfterMealRange;
    this.settingBeforeMealRange = settingBeforeMealRange;
    this.settingFastingRange = settingFastingRange;
    this.settingGlucose = settingGlucose;
    this.settingGlucoseUnit = settingGlucoseUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingGlucoseBinding inflate(@NonNull LayoutInflater inflater) {
    // This is equivalent to inflating with no parent and no attach. The result stands alone until
    // the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. Inflating with attach true would return the
    // parent, not the layout root that bind must search.
    View root = inflater.inflate(R.layout.setting_glucose, parent, false);
    if (attachToParent) {
      // Calling addView here means parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingGlucoseBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the child that was
    // missing. Only the first absent child in this order is ever reported.
    missingId: {
      // The divider and pickerTitle ids also appear in the other setting bindings. That causes no
      // clash, because findChildViewById searches only beneath rootView.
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

      id = R.id.glucose_high_picker;
      SinglePickerLayout glucoseHighPicker = ViewBindings.findChildViewById(rootView, id);
      if (glucoseHighPicker == null) {
        break missingId;
      }

      id = R.id.glucose_low_picker;
      SinglePickerLayout glucoseLowPicker = ViewBindings.findChildViewById(rootView, id);
      if (glucoseLowPicker == null) {
        break missingId;
      }

      id = R.id.glucose_unit_picker;
      SinglePickerLayout glucoseUnitPicker = ViewBindings.findChildViewById(rootView, id);
      if (glucoseUnitPicker == null) {
        break missingId;
      }

      // The search returns whatever view carries this id. A view of another type fails with
      // ClassCastException on assignment rather than with the missing-view error.
      id = R.id.pickerTitle;
      MaterialTextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.setting_after_meal_range;
      SingleValueHorizonLayout settingAfterMealRange = ViewBindings.findChildViewById(rootView, id);
      if (settingAfterMealRange == null) {
        break missingId;
      }

      id = R.id.setting_before_meal_range;
      SingleValueHorizonLayout settingBeforeMealRange = ViewBindings.findChildViewById(rootView, id);
      if (settingBeforeMealRange == null) {
        break missingId;
      }

      id = R.id.setting_fasting_range;
      SingleValueHorizonLayout settingFastingRange = ViewBindings.findChildViewById(rootView, id);
      if (settingFastingRange == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup. A root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      ConstraintLayout settingGlucose = (ConstraintLayout) rootView;

      id = R.id.setting_glucose_unit;
      SingleValueHorizonLayout settingGlucoseUnit = ViewBindings.findChildViewById(rootView, id);
      if (settingGlucoseUnit == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as settingGlucose, so both refer to
      // the same view.
      return new SettingGlucoseBinding((ConstraintLayout) rootView, divider1, divider2, divider3,
          divider4, glucoseHighPicker, glucoseLowPicker, glucoseUnitPicker, pickerTitle,
          settingAfterMealRange, settingBeforeMealRange, settingFastingRange, settingGlucose,
          settingGlucoseUnit);
    }
    // Only the break path arrives here. getResourceName turns the numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
