/*
 * Binds the new_health_wt_detail_manual layout, which adds button_save, frame_layout_edit,
 * input_modify and a nested measure_time binding to cv_bmi, weight_bmi, weight_bmr, weight_kg and
 * weight_remark. Both inflate overloads funnel into bind. bind checks nine IDs in a fixed order,
 * builds a ViewNewDetailDateBinding from the measure_time view along the way, and only then
 * constructs the instance. Any missing ID ends the walk at once with an exception naming it.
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

public final class NewHealthWtDetailManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView buttonSave;

  @NonNull
  public final CardViewWithTitle cvBmi;

  @NonNull
  public final FrameLayout frameLayoutEdit;

  @NonNull
  public final CardViewWithTitle inputModify;

  /**
   * Holds the nested ViewNewDetailDateBinding for the measure_time subtree rather than the view,
   * so its children are read through that binding.
   */
  @NonNull
  public final ViewNewDetailDateBinding measureTime;

  @NonNull
  public final SingleValueCardView weightBmi;

  @NonNull
  public final SingleValueCardView weightBmr;

  @NonNull
  public final SingleValueCardView weightKg;

  @NonNull
  public final CardViewWithTitle weightRemark;

  /**
   * Only bind calls this, after each of the nine lookups has returned non-null.
   */
  private NewHealthWtDetailManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView buttonSave, @NonNull CardViewWithTitle cvBmi,
      @NonNull FrameLayout frameLayoutEdit, @NonNull CardViewWithTitle inputModify,
      @NonNull ViewNewDetailDateBinding measureTime, @NonNull SingleValueCardView weightBmi,
      @NonNull SingleValueCardView weightBmr, @NonNull SingleValueCardView weightKg,
      @NonNull CardViewWithTitle weightRemark) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.cvBmi = cvBmi;
    this.frameLayoutEdit = frameLayoutEdit;
    this.inputModify = inputModify;
    this.measureTime = measureTime;
    this.weightBmi = weightBmi;
    this.weightBmr = weightBmr;
    this.weightKg = weightKg;
    this.weightRemark = weightRemark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHealthWtDetailManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but with attachToRoot false, then attaches by hand;
   * a null parent with attachToParent true throws at addView.
   */
  @NonNull
  public static NewHealthWtDetailManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_health_wt_detail_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthWtDetailManualBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_save;
      // Each lookup's type comes from the variable it is assigned to, so a view at button_save
      // that is not a MaterialTextView fails with ClassCastException instead.
      MaterialTextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.cv_bmi;
      CardViewWithTitle cvBmi = ViewBindings.findChildViewById(rootView, id);
      if (cvBmi == null) {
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
      // Found as a plain View since the field keeps only the nested binding;
      // ViewNewDetailDateBinding.bind runs on it before weight_bmi and the later IDs are checked.
      View measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }
      ViewNewDetailDateBinding binding_measureTime = ViewNewDetailDateBinding.bind(measureTime);

      id = R.id.weight_bmi;
      SingleValueCardView weightBmi = ViewBindings.findChildViewById(rootView, id);
      if (weightBmi == null) {
        break missingId;
      }

      id = R.id.weight_bmr;
      SingleValueCardView weightBmr = ViewBindings.findChildViewById(rootView, id);
      if (weightBmr == null) {
        break missingId;
      }

      id = R.id.weight_kg;
      SingleValueCardView weightKg = ViewBindings.findChildViewById(rootView, id);
      if (weightKg == null) {
        break missingId;
      }

      id = R.id.weight_remark;
      CardViewWithTitle weightRemark = ViewBindings.findChildViewById(rootView, id);
      if (weightRemark == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step, so a root of another type gives
      // ClassCastException only when all nine views exist.
      return new NewHealthWtDetailManualBinding((ConstraintLayout) rootView, buttonSave, cvBmi,
          frameLayoutEdit, inputModify, binding_measureTime, weightBmi, weightBmr, weightKg,
          weightRemark);
    }
    // Order decides the message: with cv_bmi and weight_kg both absent, the walk stops at cv_bmi,
    // the second lookup, and only that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
