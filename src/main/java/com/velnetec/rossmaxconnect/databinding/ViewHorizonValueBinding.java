/*
 * Gives typed access to the view_horizon_value layout: a root ConstraintLayout holding a nested
 * ConstraintLayout, an AppCompatEditText and two MaterialTextViews. Inflation always goes through
 * bind, which resolves the four children in a fixed order and hands them to the private
 * constructor, so a finished instance never holds a null field.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewHorizonValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUnit;

  @NonNull
  public final AppCompatEditText horizonContent;

  @NonNull
  public final MaterialTextView horizonTitle;

  @NonNull
  public final MaterialTextView horizonUnit;

  private ViewHorizonValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUnit, @NonNull AppCompatEditText horizonContent,
      @NonNull MaterialTextView horizonTitle, @NonNull MaterialTextView horizonUnit) {
    this.rootView = rootView;
    this.clUnit = clUnit;
    this.horizonContent = horizonContent;
    this.horizonTitle = horizonTitle;
    this.horizonUnit = horizonUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizonValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizonValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attachment happens in the next step so
    // that bind receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.view_horizon_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizonValueBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cl_unit, horizon_content, horizon_title, horizon_unit; if both
    // horizon_content and horizon_unit are missing, the message names horizon_content because the
    // break happens at the first failure.
    missingId: {
      id = R.id.cl_unit;
      ConstraintLayout clUnit = ViewBindings.findChildViewById(rootView, id);
      if (clUnit == null) {
        break missingId;
      }

      id = R.id.horizon_content;
      AppCompatEditText horizonContent = ViewBindings.findChildViewById(rootView, id);
      if (horizonContent == null) {
        break missingId;
      }

      id = R.id.horizon_title;
      MaterialTextView horizonTitle = ViewBindings.findChildViewById(rootView, id);
      if (horizonTitle == null) {
        break missingId;
      }

      id = R.id.horizon_unit;
      MaterialTextView horizonUnit = ViewBindings.findChildViewById(rootView, id);
      if (horizonUnit == null) {
        break missingId;
      }

      return new ViewHorizonValueBinding((ConstraintLayout) rootView, clUnit, horizonContent,
          horizonTitle, horizonUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:type/entry form of the failed id, which is what the
    // message appends.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
