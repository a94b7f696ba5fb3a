/*
 * Binds the layout_ppg_linechart layout and gives typed access to an ImageView and to a LineChart
 * from the com.github.mikephil.charting library. bind looks up image_view_ppg_rect and then
 * lineChart, and returns a binding only if both are present.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.velnetec.rossmaxconnect.R;

public final class LayoutPpgLinechartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewPpgRect;

  @NonNull
  public final LineChart lineChart;

  private LayoutPpgLinechartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewPpgRect, @NonNull LineChart lineChart) {
    this.rootView = rootView;
    this.imageViewPpgRect = imageViewPpgRect;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPpgLinechartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPpgLinechartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root for bind. parent, when given, only shapes
    // layout parameters unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.layout_ppg_linechart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPpgLinechartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If image_view_ppg_rect is missing, the lineChart lookup never runs, and id still holds
    // image_view_ppg_rect for the message.
    missingId: {
      id = R.id.image_view_ppg_rect;
      ImageView imageViewPpgRect = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPpgRect == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; a different root type throws ClassCastException here
      // rather than the missing-view error.
      return new LayoutPpgLinechartBinding((ConstraintLayout) rootView, imageViewPpgRect, lineChart);
    }
    // The message joins a fixed prefix with the full resource name, which getResourceName gives in
    // package:type/entry form for the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
