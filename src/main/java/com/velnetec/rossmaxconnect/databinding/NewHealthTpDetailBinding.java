/*
 * Binds the new_health_tp_detail layout to three typed fields, temp_data, temp_input_modify and
 * temp_remark. inflate loads the layout and hands the root to bind. bind resolves the three IDs in
 * order and builds the instance only if all are present; otherwise it throws with the missing ID's
 * name.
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

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView;

public final class NewHealthTpDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleValueCardView tempData;

  @NonNull
  public final CardViewWithTitle tempInputModify;

  @NonNull
  public final CardViewWithTitle tempRemark;

  /**
   * Private; bind is the only caller, and only after all three lookups succeed.
   */
  private NewHealthTpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleValueCardView tempData, @NonNull CardViewWithTitle tempInputModify,
      @NonNull CardViewWithTitle tempRemark) {
    this.rootView = rootView;
    this.tempData = tempData;
    this.tempInputModify = tempInputModify;
    this.tempRemark = tempRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHealthTpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent is required, since the root is inflated with attachToRoot
   * false and added by hand; parent still shapes its layout params.
   */
  @NonNull
  public static NewHealthTpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_health_tp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthTpDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.temp_data;
      SingleValueCardView tempData = ViewBindings.findChildViewById(rootView, id);
      if (tempData == null) {
        break missingId;
      }

      id = R.id.temp_input_modify;
      CardViewWithTitle tempInputModify = ViewBindings.findChildViewById(rootView, id);
      if (tempInputModify == null) {
        break missingId;
      }

      id = R.id.temp_remark;
      CardViewWithTitle tempRemark = ViewBindings.findChildViewById(rootView, id);
      if (tempRemark == null) {
        break missingId;
      }

      // The cast to ConstraintLayout follows the lookups, so a root of another type fails with
      // ClassCastException only after all three IDs resolve.
      return new NewHealthTpDetailBinding((ConstraintLayout) rootView, tempData, tempInputModify,
          tempRemark);
    }
    // Example: temp_data is found but temp_input_modify is missing. The break leaves id at
    // R.id.temp_input_modify, and that resource's full name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
