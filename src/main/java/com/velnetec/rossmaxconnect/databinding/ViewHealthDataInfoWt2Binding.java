/*
 * Binds the view_health_data_info_wt2 layout: a ConstraintLayout root with three MaterialTextViews
 * found by the IDs mtv_title, mtv_unit and mtv_value. The inflate overloads inflate detached,
 * attach to the parent on request, and hand the root to bind. bind builds the holder only when all
 * three are present and otherwise throws a NullPointerException naming the first missing ID.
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

public final class ViewHealthDataInfoWt2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final MaterialTextView mtvUnit;

  @NonNull
  public final MaterialTextView mtvValue;

  private ViewHealthDataInfoWt2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvTitle, @NonNull MaterialTextView mtvUnit,
      @NonNull MaterialTextView mtvValue) {
    this.rootView = rootView;
    this.mtvTitle = mtvTitle;
    this.mtvUnit = mtvUnit;
    this.mtvValue = mtvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthDataInfoWt2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHealthDataInfoWt2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_health_data_info_wt2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthDataInfoWt2Binding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one leaves the block
    // with its ID still in "id" for the error message.
    int id;
    missingId: {
      // These IDs are looked up only beneath this root, so views with the same names elsewhere in
      // the hierarchy do not affect the result.
      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.mtv_unit;
      MaterialTextView mtvUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvUnit == null) {
        break missingId;
      }

      id = R.id.mtv_value;
      MaterialTextView mtvValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvValue == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a missing child is reported before a root
      // that is not a ConstraintLayout.
      return new ViewHealthDataInfoWt2Binding((ConstraintLayout) rootView, mtvTitle, mtvUnit,
          mtvValue);
    }
    // getResourceName turns the int ID back into its full name in package:type/entry form, so when
    // mtv_unit is absent the message ends with id/mtv_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
