/*
 * Holds typed references to every view of the R.layout.health_tp_chart layout, so callers reach
 * them as fields instead of looking each one up by id. Both inflate overloads build the view tree
 * and pass it to bind. bind can also be called on a tree that already exists, and it checks each
 * required child in a fixed order. It either returns an instance with every field set or throws on
 * the first child it cannot find. The chart_date child is wrapped in its own
 * ViewChartDateMoveBinding, so that nested layout is checked as part of binding this one. All
 * fields are final and are set once in the private constructor, so an instance always points at
 * the same views.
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

public final class HealthTpChartBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to ConstraintLayout, and healthTempChart refers to this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViTabView autoFit;

  /**
   * A nested binding over the chart_date child rather than a plain view, giving access to the
   * views of that inner layout.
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

  /**
   * The same object as rootView, exposed under the root's id-derived name; bind takes it from the
   * root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout healthTempChart;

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
  public final MaterialTextView mtvInfoTpUnit;

  @NonNull
  public final MaterialTextView mtvInfoTpValue;

  @NonNull
  public final MaterialTextView mtvLabelBodyTemp;

  @NonNull
  public final MaterialTextView mtvLowTitle;

  @NonNull
  public final MaterialTextView mtvLowUnit;

  @NonNull
  public final MaterialTextView mtvLowValue;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, which is why
   * every parameter can be marked non-null.
   */
  private HealthTpChartBinding(@NonNull ConstraintLayout rootView, @NonNull ViTabView autoFit,
      @NonNull ViewChartDateMoveBinding chartDate, @NonNull JCustomCombinedChart combineChart,
      @NonNull Flow flowLabel, @NonNull ViCardView healthCvChart,
      @NonNull ViCardView healthCvChartInfo, @NonNull ConstraintLayout healthTempChart,
      @NonNull MaterialTextView leftYaxis, @NonNull MaterialTextView mtvAvgTitle,
      @NonNull MaterialTextView mtvAvgUnit, @NonNull MaterialTextView mtvAvgValue,
      @NonNull MaterialTextView mtvHighTitle, @NonNull MaterialTextView mtvHighUnit,
      @NonNull MaterialTextView mtvHighValue, @NonNull MaterialTextView mtvInfoTpUnit,
      @NonNull MaterialTextView mtvInfoTpValue, @NonNull MaterialTextView mtvLabelBodyTemp,
      @NonNull MaterialTextView mtvLowTitle, @NonNull MaterialTextView mtvLowUnit,
      @NonNull MaterialTextView mtvLowValue) {
    this.rootView = rootView;
    this.autoFit = autoFit;
    this.chartDate = chartDate;
    this.combineChart = combineChart;
    this.flowLabel = flowLabel;
    this.healthCvChart = healthCvChart;
    this.healthCvChartInfo = healthCvChartInfo;
    this.healthTempChart = healthTempChart;
    this.leftYaxis = leftYaxis;
    this.mtvAvgTitle = mtvAvgTitle;
    this.mtvAvgUnit = mtvAvgUnit;
    this.mtvAvgValue = mtvAvgValue;
    this.mtvHighTitle = mtvHighTitle;
    this.mtvHighUnit = mtvHighUnit;
    this.mtvHighValue = mtvHighValue;
    this.mtvInfoTpUnit = mtvInfoTpUnit;
    this.mtvInfoTpValue = mtvInfoTpValue;
    this.mtvLabelBodyTemp = mtvLabelBodyTemp;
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
  public static HealthTpChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthTpChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it uses parent only to build layout parameters and
    // returns the new root rather than parent; attaching is done by hand below, and that step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.health_tp_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in field order and stops at the first id it cannot find; a root that is
   * not a ConstraintLayout fails at the cast further down instead.
   */
  @NonNull
  public static HealthTpChartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break anywhere in this labeled block skips the return and falls through to the exception
    // below, with id still set to the view that was not found. For example, if mtv_avg_unit is
    // absent, id holds R.id.mtv_avg_unit and none of the later ids are checked.
    missingId: {
      id = R.id.auto_fit;
      // findChildViewById searches the descendants of rootView, so an id that only the root itself
      // carries would not match here.
      ViTabView autoFit = ViewBindings.findChildViewById(rootView, id);
      if (autoFit == null) {
        break missingId;
      }

      id = R.id.chart_date;
      // Found as a plain View because the nested binding, not this class, knows which children the
      // inner layout must have.
      View chartDate = ViewBindings.findChildViewById(rootView, id);
      if (chartDate == null) {
        break missingId;
      }
      // This bind runs before combine_chart is looked up, so any failure inside
      // ViewChartDateMoveBinding.bind surfaces here ahead of checks on later ids.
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

      // There is no lookup and no null check because this view is the root; the cast throws
      // ClassCastException if the inflated root is some other type.
      ConstraintLayout healthTempChart = (ConstraintLayout) rootView;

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

      id = R.id.mtv_info_tp_unit;
      MaterialTextView mtvInfoTpUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvInfoTpUnit == null) {
        break missingId;
      }

      id = R.id.mtv_info_tp_value;
      MaterialTextView mtvInfoTpValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvInfoTpValue == null) {
        break missingId;
      }

      id = R.id.mtv_label_body_temp;
      MaterialTextView mtvLabelBodyTemp = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelBodyTemp == null) {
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

      // The root is passed twice, once as rootView and once as healthTempChart, so both fields
      // hold the same layout.
      return new HealthTpChartBinding((ConstraintLayout) rootView, autoFit, binding_chartDate,
          combineChart, flowLabel, healthCvChart, healthCvChartInfo, healthTempChart, leftYaxis,
          mtvAvgTitle, mtvAvgUnit, mtvAvgValue, mtvHighTitle, mtvHighUnit, mtvHighValue,
          mtvInfoTpUnit, mtvInfoTpValue, mtvLabelBodyTemp, mtvLowTitle, mtvLowUnit, mtvLowValue);
    }
    // getResourceName turns the numeric id into its package-qualified name, such as
    // com.velnetec.rossmaxconnect:id/left_yaxis, so the message names the view as it appears in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // inflate calls bind after addView, so when this exception escapes from inflate, the root may
    // already have been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
