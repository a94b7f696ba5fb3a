/*
 * Binds the view_time_picker layout: two MaterialTextViews plus the platform DatePicker and
 * TimePicker under a ConstraintLayout root. inflate produces the tree and delegates to bind. bind
 * finds each of the four children by ID in a fixed order and builds the binding only when all are
 * present. Any missing child ends in a NullPointerException that carries the resource name of that
 * ID.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvDone;

  @NonNull
  public final MaterialTextView mtvPickerName;

  @NonNull
  public final DatePicker pickerDate;

  @NonNull
  public final TimePicker pickerTimer;

  private ViewTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvDone, @NonNull MaterialTextView mtvPickerName,
      @NonNull DatePicker pickerDate, @NonNull TimePicker pickerTimer) {
    this.rootView = rootView;
    this.mtvDone = mtvDone;
    this.mtvPickerName = mtvPickerName;
    this.pickerDate = pickerDate;
    this.pickerTimer = pickerTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the root stays detached. attachToParent=true then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // The order is mtv_done, mtv_picker_name, picker_date, picker_timer. For instance, if only
    // picker_timer is absent, the first three lookups pass, id is left at R.id.picker_timer, and
    // that name appears in the thrown message.
    missingId: {
      id = R.id.mtv_done;
      MaterialTextView mtvDone = ViewBindings.findChildViewById(rootView, id);
      if (mtvDone == null) {
        break missingId;
      }

      id = R.id.mtv_picker_name;
      MaterialTextView mtvPickerName = ViewBindings.findChildViewById(rootView, id);
      if (mtvPickerName == null) {
        break missingId;
      }

      id = R.id.picker_date;
      // The generic lookup returns the type of the declared variable, so a view with this ID that
      // is not a DatePicker fails with a cast error rather than returning null.
      DatePicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.picker_timer;
      TimePicker pickerTimer = ViewBindings.findChildViewById(rootView, id);
      if (pickerTimer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws.
      return new ViewTimePickerBinding((ConstraintLayout) rootView, mtvDone, mtvPickerName,
          pickerDate, pickerTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
