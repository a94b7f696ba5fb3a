/*
 * Gives typed access to the device-init layout: a device RecyclerView, an arrow image, an
 * add-device image, an action text and a ConstraintLayout Group named for the no-device state.
 * inflate builds the tree detached, optionally adds it to the parent, and passes it to bind. bind
 * finds the five views by id in order and throws a NullPointerException with the first missing
 * id's resource name.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class FragmentDeviceInitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final AppCompatImageView imageViewDeviceInitArrow;

  @NonNull
  public final AppCompatImageView ivAddDevice;

  @NonNull
  public final MaterialTextView textViewDeviceInitAction;

  /**
   * A Group draws nothing itself; setting its visibility applies to every view it references, so
   * one call shows or hides them together.
   */
  @NonNull
  public final Group viewNoDeviceContainer;

  private FragmentDeviceInitBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceRecyclerView,
      @NonNull AppCompatImageView imageViewDeviceInitArrow,
      @NonNull AppCompatImageView ivAddDevice,
      @NonNull MaterialTextView textViewDeviceInitAction,
      @NonNull Group viewNoDeviceContainer) {
    this.rootView = rootView;
    this.deviceRecyclerView = deviceRecyclerView;
    this.imageViewDeviceInitArrow = imageViewDeviceInitArrow;
    this.ivAddDevice = ivAddDevice;
    this.textViewDeviceInitAction = textViewDeviceInitAction;
    this.viewNoDeviceContainer = viewNoDeviceContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout's own root; a null parent with attachToParent true
    // throws in addView.
    View root = inflater.inflate(R.layout.fragment_device_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInitBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing, since only the
      // first is named.
      id = R.id.deviceRecyclerView;
      RecyclerView deviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.image_view_device_init_arrow;
      AppCompatImageView imageViewDeviceInitArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeviceInitArrow == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      AppCompatImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.text_view_device_init_action;
      MaterialTextView textViewDeviceInitAction = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceInitAction == null) {
        break missingId;
      }

      id = R.id.view_no_device_container;
      // The search covers the root's descendants, not the root itself, so the Group must sit
      // inside the tree like the other views.
      Group viewNoDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewNoDeviceContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentDeviceInitBinding((ConstraintLayout) rootView, deviceRecyclerView,
          imageViewDeviceInitArrow, ivAddDevice, textViewDeviceInitAction, viewNoDeviceContainer);
    }
    // id still holds the id whose lookup failed, turned here into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
