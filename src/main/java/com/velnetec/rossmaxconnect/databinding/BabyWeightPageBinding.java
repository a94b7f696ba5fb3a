/*
 * Gives typed access to the baby weight page, whose ConstraintLayout root holds a scroll view and
 * an empty-state group of container, image and text. Callers use inflate to create the layout or
 * bind to wrap an existing one; both paths end in bind, which checks every required ID and returns
 * a binding only when all are present. Each field is final, so the binding reflects the tree as
 * found at bind time.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class BabyWeightPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a child, unlike fragmentBabyWeightEdit, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout clHealthEmpty;

  @NonNull
  public final ConstraintLayout fragmentBabyWeightEdit;

  @NonNull
  public final AppCompatImageView ivHealthEmpty;

  @NonNull
  public final MaterialTextView mtvHealthEmpty;

  /**
   * Typed as the platform ScrollView; a view with this ID but of another class fails the generic
   * assignment with ClassCastException.
   */
  @NonNull
  public final ScrollView weightScroll;

  private BabyWeightPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHealthEmpty,
      @NonNull ConstraintLayout fragmentBabyWeightEdit, @NonNull AppCompatImageView ivHealthEmpty,
      @NonNull MaterialTextView mtvHealthEmpty, @NonNull ScrollView weightScroll) {
    this.rootView = rootView;
    this.clHealthEmpty = clHealthEmpty;
    this.fragmentBabyWeightEdit = fragmentBabyWeightEdit;
    this.ivHealthEmpty = ivHealthEmpty;
    this.mtvHealthEmpty = mtvHealthEmpty;
    this.weightScroll = weightScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyWeightPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyWeightPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root get parent-compatible
    // LayoutParams without being added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.baby_weight_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyWeightPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_health_empty;
      ConstraintLayout clHealthEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clHealthEmpty == null) {
        break missingId;
      }

      // The cast comes after the cl_health_empty lookup, so a missing empty-state view is reported
      // before a wrong root type is.
      ConstraintLayout fragmentBabyWeightEdit = (ConstraintLayout) rootView;

      id = R.id.iv_health_empty;
      AppCompatImageView ivHealthEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivHealthEmpty == null) {
        break missingId;
      }

      id = R.id.mtv_health_empty;
      MaterialTextView mtvHealthEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mtvHealthEmpty == null) {
        break missingId;
      }

      id = R.id.weight_scroll;
      ScrollView weightScroll = ViewBindings.findChildViewById(rootView, id);
      if (weightScroll == null) {
        break missingId;
      }

      // rootView fills both the root slot and fragmentBabyWeightEdit.
      return new BabyWeightPageBinding((ConstraintLayout) rootView, clHealthEmpty,
          fragmentBabyWeightEdit, ivHealthEmpty, mtvHealthEmpty, weightScroll);
    }
    // id is whichever of cl_health_empty, iv_health_empty, mtv_health_empty or weight_scroll
    // failed first; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
