/*
 * Inflates or wraps the item_view_health_data_info_wt layout and exposes three
 * HealthDataInfoWt2View children and a title text view as final fields. Both inflate overloads end
 * in bind, which resolves the four IDs in order. It either constructs the holder or throws an
 * exception naming the first missing one. Like the data-info BP binding, it keeps the root only in
 * the private rootView field, which getRoot returns.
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
import com.velnetec.rossmaxconnect.ui.HealthDataInfoWt2View;

/**
 * The three HealthDataInfoWt2View fields share one type and differ only by ID. Each maps to
 * exactly one layout ID: data_info_bmi, data_info_body_fat or data_info_weight.
 */
public final class ItemViewHealthDataInfoWtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HealthDataInfoWt2View dataInfoBmi;

  @NonNull
  public final HealthDataInfoWt2View dataInfoBodyFat;

  @NonNull
  public final HealthDataInfoWt2View dataInfoWeight;

  @NonNull
  public final MaterialTextView mtvTitle;

  private ItemViewHealthDataInfoWtBinding(@NonNull ConstraintLayout rootView,
      @NonNull HealthDataInfoWt2View dataInfoBmi,
      @NonNull HealthDataInfoWt2View dataInfoBodyFat,
      @NonNull HealthDataInfoWt2View dataInfoWeight, @NonNull MaterialTextView mtvTitle) {
    this.rootView = rootView;
    this.dataInfoBmi = dataInfoBmi;
    this.dataInfoBodyFat = dataInfoBodyFat;
    this.dataInfoWeight = dataInfoWeight;
    this.mtvTitle = mtvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHealthDataInfoWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthDataInfoWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the newly inflated root, never parent, because attachToRoot is false; bind therefore
    // searches the right tree.
    View root = inflater.inflate(R.layout.item_view_health_data_info_wt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthDataInfoWtBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    // Worked case: if data_info_bmi is present and data_info_body_fat is absent, id stays at
    // R.id.data_info_body_fat when the break happens. The weight and title lookups are skipped,
    // and the message names data_info_body_fat.
    missingId: {
      id = R.id.data_info_bmi;
      HealthDataInfoWt2View dataInfoBmi = ViewBindings.findChildViewById(rootView, id);
      if (dataInfoBmi == null) {
        break missingId;
      }

      id = R.id.data_info_body_fat;
      HealthDataInfoWt2View dataInfoBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (dataInfoBodyFat == null) {
        break missingId;
      }

      id = R.id.data_info_weight;
      HealthDataInfoWt2View dataInfoWeight = ViewBindings.findChildViewById(rootView, id);
      if (dataInfoWeight == null) {
        break missingId;
      }

      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even though all
      // four children were found.
      return new ItemViewHealthDataInfoWtBinding((ConstraintLayout) rootView, dataInfoBmi,
          dataInfoBodyFat, dataInfoWeight, mtvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
