/*
 * Gives typed access to the device-info layout: a ConstraintLayout root and nine child views,
 * among them the unbind button, a coordinator layout, four DeviceDetailInfoView rows, the sync
 * view and the user picker. inflate creates the view tree and hands it to bind, which looks up
 * each view by id in a fixed order. The first absent view aborts the lookup and is reported by
 * resource name in a NullPointerException, so the ids after it are never checked.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.device.ui.DeviceDetailInfoView;
import com.velnetec.rossmaxconnect.fragment.device.ui.DeviceSyncView;
import com.velnetec.rossmaxconnect.fragment.device.ui.UserPickerLayout;

public final class FragmentDeviceInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnUnbind;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DeviceDetailInfoView dateAddedView;

  @NonNull
  public final DeviceDetailInfoView deviceNameView;

  @NonNull
  public final FrameLayout frameLayoutDeviceName;

  @NonNull
  public final DeviceDetailInfoView modelView;

  @NonNull
  public final DeviceSyncView syncView;

  @NonNull
  public final UserPickerLayout userPicker;

  @NonNull
  public final DeviceDetailInfoView userView;

  private FragmentDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnUnbind, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DeviceDetailInfoView dateAddedView, @NonNull DeviceDetailInfoView deviceNameView,
      @NonNull FrameLayout frameLayoutDeviceName, @NonNull DeviceDetailInfoView modelView,
      @NonNull DeviceSyncView syncView, @NonNull UserPickerLayout userPicker,
      @NonNull DeviceDetailInfoView userView) {
    this.rootView = rootView;
    this.btnUnbind = btnUnbind;
    this.coordinatorLayout = coordinatorLayout;
    this.dateAddedView = dateAddedView;
    this.deviceNameView = deviceNameView;
    this.frameLayoutDeviceName = frameLayoutDeviceName;
    this.modelView = modelView;
    this.syncView = syncView;
    this.userPicker = userPicker;
    this.userView = userView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view, which the cast in bind
    // needs. The explicit addView then attaches it, so a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnUnbind;
      // Each lookup stores its id in id first, so the error reports exactly the view that was
      // missing. For example, if syncView is absent, the message names syncView's resource even
      // though btnUnbind through modelView were found.
      MaterialTextView btnUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbind == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.dateAddedView;
      DeviceDetailInfoView dateAddedView = ViewBindings.findChildViewById(rootView, id);
      if (dateAddedView == null) {
        break missingId;
      }

      id = R.id.deviceNameView;
      DeviceDetailInfoView deviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameView == null) {
        break missingId;
      }

      // This id is written in snake_case while the others are camelCase; the field is still named
      // frameLayoutDeviceName.
      id = R.id.frame_layout_device_name;
      FrameLayout frameLayoutDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDeviceName == null) {
        break missingId;
      }

      id = R.id.modelView;
      DeviceDetailInfoView modelView = ViewBindings.findChildViewById(rootView, id);
      if (modelView == null) {
        break missingId;
      }

      id = R.id.syncView;
      DeviceSyncView syncView = ViewBindings.findChildViewById(rootView, id);
      if (syncView == null) {
        break missingId;
      }

      id = R.id.userPicker;
      UserPickerLayout userPicker = ViewBindings.findChildViewById(rootView, id);
      if (userPicker == null) {
        break missingId;
      }

      id = R.id.userView;
      DeviceDetailInfoView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Four of them share the
      // DeviceDetailInfoView type, so a swap would still compile.
      return new FragmentDeviceInfoBinding((ConstraintLayout) rootView, btnUnbind, coordinatorLayout,
          dateAddedView, deviceNameView, frameLayoutDeviceName, modelView, syncView, userPicker,
          userView);
    }
    // Only reached through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
