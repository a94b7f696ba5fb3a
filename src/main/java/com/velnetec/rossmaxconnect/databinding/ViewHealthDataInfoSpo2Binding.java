/*
 * Binds the view_health_data_info_spo2 layout: a ConstraintLayout root with a MinMaxView and two
 * MaterialTextViews. The inflate overloads inflate detached, attach to the parent on request, and
 * call bind. bind checks mmv_value, mtv_title and mtv_unit in that order and throws a
 * NullPointerException naming the first missing one.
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
import com.velnetec.rossmaxconnect.ui.MinMaxView;

public final class ViewHealthDataInfoSpo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's MinMaxView, so the view with ID mmv_value must be that class or a subclass;
   * any other class throws ClassCastException in bind.
   */
  @NonNull
  public final MinMaxView mmvValue;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final MaterialTextView mtvUnit;

  private ViewHealthDataInfoSpo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MinMaxView mmvValue, @NonNull MaterialTextView mtvTitle,
      @NonNull MaterialTextView mtvUnit) {
    this.rootView = rootView;
    this.mmvValue = mmvValue;
    this.mtvTitle = mtvTitle;
    this.mtvUnit = mtvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthDataInfoSpo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHealthDataInfoSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not the parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_health_data_info_spo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthDataInfoSpo2Binding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one leaves the block
    // with its ID still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.mmv_value;
      MinMaxView mmvValue = ViewBindings.findChildViewById(rootView, id);
      if (mmvValue == null) {
        break missingId;
      }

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

      return new ViewHealthDataInfoSpo2Binding((ConstraintLayout) rootView, mmvValue, mtvTitle,
          mtvUnit);
    }
    // Example: a layout lacking mmv_value stops at the first check, so id still holds
    // R.id.mmv_value and the message names it even if the text views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
