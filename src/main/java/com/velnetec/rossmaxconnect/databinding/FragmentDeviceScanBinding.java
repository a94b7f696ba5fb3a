/*
 * Holds typed references to the device-scan layout's views: a description text, an image, a frame
 * layout, a RecyclerView and a scan text view, under a ConstraintLayout root. inflate creates the
 * layout and hands its root to bind, and bind can also be called on an existing view. bind
 * resolves all five children by id before building the binding, so no field is ever null, and it
 * throws on the first id it cannot find.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

/**
 * Immutable after construction; the private constructor is reached only from bind.
 */
public final class FragmentDeviceScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView deviceDesc;

  @NonNull
  public final AppCompatImageView deviceImage;

  @NonNull
  public final FrameLayout frameLayoutDeviceName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView scan;

  private FragmentDeviceScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView deviceDesc, @NonNull AppCompatImageView deviceImage,
      @NonNull FrameLayout frameLayoutDeviceName, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView scan) {
    this.rootView = rootView;
    this.deviceDesc = deviceDesc;
    this.deviceImage = deviceImage;
    this.frameLayoutDeviceName = frameLayoutDeviceName;
    this.recyclerView = recyclerView;
    this.scan = scan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; the manual addView that follows
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceScanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null leaves its id in id and breaks out of the block. The order
    // sets which id is reported: with deviceImage and scan both absent, the message names
    // deviceImage.
    missingId: {
      id = R.id.deviceDesc;
      MaterialTextView deviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (deviceDesc == null) {
        break missingId;
      }

      id = R.id.deviceImage;
      AppCompatImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.frame_layout_device_name;
      FrameLayout frameLayoutDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDeviceName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scan;
      MaterialTextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; a root that is not a ConstraintLayout fails the
      // cast.
      return new FragmentDeviceScanBinding((ConstraintLayout) rootView, deviceDesc, deviceImage,
          frameLayoutDeviceName, recyclerView, scan);
    }
    // Resolves the id to its resource name so the NullPointerException message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
