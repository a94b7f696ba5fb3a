/*
 * Binds the health_bp_page layout into typed final fields. The layout has a ConstraintLayout root
 * holding a ScrollView plus an empty-state container with an image and a text view. Both inflate
 * overloads inflate the layout and call bind with its root. bind looks up the four children by id
 * in a fixed order and returns a new instance only when all are found. Otherwise it throws a
 * NullPointerException with the first missing resource name.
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

public final class HealthBpPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView bpScroll;

  @NonNull
  public final ConstraintLayout clHealthEmpty;

  @NonNull
  public final AppCompatImageView ivHealthEmpty;

  @NonNull
  public final MaterialTextView mtvHealthEmpty;

  private HealthBpPageBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView bpScroll,
      @NonNull ConstraintLayout clHealthEmpty, @NonNull AppCompatImageView ivHealthEmpty,
      @NonNull MaterialTextView mtvHealthEmpty) {
    this.rootView = rootView;
    this.bpScroll = bpScroll;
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
  public static HealthBpPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBpPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // addView does the attaching and throws if the parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.health_bp_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBpPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bp_scroll;
      ScrollView bpScroll = ViewBindings.findChildViewById(rootView, id);
      if (bpScroll == null) {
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

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here once every lookup has passed.
      return new HealthBpPageBinding((ConstraintLayout) rootView, bpScroll, clHealthEmpty,
          ivHealthEmpty, mtvHealthEmpty);
    }
    // Entered only by a break, with id left at the first of the four lookups that found nothing.
    // Views after it in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
