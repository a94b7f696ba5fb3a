/*
 * Binds a layout whose root is a LinearLayout and that exposes no child views, so the binding
 * carries only the root. inflate builds the view and passes it to bind, which null-checks and
 * casts it.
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

public final class ViewSpo2ChartLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSpo2ChartLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpo2ChartLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpo2ChartLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spo2_chart_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpo2ChartLabelBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is "rootView", since the
    // @NonNull annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewSpo2ChartLabelBinding((LinearLayout) rootView);
  }
}
