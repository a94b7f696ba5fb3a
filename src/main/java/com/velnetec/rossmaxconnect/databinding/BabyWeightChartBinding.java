/*
 * Holds typed references to the views of the baby weight chart layout, so callers avoid repeated
 * ID lookups. A caller either calls inflate, which inflates R.layout.baby_weight_chart and passes
 * the result to bind, or calls bind directly on an already inflated view. bind looks up each child
 * view by ID in a fixed order, wraps the included date row in its own ViewChartDateMoveBinding,
 * and throws on the first ID it cannot find. The resulting object cannot be changed: every field
 * is final and is set once by the private constructor.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView;
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart;
import com.velnetec.rossmaxconnect.ui.ViTabView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing the
 * concrete layout type.
 */
public final class BabyWeightChartBinding implements ViewBinding {
  /**
   * The inflated root; the same object is also exposed publicly as babyWeightChart.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViTabView autoFit;

  @NonNull
  public final ConstraintLayout babyWeightChart;

  /**
   * Not a view but the binding of the included date row, built from the chart_date view inside
   * bind.
   */
  @NonNull
  public final ViewChartDateMoveBinding chartDate;

  @NonNull
  public final JCustomCombinedChart combineChart;

  @NonNull
  public final Flow flowLabel;

  @NonNull
  public final ViCardView healthCvChart;

  @NonNull
  public final ViCardView healthCvChartInfo;

  @NonNull
  public final MaterialTextView leftYaxis;

  @NonNull
  public final MaterialTextView mtvAvgTitle;

  @NonNull
  public final MaterialTextView mtvAvgUnit;

  @NonNull
  public final MaterialTextView mtvAvgValue;

  @NonNull
  public final MaterialTextView mtvHighTitle;

  @NonNull
  public final MaterialTextView mtvHighUnit;

  @NonNull
  public final MaterialTextView mtvHighValue;

  @NonNull
  public final MaterialTextView mtvInfoBabyWeightUnit;

  @NonNull
  public final MaterialTextView mtvInfoBabyWeightValue;

  @NonNull
  public final MaterialTextView mtvLabelWeight;

  @NonNull
  public final MaterialTextView mtvLowTitle;

  @NonNull
  public final MaterialTextView mtvLowUnit;

  @NonNull
  public final MaterialTextView mtvLowValue;

  /**
   * Private so that instances come only from bind, which reaches this call only after every lookup
   * returned a non-null view.
   */
  private BabyWeightChartBinding(@NonNull ConstraintLayout rootView, @NonNull ViTabView autoFit,
      @NonNull ConstraintLayout babyWeightChart, @NonNull ViewChartDateMoveBinding chartDate,
      @NonNull JCustomCombinedChart combineChart, @NonNull Flow flowLabel,
      @NonNull ViCardView healthCvChart, @NonNull ViCardView healthCvChartInfo,
      @NonNull MaterialTextView leftYaxis, @NonNull MaterialTextView mtvAvgTitle,
      @NonNull MaterialTextView mtvAvgUnit, @NonNull MaterialTextView mtvAvgValue,
      @NonNull MaterialTextView mtvHighTitle, @NonNull MaterialTextView mtvHighUnit,
      @NonNull MaterialTextView mtvHighValue, @NonNull MaterialTextView mtvInfoBabyWeightUnit,
      @NonNull MaterialTextView mtvInfoBabyWeightValue, @NonNull MaterialTextView mtvLabelWeight,
      @NonNull MaterialTextView mtvLowTitle, @NonNull MaterialTextView mtvLowUnit,
      @NonNull MaterialTextView mtvLowValue) {
    this.rootView = rootView;
    this.autoFit = autoFit;
    this.babyWeightChart = babyWeightChart;
    this.chartDate = chartDate;
    this.combineChart = combineChart;
    this.flowLabel = flowLabel;
    this.healthCvChart = healthCvChart;
    this.healthCvChartInfo = healthCvChartInfo;
    this.leftYaxis = leftYaxis;
    this.mtvAvgTitle = mtvAvgTitle;
    this.mtvAvgUnit = mtvAvgUnit;
    this.mtvAvgValue = mtvAvgValue;
    this.mtvHighTitle = mtvHighTitle;
    this.mtvHighUnit = mtvHighUnit;
    this.mtvHighValue = mtvHighValue;
    this.mtvInfoBabyWeightUnit = mtvInfoBabyWeightUnit;
    this.mtvInfoBabyWeightValue = mtvInfoBabyWeightValue;
    this.mtvLabelWeight = mtvLabelWeight;
    this.mtvLowTitle = mtvLowTitle;
    this.mtvLowUnit = mtvLowUnit;
    this.mtvLowValue = mtvLowValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes in the XML get no parent
   * LayoutParams and the view is not attached anywhere.
   */
  @NonNull
  public static BabyWeightChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyWeightChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent is still passed so the inflater can build matching
    // LayoutParams for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.baby_weight_chart, parent, false);
    // Calling with attachToParent true and a null parent fails with a NullPointerException at
    // addView, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout; rootView must be a ConstraintLayout, or the
   * cast below throws ClassCastException once the auto_fit lookup has succeeded.
   */
  @NonNull
  public static BabyWeightChartBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID of the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, which skips the
    // constructor and falls through to the exception below.
    missingId: {
      // Lookups run in alphabetical ID order, so when several views are missing only the first one
      // in this sequence is reported.
      id = R.id.auto_fit;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant has the ID.
      ViTabView autoFit = ViewBindings.findChildViewById(rootView, id);
      if (autoFit == null) {
        break missingId;
      }

      // The root itself backs the babyWeightChart field, so it is cast rather than searched for.
      ConstraintLayout babyWeightChart = (ConstraintLayout) rootView;

      id = R.id.chart_date;
      View chartDate = ViewBindings.findChildViewById(rootView, id);
      if (chartDate == null) {
        break missingId;
      }
      // The included row's own views are resolved by ViewChartDateMoveBinding.bind, searching from
      // the chart_date view rather than from rootView.
      ViewChartDateMoveBinding binding_chartDate = ViewChartDateMoveBinding.bind(chartDate);

      id = R.id.combine_chart;
      JCustomCombinedChart combineChart = ViewBindings.findChildViewById(rootView, id);
      if (combineChart == null) {
        break missingId;
      }

      id = R.id.flow_label;
      Flow flowLabel = ViewBindings.findChildViewById(rootView, id);
      if (flowLabel == null) {
        break missingId;
      }

      id = R.id.health_cv_chart;
      ViCardView healthCvChart = ViewBindings.findChildViewById(rootView, id);
      if (healthCvChart == null) {
        break missingId;
      }

      id = R.id.health_cv_chart_info;
      ViCardView healthCvChartInfo = ViewBindings.findChildViewById(rootView, id);
      if (healthCvChartInfo == null) {
        break missingId;
      }

      id = R.id.left_yaxis;
      MaterialTextView leftYaxis = ViewBindings.findChildViewById(rootView, id);
      if (leftYaxis == null) {
        break missingId;
      }

      id = R.id.mtv_avg_title;
      MaterialTextView mtvAvgTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvAvgTitle == null) {
        break missingId;
      }

      id = R.id.mtv_avg_unit;
      MaterialTextView mtvAvgUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvAvgUnit == null) {
        break missingId;
      }

      id = R.id.mtv_avg_value;
      MaterialTextView mtvAvgValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvAvgValue == null) {
        break missingId;
      }

      id = R.id.mtv_high_title;
      MaterialTextView mtvHighTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvHighTitle == null) {
        break missingId;
      }

      id = R.id.mtv_high_unit;
      MaterialTextView mtvHighUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvHighUnit == null) {
        break missingId;
      }

      id = R.id.mtv_high_value;
      MaterialTextView mtvHighValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvHighValue == null) {
        break missingId;
      }

      id = R.id.mtv_info_baby_weight_unit;
      MaterialTextView mtvInfoBabyWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvInfoBabyWeightUnit == null) {
        break missingId;
      }

      id = R.id.mtv_info_baby_weight_value;
      MaterialTextView mtvInfoBabyWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvInfoBabyWeightValue == null) {
        break missingId;
      }

      id = R.id.mtv_label_weight;
      MaterialTextView mtvLabelWeight = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelWeight == null) {
        break missingId;
      }

      id = R.id.mtv_low_title;
      MaterialTextView mtvLowTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvLowTitle == null) {
        break missingId;
      }

      id = R.id.mtv_low_unit;
      MaterialTextView mtvLowUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvLowUnit == null) {
        break missingId;
      }

      id = R.id.mtv_low_value;
      MaterialTextView mtvLowValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvLowValue == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as babyWeightChart, so both fields
      // reference the same ConstraintLayout.
      return new BabyWeightChartBinding((ConstraintLayout) rootView, autoFit, babyWeightChart,
          binding_chartDate, combineChart, flowLabel, healthCvChart, healthCvChartInfo, leftYaxis,
          mtvAvgTitle, mtvAvgUnit, mtvAvgValue, mtvHighTitle, mtvHighUnit, mtvHighValue,
          mtvInfoBabyWeightUnit, mtvInfoBabyWeightValue, mtvLabelWeight, mtvLowTitle, mtvLowUnit,
          mtvLowValue);
    }
    // The resource name has the form package:id/entry, e.g.
    // "com.velnetec.rossmaxconnect:id/auto_fit", so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required ID; e.g. if mtv_high_unit is
    // absent, id still holds R.id.mtv_high_unit and its resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
