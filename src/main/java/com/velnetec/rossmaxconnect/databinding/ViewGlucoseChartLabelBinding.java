/*
 * Wraps the view_glucose_chart_label layout, whose LinearLayout root has no children referenced by
 * ID, so bind only checks and casts the root and getRoot is the sole accessor.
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

public final class ViewGlucoseChartLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewGlucoseChartLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlucoseChartLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGlucoseChartLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_glucose_chart_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGlucoseChartLabelBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; it names the parameter
    // in the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ViewGlucoseChartLabelBinding((LinearLayout) rootView);
  }
}
