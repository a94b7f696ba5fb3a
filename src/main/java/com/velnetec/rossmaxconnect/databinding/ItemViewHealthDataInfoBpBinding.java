/*
 * Inflates or wraps the item_view_health_data_info_bp layout and exposes eight text views and two
 * SysDiaView instances as final fields. Unlike the row bindings beside it, it has no public root
 * field, so the root ConstraintLayout is reachable only through getRoot. Creation always goes
 * through bind, which checks ten IDs in field order and throws on the first absent one.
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
import com.velnetec.rossmaxconnect.ui.SysDiaView;

/**
 * Holds references only; callers change text or visibility directly on the exposed views.
 */
public final class ItemViewHealthDataInfoBpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvBpUnit;

  @NonNull
  public final MaterialTextView mtvPpTitle;

  @NonNull
  public final MaterialTextView mtvPpUnit;

  @NonNull
  public final MaterialTextView mtvPpValue;

  @NonNull
  public final MaterialTextView mtvPulseTitle;

  @NonNull
  public final MaterialTextView mtvPulseUnit;

  @NonNull
  public final MaterialTextView mtvPulseValue;

  @NonNull
  public final MaterialTextView mtvTitle;

  /**
   * The two SysDiaView children are told apart only by ID, and both are required.
   */
  @NonNull
  public final SysDiaView sdTitle;

  @NonNull
  public final SysDiaView sdValue;

  /**
   * Ten views plus rootView, stored in the same order in which bind resolves them.
   */
  private ItemViewHealthDataInfoBpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvBpUnit, @NonNull MaterialTextView mtvPpTitle,
      @NonNull MaterialTextView mtvPpUnit, @NonNull MaterialTextView mtvPpValue,
      @NonNull MaterialTextView mtvPulseTitle, @NonNull MaterialTextView mtvPulseUnit,
      @NonNull MaterialTextView mtvPulseValue, @NonNull MaterialTextView mtvTitle,
      @NonNull SysDiaView sdTitle, @NonNull SysDiaView sdValue) {
    this.rootView = rootView;
    this.mtvBpUnit = mtvBpUnit;
    this.mtvPpTitle = mtvPpTitle;
    this.mtvPpUnit = mtvPpUnit;
    this.mtvPpValue = mtvPpValue;
    this.mtvPulseTitle = mtvPulseTitle;
    this.mtvPulseUnit = mtvPulseUnit;
    this.mtvPulseValue = mtvPulseValue;
    this.mtvTitle = mtvTitle;
    this.sdTitle = sdTitle;
    this.sdValue = sdValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout cast in bind; this is the only way to reach the root from
    // outside.
    return rootView;
  }

  @NonNull
  public static ItemViewHealthDataInfoBpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthDataInfoBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToRoot were true, the inflater would return parent instead of the new root, and
    // bind would search the wrong view. Attaching separately keeps root as the inflated view.
    View root = inflater.inflate(R.layout.item_view_health_data_info_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthDataInfoBpBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    // Worked case: if every text view is present but sd_value is absent, nine lookups succeed. id
    // ends at R.id.sd_value, and the exception message ends in id/sd_value.
    missingId: {
      id = R.id.mtv_bp_unit;
      MaterialTextView mtvBpUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvBpUnit == null) {
        break missingId;
      }

      id = R.id.mtv_pp_title;
      MaterialTextView mtvPpTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvPpTitle == null) {
        break missingId;
      }

      id = R.id.mtv_pp_unit;
      MaterialTextView mtvPpUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvPpUnit == null) {
        break missingId;
      }

      id = R.id.mtv_pp_value;
      MaterialTextView mtvPpValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvPpValue == null) {
        break missingId;
      }

      id = R.id.mtv_pulse_title;
      MaterialTextView mtvPulseTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvPulseTitle == null) {
        break missingId;
      }

      id = R.id.mtv_pulse_unit;
      MaterialTextView mtvPulseUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvPulseUnit == null) {
        break missingId;
      }

      id = R.id.mtv_pulse_value;
      MaterialTextView mtvPulseValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvPulseValue == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.sd_title;
      SysDiaView sdTitle = ViewBindings.findChildViewById(rootView, id);
      if (sdTitle == null) {
        break missingId;
      }

      id = R.id.sd_value;
      SysDiaView sdValue = ViewBindings.findChildViewById(rootView, id);
      if (sdValue == null) {
        break missingId;
      }

      // The cast of rootView is unchecked until here, so a root that is not a ConstraintLayout
      // throws ClassCastException only after all ten lookups have passed.
      return new ItemViewHealthDataInfoBpBinding((ConstraintLayout) rootView, mtvBpUnit,
          mtvPpTitle, mtvPpUnit, mtvPpValue, mtvPulseTitle, mtvPulseUnit, mtvPulseValue, mtvTitle,
          sdTitle, sdValue);
    }
    // Turns the numeric ID into its package:id/entry name so the message is readable; id always
    // holds an R.id constant here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
