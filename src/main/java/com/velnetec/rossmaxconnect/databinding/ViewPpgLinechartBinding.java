/*
 * Wraps one inflated chart layout as a ViewBinding, holding typed references to a line chart,
 * three PPGLineChartSingleValueLayout widgets, an image, a divider view, two text views and a
 * Barrier. Callers either use one of the two inflate overloads or hand an existing view to bind,
 * and both paths end in bind. bind looks up each listed child by ID and either builds the binding
 * or throws. All fields are final and are set once in the private constructor, so a binding stays
 * tied to the view tree it was bound to.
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

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.widgets.PPGLineChartSingleValueLayout;

public final class ViewPpgLinechartBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, while the child views are public so
   * callers can use them directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LineChart bigLineChart;

  @NonNull
  public final PPGLineChartSingleValueLayout bigOxygen;

  @NonNull
  public final PPGLineChartSingleValueLayout bigOxygenAct;

  @NonNull
  public final PPGLineChartSingleValueLayout bigOxygenPulse;

  @NonNull
  public final AppCompatImageView bigOxygenVessel;

  @NonNull
  public final View dotedLine;

  @NonNull
  public final MaterialTextView ppgDate;

  @NonNull
  public final MaterialTextView ppgTime;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ViewPpgLinechartBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull LineChart bigLineChart, @NonNull PPGLineChartSingleValueLayout bigOxygen,
      @NonNull PPGLineChartSingleValueLayout bigOxygenAct,
      @NonNull PPGLineChartSingleValueLayout bigOxygenPulse,
      @NonNull AppCompatImageView bigOxygenVessel, @NonNull View dotedLine,
      @NonNull MaterialTextView ppgDate, @NonNull MaterialTextView ppgTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bigLineChart = bigLineChart;
    this.bigOxygen = bigOxygen;
    this.bigOxygenAct = bigOxygenAct;
    this.bigOxygenPulse = bigOxygenPulse;
    this.bigOxygenVessel = bigOxygenVessel;
    this.dotedLine = dotedLine;
    this.ppgDate = ppgDate;
    this.ppgTime = ppgTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPpgLinechartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPpgLinechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_ppg_linechart, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly and
      // a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPpgLinechartBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so a break out of this labeled block leaves id naming
    // the view that was not found. The return inside the block is reached only when all nine
    // lookups succeed.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.big_lineChart;
      LineChart bigLineChart = ViewBindings.findChildViewById(rootView, id);
      if (bigLineChart == null) {
        break missingId;
      }

      id = R.id.big_oxygen;
      PPGLineChartSingleValueLayout bigOxygen = ViewBindings.findChildViewById(rootView, id);
      if (bigOxygen == null) {
        break missingId;
      }

      id = R.id.big_oxygen_act;
      PPGLineChartSingleValueLayout bigOxygenAct = ViewBindings.findChildViewById(rootView, id);
      if (bigOxygenAct == null) {
        break missingId;
      }

      id = R.id.big_oxygen_pulse;
      PPGLineChartSingleValueLayout bigOxygenPulse = ViewBindings.findChildViewById(rootView, id);
      if (bigOxygenPulse == null) {
        break missingId;
      }

      id = R.id.big_oxygen_vessel;
      AppCompatImageView bigOxygenVessel = ViewBindings.findChildViewById(rootView, id);
      if (bigOxygenVessel == null) {
        break missingId;
      }

      id = R.id.dotedLine;
      View dotedLine = ViewBindings.findChildViewById(rootView, id);
      if (dotedLine == null) {
        break missingId;
      }

      id = R.id.ppgDate;
      MaterialTextView ppgDate = ViewBindings.findChildViewById(rootView, id);
      if (ppgDate == null) {
        break missingId;
      }

      id = R.id.ppgTime;
      MaterialTextView ppgTime = ViewBindings.findChildViewById(rootView, id);
      if (ppgTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other view type throws
      // ClassCastException.
      return new ViewPpgLinechartBinding((ConstraintLayout) rootView, barrier, bigLineChart,
          bigOxygen, bigOxygenAct, bigOxygenPulse, bigOxygenVessel, dotedLine, ppgDate, ppgTime);
    }
    // Reached only through a break. The lookup order decides which ID is reported: if both ppgDate
    // and ppgTime are absent, the message names ppgDate because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
