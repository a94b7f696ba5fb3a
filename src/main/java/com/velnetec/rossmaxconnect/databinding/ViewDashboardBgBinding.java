/*
 * Binds the view_dashboard_bg layout to typed final fields so callers can reach its three
 * barriers, three image views, seven text views and two plain views without repeating lookups. A
 * caller gets an instance from one of the inflate overloads, which inflate the layout and pass its
 * root to bind, or calls bind directly on a root that is already inflated. bind looks up each
 * required child by id and stops at the first one it cannot find, throwing with that id's resource
 * name. Otherwise it hands every view to the private constructor, so each instance keeps the views
 * of the single root it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewDashboardBgBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; bind casts the root to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers positioned at the edge of the views they reference; they
   * are bound like any other child, so bind fails if one is absent from the layout.
   */
  @NonNull
  public final Barrier barrierTitleBottom;

  @NonNull
  public final Barrier barrierUnitBottom;

  @NonNull
  public final Barrier barrierValueBottom;

  @NonNull
  public final AppCompatImageView imageViewDashboardBgCircle;

  @NonNull
  public final AppCompatImageView imageViewDashboardBgEye;

  @NonNull
  public final AppCompatImageView imageViewDashboardBgStatistic;

  @NonNull
  public final MaterialTextView mtvBgTitle;

  @NonNull
  public final MaterialTextView mtvGlucoseTitle;

  @NonNull
  public final MaterialTextView mtvGlucoseUnit;

  @NonNull
  public final MaterialTextView mtvGlucoseValue;

  @NonNull
  public final MaterialTextView mtvMealTitle;

  @NonNull
  public final MaterialTextView mtvMealUnit;

  @NonNull
  public final MaterialTextView mtvMealValue;

  @NonNull
  public final View viewDashboardBgBackground;

  @NonNull
  public final View viewDashboardBgCenter;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor itself stores the references without checking them again.
   */
  private ViewDashboardBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitleBottom, @NonNull Barrier barrierUnitBottom,
      @NonNull Barrier barrierValueBottom, @NonNull AppCompatImageView imageViewDashboardBgCircle,
      @NonNull AppCompatImageView imageViewDashboardBgEye,
      @NonNull AppCompatImageView imageViewDashboardBgStatistic,
      @NonNull MaterialTextView mtvBgTitle, @NonNull MaterialTextView mtvGlucoseTitle,
      @NonNull MaterialTextView mtvGlucoseUnit, @NonNull MaterialTextView mtvGlucoseValue,
      @NonNull MaterialTextView mtvMealTitle, @NonNull MaterialTextView mtvMealUnit,
      @NonNull MaterialTextView mtvMealValue, @NonNull View viewDashboardBgBackground,
      @NonNull View viewDashboardBgCenter) {
    this.rootView = rootView;
    this.barrierTitleBottom = barrierTitleBottom;
    this.barrierUnitBottom = barrierUnitBottom;
    this.barrierValueBottom = barrierValueBottom;
    this.imageViewDashboardBgCircle = imageViewDashboardBgCircle;
    this.imageViewDashboardBgEye = imageViewDashboardBgEye;
    this.imageViewDashboardBgStatistic = imageViewDashboardBgStatistic;
    this.mtvBgTitle = mtvBgTitle;
    this.mtvGlucoseTitle = mtvGlucoseTitle;
    this.mtvGlucoseUnit = mtvGlucoseUnit;
    this.mtvGlucoseValue = mtvGlucoseValue;
    this.mtvMealTitle = mtvMealTitle;
    this.mtvMealUnit = mtvMealUnit;
    this.mtvMealValue = mtvMealValue;
    this.viewDashboardBgBackground = viewDashboardBgBackground;
    this.viewDashboardBgCenter = viewDashboardBgCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets layout params only when the caller later attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root instead of
    // parent, and bind needs that root; a non-null parent is still used to build matching layout
    // params.
    View root = inflater.inflate(R.layout.view_dashboard_bg, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root reaches bind whether it was attached or left detached.
    return bind(root);
  }

  /**
   * Turns an already inflated root into a binding, and either returns a binding with every field
   * set or throws.
   */
  @NonNull
  public static ViewDashboardBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before the lookup, so breaking out of this labeled block
    // leaves id naming the first view not found, and the later lookups are skipped. For example,
    // if barrier_title_bottom is present but barrier_unit_bottom is not, id holds
    // R.id.barrier_unit_bottom when control reaches the throw.
    missingId: {
      id = R.id.barrier_title_bottom;
      // The result is cast to the declared type at assignment, so a child that has the right id
      // but a different view class fails here with ClassCastException rather than yielding null.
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

      id = R.id.image_view_dashboard_bg_circle;
      AppCompatImageView imageViewDashboardBgCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBgCircle == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_bg_eye;
      AppCompatImageView imageViewDashboardBgEye = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBgEye == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_bg_statistic;
      AppCompatImageView imageViewDashboardBgStatistic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBgStatistic == null) {
        break missingId;
      }

      id = R.id.mtv_bg_title;
      MaterialTextView mtvBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvBgTitle == null) {
        break missingId;
      }

      id = R.id.mtv_glucose_title;
      MaterialTextView mtvGlucoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvGlucoseTitle == null) {
        break missingId;
      }

      id = R.id.mtv_glucose_unit;
      MaterialTextView mtvGlucoseUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvGlucoseUnit == null) {
        break missingId;
      }

      id = R.id.mtv_glucose_value;
      MaterialTextView mtvGlucoseValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvGlucoseValue == null) {
        break missingId;
      }

      id = R.id.mtv_meal_title;
      MaterialTextView mtvMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvMealTitle == null) {
        break missingId;
      }

      id = R.id.mtv_meal_unit;
      MaterialTextView mtvMealUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvMealUnit == null) {
        break missingId;
      }

      id = R.id.mtv_meal_value;
      MaterialTextView mtvMealValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvMealValue == null) {
        break missingId;
      }

      id = R.id.view_dashboard_bg_background;
      View viewDashboardBgBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardBgBackground == null) {
        break missingId;
      }

      id = R.id.view_dashboard_bg_center;
      View viewDashboardBgCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardBgCenter == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ViewDashboardBgBinding((ConstraintLayout) rootView, barrierTitleBottom,
          barrierUnitBottom, barrierValueBottom, imageViewDashboardBgCircle,
          imageViewDashboardBgEye, imageViewDashboardBgStatistic, mtvBgTitle, mtvGlucoseTitle,
          mtvGlucoseUnit, mtvGlucoseValue, mtvMealTitle, mtvMealUnit, mtvMealValue,
          viewDashboardBgBackground, viewDashboardBgCenter);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form so the message names the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent required view is reported as a NullPointerException, and no binding is built with
    // some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
