/*
 * Binds a date navigation bar for a chart: previous and next arrow images around a
 * MaterialTextView showing the date range, under a ConstraintLayout root. Both inflate overloads
 * create the view tree from view_chart_date_move and pass it to bind. bind looks up the next
 * arrow, the previous arrow and the date text in that order. It either returns a binding with all
 * three set or throws for the first one missing.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewChartDateMoveBinding implements ViewBinding {
  /**
   * Layout root; returned by getRoot for adding the bar to a hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowNext;

  @NonNull
  public final AppCompatImageView arrowPrevious;

  @NonNull
  public final MaterialTextView chartRangeDate;

  private ViewChartDateMoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowNext, @NonNull AppCompatImageView arrowPrevious,
      @NonNull MaterialTextView chartRangeDate) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.arrowPrevious = arrowPrevious;
    this.chartRangeDate = chartRangeDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartDateMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChartDateMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root. The optional addView
    // afterwards is what attaches it, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.view_chart_date_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartDateMoveBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below can name the failed child.
    int id;
    missingId: {
      id = R.id.arrow_next;
      AppCompatImageView arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.arrow_previous;
      AppCompatImageView arrowPrevious = ViewBindings.findChildViewById(rootView, id);
      if (arrowPrevious == null) {
        break missingId;
      }

      id = R.id.chart_range_date;
      MaterialTextView chartRangeDate = ViewBindings.findChildViewById(rootView, id);
      if (chartRangeDate == null) {
        break missingId;
      }

      // All children were found; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewChartDateMoveBinding((ConstraintLayout) rootView, arrowNext, arrowPrevious,
          chartRangeDate);
    }
    // For example, if arrow_previous is absent, the break leaves id at R.id.arrow_previous and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
