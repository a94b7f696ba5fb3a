/*
 * Holds typed references to the views of the item_view_caring_request layout: its root
 * ConstraintLayout, an inner ConstraintLayout and four MaterialTextViews. Both inflate overloads
 * build the view tree and pass its top view to bind. bind looks up each child by id in a fixed
 * order, builds the binding only once all five are found, and otherwise throws.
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

public final class ItemViewCaringRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRequestName;

  @NonNull
  public final MaterialTextView mtvOr;

  @NonNull
  public final MaterialTextView textviewItemCaringRequestAccept;

  @NonNull
  public final MaterialTextView textviewItemCaringRequestName;

  @NonNull
  public final MaterialTextView textviewItemCaringRequestReject;

  private ItemViewCaringRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRequestName, @NonNull MaterialTextView mtvOr,
      @NonNull MaterialTextView textviewItemCaringRequestAccept,
      @NonNull MaterialTextView textviewItemCaringRequestName,
      @NonNull MaterialTextView textviewItemCaringRequestReject) {
    this.rootView = rootView;
    this.clRequestName = clRequestName;
    this.mtvOr = mtvOr;
    this.textviewItemCaringRequestAccept = textviewItemCaringRequestAccept;
    this.textviewItemCaringRequestName = textviewItemCaringRequestName;
    this.textviewItemCaringRequestReject = textviewItemCaringRequestReject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCaringRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to build LayoutParams. attachToRoot stays false, so
   * the call returns the item's own top view rather than the parent, and addView attaches it only
   * when asked.
   */
  @NonNull
  public static ItemViewCaringRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_caring_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCaringRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cl_request_name;
      ConstraintLayout clRequestName = ViewBindings.findChildViewById(rootView, id);
      if (clRequestName == null) {
        break missingId;
      }

      // Each step sets id before its null check, so a break leaves id on the failing view: if
      // cl_request_name is found but mtv_or is not, id is R.id.mtv_or and that name reaches the
      // exception.
      id = R.id.mtv_or;
      MaterialTextView mtvOr = ViewBindings.findChildViewById(rootView, id);
      if (mtvOr == null) {
        break missingId;
      }

      id = R.id.textview_item_caring_request_accept;
      MaterialTextView textviewItemCaringRequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemCaringRequestAccept == null) {
        break missingId;
      }

      id = R.id.textview_item_caring_request_name;
      MaterialTextView textviewItemCaringRequestName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemCaringRequestName == null) {
        break missingId;
      }

      id = R.id.textview_item_caring_request_reject;
      MaterialTextView textviewItemCaringRequestReject = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemCaringRequestReject == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ItemViewCaringRequestBinding((ConstraintLayout) rootView, clRequestName, mtvOr,
          textviewItemCaringRequestAccept, textviewItemCaringRequestName,
          textviewItemCaringRequestReject);
    }
    // getResourceName gives the id's full package:type/name form, so the message names the absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
