/*
 * Binds the view_dashboard_bo layout to typed final fields: three barriers, three image views, two
 * MinMaxView children, eight text views and two plain views. The pulse and SpO2 readings each have
 * a title and unit text view, but their values sit in MinMaxView fields, while the act reading has
 * its value in a text view. Callers obtain an instance through either inflate overload, which
 * inflates the layout and passes the root to bind, or by calling bind on an existing root. bind
 * resolves every id in field order, throws naming the first one it cannot find, and otherwise
 * passes all nineteen views to the private constructor.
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
import com.velnetec.rossmaxconnect.ui.MinMaxView;

public final class ViewDashboardBoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires this root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three barriers are looked up by the same ids used in the bg layout's binding, but each
   * lookup searches only this root's children, so there is no clash between the two layouts.
   */
  @NonNull
  public final Barrier barrierTitleBottom;

  @NonNull
  public final Barrier barrierUnitBottom;

  @NonNull
  public final Barrier barrierValueBottom;

  @NonNull
  public final AppCompatImageView imageViewDashboardBoCircle;

  @NonNull
  public final AppCompatImageView imageViewDashboardBoEye;

  @NonNull
  public final AppCompatImageView imageViewDashboardBoStatistic;

  /**
   * Typed as the app's MinMaxView, so the layout element with id mmv_pulse_value must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MinMaxView mmvPulseValue;

  @NonNull
  public final MinMaxView mmvSpo2Value;

  @NonNull
  public final MaterialTextView mtvActTitle;

  @NonNull
  public final MaterialTextView mtvActUnit;

  @NonNull
  public final MaterialTextView mtvActValue;

  @NonNull
  public final MaterialTextView mtvBoTitle;

  @NonNull
  public final MaterialTextView mtvPulseTitle;

  @NonNull
  public final MaterialTextView mtvPulseUnit;

  @NonNull
  public final MaterialTextView mtvSpo2Title;

  @NonNull
  public final MaterialTextView mtvSpo2Unit;

  @NonNull
  public final View viewDashboardBoBackground;

  @NonNull
  public final View viewDashboardBoCenter;

  /**
   * Private, so the only way to construct an instance is through bind, after every argument has
   * been found; the constructor only stores the references.
   */
  private ViewDashboardBoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierTitleBottom, @NonNull Barrier barrierUnitBottom,
      @NonNull Barrier barrierValueBottom, @NonNull AppCompatImageView imageViewDashboardBoCircle,
      @NonNull AppCompatImageView imageViewDashboardBoEye,
      @NonNull AppCompatImageView imageViewDashboardBoStatistic,
      @NonNull MinMaxView mmvPulseValue, @NonNull MinMaxView mmvSpo2Value,
      @NonNull MaterialTextView mtvActTitle, @NonNull MaterialTextView mtvActUnit,
      @NonNull MaterialTextView mtvActValue, @NonNull MaterialTextView mtvBoTitle,
      @NonNull MaterialTextView mtvPulseTitle, @NonNull MaterialTextView mtvPulseUnit,
      @NonNull MaterialTextView mtvSpo2Title, @NonNull MaterialTextView mtvSpo2Unit,
      @NonNull View viewDashboardBoBackground, @NonNull View viewDashboardBoCenter) {
    this.rootView = rootView;
    this.barrierTitleBottom = barrierTitleBottom;
    this.barrierUnitBottom = barrierUnitBottom;
    this.barrierValueBottom = barrierValueBottom;
    this.imageViewDashboardBoCircle = imageViewDashboardBoCircle;
    this.imageViewDashboardBoEye = imageViewDashboardBoEye;
    this.imageViewDashboardBoStatistic = imageViewDashboardBoStatistic;
    this.mmvPulseValue = mmvPulseValue;
    this.mmvSpo2Value = mmvSpo2Value;
    this.mtvActTitle = mtvActTitle;
    this.mtvActUnit = mtvActUnit;
    this.mtvActValue = mtvActValue;
    this.mtvBoTitle = mtvBoTitle;
    this.mtvPulseTitle = mtvPulseTitle;
    this.mtvPulseUnit = mtvPulseUnit;
    this.mtvSpo2Title = mtvSpo2Title;
    this.mtvSpo2Unit = mtvSpo2Unit;
    this.viewDashboardBoBackground = viewDashboardBoBackground;
    this.viewDashboardBoCenter = viewDashboardBoCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDashboardBoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardBoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root rather than parent;
    // parent, when given, still supplies the layout params that match it.
    View root = inflater.inflate(R.layout.view_dashboard_bo, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly; the root is added only after it is inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so an exception from bind leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewDashboardBoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes id before its lookup, so a break leaves id pointing at the failing view
    // and the remaining lookups are skipped. For example, if the first six lookups succeed but
    // mmv_pulse_value is absent, id equals R.id.mmv_pulse_value at the throw, and mmv_spo2_value
    // is never searched.
    missingId: {
      id = R.id.barrier_title_bottom;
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

      id = R.id.image_view_dashboard_bo_circle;
      AppCompatImageView imageViewDashboardBoCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBoCircle == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_bo_eye;
      AppCompatImageView imageViewDashboardBoEye = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBoEye == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_bo_statistic;
      AppCompatImageView imageViewDashboardBoStatistic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardBoStatistic == null) {
        break missingId;
      }

      id = R.id.mmv_pulse_value;
      // The lookup's result is cast to MinMaxView on assignment, so a view with this id but
      // another class throws ClassCastException here instead of causing a break.
      MinMaxView mmvPulseValue = ViewBindings.findChildViewById(rootView, id);
      if (mmvPulseValue == null) {
        break missingId;
      }

      id = R.id.mmv_spo2_value;
      MinMaxView mmvSpo2Value = ViewBindings.findChildViewById(rootView, id);
      if (mmvSpo2Value == null) {
        break missingId;
      }

      id = R.id.mtv_act_title;
      MaterialTextView mtvActTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvActTitle == null) {
        break missingId;
      }

      id = R.id.mtv_act_unit;
      MaterialTextView mtvActUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvActUnit == null) {
        break missingId;
      }

      id = R.id.mtv_act_value;
      MaterialTextView mtvActValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvActValue == null) {
        break missingId;
      }

      id = R.id.mtv_bo_title;
      MaterialTextView mtvBoTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvBoTitle == null) {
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

      id = R.id.mtv_spo2_title;
      MaterialTextView mtvSpo2Title = ViewBindings.findChildViewById(rootView, id);
      if (mtvSpo2Title == null) {
        break missingId;
      }

      id = R.id.mtv_spo2_unit;
      MaterialTextView mtvSpo2Unit = ViewBindings.findChildViewById(rootView, id);
      if (mtvSpo2Unit == null) {
        break missingId;
      }

      id = R.id.view_dashboard_bo_background;
      View viewDashboardBoBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardBoBackground == null) {
        break missingId;
      }

      id = R.id.view_dashboard_bo_center;
      View viewDashboardBoCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardBoCenter == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; casting rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ViewDashboardBoBinding((ConstraintLayout) rootView, barrierTitleBottom,
          barrierUnitBottom, barrierValueBottom, imageViewDashboardBoCircle,
          imageViewDashboardBoEye, imageViewDashboardBoStatistic, mmvPulseValue, mmvSpo2Value,
          mtvActTitle, mtvActUnit, mtvActValue, mtvBoTitle, mtvPulseTitle, mtvPulseUnit,
          mtvSpo2Title, mtvSpo2Unit, viewDashboardBoBackground, viewDashboardBoCenter);
    }
    // Reached only through a break; getResourceName converts the numeric id to its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException, and no binding is built with
    // some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
