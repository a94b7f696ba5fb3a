/*
 * Binds the view_wg260_result layout, which holds ten WG260ItemView children, three title text
 * views and four Barriers under a ConstraintLayout root. Construction runs one way: inflate
 * creates the tree, optionally attaches it, and calls bind. bind resolves seventeen children in a
 * fixed order before the private constructor copies them into final fields. Any single missing
 * child stops the lookup and becomes a NullPointerException naming that id, so code holding a
 * binding can use every field without null checks.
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
import com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView;

public final class ViewWg260ResultBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier takes its position from the edge of the views it references, so it moves as their
   * sizes change; holding it here allows it to be read or adjusted after binding.
   */
  @NonNull
  public final Barrier barrierMfaBottom;

  @NonNull
  public final Barrier barrierOaBottom;

  @NonNull
  public final Barrier barrierOtherBottom1;

  @NonNull
  public final Barrier barrierOtherBottom2;

  @NonNull
  public final MaterialTextView mtvMfaTitle;

  @NonNull
  public final MaterialTextView mtvOaTitle;

  @NonNull
  public final MaterialTextView mtvOtherTitle;

  /**
   * These fields are typed as WG260ItemView, so a view of another class under one of these ids
   * throws ClassCastException at its assignment in bind.
   */
  @NonNull
  public final WG260ItemView wg260Bmi;

  @NonNull
  public final WG260ItemView wg260Bmr;

  @NonNull
  public final WG260ItemView wg260BodyFat;

  @NonNull
  public final WG260ItemView wg260BodyFatMass;

  @NonNull
  public final WG260ItemView wg260BodyWater;

  @NonNull
  public final WG260ItemView wg260BoneMass;

  @NonNull
  public final WG260ItemView wg260MuscleMass;

  @NonNull
  public final WG260ItemView wg260Pulse;

  @NonNull
  public final WG260ItemView wg260SkeletalMuscle;

  @NonNull
  public final WG260ItemView wg260Vf;

  /**
   * Takes every child already resolved; it is private so only bind, which has checked each one for
   * null, can call it.
   */
  private ViewWg260ResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMfaBottom, @NonNull Barrier barrierOaBottom,
      @NonNull Barrier barrierOtherBottom1, @NonNull Barrier barrierOtherBottom2,
      @NonNull MaterialTextView mtvMfaTitle, @NonNull MaterialTextView mtvOaTitle,
      @NonNull MaterialTextView mtvOtherTitle, @NonNull WG260ItemView wg260Bmi,
      @NonNull WG260ItemView wg260Bmr, @NonNull WG260ItemView wg260BodyFat,
      @NonNull WG260ItemView wg260BodyFatMass, @NonNull WG260ItemView wg260BodyWater,
      @NonNull WG260ItemView wg260BoneMass, @NonNull WG260ItemView wg260MuscleMass,
      @NonNull WG260ItemView wg260Pulse, @NonNull WG260ItemView wg260SkeletalMuscle,
      @NonNull WG260ItemView wg260Vf) {
    this.rootView = rootView;
    this.barrierMfaBottom = barrierMfaBottom;
    this.barrierOaBottom = barrierOaBottom;
    this.barrierOtherBottom1 = barrierOtherBottom1;
    this.barrierOtherBottom2 = barrierOtherBottom2;
    this.mtvMfaTitle = mtvMfaTitle;
    this.mtvOaTitle = mtvOaTitle;
    this.mtvOtherTitle = mtvOtherTitle;
    this.wg260Bmi = wg260Bmi;
    this.wg260Bmr = wg260Bmr;
    this.wg260BodyFat = wg260BodyFat;
    this.wg260BodyFatMass = wg260BodyFatMass;
    this.wg260BodyWater = wg260BodyWater;
    this.wg260BoneMass = wg260BoneMass;
    this.wg260MuscleMass = wg260MuscleMass;
    this.wg260Pulse = wg260Pulse;
    this.wg260SkeletalMuscle = wg260SkeletalMuscle;
    this.wg260Vf = wg260Vf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWg260ResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot turn the root's layout_ attributes into layout params,
    // so the caller must supply params when adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWg260ResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; attaching
    // afterward with addView keeps bind working on that root.
    View root = inflater.inflate(R.layout.view_wg260_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWg260ResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters; the first null ends the block
      // with id still naming that view, and later views are never looked up.
      id = R.id.barrier_mfa_bottom;
      Barrier barrierMfaBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierMfaBottom == null) {
        break missingId;
      }

      id = R.id.barrier_oa_bottom;
      Barrier barrierOaBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierOaBottom == null) {
        break missingId;
      }

      id = R.id.barrier_other_bottom1;
      Barrier barrierOtherBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (barrierOtherBottom1 == null) {
        break missingId;
      }

      id = R.id.barrier_other_bottom2;
      Barrier barrierOtherBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (barrierOtherBottom2 == null) {
        break missingId;
      }

      id = R.id.mtv_mfa_title;
      MaterialTextView mtvMfaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvMfaTitle == null) {
        break missingId;
      }

      id = R.id.mtv_oa_title;
      MaterialTextView mtvOaTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvOaTitle == null) {
        break missingId;
      }

      id = R.id.mtv_other_title;
      MaterialTextView mtvOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvOtherTitle == null) {
        break missingId;
      }

      // Example: if wg260_bmi is missing, the seven barriers and titles before it resolve and id
      // is set to R.id.wg260_bmi. The break then skips the remaining nine item lookups, and the
      // exception message ends with wg260_bmi.
      id = R.id.wg260_bmi;
      WG260ItemView wg260Bmi = ViewBindings.findChildViewById(rootView, id);
      if (wg260Bmi == null) {
        break missingId;
      }

      id = R.id.wg260_bmr;
      WG260ItemView wg260Bmr = ViewBindings.findChildViewById(rootView, id);
      if (wg260Bmr == null) {
        break missingId;
      }

      id = R.id.wg260_body_fat;
      WG260ItemView wg260BodyFat = ViewBindings.findChildViewById(rootView, id);
      if (wg260BodyFat == null) {
        break missingId;
      }

      id = R.id.wg260_body_fat_mass;
      WG260ItemView wg260BodyFatMass = ViewBindings.findChildViewById(rootView, id);
      if (wg260BodyFatMass == null) {
        break missingId;
      }

      id = R.id.wg260_body_water;
      WG260ItemView wg260BodyWater = ViewBindings.findChildViewById(rootView, id);
      if (wg260BodyWater == null) {
        break missingId;
      }

      id = R.id.wg260_bone_mass;
      WG260ItemView wg260BoneMass = ViewBindings.findChildViewById(rootView, id);
      if (wg260BoneMass == null) {
        break missingId;
      }

      id = R.id.wg260_muscle_mass;
      WG260ItemView wg260MuscleMass = ViewBindings.findChildViewById(rootView, id);
      if (wg260MuscleMass == null) {
        break missingId;
      }

      id = R.id.wg260_pulse;
      WG260ItemView wg260Pulse = ViewBindings.findChildViewById(rootView, id);
      if (wg260Pulse == null) {
        break missingId;
      }

      id = R.id.wg260_skeletal_muscle;
      WG260ItemView wg260SkeletalMuscle = ViewBindings.findChildViewById(rootView, id);
      if (wg260SkeletalMuscle == null) {
        break missingId;
      }

      id = R.id.wg260_vf;
      WG260ItemView wg260Vf = ViewBindings.findChildViewById(rootView, id);
      if (wg260Vf == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast requires the root passed to
      // bind to be a ConstraintLayout.
      return new ViewWg260ResultBinding((ConstraintLayout) rootView, barrierMfaBottom,
          barrierOaBottom, barrierOtherBottom1, barrierOtherBottom2, mtvMfaTitle, mtvOaTitle,
          mtvOtherTitle, wg260Bmi, wg260Bmr, wg260BodyFat, wg260BodyFatMass, wg260BodyWater,
          wg260BoneMass, wg260MuscleMass, wg260Pulse, wg260SkeletalMuscle, wg260Vf);
    }
    // getResourceName yields package:type/name text, and throws Resources.NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
