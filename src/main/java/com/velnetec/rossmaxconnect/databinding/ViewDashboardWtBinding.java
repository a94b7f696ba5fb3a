/*
 * Wraps one inflated instance of the view_dashboard_wt layout and holds typed references to its
 * fifteen required child views plus the ConstraintLayout root. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind looks each child up by ID and builds the object only when all are
 * present, so every public field is non-null once an instance exists; otherwise it throws a
 * NullPointerException naming the first missing ID. The references are final and set once, so a
 * rebuilt view needs a new binding.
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

/**
 * Instances come only from bind, since the constructor is private; the holder keeps references and
 * adds no behaviour of its own to the views.
 */
public final class ViewDashboardWtBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three Barrier fields are ConstraintLayout helpers that position sibling views and draw
   * nothing themselves, yet bind requires them like every other child.
   */
  @NonNull
  public final Barrier barrierTitleBottom;

  @NonNull
  public final Barrier barrierUnitBottom;

  @NonNull
  public final Barrier barrierValueBottom;

  @NonNull
  public final AppCompatImageView imageViewDashboardWtCircle;

  @NonNull
  public final AppCompatImageView imageViewDashboardWtEye;

  @NonNull
  public final AppCompatImageView imageViewDashboardWtStatistic;

  @NonNull
  public final MaterialTextView mtvFatTitle;

  @NonNull
  public final MaterialTextView mtvFatUnit;

  @NonNull
  public final MaterialTextView mtvFatValue;

  @NonNull
  public final MaterialTextView mtvWeightTitle;

  @NonNull
  public final MaterialTextView mtvWeightUnit;

  @NonNull
  public final MaterialTextView mtvWeightValue;

  @NonNull
  public final MaterialTextView mtvWtTitle;

  @NonNull
  public final View viewDashboardWtBackground;

  @NonNull
  public final View viewDashboardWtCenter;

  /**
   * Only stores references that bind has already checked for null, so no checks are repeated here.
   */
  private ViewDashboardWtBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitleBottom, @NonNull Barrier barrierUnitBottom,
      @NonNull Barrier barrierValueBottom, @NonNull AppCompatImageView imageViewDashboardWtCircle,
      @NonNull AppCompatImageView imageViewDashboardWtEye,
      @NonNull AppCompatImageView imageViewDashboardWtStatistic,
      @NonNull MaterialTextView mtvFatTitle, @NonNull MaterialTextView mtvFatUnit,
      @NonNull MaterialTextView mtvFatValue, @NonNull MaterialTextView mtvWeightTitle,
      @NonNull MaterialTextView mtvWeightUnit, @NonNull MaterialTextView mtvWeightValue,
      @NonNull MaterialTextView mtvWtTitle, @NonNull View viewDashboardWtBackground,
      @NonNull View viewDashboardWtCenter) {
    this.rootView = rootView;
    this.barrierTitleBottom = barrierTitleBottom;
    this.barrierUnitBottom = barrierUnitBottom;
    this.barrierValueBottom = barrierValueBottom;
    this.imageViewDashboardWtCircle = imageViewDashboardWtCircle;
    this.imageViewDashboardWtEye = imageViewDashboardWtEye;
    this.imageViewDashboardWtStatistic = imageViewDashboardWtStatistic;
    this.mtvFatTitle = mtvFatTitle;
    this.mtvFatUnit = mtvFatUnit;
    this.mtvFatValue = mtvFatValue;
    this.mtvWeightTitle = mtvWeightTitle;
    this.mtvWeightUnit = mtvWeightUnit;
    this.mtvWeightValue = mtvWeightValue;
    this.mtvWtTitle = mtvWtTitle;
    this.viewDashboardWtBackground = viewDashboardWtBackground;
    this.viewDashboardWtCenter = viewDashboardWtCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ViewDashboardWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for building layout params while attachment stays false, so the
    // inflater returns the layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_dashboard_wt, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent fails with
    // a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only ones made by inflate; the root must be a
   * ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ViewDashboardWtBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one leaves the block
    // with its ID still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.barrier_title_bottom;
      // ViewBindings.findChildViewById searches the children of rootView, and the generic result
      // is cast to the declared type here, so a view with this ID but another class throws
      // ClassCastException instead of breaking out.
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

      id = R.id.image_view_dashboard_wt_circle;
      AppCompatImageView imageViewDashboardWtCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardWtCircle == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_wt_eye;
      AppCompatImageView imageViewDashboardWtEye = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardWtEye == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_wt_statistic;
      AppCompatImageView imageViewDashboardWtStatistic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardWtStatistic == null) {
        break missingId;
      }

      id = R.id.mtv_fat_title;
      MaterialTextView mtvFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvFatTitle == null) {
        break missingId;
      }

      id = R.id.mtv_fat_unit;
      MaterialTextView mtvFatUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvFatUnit == null) {
        break missingId;
      }

      id = R.id.mtv_fat_value;
      MaterialTextView mtvFatValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvFatValue == null) {
        break missingId;
      }

      id = R.id.mtv_weight_title;
      MaterialTextView mtvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvWeightTitle == null) {
        break missingId;
      }

      id = R.id.mtv_weight_unit;
      MaterialTextView mtvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvWeightUnit == null) {
        break missingId;
      }

      id = R.id.mtv_weight_value;
      MaterialTextView mtvWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvWeightValue == null) {
        break missingId;
      }

      id = R.id.mtv_wt_title;
      MaterialTextView mtvWtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvWtTitle == null) {
        break missingId;
      }

      id = R.id.view_dashboard_wt_background;
      View viewDashboardWtBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardWtBackground == null) {
        break missingId;
      }

      id = R.id.view_dashboard_wt_center;
      View viewDashboardWtCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardWtCenter == null) {
        break missingId;
      }

      // The root cast comes only after all fifteen children are found, so a missing child is
      // reported before a wrong root type.
      return new ViewDashboardWtBinding((ConstraintLayout) rootView, barrierTitleBottom,
          barrierUnitBottom, barrierValueBottom, imageViewDashboardWtCircle, imageViewDashboardWtEye,
          imageViewDashboardWtStatistic, mtvFatTitle, mtvFatUnit, mtvFatValue, mtvWeightTitle,
          mtvWeightUnit, mtvWeightValue, mtvWtTitle, viewDashboardWtBackground, viewDashboardWtCenter);
    }
    // Example: if both mtv_fat_unit and mtv_weight_value are absent, the checks stop at
    // mtv_fat_unit, so the message names that one, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
