/*
 * Binds the view_vi_tab layout, four MaterialTextViews paired with four plain Views inside a
 * ConstraintLayout, to left, mid, mid2 and right fields. inflate builds the tree and forwards the
 * root to bind. bind looks up all eight children in a fixed order: the text views first, then the
 * plain views. A binding is returned only when every lookup succeeds, and otherwise the first
 * missing ID is named in a NullPointerException.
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

public final class ViewViTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView textviewViTabLeft;

  @NonNull
  public final MaterialTextView textviewViTabMid;

  @NonNull
  public final MaterialTextView textviewViTabMid2;

  @NonNull
  public final MaterialTextView textviewViTabRight;

  /**
   * These four are typed as plain View, so any widget carrying the matching ID satisfies the
   * lookup with no cast restriction.
   */
  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewMid;

  @NonNull
  public final View viewMid2;

  @NonNull
  public final View viewRight;

  private ViewViTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView textviewViTabLeft, @NonNull MaterialTextView textviewViTabMid,
      @NonNull MaterialTextView textviewViTabMid2, @NonNull MaterialTextView textviewViTabRight,
      @NonNull View viewLeft, @NonNull View viewMid, @NonNull View viewMid2,
      @NonNull View viewRight) {
    this.rootView = rootView;
    this.textviewViTabLeft = textviewViTabLeft;
    this.textviewViTabMid = textviewViTabMid;
    this.textviewViTabMid2 = textviewViTabMid2;
    this.textviewViTabRight = textviewViTabRight;
    this.viewLeft = viewLeft;
    this.viewMid = viewMid;
    this.viewMid2 = viewMid2;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewViTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewViTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent and is attached only by addView below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_vi_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewViTabBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being searched, so breaking out carries the missing one to
    // getResourceName. With eight lookups, a missing view_right is reported only when the seven
    // before it were all found.
    missingId: {
      id = R.id.textview_vi_tab_left;
      MaterialTextView textviewViTabLeft = ViewBindings.findChildViewById(rootView, id);
      if (textviewViTabLeft == null) {
        break missingId;
      }

      id = R.id.textview_vi_tab_mid;
      MaterialTextView textviewViTabMid = ViewBindings.findChildViewById(rootView, id);
      if (textviewViTabMid == null) {
        break missingId;
      }

      id = R.id.textview_vi_tab_mid2;
      MaterialTextView textviewViTabMid2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewViTabMid2 == null) {
        break missingId;
      }

      id = R.id.textview_vi_tab_right;
      MaterialTextView textviewViTabRight = ViewBindings.findChildViewById(rootView, id);
      if (textviewViTabRight == null) {
        break missingId;
      }

      // From here the lookups switch to the plain View children, in the same left, mid, mid2,
      // right order as the text views.
      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_mid;
      View viewMid = ViewBindings.findChildViewById(rootView, id);
      if (viewMid == null) {
        break missingId;
      }

      id = R.id.view_mid2;
      View viewMid2 = ViewBindings.findChildViewById(rootView, id);
      if (viewMid2 == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // All eight references are non-null at this point. The root must be a ConstraintLayout, or
      // the cast throws.
      return new ViewViTabBinding((ConstraintLayout) rootView, textviewViTabLeft, textviewViTabMid,
          textviewViTabMid2, textviewViTabRight, viewLeft, viewMid, viewMid2, viewRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
