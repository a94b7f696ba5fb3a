/*
 * Holds typed references to the views of the device-name layout: a ConstraintLayout root, four
 * room check boxes, a Flow, a text input and two text views. Callers either inflate the layout,
 * which then runs bind on the new root, or pass an existing view to bind. bind finds every child
 * by id in a fixed order and builds the object only when all eight are found, so each public field
 * is non-null; otherwise it throws, naming the first id it could not find.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

/**
 * Immutable: every reference is set once in the private constructor, and only bind calls that
 * constructor.
 */
public final class FragmentDeviceNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chipBathroom;

  @NonNull
  public final CheckBox chipBedroom;

  @NonNull
  public final CheckBox chipDinningRoom;

  @NonNull
  public final CheckBox chipLivingRoom;

  @NonNull
  public final Flow chipsDeviceName;

  @NonNull
  public final TextInputEditText etDeviceName;

  @NonNull
  public final MaterialTextView mtvDeviceNameHint;

  @NonNull
  public final MaterialTextView mtvDeviceNameSuggestion;

  private FragmentDeviceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chipBathroom, @NonNull CheckBox chipBedroom,
      @NonNull CheckBox chipDinningRoom, @NonNull CheckBox chipLivingRoom,
      @NonNull Flow chipsDeviceName, @NonNull TextInputEditText etDeviceName,
      @NonNull MaterialTextView mtvDeviceNameHint,
      @NonNull MaterialTextView mtvDeviceNameSuggestion) {
    this.rootView = rootView;
    this.chipBathroom = chipBathroom;
    this.chipBedroom = chipBedroom;
    this.chipDinningRoom = chipDinningRoom;
    this.chipLivingRoom = chipLivingRoom;
    this.chipsDeviceName = chipsDeviceName;
    this.etDeviceName = etDeviceName;
    this.mtvDeviceNameHint = mtvDeviceNameHint;
    this.mtvDeviceNameSuggestion = mtvDeviceNameSuggestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached to nothing and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root itself, which bind
    // needs; attaching is done by hand below and needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceNameBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that failed. The
    // lookup order decides which id is reported when several are missing; e.g. with both
    // chip_bedroom and et_device_name absent, the message names chip_bedroom.
    missingId: {
      id = R.id.chip_bathroom;
      CheckBox chipBathroom = ViewBindings.findChildViewById(rootView, id);
      if (chipBathroom == null) {
        break missingId;
      }

      id = R.id.chip_bedroom;
      CheckBox chipBedroom = ViewBindings.findChildViewById(rootView, id);
      if (chipBedroom == null) {
        break missingId;
      }

      id = R.id.chip_dinning_room;
      CheckBox chipDinningRoom = ViewBindings.findChildViewById(rootView, id);
      if (chipDinningRoom == null) {
        break missingId;
      }

      id = R.id.chip_living_room;
      CheckBox chipLivingRoom = ViewBindings.findChildViewById(rootView, id);
      if (chipLivingRoom == null) {
        break missingId;
      }

      id = R.id.chips_device_name;
      Flow chipsDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (chipsDeviceName == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      TextInputEditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.mtv_device_name_hint;
      MaterialTextView mtvDeviceNameHint = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceNameHint == null) {
        break missingId;
      }

      id = R.id.mtv_device_name_suggestion;
      MaterialTextView mtvDeviceNameSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (mtvDeviceNameSuggestion == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentDeviceNameBinding((ConstraintLayout) rootView, chipBathroom, chipBedroom,
          chipDinningRoom, chipLivingRoom, chipsDeviceName, etDeviceName, mtvDeviceNameHint,
          mtvDeviceNameSuggestion);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
