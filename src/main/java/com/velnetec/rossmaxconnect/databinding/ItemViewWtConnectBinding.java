/*
 * Holds the seven views of the item_view_wt_connect layout: a barrier, a nested ConstraintLayout,
 * three text views, a progress bar and a divider view, all under a ConstraintLayout root. bind
 * looks each one up by id in a fixed order and passes them to the private constructor, which only
 * stores them; inflate builds the tree and calls bind. Every field is final and non-null once an
 * instance exists, since any failed lookup aborts with a NullPointerException before construction.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ItemViewWtConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper view used for positioning; it is still looked up and must be present
   * for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * A second ConstraintLayout below the root, distinct from rootView. findChildViewById searches
   * every level under the root, so views nested in it are still found.
   */
  @NonNull
  public final ConstraintLayout clName;

  @NonNull
  public final MaterialTextView mtvCountDown;

  @NonNull
  public final MaterialTextView mtvName;

  @NonNull
  public final MaterialTextView mtvStatus;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final View viewDivider;

  private ItemViewWtConnectBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clName, @NonNull MaterialTextView mtvCountDown,
      @NonNull MaterialTextView mtvName, @NonNull MaterialTextView mtvStatus,
      @NonNull ProgressBar pb, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clName = clName;
    this.mtvCountDown = mtvCountDown;
    this.mtvName = mtvName;
    this.mtvStatus = mtvStatus;
    this.pb = pb;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewWtConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewWtConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the separate addView below keeps attachment
    // optional.
    View root = inflater.inflate(R.layout.item_view_wt_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewWtConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The seven lookups run in this order. If, say, mtv_count_down and pb are both missing, the
    // block exits at mtv_count_down and pb is never checked.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cl_name;
      ConstraintLayout clName = ViewBindings.findChildViewById(rootView, id);
      if (clName == null) {
        break missingId;
      }

      id = R.id.mtv_count_down;
      MaterialTextView mtvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (mtvCountDown == null) {
        break missingId;
      }

      id = R.id.mtv_name;
      MaterialTextView mtvName = ViewBindings.findChildViewById(rootView, id);
      if (mtvName == null) {
        break missingId;
      }

      id = R.id.mtv_status;
      MaterialTextView mtvStatus = ViewBindings.findChildViewById(rootView, id);
      if (mtvStatus == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ItemViewWtConnectBinding((ConstraintLayout) rootView, barrier, clName,
          mtvCountDown, mtvName, mtvStatus, pb, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
