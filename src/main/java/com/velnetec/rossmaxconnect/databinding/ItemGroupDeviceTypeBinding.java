/*
 * Binds the item_group_device_type layout, whose only view is its MaterialTextView root, so bind
 * performs no lookups by id and only casts the root.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ItemGroupDeviceTypeBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView deviceType;

  private ItemGroupDeviceTypeBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView deviceType) {
    this.rootView = rootView;
    this.deviceType = deviceType;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupDeviceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupDeviceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the text view itself and not the parent.
    // Attaching is done by the addView call that follows.
    View root = inflater.inflate(R.layout.item_group_device_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupDeviceTypeBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored silently
    // and fail only later when used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // deviceType and the root are the same object. The cast throws ClassCastException if the
    // layout's root is not a MaterialTextView.
    MaterialTextView deviceType = (MaterialTextView) rootView;

    return new ItemGroupDeviceTypeBinding((MaterialTextView) rootView, deviceType);
  }
}
