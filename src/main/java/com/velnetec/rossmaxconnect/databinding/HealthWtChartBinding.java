/*
 * Holds typed references to the views of R.layout.health_wt_chart, including a combined chart, two
 * axis text views, a HealthDataInfoWtItemView and a RecyclerView. inflate builds the tree and
 * hands it to bind, or bind can be called on a tree that already exists. bind checks each child in
 * field order and returns an instance only when all of them are present. The chart_date child is
 * bound through its own ViewChartDateMoveBinding, so that inner layout must also be complete.
 * Every field is final and is set once in the private constructor.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView;
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart;
import com.velnetec.rossmaxconnect.ui.HealthDataInfoWtItemView;
import com.velnetec.rossmaxconnect.ui.ViTabView;

public final class HealthWtChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViTabView autoFit;

  /**
   * A nested binding over the chart_date child, giving access to that inner layout's views rather
   * than a single View.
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
  public final HealthDataInfoWtItemView healthDataInfoWt;

  /**
   * The same object as rootView; bind takes it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout healthWeightChart;

  @NonNull
  public final MaterialTextView leftYaxis;

  @NonNull
  public final MaterialTextView mtvLabelBodyFat;

  @NonNull
  public final MaterialTextView mtvLabelWeight;

  @NonNull
  public final MaterialTextView rightYaxis;

  @NonNull
  public final RecyclerView weightdataInfoView;

  /**
   * Only bind calls this constructor, after every lookup has succeeded.
   */
  private HealthWtChartBinding(@NonNull ConstraintLayout rootView, @NonNull ViTabView autoFit,
      @NonNull ViewChartDateMoveBinding chartDate, @NonNull JCustomCombinedChart combineChart,
      @NonNull Flow flowLabel, @NonNull ViCardView healthCvChart,
      @NonNull ViCardView healthCvChartInfo, @NonNull HealthDataInfoWtItemView healthDataInfoWt,
      @NonNull ConstraintLayout healthWeightChart, @NonNull MaterialTextView leftYaxis,
      @NonNull MaterialTextView mtvLabelBodyFat, @NonNull MaterialTextView mtvLabelWeight,
      @NonNull MaterialTextView rightYaxis, @NonNull RecyclerView weightdataInfoView) {
    this.rootView = rootView;
    this.autoFit = autoFit;
    this.chartDate = chartDate;
    this.combineChart = combineChart;
    this.flowLabel = flowLabel;
    this.healthCvChart = healthCvChart;
    this.healthCvChartInfo = healthCvChartInfo;
    this.healthDataInfoWt = healthDataInfoWt;
    this.healthWeightChart = healthWeightChart;
    this.leftYaxis = leftYaxis;
    this.mtvLabelBodyFat = mtvLabelBodyFat;
    this.mtvLabelWeight = mtvLabelWeight;
    this.rightYaxis = rightYaxis;
    this.weightdataInfoView = weightdataInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthWtChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthWtChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout parameters; a true
    // attachToParent then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.health_wt_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id it cannot find and throws; the ids after it are never looked up.
   */
  @NonNull
  public static HealthWtChartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Any break skips the return and reaches the exception below, with id still holding the id
    // that failed. For example, if right_yaxis is absent, the eleven earlier checks pass and the
    // message names right_yaxis.
    missingId: {
      id = R.id.auto_fit;
      ViTabView autoFit = ViewBindings.findChildViewById(rootView, id);
      if (autoFit == null) {
        break missingId;
      }

      id = R.id.chart_date;
      // Found as a plain View because the nested binding decides which of its children are
      // required.
      View chartDate = ViewBindings.findChildViewById(rootView, id);
      if (chartDate == null) {
        break missingId;
      }
      // This runs before combine_chart is looked up, so a failure inside
      // ViewChartDateMoveBinding.bind surfaces ahead of checks on any later id.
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

      id = R.id.health_data_info_wt;
      HealthDataInfoWtItemView healthDataInfoWt = ViewBindings.findChildViewById(rootView, id);
      if (healthDataInfoWt == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout healthWeightChart = (ConstraintLayout) rootView;

      id = R.id.left_yaxis;
      MaterialTextView leftYaxis = ViewBindings.findChildViewById(rootView, id);
      if (leftYaxis == null) {
        break missingId;
      }

      id = R.id.mtv_label_body_fat;
      MaterialTextView mtvLabelBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelBodyFat == null) {
        break missingId;
      }

      id = R.id.mtv_label_weight;
      MaterialTextView mtvLabelWeight = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelWeight == null) {
        break missingId;
      }

      id = R.id.right_yaxis;
      MaterialTextView rightYaxis = ViewBindings.findChildViewById(rootView, id);
      if (rightYaxis == null) {
        break missingId;
      }

      id = R.id.weightdata_info_view;
      // weightdataInfoView is only found and stored; its adapter and layout manager are not set in
      // this class.
      RecyclerView weightdataInfoView = ViewBindings.findChildViewById(rootView, id);
      if (weightdataInfoView == null) {
        break missingId;
      }

      // The root is passed as both rootView and healthWeightChart, so the two fields hold one
      // object.
      return new HealthWtChartBinding((ConstraintLayout) rootView, autoFit, binding_chartDate,
          combineChart, flowLabel, healthCvChart, healthCvChartInfo, healthDataInfoWt,
          healthWeightChart, leftYaxis, mtvLabelBodyFat, mtvLabelWeight, rightYaxis,
          weightdataInfoView);
    }
    // getResourceName gives the package-qualified name, such as
    // com.velnetec.rossmaxconnect:id/right_yaxis, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate adds the root before calling bind, this exception can leave the root already
    // attached to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
