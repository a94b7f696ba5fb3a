/*
 * Binds the health_bp_chart layout into typed final fields. Its ConstraintLayout root holds chart
 * widgets, card containers, axis and label text views, a Flow helper, a RecyclerView and an
 * included date-move section. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up sixteen children by id in a fixed order, wraps the included section in its own
 * binding, and then builds the instance. Lookup stops at the first missing view, which bind
 * reports by throwing a NullPointerException carrying its resource name.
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
import com.velnetec.rossmaxconnect.ui.BloodPressureChart;
import com.velnetec.rossmaxconnect.ui.BpStatisticView;
import com.velnetec.rossmaxconnect.ui.HealthDataInfoBpItemView;
import com.velnetec.rossmaxconnect.ui.ViTabView;

public final class HealthBpChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViTabView autoFit;

  @NonNull
  public final BloodPressureChart bpcBpPage;

  @NonNull
  public final BpStatisticView bsvBpPage;

  /**
   * Holds a binding object built from the included view with id chart_date, not that view itself.
   */
  @NonNull
  public final ViewChartDateMoveBinding chartDate;

  @NonNull
  public final JCustomCombinedChart combineChart;

  @NonNull
  public final ViCardView flBpDistributeBpPage;

  @NonNull
  public final Flow flowLabel;

  /**
   * Refers to the same ConstraintLayout as getRoot(); bind sets it from the root without any
   * lookup.
   */
  @NonNull
  public final ConstraintLayout healthBpChart;

  @NonNull
  public final HealthDataInfoBpItemView healthBpDataInfo;

  @NonNull
  public final ViCardView healthCvChart;

  @NonNull
  public final ViCardView healthCvChartInfo;

  @NonNull
  public final MaterialTextView leftYaxis;

  @NonNull
  public final MaterialTextView mtvLabelPpAbnormal;

  @NonNull
  public final MaterialTextView mtvLabelPpNormal;

  @NonNull
  public final MaterialTextView mtvLabelPulse;

  @NonNull
  public final MaterialTextView rightYaxis;

  @NonNull
  public final RecyclerView rvBpDataInfo;

  private HealthBpChartBinding(@NonNull ConstraintLayout rootView, @NonNull ViTabView autoFit,
      @NonNull BloodPressureChart bpcBpPage, @NonNull BpStatisticView bsvBpPage,
      @NonNull ViewChartDateMoveBinding chartDate, @NonNull JCustomCombinedChart combineChart,
      @NonNull ViCardView flBpDistributeBpPage, @NonNull Flow flowLabel,
      @NonNull ConstraintLayout healthBpChart, @NonNull HealthDataInfoBpItemView healthBpDataInfo,
      @NonNull ViCardView healthCvChart, @NonNull ViCardView healthCvChartInfo,
      @NonNull MaterialTextView leftYaxis, @NonNull MaterialTextView mtvLabelPpAbnormal,
      @NonNull MaterialTextView mtvLabelPpNormal, @NonNull MaterialTextView mtvLabelPulse,
      @NonNull MaterialTextView rightYaxis, @NonNull RecyclerView rvBpDataInfo) {
    this.rootView = rootView;
    this.autoFit = autoFit;
    this.bpcBpPage = bpcBpPage;
    this.bsvBpPage = bsvBpPage;
    this.chartDate = chartDate;
    this.combineChart = combineChart;
    this.flBpDistributeBpPage = flBpDistributeBpPage;
    this.flowLabel = flowLabel;
    this.healthBpChart = healthBpChart;
    this.healthBpDataInfo = healthBpDataInfo;
    this.healthCvChart = healthCvChart;
    this.healthCvChartInfo = healthCvChartInfo;
    this.leftYaxis = leftYaxis;
    this.mtvLabelPpAbnormal = mtvLabelPpAbnormal;
    this.mtvLabelPpNormal = mtvLabelPpNormal;
    this.mtvLabelPulse = mtvLabelPulse;
    this.rightYaxis = rightYaxis;
    this.rvBpDataInfo = rvBpDataInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthBpChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBpChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attaching is deferred to addView. A
    // true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.health_bp_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBpChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.auto_fit;
      ViTabView autoFit = ViewBindings.findChildViewById(rootView, id);
      if (autoFit == null) {
        break missingId;
      }

      id = R.id.bpc_bp_page;
      BloodPressureChart bpcBpPage = ViewBindings.findChildViewById(rootView, id);
      if (bpcBpPage == null) {
        break missingId;
      }

      id = R.id.bsv_bp_page;
      BpStatisticView bsvBpPage = ViewBindings.findChildViewById(rootView, id);
      if (bsvBpPage == null) {
        break missingId;
      }

      id = R.id.chart_date;
      // Typed as a plain View because it is the root of an included layout. It is still
      // null-checked first, so a missing include is reported under chart_date.
      View chartDate = ViewBindings.findChildViewById(rootView, id);
      if (chartDate == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws therefore
      // propagates ahead of a later missing view in this layout.
      ViewChartDateMoveBinding binding_chartDate = ViewChartDateMoveBinding.bind(chartDate);

      id = R.id.combine_chart;
      JCustomCombinedChart combineChart = ViewBindings.findChildViewById(rootView, id);
      if (combineChart == null) {
        break missingId;
      }

      id = R.id.fl_bp_distribute_bp_page;
      ViCardView flBpDistributeBpPage = ViewBindings.findChildViewById(rootView, id);
      if (flBpDistributeBpPage == null) {
        break missingId;
      }

      id = R.id.flow_label;
      // Flow is a ConstraintLayout helper that arranges the views it references. It is itself a
      // View with its own id, so it is found the same way as the others.
      Flow flowLabel = ViewBindings.findChildViewById(rootView, id);
      if (flowLabel == null) {
        break missingId;
      }

      // The root stands in for this field, so id is not updated and no null check applies.
      ConstraintLayout healthBpChart = (ConstraintLayout) rootView;

      id = R.id.health_bp_data_info;
      HealthDataInfoBpItemView healthBpDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (healthBpDataInfo == null) {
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

      id = R.id.mtv_label_pp_abnormal;
      MaterialTextView mtvLabelPpAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelPpAbnormal == null) {
        break missingId;
      }

      id = R.id.mtv_label_pp_normal;
      MaterialTextView mtvLabelPpNormal = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelPpNormal == null) {
        break missingId;
      }

      id = R.id.mtv_label_pulse;
      MaterialTextView mtvLabelPulse = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelPulse == null) {
        break missingId;
      }

      id = R.id.right_yaxis;
      MaterialTextView rightYaxis = ViewBindings.findChildViewById(rootView, id);
      if (rightYaxis == null) {
        break missingId;
      }

      id = R.id.rv_bp_data_info;
      RecyclerView rvBpDataInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvBpDataInfo == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. binding_chartDate goes in as the
      // included binding. The root is passed twice, as rootView and as healthBpChart, and the cast
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new HealthBpChartBinding((ConstraintLayout) rootView, autoFit, bpcBpPage, bsvBpPage,
          binding_chartDate, combineChart, flBpDistributeBpPage, flowLabel, healthBpChart,
          healthBpDataInfo, healthCvChart, healthCvChartInfo, leftYaxis, mtvLabelPpAbnormal,
          mtvLabelPpNormal, mtvLabelPulse, rightYaxis, rvBpDataInfo);
    }
    // Reached only through a break, with id set to the first of the sixteen lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
