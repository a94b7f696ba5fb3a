/*
 * Binds the view_dashboard_tp layout, holding its root ConstraintLayout and eight child views:
 * three image views, three text views and two plain views. inflate builds the view tree and passes
 * the root to bind. bind resolves each child id in field order and either returns a fully
 * populated instance or throws for the first id it cannot find.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

/**
 * The fields are public and final, so callers read them directly; the instance keeps no other
 * state.
 */
public final class ViewDashboardTpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewDashboardTpCircle;

  @NonNull
  public final AppCompatImageView imageViewDashboardTpEye;

  @NonNull
  public final AppCompatImageView imageViewDashboardTpStatistic;

  @NonNull
  public final MaterialTextView mtvTempUnit;

  @NonNull
  public final MaterialTextView mtvTempValue;

  @NonNull
  public final MaterialTextView mtvTpTitle;

  @NonNull
  public final View viewDashboardTpBackground;

  @NonNull
  public final View viewDashboardTpCenter;

  private ViewDashboardTpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewDashboardTpCircle,
      @NonNull AppCompatImageView imageViewDashboardTpEye,
      @NonNull AppCompatImageView imageViewDashboardTpStatistic,
      @NonNull MaterialTextView mtvTempUnit, @NonNull MaterialTextView mtvTempValue,
      @NonNull MaterialTextView mtvTpTitle, @NonNull View viewDashboardTpBackground,
      @NonNull View viewDashboardTpCenter) {
    this.rootView = rootView;
    this.imageViewDashboardTpCircle = imageViewDashboardTpCircle;
    this.imageViewDashboardTpEye = imageViewDashboardTpEye;
    this.imageViewDashboardTpStatistic = imageViewDashboardTpStatistic;
    this.mtvTempUnit = mtvTempUnit;
    this.mtvTempValue = mtvTempValue;
    this.mtvTpTitle = mtvTpTitle;
    this.viewDashboardTpBackground = viewDashboardTpBackground;
    this.viewDashboardTpCenter = viewDashboardTpCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root carries no layout params from its XML
   * until a caller adds it to a parent.
   */
  @NonNull
  public static ViewDashboardTpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root instead of parent,
    // while a given parent still supplies the root's layout params; attaching happens only through
    // the addView below.
    View root = inflater.inflate(R.layout.view_dashboard_tp, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call repeats all eight lookups and returns a new instance; the root may come from either
   * inflate overload or from any other inflation of the same layout.
   */
  @NonNull
  public static ViewDashboardTpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // so that its resource name can be reported.
    int id;
    // Example: with mtv_temp_unit missing, the three image view lookups succeed, the fourth breaks
    // out with id set to R.id.mtv_temp_unit, and the message names that id even if mtv_temp_value
    // is also missing.
    missingId: {
      id = R.id.image_view_dashboard_tp_circle;
      AppCompatImageView imageViewDashboardTpCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardTpCircle == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_tp_eye;
      AppCompatImageView imageViewDashboardTpEye = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardTpEye == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_tp_statistic;
      AppCompatImageView imageViewDashboardTpStatistic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardTpStatistic == null) {
        break missingId;
      }

      id = R.id.mtv_temp_unit;
      MaterialTextView mtvTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvTempUnit == null) {
        break missingId;
      }

      id = R.id.mtv_temp_value;
      MaterialTextView mtvTempValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvTempValue == null) {
        break missingId;
      }

      id = R.id.mtv_tp_title;
      MaterialTextView mtvTpTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTpTitle == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tp_background;
      View viewDashboardTpBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTpBackground == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tp_center;
      View viewDashboardTpCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTpCenter == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ViewDashboardTpBinding((ConstraintLayout) rootView, imageViewDashboardTpCircle,
          imageViewDashboardTpEye, imageViewDashboardTpStatistic, mtvTempUnit, mtvTempValue,
          mtvTpTitle, viewDashboardTpBackground, viewDashboardTpCenter);
    }
    // getResourceName turns the failing id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
