/*
 * Wraps the view_temp_chart_label layout, whose LinearLayout root is the only view this binding
 * references. No child IDs are looked up, so bind cannot fail for a missing child.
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

public final class ViewTempChartLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTempChartLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTempChartLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTempChartLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_temp_chart_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTempChartLabelBinding bind(@NonNull View rootView) {
    // With no children to search, the only check is that a root was supplied. Passing null throws
    // a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout raises ClassCastException here.
    return new ViewTempChartLabelBinding((LinearLayout) rootView);
  }
}
