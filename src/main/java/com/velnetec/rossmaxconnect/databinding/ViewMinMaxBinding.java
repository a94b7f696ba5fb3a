/*
 * Wraps the view_min_max layout so callers reach its three text views through typed, non-null
 * fields instead of repeated lookups. Either inflate overload loads the layout and hands the root
 * to bind. bind looks up each child by ID and fails on the first one absent; otherwise it builds
 * the instance through the private constructor, and the fields never change afterward.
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
 * 	mtv_dash		MaterialTextView
 * 	mtv_max		MaterialTextView
 * 	mtv_min		MaterialTextView
 */
public final class ViewMinMaxBinding implements ViewBinding {
  /**
   * Root of the bound layout. bind casts it to ConstraintLayout, so a layout with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvDash;

  @NonNull
  public final MaterialTextView mtvMax;

  @NonNull
  public final MaterialTextView mtvMin;

  private ViewMinMaxBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView mtvDash,
      @NonNull MaterialTextView mtvMax, @NonNull MaterialTextView mtvMin) {
    this.rootView = rootView;
    this.mtvDash = mtvDash;
    this.mtvMax = mtvMax;
    this.mtvMin = mtvMin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMinMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the inflater build layout params from it
    // without attaching. Attaching is then done below only on request, and requesting it with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_min_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinMaxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mtv_dash;
      MaterialTextView mtvDash = ViewBindings.findChildViewById(rootView, id);
      if (mtvDash == null) {
        break missingId;
      }

      id = R.id.mtv_max;
      MaterialTextView mtvMax = ViewBindings.findChildViewById(rootView, id);
      if (mtvMax == null) {
        break missingId;
      }

      id = R.id.mtv_min;
      MaterialTextView mtvMin = ViewBindings.findChildViewById(rootView, id);
      if (mtvMin == null) {
        break missingId;
      }

      return new ViewMinMaxBinding((ConstraintLayout) rootView, mtvDash, mtvMax, mtvMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
