/*
 * Binds the view_sya_dia layout, three MaterialTextViews held under a ConstraintLayout, to fields
 * named mtvDia, mtvSlash and mtvSys. inflate creates the views and forwards the root to bind,
 * which checks each child and then calls the private constructor. A missing child aborts with an
 * exception rather than leaving a null field.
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

public final class ViewSyaDiaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvDia;

  @NonNull
  public final MaterialTextView mtvSlash;

  @NonNull
  public final MaterialTextView mtvSys;

  private ViewSyaDiaBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView mtvDia,
      @NonNull MaterialTextView mtvSlash, @NonNull MaterialTextView mtvSys) {
    this.rootView = rootView;
    this.mtvDia = mtvDia;
    this.mtvSlash = mtvSlash;
    this.mtvSys = mtvSys;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSyaDiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSyaDiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attach=false yields correct layout params for the root
    // without adding it. The separate addView does the adding and would fail on a null parent.
    View root = inflater.inflate(R.layout.view_sya_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSyaDiaBinding bind(@NonNull View rootView) {
    int id;
    // The search order is mtv_dia, mtv_slash, mtv_sys. Because id is written before every lookup,
    // the break leaves it pointing at the first absent view, and getResourceName turns that into
    // the readable name used in the message.
    missingId: {
      id = R.id.mtv_dia;
      MaterialTextView mtvDia = ViewBindings.findChildViewById(rootView, id);
      if (mtvDia == null) {
        break missingId;
      }

      id = R.id.mtv_slash;
      MaterialTextView mtvSlash = ViewBindings.findChildViewById(rootView, id);
      if (mtvSlash == null) {
        break missingId;
      }

      id = R.id.mtv_sys;
      MaterialTextView mtvSys = ViewBindings.findChildViewById(rootView, id);
      if (mtvSys == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewSyaDiaBinding((ConstraintLayout) rootView, mtvDia, mtvSlash, mtvSys);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
