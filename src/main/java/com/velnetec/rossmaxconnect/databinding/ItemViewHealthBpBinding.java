/*
 * Inflates or wraps the item_view_health_bp layout and exposes eight image views, two text views,
 * a SysDiaView and the root ConstraintLayout as final fields. inflate creates the view tree from
 * the layout and passes it to bind; bind can also be given a view that is already inflated. bind
 * checks the eleven child IDs in order. It returns a holder only when all of them resolve, and
 * otherwise throws a NullPointerException that names the first absent one.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.ui.SysDiaView;

/**
 * Holder for one inflated row; all twelve public fields are final and non-null once bind succeeds,
 * so callers may use them without null checks.
 */
public final class ItemViewHealthBpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAfib;

  @NonNull
  public final AppCompatImageView ivArr;

  @NonNull
  public final AppCompatImageView ivBrad;

  @NonNull
  public final AppCompatImageView ivIhb;

  @NonNull
  public final AppCompatImageView ivPc;

  @NonNull
  public final AppCompatImageView ivRemark;

  @NonNull
  public final AppCompatImageView ivScene;

  @NonNull
  public final AppCompatImageView ivTach;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvPulse;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SysDiaView sdBp;

  /**
   * Stores the views bind has already resolved, exactly as given; it checks nothing itself and is
   * reachable only through bind.
   */
  private ItemViewHealthBpBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAfib, @NonNull AppCompatImageView ivArr,
      @NonNull AppCompatImageView ivBrad, @NonNull AppCompatImageView ivIhb,
      @NonNull AppCompatImageView ivPc, @NonNull AppCompatImageView ivRemark,
      @NonNull AppCompatImageView ivScene, @NonNull AppCompatImageView ivTach,
      @NonNull MaterialTextView mtvDatetime, @NonNull MaterialTextView mtvPulse,
      @NonNull ConstraintLayout root, @NonNull SysDiaView sdBp) {
    this.rootView = rootView;
    this.ivAfib = ivAfib;
    this.ivArr = ivArr;
    this.ivBrad = ivBrad;
    this.ivIhb = ivIhb;
    this.ivPc = ivPc;
    this.ivRemark = ivRemark;
    this.ivScene = ivScene;
    this.ivTach = ivTach;
    this.mtvDatetime = mtvDatetime;
    this.mtvPulse = mtvPulse;
    this.root = root;
    this.sdBp = sdBp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHealthBpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView runs just when
    // attachToParent is true, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_view_health_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthBpBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.iv_afib;
      // findChildViewById is generic, so this assignment casts its result. A view with this ID but
      // of another type fails with ClassCastException instead of taking the missing-ID path.
      AppCompatImageView ivAfib = ViewBindings.findChildViewById(rootView, id);
      if (ivAfib == null) {
        break missingId;
      }

      id = R.id.iv_arr;
      AppCompatImageView ivArr = ViewBindings.findChildViewById(rootView, id);
      if (ivArr == null) {
        break missingId;
      }

      id = R.id.iv_brad;
      AppCompatImageView ivBrad = ViewBindings.findChildViewById(rootView, id);
      if (ivBrad == null) {
        break missingId;
      }

      id = R.id.iv_ihb;
      AppCompatImageView ivIhb = ViewBindings.findChildViewById(rootView, id);
      if (ivIhb == null) {
        break missingId;
      }

      id = R.id.iv_pc;
      AppCompatImageView ivPc = ViewBindings.findChildViewById(rootView, id);
      if (ivPc == null) {
        break missingId;
      }

      id = R.id.iv_remark;
      AppCompatImageView ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.iv_scene;
      AppCompatImageView ivScene = ViewBindings.findChildViewById(rootView, id);
      if (ivScene == null) {
        break missingId;
      }

      id = R.id.iv_tach;
      AppCompatImageView ivTach = ViewBindings.findChildViewById(rootView, id);
      if (ivTach == null) {
        break missingId;
      }

      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      id = R.id.mtv_pulse;
      MaterialTextView mtvPulse = ViewBindings.findChildViewById(rootView, id);
      if (mtvPulse == null) {
        break missingId;
      }

      // This cast between lookups does no search. It throws ClassCastException if the bound view
      // is not a ConstraintLayout, before sd_bp is even checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Last lookup; if only sd_bp is absent, ten views were found and then discarded, and the
      // message names sd_bp.
      id = R.id.sd_bp;
      SysDiaView sdBp = ViewBindings.findChildViewById(rootView, id);
      if (sdBp == null) {
        break missingId;
      }

      // rootView reaches the holder twice: once as the private rootView returned by getRoot, and
      // once as the public root field.
      return new ItemViewHealthBpBinding((ConstraintLayout) rootView, ivAfib, ivArr, ivBrad, ivIhb,
          ivPc, ivRemark, ivScene, ivTach, mtvDatetime, mtvPulse, root, sdBp);
    }
    // Reached only through a break, so id holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
