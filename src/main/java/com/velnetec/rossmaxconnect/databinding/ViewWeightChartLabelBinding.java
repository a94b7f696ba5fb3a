/*
 * Holds typed references to the two text views of the weight chart label layout, whose root must
 * be a ConstraintLayout. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each child by id and fails fast if one is absent, so a returned binding has every field
 * set.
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

public final class ViewWeightChartLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvLabelBodyFat;

  @NonNull
  public final MaterialTextView mtvLabelWeight;

  private ViewWeightChartLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvLabelBodyFat, @NonNull MaterialTextView mtvLabelWeight) {
    this.rootView = rootView;
    this.mtvLabelBodyFat = mtvLabelBodyFat;
    this.mtvLabelWeight = mtvLabelWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeightChartLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeightChartLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, and attachToRoot
    // is false so the inflater returns the layout's own root rather than the parent, which is what
    // bind must search.
    View root = inflater.inflate(R.layout.view_weight_chart_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeightChartLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.mtv_label_body_fat;
      MaterialTextView mtvLabelBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelBodyFat == null) {
        break missingId;
      }

      id = R.id.mtv_label_weight;
      MaterialTextView mtvLabelWeight = ViewBindings.findChildViewById(rootView, id);
      if (mtvLabelWeight == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewWeightChartLabelBinding((ConstraintLayout) rootView, mtvLabelBodyFat,
          mtvLabelWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
