/*
 * Inflates or wraps the item_view_health_bg layout and exposes an image view, two text views and
 * the root ConstraintLayout as typed final fields. The one-argument inflate defers to the
 * three-argument one with no parent. That overload hands the new view to bind, so all construction
 * passes through bind's ID checks.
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

/**
 * Instances only hold references; nothing here changes a view's content, and getRoot returns the
 * view to place on screen.
 */
public final class ItemViewHealthBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMeal;

  @NonNull
  public final MaterialTextView mtvBgValue;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final ConstraintLayout root;

  private ItemViewHealthBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMeal, @NonNull MaterialTextView mtvBgValue,
      @NonNull MaterialTextView mtvDatetime, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.ivMeal = ivMeal;
    this.mtvBgValue = mtvBgValue;
    this.mtvDatetime = mtvDatetime;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHealthBgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater ignores the root's layout_ attributes until a container
    // supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_health_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthBgBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    // Worked case: if iv_meal is found but mtv_bg_value is not, the break leaves id at
    // R.id.mtv_bg_value. The message then names it in the form package:id/mtv_bg_value, and
    // mtv_datetime is never checked.
    missingId: {
      id = R.id.iv_meal;
      AppCompatImageView ivMeal = ViewBindings.findChildViewById(rootView, id);
      if (ivMeal == null) {
        break missingId;
      }

      id = R.id.mtv_bg_value;
      MaterialTextView mtvBgValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvBgValue == null) {
        break missingId;
      }

      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemViewHealthBgBinding((ConstraintLayout) rootView, ivMeal, mtvBgValue,
          mtvDatetime, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
