/*
 * Binds the health_bg_chart layout: a custom combined chart, a tab view, two card views, a Flow
 * helper, a meal image and text views for titles, values, units and labels. The included
 * chart_date view is wrapped by its own ViewChartDateMoveBinding rather than stored as a plain
 * view. bind looks up every required view in a fixed order and then hands all of them to the
 * private constructor. The root is stored twice, as the private rootView and as
 * healthGlucoseChart. A missing view stops binding with a NullPointerException naming the first
 * absent ID.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView;
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart;
import com.velnetec.rossmaxconnect.ui.ViTabView;

public final class HealthBgChartBinding implements ViewBinding {
  /**
   * Same object as healthGlucoseChart. getRoot() returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViTabView autoFit;

  /**
   * Holds a binding, not a View. The included layout's own children are reached through this
   * binding's fields, and its root through chartDate.getRoot().
   */
  @NonNull
  public final ViewChartDateMoveBinding chartDate;

  @NonNull
  public final JCustomCombinedChart combineChart;

  /**
   * A Flow is a layout helper, but it is still required here. Removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Flow flowLabel;

  @NonNull
  public final ViCardView healthCvChart;

  @NonNull
  public final ViCardView healthCvChartInfo;

  /**
   * Set from the root itself in bind, so it and getRoot() return one instance.
   */
  @NonNull
  public final ConstraintLayout healthGlucoseChart;

  @NonNull
  public final AppCompatImageView ivInfoBgMeal;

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
  public final MaterialTextView mtvInfoBgUnit;

  @NonNull
  public final MaterialTextView mtvInfoBgValue;

  @NonNull
  public final MaterialTextView mtvLabelAfter;

  @NonNull
  public final MaterialTextView mtvLabelBefore;

  @NonNull
  public final MaterialTextView mtvLabelFasting;

  @NonNull
  public final MaterialTextView mtvLowTitle;

  @NonNull
  public final MaterialTextView mtvLowUnit;

  @NonNull
  public final MaterialTextView mtvLowValue;

  private HealthBgChartBinding(@NonNull ConstraintLayout rootView, @NonNull ViTabView autoFit,
      @NonNull ViewChartDateMoveBinding chartDate, @NonNull JCustomCombinedChart combineChart,
      @NonNull Flow flowLabel, @NonNull ViCardView healthCvChart,
      @NonNull ViCardView healthCvChartInfo, @NonNull ConstraintLayout healthGlucoseChart,
      @NonNull AppCompatImageView ivInfoBgMeal, @NonNull MaterialTextView leftYaxis,
      @NonNull MaterialTextView mtvAvgTitle, @NonNull MaterialTextView mtvAvgUnit,
      @NonNull MaterialTextView mtvAvgValue, @NonNull MaterialTextView mtvHighTitle,
      @NonNull MaterialTextView mtvHighUnit, @NonNull MaterialTextView mtvHighValue,
      @NonNull MaterialTextView mtvInfoBgUnit, @NonNull MaterialTextView mtvInfoBgValue,
      @NonNull MaterialTextView mtvLabelAfter, @NonNull MaterialTextView mtvLabelBefore,
      @NonNull MaterialTextView mtvLabelFasting, @NonNull MaterialTextView mtvLowTitle,
      @NonNull MaterialTextView mtvLowUnit, @NonNull MaterialTextView mtvLowValue) {
    this.rootView = rootView;
    this.autoFit = autoFit;
    this.chartDate = chartDate;
    this.combineChart = combineChart;
    this.flowLabel = flowLabel;
    this.healthCvChart = healthCvChart;
    this.healthCvChartInfo = healthCvChartInfo;
    this.healthGlucoseChart = healthGlucoseChart;
    this.ivInfoBgMeal = ivInfoBgMeal;
    this.leftYaxis = leftYaxis;
    this.mtvAvgTitle = mtvAvgTitle;
    this.mtvAvgUnit = mtvAvgUnit;
    this.mtvAvgValue = mtvAvgValue;
    this.mtvHighTitle = mtvHighTitle;
    this.mtvHighUnit = mtvHighUnit;
    this.mtvHighValue = mtvHighValue;
    this.mtvInfoBgUnit = mtvInfoBgUnit;
    this.mtvInfoBgValue = mtvInfoBgValue;
    this.mtvLabelAfter = mtvLabelAfter;
    this.mtvLabelBefore = mtvLabelBefore;
    this.mtvLabelFasting = mtvLabelFasting;
    this.mtvLowTitle = mtvLowTitle;
    this.mtvLowUnit = mtvLowUnit;
    this.mtvLowValue = mtvLowValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthBgChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBgChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always the layout root. When a parent is
    // given it still supplies LayoutParams.
    View root = inflater.inflate(R.layout.health_bg_chart, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBgChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported below.
    int id;
    // Lookups run in the order below, which follows the IDs alphabetically. For example, if both
    // combine_chart and mtv_low_value are missing, only combine_chart is reported, because the
    // block is left at the first failure.
    missingId: {
      id = R.id.auto_fit;
      ViTabView autoFit = ViewBindings.findChildViewById(rootView, id);
      if (autoFit == null) {
        break missingId;
      }

      id = R.id.chart_date;
      // Fetched as a plain View and handed to the nested binding below. That binding resolves the
      // children of the included layout.
      View chartDate = ViewBindings.findChildViewById(rootView, id);
      if (chartDate == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Any exception from
      // that bind leaves this method before the remaining lookups run.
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

      // The root itself is this view, so it is taken straight from rootView with no lookup and no
      // null check. findChildViewById skips the view it is given, so a lookup would not find it.
      // If the root is not a ConstraintLayout, this cast throws ClassCastException before any
      // later view is checked.
      ConstraintLayout healthGlucoseChart = (ConstraintLayout) rootView;

      id = R.id.iv_info_bg_meal;
      AppCompatImageView ivInfoBgMeal = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoBgMeal == null) {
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

      id = R.id.mtv_info_bg_unit;
      MaterialTextView mtvInfoBgUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvInfoBgUnit == null) {
        break missingId;
      }

      id = R.id.mtv_info_bg_value;
      MaterialTextView mtvInfoBgValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvInfoBgValue == null) {
        break missingId;
      }

      id = R.id.mtv_label_after;
      MaterialTextView mtvLabelAfter = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelAfter == null) {
        break missingId;
      }

      id = R.id.mtv_label_before;
      MaterialTextView mtvLabelBefore = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelBefore == null) {
        break missingId;
      }

      id = R.id.mtv_label_fasting;
      MaterialTextView mtvLabelFasting = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelFasting == null) {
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

      // rootView is passed twice, once as the private root and once as healthGlucoseChart.
      // binding_chartDate is passed in place of the raw chart_date view.
      return new HealthBgChartBinding((ConstraintLayout) rootView, autoFit, binding_chartDate,
          combineChart, flowLabel, healthCvChart, healthCvChartInfo, healthGlucoseChart,
          ivInfoBgMeal, leftYaxis, mtvAvgTitle, mtvAvgUnit, mtvAvgValue, mtvHighTitle, mtvHighUnit,
          mtvHighValue, mtvInfoBgUnit, mtvInfoBgValue, mtvLabelAfter, mtvLabelBefore,
          mtvLabelFasting, mtvLowTitle, mtvLowUnit, mtvLowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the view that was absent. No partly filled binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
