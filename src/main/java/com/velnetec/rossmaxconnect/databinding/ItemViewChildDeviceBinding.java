/*
 * Holds typed references to the item_view_child_device layout: its root ConstraintLayout, the
 * deviceImage and next AppCompatImageViews, and the deviceName and showDetail MaterialTextViews.
 * inflate produces the view tree and passes its top view to bind. bind resolves the four children
 * by id in declaration order and either returns a binding whose fields are all non-null or throws,
 * naming the first id it could not find.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ItemViewChildDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final MaterialTextView deviceName;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final MaterialTextView showDetail;

  private ItemViewChildDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deviceImage, @NonNull MaterialTextView deviceName,
      @NonNull AppCompatImageView next, @NonNull MaterialTextView showDetail) {
    this.rootView = rootView;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
    this.next = next;
    this.showDetail = showDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewChildDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent only to build suitable LayoutParams and is told not to attach, so
   * it returns the item root itself; attachment then depends solely on attachToParent.
   */
  @NonNull
  public static ItemViewChildDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_child_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewChildDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.deviceImage;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.deviceName;
      MaterialTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // If both next and show_detail were absent, the block would already have exited at next, so
      // show_detail is never looked up and only next is reported.
      id = R.id.show_detail;
      MaterialTextView showDetail = ViewBindings.findChildViewById(rootView, id);
      if (showDetail == null) {
        break missingId;
      }

      return new ItemViewChildDeviceBinding((ConstraintLayout) rootView, deviceImage, deviceName,
          next, showDetail);
    }
    // Builds the message from the full resource name of the failing id rather than its raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
