/*
 * Binds the circle card layout, which holds a measurement result (value, unit, icon and time), a
 * guide state (guide image and text), error, low battery and edit pen icons, a custom
 * RelativeLayout area and a circle view. Two ConstraintLayout Group helpers are included; a Group
 * changes the visibility of the views it references together, so callers can switch between the
 * guide and result states by toggling one group each. Both inflate overloads inflate
 * view_circle_card and call bind, which resolves all thirteen children in declaration order. It
 * returns a binding only when every child is present, otherwise it throws NullPointerException
 * naming the first missing id.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewCircleCardBinding implements ViewBinding {
  /**
   * ConstraintLayout root; the Group helpers below act only within a ConstraintLayout, and getRoot
   * hands this root to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group helper for the guide state; setting its visibility applies to every view it references
   * in the layout.
   */
  @NonNull
  public final Group groupGuide;

  /**
   * Group helper for the result state, switched the same way as groupGuide.
   */
  @NonNull
  public final Group groupResult;

  @NonNull
  public final AppCompatImageView ivEditPen;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final AppCompatImageView ivLowBattery;

  @NonNull
  public final AppCompatImageView ivResultIcon;

  @NonNull
  public final MaterialTextView mtvGuide;

  @NonNull
  public final MaterialTextView mtvMeasTime;

  @NonNull
  public final MaterialTextView mtvResultUnit;

  @NonNull
  public final MaterialTextView mtvResultValue;

  @NonNull
  public final RelativeLayout rlCustom;

  /**
   * Held as a plain View, so callers get no more specific type for it.
   */
  @NonNull
  public final View viewCircle;

  /**
   * Takes all thirteen children positionally; bind passes them in field order, so both must change
   * together if a view is added or removed.
   */
  private ViewCircleCardBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupGuide,
      @NonNull Group groupResult, @NonNull AppCompatImageView ivEditPen,
      @NonNull AppCompatImageView ivError, @NonNull AppCompatImageView ivGuide,
      @NonNull AppCompatImageView ivLowBattery, @NonNull AppCompatImageView ivResultIcon,
      @NonNull MaterialTextView mtvGuide, @NonNull MaterialTextView mtvMeasTime,
      @NonNull MaterialTextView mtvResultUnit, @NonNull MaterialTextView mtvResultValue,
      @NonNull RelativeLayout rlCustom, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.groupGuide = groupGuide;
    this.groupResult = groupResult;
    this.ivEditPen = ivEditPen;
    this.ivError = ivError;
    this.ivGuide = ivGuide;
    this.ivLowBattery = ivLowBattery;
    this.ivResultIcon = ivResultIcon;
    this.mtvGuide = mtvGuide;
    this.mtvMeasTime = mtvMeasTime;
    this.mtvResultUnit = mtvResultUnit;
    this.mtvResultValue = mtvResultValue;
    this.rlCustom = rlCustom;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCircleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCircleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the ConstraintLayout root that bind casts. The
    // parent supplies layout params, and is added to only when attachToParent is true, which
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.view_circle_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCircleCardBinding bind(@NonNull View rootView) {
    // Assigned before each of the thirteen lookups, so on a break it identifies the first child
    // not found; later children are not checked.
    int id;
    missingId: {
      // The Group helpers are looked up first, so a layout missing group_guide reports that id
      // even if other views are also absent.
      id = R.id.group_guide;
      Group groupGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupGuide == null) {
        break missingId;
      }

      id = R.id.group_result;
      Group groupResult = ViewBindings.findChildViewById(rootView, id);
      if (groupResult == null) {
        break missingId;
      }

      id = R.id.iv_edit_pen;
      AppCompatImageView ivEditPen = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPen == null) {
        break missingId;
      }

      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      AppCompatImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_low_battery;
      AppCompatImageView ivLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivLowBattery == null) {
        break missingId;
      }

      id = R.id.iv_result_icon;
      AppCompatImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.mtv_guide;
      MaterialTextView mtvGuide = ViewBindings.findChildViewById(rootView, id);
      if (mtvGuide == null) {
        break missingId;
      }

      id = R.id.mtv_meas_time;
      MaterialTextView mtvMeasTime = ViewBindings.findChildViewById(rootView, id);
      if (mtvMeasTime == null) {
        break missingId;
      }

      id = R.id.mtv_result_unit;
      MaterialTextView mtvResultUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvResultUnit == null) {
        break missingId;
      }

      id = R.id.mtv_result_value;
      MaterialTextView mtvResultValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvResultValue == null) {
        break missingId;
      }

      id = R.id.rl_custom;
      RelativeLayout rlCustom = ViewBindings.findChildViewById(rootView, id);
      if (rlCustom == null) {
        break missingId;
      }

      // The circle view is the last lookup, so reaching the constructor means every earlier child
      // was also found.
      id = R.id.view_circle;
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewCircleCardBinding((ConstraintLayout) rootView, groupGuide, groupResult,
          ivEditPen, ivError, ivGuide, ivLowBattery, ivResultIcon, mtvGuide, mtvMeasTime,
          mtvResultUnit, mtvResultValue, rlCustom, viewCircle);
    }
    // The message uses the resource name of the failed id; for example, if only mtv_meas_time is
    // missing, it is reported after the first eight lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
