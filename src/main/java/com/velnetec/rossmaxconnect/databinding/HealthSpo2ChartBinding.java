/*
 * Holds typed references to the views of the health_spo2_chart layout, so callers reach the two
 * combined charts, their axis texts, the label row, the data info view and the date-move header
 * without repeated lookups. inflate builds the layout and passes its root to bind. bind finds each
 * required child by id and either returns a fully filled instance or throws an exception naming
 * the first id it could not find. Every field is final and set once in the private constructor, so
 * no instance ever holds a partly bound view tree.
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
import com.velnetec.rossmaxconnect.ui.HealthDataInfoSpO2View;
import com.velnetec.rossmaxconnect.ui.ViTabView;

public final class HealthSpo2ChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViTabView autoFit;

  @NonNull
  public final ViewChartDateMoveBinding chartDate;

  @NonNull
  public final JCustomCombinedChart combineChart;

  @NonNull
  public final HealthDataInfoSpO2View dataInfoSpo2;

  @NonNull
  public final JCustomCombinedChart distributionCombineChart;

  @NonNull
  public final MaterialTextView distributionLeftYaxis;

  @NonNull
  public final MaterialTextView distributionTitle;

  @NonNull
  public final Flow flowLabel;

  @NonNull
  public final ViCardView healthCvChart;

  @NonNull
  public final ViCardView healthCvChartDistribution;

  @NonNull
  public final ViCardView healthCvChartInfo;

  @NonNull
  public final ConstraintLayout healthSpo2Chart;

  @NonNull
  public final AppCompatImageView imageviewSpo2Detail;

  @NonNull
  public final MaterialTextView leftYaxis;

  @NonNull
  public final MaterialTextView mtvLabel90Above;

  @NonNull
  public final MaterialTextView mtvLabel95Above;

  @NonNull
  public final MaterialTextView mtvLabelPp89Below;

  @NonNull
  public final MaterialTextView xaxis;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private HealthSpo2ChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViTabView autoFit, @NonNull ViewChartDateMoveBinding chartDate,
      @NonNull JCustomCombinedChart combineChart, @NonNull HealthDataInfoSpO2View dataInfoSpo2,
      @NonNull JCustomCombinedChart distributionCombineChart,
      @NonNull MaterialTextView distributionLeftYaxis,
      @NonNull MaterialTextView distributionTitle, @NonNull Flow flowLabel,
      @NonNull ViCardView healthCvChart, @NonNull ViCardView healthCvChartDistribution,
      @NonNull ViCardView healthCvChartInfo, @NonNull ConstraintLayout healthSpo2Chart,
      @NonNull AppCompatImageView imageviewSpo2Detail, @NonNull MaterialTextView leftYaxis,
      @NonNull MaterialTextView mtvLabel90Above, @NonNull MaterialTextView mtvLabel95Above,
      @NonNull MaterialTextView mtvLabelPp89Below, @NonNull MaterialTextView xaxis) {
    this.rootView = rootView;
    this.autoFit = autoFit;
    this.chartDate = chartDate;
    this.combineChart = combineChart;
    this.dataInfoSpo2 = dataInfoSpo2;
    this.distributionCombineChart = distributionCombineChart;
    this.distributionLeftYaxis = distributionLeftYaxis;
    this.distributionTitle = distributionTitle;
    this.flowLabel = flowLabel;
    this.healthCvChart = healthCvChart;
    this.healthCvChartDistribution = healthCvChartDistribution;
    this.healthCvChartInfo = healthCvChartInfo;
    this.healthSpo2Chart = healthSpo2Chart;
    this.imageviewSpo2Detail = imageviewSpo2Detail;
    this.leftYaxis = leftYaxis;
    this.mtvLabel90Above = mtvLabel90Above;
    this.mtvLabel95Above = mtvLabel95Above;
    this.mtvLabelPp89Below = mtvLabelPp89Below;
    this.xaxis = xaxis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthSpo2ChartBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so the root gets no layout params from a container;
    // the caller must attach it somewhere before it is laid out as a child.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthSpo2ChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply the root's layout params, but attach is false so this
    // method controls the attach itself. When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.health_spo2_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static HealthSpo2ChartBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before it searches, so after a break this variable names
    // exactly the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; only reaching
    // the return at the end avoids the exception.
    missingId: {
      id = R.id.auto_fit;
      ViTabView autoFit = ViewBindings.findChildViewById(rootView, id);
      if (autoFit == null) {
        break missingId;
      }

      id = R.id.chart_date;
      View chartDate = ViewBindings.findChildViewById(rootView, id);
      if (chartDate == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so any failure inside it
      // surfaces before the remaining lookups run.
      ViewChartDateMoveBinding binding_chartDate = ViewChartDateMoveBinding.bind(chartDate);

      id = R.id.combine_chart;
      JCustomCombinedChart combineChart = ViewBindings.findChildViewById(rootView, id);
      if (combineChart == null) {
        break missingId;
      }

      id = R.id.data_info_spo2;
      HealthDataInfoSpO2View dataInfoSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (dataInfoSpo2 == null) {
        break missingId;
      }

      id = R.id.distribution_combine_chart;
      JCustomCombinedChart distributionCombineChart = ViewBindings.findChildViewById(rootView, id);
      if (distributionCombineChart == null) {
        break missingId;
      }

      id = R.id.distribution_left_yaxis;
      MaterialTextView distributionLeftYaxis = ViewBindings.findChildViewById(rootView, id);
      if (distributionLeftYaxis == null) {
        break missingId;
      }

      id = R.id.distribution_title;
      MaterialTextView distributionTitle = ViewBindings.findChildViewById(rootView, id);
      if (distributionTitle == null) {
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

      id = R.id.health_cv_chart_distribution;
      ViCardView healthCvChartDistribution = ViewBindings.findChildViewById(rootView, id);
      if (healthCvChartDistribution == null) {
        break missingId;
      }

      id = R.id.health_cv_chart_info;
      ViCardView healthCvChartInfo = ViewBindings.findChildViewById(rootView, id);
      if (healthCvChartInfo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child is present; the same cast is repeated for rootView at the constructor call.
      ConstraintLayout healthSpo2Chart = (ConstraintLayout) rootView;

      id = R.id.imageview_spo2_detail;
      AppCompatImageView imageviewSpo2Detail = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSpo2Detail == null) {
        break missingId;
      }

      id = R.id.left_yaxis;
      MaterialTextView leftYaxis = ViewBindings.findChildViewById(rootView, id);
      if (leftYaxis == null) {
        break missingId;
      }

      id = R.id.mtv_label_90_above;
      MaterialTextView mtvLabel90Above = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabel90Above == null) {
        break missingId;
      }

      id = R.id.mtv_label_95_above;
      MaterialTextView mtvLabel95Above = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabel95Above == null) {
        break missingId;
      }

      id = R.id.mtv_label_pp_89_below;
      MaterialTextView mtvLabelPp89Below = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelPp89Below == null) {
        break missingId;
      }

      id = R.id.xaxis;
      MaterialTextView xaxis = ViewBindings.findChildViewById(rootView, id);
      if (xaxis == null) {
        break missingId;
      }

      // This return is reached only when all seventeen id lookups have succeeded.
      return new HealthSpo2ChartBinding((ConstraintLayout) rootView, autoFit, binding_chartDate,
          combineChart, dataInfoSpo2, distributionCombineChart, distributionLeftYaxis,
          distributionTitle, flowLabel, healthCvChart, healthCvChartDistribution,
          healthCvChartInfo, healthSpo2Chart, imageviewSpo2Detail, leftYaxis, mtvLabel90Above,
          mtvLabel95Above, mtvLabelPp89Below, xaxis);
    }
    // The int id is turned into its full resource name so the message says which view is absent.
    // If several views are missing, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
