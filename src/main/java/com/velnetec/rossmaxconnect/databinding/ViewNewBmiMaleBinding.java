/*
 * Binds the view_new_bmi_male layout: a Barrier, a description text view, four
 * StatusVerticalLayout children, an alignment View and the root ConstraintLayout. The inflate
 * overloads load the layout and pass its root to bind, which searches each child ID in turn and
 * throws at the first one not found. Only after every search succeeds does bind call the private
 * constructor, so every public field is non-null and fixed for the life of the instance.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.dashboard.StatusVerticalLayout;

/**
 * 	barrierBmiBottom		Barrier
 * 	bmiDes		MaterialTextView
 * 	bmiOverweight		StatusVerticalLayout
 * 	viewAlign		View
 * 	bmiUnderweight		StatusVerticalLayout
 * 	bmiNormal		StatusVerticalLayout
 * 	bmiObese		StatusVerticalLayout
 */
public final class ViewNewBmiMaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBmiBottom;

  @NonNull
  public final MaterialTextView bmiDes;

  @NonNull
  public final StatusVerticalLayout bmiNormal;

  @NonNull
  public final StatusVerticalLayout bmiObese;

  @NonNull
  public final StatusVerticalLayout bmiOverweight;

  @NonNull
  public final StatusVerticalLayout bmiUnderweight;

  /**
   * Refers to the same object as rootView; it is a second, typed name for the root rather than a
   * separate child.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutBmiLevelRoot;

  @NonNull
  public final View viewAlign;

  private ViewNewBmiMaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBmiBottom, @NonNull MaterialTextView bmiDes,
      @NonNull StatusVerticalLayout bmiNormal, @NonNull StatusVerticalLayout bmiObese,
      @NonNull StatusVerticalLayout bmiOverweight, @NonNull StatusVerticalLayout bmiUnderweight,
      @NonNull ConstraintLayout constraintLayoutBmiLevelRoot, @NonNull View viewAlign) {
    this.rootView = rootView;
    this.barrierBmiBottom = barrierBmiBottom;
    this.bmiDes = bmiDes;
    this.bmiNormal = bmiNormal;
    this.bmiObese = bmiObese;
    this.bmiOverweight = bmiOverweight;
    this.bmiUnderweight = bmiUnderweight;
    this.constraintLayoutBmiLevelRoot = constraintLayoutBmiLevelRoot;
    this.viewAlign = viewAlign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached, with no parent supplying its layout params.
   */
  @NonNull
  public static ViewNewBmiMaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewBmiMaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the returned root is
    // always the layout's own root and not the parent. The parent is joined by addView only when
    // asked.
    View root = inflater.inflate(R.layout.view_new_bmi_male, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewBmiMaleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Barrier is searched like any other child. findChildViewById scans the root's children
      // and their descendants, not the root itself.
      id = R.id.barrier_bmi_bottom;
      Barrier barrierBmiBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBmiBottom == null) {
        break missingId;
      }

      id = R.id.bmi_des;
      MaterialTextView bmiDes = ViewBindings.findChildViewById(rootView, id);
      if (bmiDes == null) {
        break missingId;
      }

      id = R.id.bmi_normal;
      StatusVerticalLayout bmiNormal = ViewBindings.findChildViewById(rootView, id);
      if (bmiNormal == null) {
        break missingId;
      }

      id = R.id.bmi_obese;
      StatusVerticalLayout bmiObese = ViewBindings.findChildViewById(rootView, id);
      if (bmiObese == null) {
        break missingId;
      }

      id = R.id.bmi_overweight;
      StatusVerticalLayout bmiOverweight = ViewBindings.findChildViewById(rootView, id);
      if (bmiOverweight == null) {
        break missingId;
      }

      id = R.id.bmi_underweight;
      StatusVerticalLayout bmiUnderweight = ViewBindings.findChildViewById(rootView, id);
      if (bmiUnderweight == null) {
        break missingId;
      }

      // No lookup is made here; the root itself is cast, and a non-ConstraintLayout root throws
      // ClassCastException at this point. id still holds R.id.bmi_underweight, but that search
      // already passed, so a failure after this point can only come from view_align.
      ConstraintLayout constraintLayoutBmiLevelRoot = (ConstraintLayout) rootView;

      id = R.id.view_align;
      View viewAlign = ViewBindings.findChildViewById(rootView, id);
      if (viewAlign == null) {
        break missingId;
      }

      return new ViewNewBmiMaleBinding((ConstraintLayout) rootView, barrierBmiBottom, bmiDes,
          bmiNormal, bmiObese, bmiOverweight, bmiUnderweight, constraintLayoutBmiLevelRoot,
          viewAlign);
    }
    // Reached only by a break; id then names the first missing child, for example R.id.bmi_des if
    // the barrier was found but the description was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
