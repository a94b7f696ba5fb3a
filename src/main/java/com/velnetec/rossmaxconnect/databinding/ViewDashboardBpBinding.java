/*
 * Holds typed references to the root ConstraintLayout and the 21 child views of the
 * view_dashboard_bp layout, so callers reach those views through fields instead of their own
 * lookups. Both inflate overloads inflate that layout and pass its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind resolves every child by id in a fixed order and
 * builds an instance only when all of them exist; otherwise it throws. Every field is final and
 * set once, so an instance stays tied to the one view tree it was built from.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * that path is what keeps each public field non-null.
 */
public final class ViewDashboardBpBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the view it receives to ConstraintLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three Barriers and the Space below only position other views and draw nothing, yet bind
   * treats them like any other required child and fails if the layout drops one.
   */
  @NonNull
  public final Barrier barrierTitleBottom;

  @NonNull
  public final Barrier barrierUnitBottom;

  @NonNull
  public final Barrier barrierValueBottom;

  @NonNull
  public final AppCompatImageView imageViewDashboardBpCircle;

  @NonNull
  public final AppCompatImageView imageViewDashboardBpEye;

  @NonNull
  public final AppCompatImageView imageViewDashboardBpStatistic;

  @NonNull
  public final AppCompatImageView ivBpWarning;

  @NonNull
  public final MaterialTextView mtvBpTitle;

  @NonNull
  public final MaterialTextView mtvBpUnit;

  @NonNull
  public final MaterialTextView mtvDiaTitle;

  @NonNull
  public final MaterialTextView mtvDiaValue;

  @NonNull
  public final MaterialTextView mtvPpTitle;

  @NonNull
  public final MaterialTextView mtvPpValue;

  @NonNull
  public final MaterialTextView mtvPulseTitle;

  @NonNull
  public final MaterialTextView mtvPulseUnit;

  @NonNull
  public final MaterialTextView mtvPulseValue;

  @NonNull
  public final MaterialTextView mtvSysTitle;

  @NonNull
  public final MaterialTextView mtvSysValue;

  /**
   * bind assigns the found view to this declared type, so a layout element of another class under
   * this id would fail with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final Space spaceBpUnit;

  @NonNull
  public final View viewDashboardBpBackground;

  @NonNull
  public final View viewDashboardBpCenter;

  /**
   * Stores references only and makes no lookups or checks of its own, so a new field must also be
   * looked up in bind and passed here in the same position.
   */
  private ViewDashboardBpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitleBottom, @NonNull Barrier barrierUnitBottom,
      @NonNull Barrier barrierValueBottom, @NonNull AppCompatImageView imageViewDashboardBpCircle,
      @NonNull AppCompatImageView imageViewDashboardBpEye,
      @NonNull AppCompatImageView imageViewDashboardBpStatistic,
      @NonNull AppCompatImageView ivBpWarning, @NonNull MaterialTextView mtvBpTitle,
      @NonNull MaterialTextView mtvBpUnit, @NonNull MaterialTextView mtvDiaTitle,
      @NonNull MaterialTextView mtvDiaValue, @NonNull MaterialTextView mtvPpTitle,
      @NonNull MaterialTextView mtvPpValue, @NonNull MaterialTextView mtvPulseTitle,
      @NonNull MaterialTextView mtvPulseUnit, @NonNull MaterialTextView mtvPulseValue,
      @NonNull MaterialTextView mtvSysTitle, @NonNull MaterialTextView mtvSysValue,
      @NonNull Space spaceBpUnit, @NonNull View viewDashboardBpBackground,
      @NonNull View viewDashboardBpCenter) {
    this.rootView = rootView;
    this.barrierTitleBottom = barrierTitleBottom;
    this.barrierUnitBottom = barrierUnitBottom;
    this.barrierValueBottom = barrierValueBottom;
    this.imageViewDashboardBpCircle = imageViewDashboardBpCircle;
    this.imageViewDashboardBpEye = imageViewDashboardBpEye;
    this.imageViewDashboardBpStatistic = imageViewDashboardBpStatistic;
    this.ivBpWarning = ivBpWarning;
    this.mtvBpTitle = mtvBpTitle;
    this.mtvBpUnit = mtvBpUnit;
    this.mtvDiaTitle = mtvDiaTitle;
    this.mtvDiaValue = mtvDiaValue;
    this.mtvPpTitle = mtvPpTitle;
    this.mtvPpValue = mtvPpValue;
    this.mtvPulseTitle = mtvPulseTitle;
    this.mtvPulseUnit = mtvPulseUnit;
    this.mtvPulseValue = mtvPulseValue;
    this.mtvSysTitle = mtvSysTitle;
    this.mtvSysValue = mtvSysValue;
    this.spaceBpUnit = spaceBpUnit;
    this.viewDashboardBpBackground = viewDashboardBpBackground;
    this.viewDashboardBpCenter = viewDashboardBpCenter;
  }

  /**
   * Returns the same view object that was passed to bind; it is the top of the tree that every
   * other field points into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not turn the root's layout_* attributes into layout
   * params, so the root has none until the caller adds it somewhere.
   */
  @NonNull
  public static ViewDashboardBpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build the root's layout params, and attachToRoot
    // is always false so that inflate returns the layout root itself rather than parent; attaching
    // is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_dashboard_bp, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats all 21 lookups and returns a new instance.
   */
  @NonNull
  public static ViewDashboardBpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // so that its resource name can be reported.
    int id;
    // Worked case: if the layout lacks mtv_dia_title, the lookups for the three barriers, the four
    // image views, mtv_bp_title and mtv_bp_unit succeed, then the tenth returns null and the block
    // is left with id still holding R.id.mtv_dia_title; any later missing view goes unreported in
    // that call.
    missingId: {
      id = R.id.barrier_title_bottom;
      // findChildViewById returns null rather than throwing when no view below rootView has the
      // id, which is what lets each check fall through to the labelled break.
      Barrier barrierTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierTitleBottom == null) {
        break missingId;
      }

      id = R.id.barrier_unit_bottom;
      Barrier barrierUnitBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierUnitBottom == null) {
        break missingId;
      }

      id = R.id.barrier_value_bottom;
      Barrier barrierValueBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierValueBottom == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_bp_circle;
      AppCompatImageView imageViewDashboardBpCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBpCircle == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_bp_eye;
      AppCompatImageView imageViewDashboardBpEye = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBpEye == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_bp_statistic;
      AppCompatImageView imageViewDashboardBpStatistic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBpStatistic == null) {
        break missingId;
      }

      id = R.id.iv_bp_warning;
      AppCompatImageView ivBpWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivBpWarning == null) {
        break missingId;
      }

      id = R.id.mtv_bp_title;
      MaterialTextView mtvBpTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvBpTitle == null) {
        break missingId;
      }

      id = R.id.mtv_bp_unit;
      MaterialTextView mtvBpUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvBpUnit == null) {
        break missingId;
      }

      id = R.id.mtv_dia_title;
      MaterialTextView mtvDiaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvDiaTitle == null) {
        break missingId;
      }

      id = R.id.mtv_dia_value;
      MaterialTextView mtvDiaValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvDiaValue == null) {
        break missingId;
      }

      id = R.id.mtv_pp_title;
      MaterialTextView mtvPpTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvPpTitle == null) {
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

      id = R.id.mtv_sys_title;
      MaterialTextView mtvSysTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvSysTitle == null) {
        break missingId;
      }

      id = R.id.mtv_sys_value;
      MaterialTextView mtvSysValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvSysValue == null) {
        break missingId;
      }

      id = R.id.space_bp_unit;
      Space spaceBpUnit = ViewBindings.findChildViewById(rootView, id);
      if (spaceBpUnit == null) {
        break missingId;
      }

      id = R.id.view_dashboard_bp_background;
      View viewDashboardBpBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardBpBackground == null) {
        break missingId;
      }

      id = R.id.view_dashboard_bp_center;
      View viewDashboardBpCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardBpCenter == null) {
        break missingId;
      }

      // Reached only when none of the 21 lookups broke out; the cast still fails with
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ViewDashboardBpBinding((ConstraintLayout) rootView, barrierTitleBottom,
          barrierUnitBottom, barrierValueBottom, imageViewDashboardBpCircle,
          imageViewDashboardBpEye, imageViewDashboardBpStatistic, ivBpWarning, mtvBpTitle,
          mtvBpUnit, mtvDiaTitle, mtvDiaValue, mtvPpTitle, mtvPpValue, mtvPulseTitle,
          mtvPulseUnit, mtvPulseValue, mtvSysTitle, mtvSysValue, spaceBpUnit,
          viewDashboardBpBackground, viewDashboardBpCenter);
    }
    // id still names the lookup that failed; getResourceName turns it into a name of the form
    // package:id/entry, ending in id/mtv_dia_title in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time instead of surfacing later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
