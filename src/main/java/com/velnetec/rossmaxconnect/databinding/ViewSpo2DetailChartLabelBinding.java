/*
 * Wraps a layout with a LinearLayout root and no referenced children, so getRoot is the only
 * accessor. Both inflate overloads funnel into bind, which only null-checks and casts the root.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnetec.rossmaxconnect.R;

public final class ViewSpo2DetailChartLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSpo2DetailChartLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpo2DetailChartLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpo2DetailChartLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the LinearLayout itself.
    // Attaching, if asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_spo2_detail_chart_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpo2DetailChartLabelBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is only an annotation, so a null view fails here with
    // message "rootView" instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayout root, otherwise it throws ClassCastException.
    return new ViewSpo2DetailChartLabelBinding((LinearLayout) rootView);
  }
}
