/*
 * Holds typed references to four child views of R.layout.health_tp_page: a ConstraintLayout, an
 * image view, a text view and a ScrollView. The root is kept only in the private rootView and is
 * reachable through getRoot. inflate builds the tree and calls bind, and bind returns an instance
 * only when all four children are found. Otherwise it throws an exception naming the first missing
 * id.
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

public final class HealthTpPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHealthEmpty;

  @NonNull
  public final AppCompatImageView ivHealthEmpty;

  @NonNull
  public final MaterialTextView mtvHealthEmpty;

  @NonNull
  public final ScrollView tpScroll;

  /**
   * Called only from bind once every child has been found.
   */
  private HealthTpPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHealthEmpty, @NonNull AppCompatImageView ivHealthEmpty,
      @NonNull MaterialTextView mtvHealthEmpty, @NonNull ScrollView tpScroll) {
    this.rootView = rootView;
    this.clHealthEmpty = clHealthEmpty;
    this.ivHealthEmpty = ivHealthEmpty;
    this.mtvHealthEmpty = mtvHealthEmpty;
    this.tpScroll = tpScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthTpPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthTpPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root while still letting parent supply
    // layout parameters; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.health_tp_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthTpPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the view that was
    // missing. For example, a layout without tp_scroll passes the first three checks and then
    // reports tp_scroll.
    missingId: {
      id = R.id.cl_health_empty;
      // Found by id below the root, so this is a separate ConstraintLayout from rootView.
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

      id = R.id.tp_scroll;
      ScrollView tpScroll = ViewBindings.findChildViewById(rootView, id);
      if (tpScroll == null) {
        break missingId;
      }

      // rootView is cast only here, after all four lookups, so a root of the wrong type shows up
      // as ClassCastException only when no child is missing.
      return new HealthTpPageBinding((ConstraintLayout) rootView, clHealthEmpty, ivHealthEmpty,
          mtvHealthEmpty, tpScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This also escapes from inflate, where the root may already have been added to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
