/*
 * Holds typed references to the views of the fragment_qr_code layout, so callers can reach them
 * without repeated ID lookups. Both inflate overloads end in bind. bind finds each required child
 * of the root and passes them all to the private constructor, which stores them in final fields.
 * The root ConstraintLayout is kept privately and returned by getRoot. If any required view is
 * absent, no instance is created and a NullPointerException names the first missing ID.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierQr;

  @NonNull
  public final AppCompatImageView ivQrClose;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final MaterialTextView mtvQrCopy;

  @NonNull
  public final MaterialTextView mtvQrHint;

  @NonNull
  public final MaterialTextView mtvQrId;

  @NonNull
  public final MaterialTextView mtvQrSave;

  @NonNull
  public final MaterialTextView mtvQrShare;

  @NonNull
  public final Space spaceQr;

  private FragmentQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierQr,
      @NonNull AppCompatImageView ivQrClose, @NonNull AppCompatImageView ivQrCode,
      @NonNull MaterialTextView mtvQrCopy, @NonNull MaterialTextView mtvQrHint,
      @NonNull MaterialTextView mtvQrId, @NonNull MaterialTextView mtvQrSave,
      @NonNull MaterialTextView mtvQrShare, @NonNull Space spaceQr) {
    this.rootView = rootView;
    this.barrierQr = barrierQr;
    this.ivQrClose = ivQrClose;
    this.ivQrCode = ivQrCode;
    this.mtvQrCopy = mtvQrCopy;
    this.mtvQrHint = mtvQrHint;
    this.mtvQrId = mtvQrId;
    this.mtvQrSave = mtvQrSave;
    this.mtvQrShare = mtvQrShare;
    this.spaceQr = spaceQr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root gets no LayoutParams from a container and is not
    // attached anywhere. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is always the
    // layout's own root and not the parent. A given parent still supplies LayoutParams for that
    // root.
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported below.
    int id;
    // Each lookup sets id first, so after a break id holds the view that was absent. The checks
    // run in a fixed order: if both iv_qr_code and mtv_qr_share are missing, only iv_qr_code is
    // reported.
    missingId: {
      id = R.id.barrier_qr;
      Barrier barrierQr = ViewBindings.findChildViewById(rootView, id);
      if (barrierQr == null) {
        break missingId;
      }

      id = R.id.iv_qr_close;
      AppCompatImageView ivQrClose = ViewBindings.findChildViewById(rootView, id);
      if (ivQrClose == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.mtv_qr_copy;
      MaterialTextView mtvQrCopy = ViewBindings.findChildViewById(rootView, id);
      if (mtvQrCopy == null) {
        break missingId;
      }

      id = R.id.mtv_qr_hint;
      MaterialTextView mtvQrHint = ViewBindings.findChildViewById(rootView, id);
      if (mtvQrHint == null) {
        break missingId;
      }

      id = R.id.mtv_qr_id;
      MaterialTextView mtvQrId = ViewBindings.findChildViewById(rootView, id);
      if (mtvQrId == null) {
        break missingId;
      }

      id = R.id.mtv_qr_save;
      MaterialTextView mtvQrSave = ViewBindings.findChildViewById(rootView, id);
      if (mtvQrSave == null) {
        break missingId;
      }

      id = R.id.mtv_qr_share;
      MaterialTextView mtvQrShare = ViewBindings.findChildViewById(rootView, id);
      if (mtvQrShare == null) {
        break missingId;
      }

      id = R.id.space_qr;
      Space spaceQr = ViewBindings.findChildViewById(rootView, id);
      if (spaceQr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout. All nine
      // children are already known to be non-null at this point.
      return new FragmentQrCodeBinding((ConstraintLayout) rootView, barrierQr, ivQrClose, ivQrCode,
          mtvQrCopy, mtvQrHint, mtvQrId, mtvQrSave, mtvQrShare, spaceQr);
    }
    // Turns the numeric ID into its readable resource name so the message says which view is
    // missing. No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
