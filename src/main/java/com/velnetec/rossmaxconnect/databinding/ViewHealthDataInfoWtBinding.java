/*
 * Wraps the inflated view_health_data_info_wt layout, a ConstraintLayout holding three
 * MaterialTextViews for title, unit and value, and exposes them as typed final fields. Both
 * inflate overloads end in bind, which looks up each child in turn. It then either builds the
 * binding through the private constructor or throws, naming the first view it could not find. bind
 * can also be called directly on a view inflated elsewhere.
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

public final class ViewHealthDataInfoWtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final MaterialTextView mtvUnit;

  @NonNull
  public final MaterialTextView mtvValue;

  private ViewHealthDataInfoWtBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvTitle, @NonNull MaterialTextView mtvUnit,
      @NonNull MaterialTextView mtvValue) {
    this.rootView = rootView;
    this.mtvTitle = mtvTitle;
    this.mtvUnit = mtvUnit;
    this.mtvValue = mtvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHealthDataInfoWtBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHealthDataInfoWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; a non-null parent still supplies layout
    // params, and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.view_health_data_info_wt, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthDataInfoWtBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; because id is reassigned before every lookup,
    // it still holds the id that failed when control reaches the throw.
    missingId: {
      id = R.id.mtv_title;
      MaterialTextView mtvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTitle == null) {
        break missingId;
      }

      id = R.id.mtv_unit;
      MaterialTextView mtvUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvUnit == null) {
        break missingId;
      }

      id = R.id.mtv_value;
      MaterialTextView mtvValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvValue == null) {
        break missingId;
      }

      return new ViewHealthDataInfoWtBinding((ConstraintLayout) rootView, mtvTitle, mtvUnit,
          mtvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
