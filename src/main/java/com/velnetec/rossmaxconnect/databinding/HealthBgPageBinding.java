/*
 * Binds the health_bg_page layout into typed final fields. The layout has a ConstraintLayout root
 * with a ScrollView and an empty-state group made of a container, an image and a text view. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up the four children
 * by id in declared order and stops at the first missing one, throwing a NullPointerException that
 * names it.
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

public final class HealthBgPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView bgScroll;

  @NonNull
  public final ConstraintLayout clHealthEmpty;

  @NonNull
  public final AppCompatImageView ivHealthEmpty;

  @NonNull
  public final MaterialTextView mtvHealthEmpty;

  private HealthBgPageBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView bgScroll,
      @NonNull ConstraintLayout clHealthEmpty, @NonNull AppCompatImageView ivHealthEmpty,
      @NonNull MaterialTextView mtvHealthEmpty) {
    this.rootView = rootView;
    this.bgScroll = bgScroll;
    this.clHealthEmpty = clHealthEmpty;
    this.ivHealthEmpty = ivHealthEmpty;
    this.mtvHealthEmpty = mtvHealthEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthBgPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBgPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout
    // params. Passing attachToParent as true needs a non-null parent, or the addView call throws.
    View root = inflater.inflate(R.layout.health_bg_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBgPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_scroll;
      ScrollView bgScroll = ViewBindings.findChildViewById(rootView, id);
      if (bgScroll == null) {
        break missingId;
      }

      id = R.id.cl_health_empty;
      ConstraintLayout clHealthEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clHealthEmpty == null) {
        break missingId;
      }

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

      // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all four lookups have already passed.
      return new HealthBgPageBinding((ConstraintLayout) rootView, bgScroll, clHealthEmpty,
          ivHealthEmpty, mtvHealthEmpty);
    }
    // Only a break gets here, and id is the first of the four lookups that came back null. If
    // several views are missing, just that one is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
