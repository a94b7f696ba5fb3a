/*
 * Binds the new_health_tp_detail_manual layout, adding button_save, frame_layout_edit,
 * input_modify and a nested measure_time binding to the temp_data and temp_remark views. Both
 * inflate paths end in bind. bind checks six IDs in a fixed order and turns the measure_time view
 * into a ViewNewDetailDateBinding as it goes. It returns a fully populated instance or throws
 * naming the first absent ID.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView;

public final class NewHealthTpDetailManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView buttonSave;

  @NonNull
  public final FrameLayout frameLayoutEdit;

  @NonNull
  public final CardViewWithTitle inputModify;

  /**
   * A nested binding over the measure_time subtree, not the view itself; its children are reached
   * through that object.
   */
  @NonNull
  public final ViewNewDetailDateBinding measureTime;

  @NonNull
  public final SingleValueCardView tempData;

  @NonNull
  public final CardViewWithTitle tempRemark;

  private NewHealthTpDetailManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView buttonSave, @NonNull FrameLayout frameLayoutEdit,
      @NonNull CardViewWithTitle inputModify, @NonNull ViewNewDetailDateBinding measureTime,
      @NonNull SingleValueCardView tempData, @NonNull CardViewWithTitle tempRemark) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.frameLayoutEdit = frameLayoutEdit;
    this.inputModify = inputModify;
    this.measureTime = measureTime;
    this.tempData = tempData;
    this.tempRemark = tempRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHealthTpDetailManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent only supplies layout params; when attachToParent is
   * true, parent must be non-null for the explicit addView.
   */
  @NonNull
  public static NewHealthTpDetailManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_health_tp_detail_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthTpDetailManualBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_save;
      MaterialTextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.frame_layout_edit;
      FrameLayout frameLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutEdit == null) {
        break missingId;
      }

      id = R.id.input_modify;
      CardViewWithTitle inputModify = ViewBindings.findChildViewById(rootView, id);
      if (inputModify == null) {
        break missingId;
      }

      id = R.id.measure_time;
      // Kept as a plain View because the field stores the nested binding built from it next; that
      // binding is made before temp_data and temp_remark are looked up.
      View measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }
      ViewNewDetailDateBinding binding_measureTime = ViewNewDetailDateBinding.bind(measureTime);

      id = R.id.temp_data;
      SingleValueCardView tempData = ViewBindings.findChildViewById(rootView, id);
      if (tempData == null) {
        break missingId;
      }

      id = R.id.temp_remark;
      CardViewWithTitle tempRemark = ViewBindings.findChildViewById(rootView, id);
      if (tempRemark == null) {
        break missingId;
      }

      // Reached only with six non-null views; the ConstraintLayout cast is the last check and
      // fails with ClassCastException for any other root type.
      return new NewHealthTpDetailManualBinding((ConstraintLayout) rootView, buttonSave,
          frameLayoutEdit, inputModify, binding_measureTime, tempData, tempRemark);
    }
    // For a layout lacking only temp_remark, every earlier lookup succeeds, id ends as
    // R.id.temp_remark, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
