/*
 * Binds the health_spo2_detail layout, which holds a detail chart with left and right axis texts,
 * two data info views, value and label texts, and a list. inflate builds the layout and hands the
 * root to bind. bind looks up each required child in a fixed order and builds the instance only if
 * all are found; otherwise it throws with the resource name of the first missing id. The root is
 * cast rather than looked up and is stored twice: privately for getRoot and publicly as
 * detailPage.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView;
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart;
import com.velnetec.rossmaxconnect.ui.HealthDataInfoWtView;

public final class HealthSpo2DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final JCustomCombinedChart combineChartDetail;

  @NonNull
  public final HealthDataInfoWtView dataInfoPulseDetail;

  @NonNull
  public final HealthDataInfoWtView dataInfoSpo2Detail;

  @NonNull
  public final ViCardView detailChart;

  @NonNull
  public final ConstraintLayout detailPage;

  @NonNull
  public final Flow flowLabel;

  @NonNull
  public final MaterialTextView leftYaxisDetail;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvLabelLowest;

  @NonNull
  public final MaterialTextView mtvLabelPulse;

  @NonNull
  public final MaterialTextView mtvLabelSpo2;

  @NonNull
  public final MaterialTextView mtvPulse;

  @NonNull
  public final MaterialTextView mtvSpo2;

  @NonNull
  public final RecyclerView recyclerViewSpo2Detail;

  @NonNull
  public final MaterialTextView rightYaxisDetail;

  @NonNull
  public final View viewListTitleBg;

  /**
   * The constructor is private, so every instance comes from bind with all arguments already
   * checked as found.
   */
  private HealthSpo2DetailBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull JCustomCombinedChart combineChartDetail,
      @NonNull HealthDataInfoWtView dataInfoPulseDetail,
      @NonNull HealthDataInfoWtView dataInfoSpo2Detail, @NonNull ViCardView detailChart,
      @NonNull ConstraintLayout detailPage, @NonNull Flow flowLabel,
      @NonNull MaterialTextView leftYaxisDetail, @NonNull MaterialTextView mtvDatetime,
      @NonNull MaterialTextView mtvLabelLowest, @NonNull MaterialTextView mtvLabelPulse,
      @NonNull MaterialTextView mtvLabelSpo2, @NonNull MaterialTextView mtvPulse,
      @NonNull MaterialTextView mtvSpo2, @NonNull RecyclerView recyclerViewSpo2Detail,
      @NonNull MaterialTextView rightYaxisDetail, @NonNull View viewListTitleBg) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.combineChartDetail = combineChartDetail;
    this.dataInfoPulseDetail = dataInfoPulseDetail;
    this.dataInfoSpo2Detail = dataInfoSpo2Detail;
    this.detailChart = detailChart;
    this.detailPage = detailPage;
    this.flowLabel = flowLabel;
    this.leftYaxisDetail = leftYaxisDetail;
    this.mtvDatetime = mtvDatetime;
    this.mtvLabelLowest = mtvLabelLowest;
    this.mtvLabelPulse = mtvLabelPulse;
    this.mtvLabelSpo2 = mtvLabelSpo2;
    this.mtvPulse = mtvPulse;
    this.mtvSpo2 = mtvSpo2;
    this.recyclerViewSpo2Detail = recyclerViewSpo2Detail;
    this.rightYaxisDetail = rightYaxisDetail;
    this.viewListTitleBg = viewListTitleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthSpo2DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthSpo2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; the parent lends layout params here, and the
    // view is attached by the explicit addView below.
    View root = inflater.inflate(R.layout.health_spo2_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthSpo2DetailBinding bind(@NonNull View rootView) {
    // id is updated before each search, so the error path knows which lookup failed.
    int id;
    // Every failed lookup leaves this labeled block; only completing all of them reaches the
    // return.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.combine_chart_detail;
      JCustomCombinedChart combineChartDetail = ViewBindings.findChildViewById(rootView, id);
      if (combineChartDetail == null) {
        break missingId;
      }

      id = R.id.data_info_pulse_detail;
      HealthDataInfoWtView dataInfoPulseDetail = ViewBindings.findChildViewById(rootView, id);
      if (dataInfoPulseDetail == null) {
        break missingId;
      }

      id = R.id.data_info_spo2_detail;
      HealthDataInfoWtView dataInfoSpo2Detail = ViewBindings.findChildViewById(rootView, id);
      if (dataInfoSpo2Detail == null) {
        break missingId;
      }

      id = R.id.detail_chart;
      ViCardView detailChart = ViewBindings.findChildViewById(rootView, id);
      if (detailChart == null) {
        break missingId;
      }

      // Because this cast sits between lookups, a non-ConstraintLayout root still reports a
      // missing barrier, chart, data info or card id first. With all of those present, it fails
      // here with ClassCastException before flow_label is searched.
      ConstraintLayout detailPage = (ConstraintLayout) rootView;

      id = R.id.flow_label;
      Flow flowLabel = ViewBindings.findChildViewById(rootView, id);
      if (flowLabel == null) {
        break missingId;
      }

      id = R.id.left_yaxis_detail;
      MaterialTextView leftYaxisDetail = ViewBindings.findChildViewById(rootView, id);
      if (leftYaxisDetail == null) {
        break missingId;
      }

      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      id = R.id.mtv_label_lowest;
      MaterialTextView mtvLabelLowest = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelLowest == null) {
        break missingId;
      }

      id = R.id.mtv_label_pulse;
      MaterialTextView mtvLabelPulse = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelPulse == null) {
        break missingId;
      }

      id = R.id.mtv_label_spo2;
      MaterialTextView mtvLabelSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelSpo2 == null) {
        break missingId;
      }

      id = R.id.mtv_pulse;
      MaterialTextView mtvPulse = ViewBindings.findChildViewById(rootView, id);
      if (mtvPulse == null) {
        break missingId;
      }

      id = R.id.mtv_spo2;
      MaterialTextView mtvSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvSpo2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_spo2_detail;
      RecyclerView recyclerViewSpo2Detail = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSpo2Detail == null) {
        break missingId;
      }

      id = R.id.right_yaxis_detail;
      MaterialTextView rightYaxisDetail = ViewBindings.findChildViewById(rootView, id);
      if (rightYaxisDetail == null) {
        break missingId;
      }

      id = R.id.view_list_title_bg;
      View viewListTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewListTitleBg == null) {
        break missingId;
      }

      // This return is reached only after all sixteen lookups succeeded.
      return new HealthSpo2DetailBinding((ConstraintLayout) rootView, barrier, combineChartDetail,
          dataInfoPulseDetail, dataInfoSpo2Detail, detailChart, detailPage, flowLabel,
          leftYaxisDetail, mtvDatetime, mtvLabelLowest, mtvLabelPulse, mtvLabelSpo2, mtvPulse,
          mtvSpo2, recyclerViewSpo2Detail, rightYaxisDetail, viewListTitleBg);
    }
    // The message uses the full resource name of the failing id. If several views are absent, only
    // the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
