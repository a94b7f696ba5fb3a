/*
 * Binds the view_device_detail_sync layout, holding a ConstraintLayout root, two MaterialTextView
 * children and one DeviceDetailInfoView child. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then call bind. bind builds the holder only when all
 * three IDs resolve, checked in the order syncBtn, syncDate, syncMsg, and otherwise throws a
 * NullPointerException naming the first missing one.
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
import com.velnetec.rossmaxconnect.fragment.device.ui.DeviceDetailInfoView;

public final class ViewDeviceDetailSyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView syncBtn;

  /**
   * Declared with the app's own DeviceDetailInfoView type, so the view with ID syncDate in the
   * layout must be that class or a subclass.
   */
  @NonNull
  public final DeviceDetailInfoView syncDate;

  @NonNull
  public final MaterialTextView syncMsg;

  private ViewDeviceDetailSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView syncBtn, @NonNull DeviceDetailInfoView syncDate,
      @NonNull MaterialTextView syncMsg) {
    this.rootView = rootView;
    this.syncBtn = syncBtn;
    this.syncDate = syncDate;
    this.syncMsg = syncMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceDetailSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceDetailSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_device_detail_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceDetailSyncBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one leaves the block
    // with its ID still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.syncBtn;
      MaterialTextView syncBtn = ViewBindings.findChildViewById(rootView, id);
      if (syncBtn == null) {
        break missingId;
      }

      id = R.id.syncDate;
      // The assignment casts the generic lookup result; a syncDate view of another class throws
      // ClassCastException here instead of breaking out to the missing-ID message.
      DeviceDetailInfoView syncDate = ViewBindings.findChildViewById(rootView, id);
      if (syncDate == null) {
        break missingId;
      }

      id = R.id.syncMsg;
      MaterialTextView syncMsg = ViewBindings.findChildViewById(rootView, id);
      if (syncMsg == null) {
        break missingId;
      }

      return new ViewDeviceDetailSyncBinding((ConstraintLayout) rootView, syncBtn, syncDate,
          syncMsg);
    }
    // Example: with syncBtn present but syncDate and syncMsg both missing, id still holds
    // R.id.syncDate, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
