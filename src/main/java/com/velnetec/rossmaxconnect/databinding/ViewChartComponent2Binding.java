/*
 * Binds a chart component layout made of three MaterialTextViews for a title, a unit and a value
 * under a ConstraintLayout root. Callers create it either by inflating the layout, where the
 * inflate overloads chain into bind, or by calling bind on a view they already have. bind checks
 * the title, unit and value children in that order and fails on the first one that is absent.
 * Afterwards the binding only holds those references, and callers write text to them directly.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewChartComponent2Binding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view a caller adds to its own layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView chartComponent2Title;

  @NonNull
  public final MaterialTextView chartComponent2Unit;

  @NonNull
  public final MaterialTextView chartComponent2Value;

  private ViewChartComponent2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView chartComponent2Title, @NonNull MaterialTextView chartComponent2Unit,
      @NonNull MaterialTextView chartComponent2Value) {
    this.rootView = rootView;
    this.chartComponent2Title = chartComponent2Title;
    this.chartComponent2Unit = chartComponent2Unit;
    this.chartComponent2Value = chartComponent2Value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartComponent2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChartComponent2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call, so the inflater returns the layout root rather than the
    // parent. When attachToParent is true, the root is added to parent afterwards, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_chart_component_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartComponent2Binding bind(@NonNull View rootView) {
    // id is set before every lookup, so the catch-all path below reports exactly the first missing
    // child.
    int id;
    missingId: {
      id = R.id.chart_component2_title;
      MaterialTextView chartComponent2Title = ViewBindings.findChildViewById(rootView, id);
      if (chartComponent2Title == null) {
        break missingId;
      }

      id = R.id.chart_component2_unit;
      MaterialTextView chartComponent2Unit = ViewBindings.findChildViewById(rootView, id);
      if (chartComponent2Unit == null) {
        break missingId;
      }

      id = R.id.chart_component2_value;
      MaterialTextView chartComponent2Value = ViewBindings.findChildViewById(rootView, id);
      if (chartComponent2Value == null) {
        break missingId;
      }

      // All three children were found; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new ViewChartComponent2Binding((ConstraintLayout) rootView, chartComponent2Title,
          chartComponent2Unit, chartComponent2Value);
    }
    // Builds the message from the resource name of the failed id, for example the name of
    // chart_component2_unit if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
