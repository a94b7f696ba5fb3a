/*
 * Binds the view_new_detail_date layout, exposing its date text view and its pencil image under a
 * ConstraintLayout root. inflate loads the layout and passes the root to bind. bind finds both
 * children, throws naming the first missing ID, and otherwise builds the binding.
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

/**
 * 	chartRangeDate		MaterialTextView
 * 	pencil		AppCompatImageView
 */
public final class ViewNewDetailDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView chartRangeDate;

  @NonNull
  public final AppCompatImageView pencil;

  private ViewNewDetailDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView chartRangeDate, @NonNull AppCompatImageView pencil) {
    this.rootView = rootView;
    this.chartRangeDate = chartRangeDate;
    this.pencil = pencil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewDetailDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewDetailDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching. The parent, if any, is joined below only on
    // request, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_new_detail_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewDetailDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart_range_date;
      MaterialTextView chartRangeDate = ViewBindings.findChildViewById(rootView, id);
      if (chartRangeDate == null) {
        break missingId;
      }

      // Searched only after chart_range_date is found, so a layout lacking both views reports
      // chart_range_date.
      id = R.id.pencil;
      AppCompatImageView pencil = ViewBindings.findChildViewById(rootView, id);
      if (pencil == null) {
        break missingId;
      }

      return new ViewNewDetailDateBinding((ConstraintLayout) rootView, chartRangeDate, pencil);
    }
    // getResourceName turns the numeric ID into its package:id/entry name for the message, for
    // example <package>:id/pencil.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
