/*
 * Binds the health_wt_page layout: a ConstraintLayout root with the views cl_health_empty,
 * iv_health_empty and mtv_health_empty, and the ScrollView wt_scroll. Either inflate overload
 * builds the view tree and passes its root to bind. bind finds the four children by id and builds
 * the binding only if all are present. Otherwise it throws an exception naming the first one it
 * could not find. The binding keeps fixed references to these views, and getRoot returns the root
 * for attaching to a screen.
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

public final class HealthWtPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHealthEmpty;

  @NonNull
  public final AppCompatImageView ivHealthEmpty;

  @NonNull
  public final MaterialTextView mtvHealthEmpty;

  @NonNull
  public final ScrollView wtScroll;

  private HealthWtPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHealthEmpty, @NonNull AppCompatImageView ivHealthEmpty,
      @NonNull MaterialTextView mtvHealthEmpty, @NonNull ScrollView wtScroll) {
    this.rootView = rootView;
    this.clHealthEmpty = clHealthEmpty;
    this.ivHealthEmpty = ivHealthEmpty;
    this.mtvHealthEmpty = mtvHealthEmpty;
    this.wtScroll = wtScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthWtPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is not attached, so the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthWtPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, and the parent only supplies
    // layout params. Attaching, when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.health_wt_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthWtPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the shared error path. Completing the block
    // means all four views were found.
    missingId: {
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

      id = R.id.wt_scroll;
      // findChildViewById is generic, so the result takes the declared type. A view with this id
      // but of another class fails with ClassCastException rather than the missing-view message.
      ScrollView wtScroll = ViewBindings.findChildViewById(rootView, id);
      if (wtScroll == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise this cast throws.
      return new HealthWtPageBinding((ConstraintLayout) rootView, clHealthEmpty, ivHealthEmpty,
          mtvHealthEmpty, wtScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the last id tried, which is the one whose lookup failed. With both
    // iv_health_empty and wt_scroll absent, iv_health_empty is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
