/*
 * Binds the new_health_wt_detail layout to nine typed fields: CardViewWithTitle views at cv_bmi,
 * weight_input_modify and weight_remark, and six SingleValueCardView weight_* views. inflate loads
 * the layout and passes its root to bind. bind resolves the nine IDs in order and builds the
 * instance only if each is found; otherwise it throws with the name of the first missing one. All
 * references are final and set once, so the binding mirrors a single hierarchy.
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

public final class NewHealthWtDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardViewWithTitle cvBmi;

  @NonNull
  public final SingleValueCardView weightBf;

  @NonNull
  public final SingleValueCardView weightBmi;

  @NonNull
  public final SingleValueCardView weightBmr;

  @NonNull
  public final CardViewWithTitle weightInputModify;

  @NonNull
  public final SingleValueCardView weightKg;

  @NonNull
  public final SingleValueCardView weightMuscle;

  @NonNull
  public final CardViewWithTitle weightRemark;

  @NonNull
  public final SingleValueCardView weightVf;

  private NewHealthWtDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardViewWithTitle cvBmi, @NonNull SingleValueCardView weightBf,
      @NonNull SingleValueCardView weightBmi, @NonNull SingleValueCardView weightBmr,
      @NonNull CardViewWithTitle weightInputModify, @NonNull SingleValueCardView weightKg,
      @NonNull SingleValueCardView weightMuscle, @NonNull CardViewWithTitle weightRemark,
      @NonNull SingleValueCardView weightVf) {
    this.rootView = rootView;
    this.cvBmi = cvBmi;
    this.weightBf = weightBf;
    this.weightBmi = weightBmi;
    this.weightBmr = weightBmr;
    this.weightInputModify = weightInputModify;
    this.weightKg = weightKg;
    this.weightMuscle = weightMuscle;
    this.weightRemark = weightRemark;
    this.weightVf = weightVf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static NewHealthWtDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView with NullPointerException; inflating
   * with attachToRoot false and adding by hand keeps attachment separate from binding.
   */
  @NonNull
  public static NewHealthWtDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_health_wt_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthWtDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cv_bmi;
      // The generic lookup infers its type from this variable, so a view at cv_bmi that is not a
      // CardViewWithTitle would fail with ClassCastException here, not with the missing-view
      // message.
      CardViewWithTitle cvBmi = ViewBindings.findChildViewById(rootView, id);
      if (cvBmi == null) {
        break missingId;
      }

      id = R.id.weight_bf;
      SingleValueCardView weightBf = ViewBindings.findChildViewById(rootView, id);
      if (weightBf == null) {
        break missingId;
      }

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

      id = R.id.weight_input_modify;
      CardViewWithTitle weightInputModify = ViewBindings.findChildViewById(rootView, id);
      if (weightInputModify == null) {
        break missingId;
      }

      id = R.id.weight_kg;
      SingleValueCardView weightKg = ViewBindings.findChildViewById(rootView, id);
      if (weightKg == null) {
        break missingId;
      }

      id = R.id.weight_muscle;
      SingleValueCardView weightMuscle = ViewBindings.findChildViewById(rootView, id);
      if (weightMuscle == null) {
        break missingId;
      }

      id = R.id.weight_remark;
      CardViewWithTitle weightRemark = ViewBindings.findChildViewById(rootView, id);
      if (weightRemark == null) {
        break missingId;
      }

      id = R.id.weight_vf;
      SingleValueCardView weightVf = ViewBindings.findChildViewById(rootView, id);
      if (weightVf == null) {
        break missingId;
      }

      // Only now is rootView cast, so a root that is not a ConstraintLayout fails after all
      // lookups succeed.
      return new NewHealthWtDetailBinding((ConstraintLayout) rootView, cvBmi, weightBf, weightBmi,
          weightBmr, weightInputModify, weightKg, weightMuscle, weightRemark, weightVf);
    }
    // id still holds the lookup that broke out: a layout missing weight_kg and weight_vf stops at
    // weight_kg, since it is checked first, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
