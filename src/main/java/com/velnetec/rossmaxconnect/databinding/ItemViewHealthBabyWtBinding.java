/*
 * Inflates or wraps the item_view_health_baby_wt layout and exposes its two text views and its
 * root ConstraintLayout as typed final fields. Both inflate overloads funnel into bind, which
 * resolves each child by ID and either builds the holder or throws an exception naming the first
 * ID it could not find. Callers then write into the text views directly and hand getRoot to
 * whatever container shows the row.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

/**
 * Every field is final and the constructor is private, so a holder exists only after bind has
 * found every required view.
 */
public final class ItemViewHealthBabyWtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvBabyWtValue;

  @NonNull
  public final MaterialTextView mtvDatetime;

  /**
   * Same object as rootView; bind casts it rather than looking it up, so it can never be the
   * reported missing view.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemViewHealthBabyWtBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvBabyWtValue, @NonNull MaterialTextView mtvDatetime,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.mtvBabyWtValue = mtvBabyWtValue;
    this.mtvDatetime = mtvDatetime;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHealthBabyWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthBabyWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent. When attachToParent is true, parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.item_view_health_baby_wt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthBabyWtBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.mtv_baby_wt_value;
      MaterialTextView mtvBabyWtValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvBabyWtValue == null) {
        break missingId;
      }

      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemViewHealthBabyWtBinding((ConstraintLayout) rootView, mtvBabyWtValue,
          mtvDatetime, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
