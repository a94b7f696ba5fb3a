/*
 * Binds a layout holding two WheelPicker instances (wheel and decimalWheel), a done
 * MaterialTextView, a name MaterialTextView and a background View under a ConstraintLayout root.
 * The static inflate overloads inflate the layout and pass it to bind. bind resolves all five
 * children before construction, so a binding exists only when the full set of views is present.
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
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker;

public final class ViewSinglePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelPicker decimalWheel;

  @NonNull
  public final MaterialTextView mtvDone;

  @NonNull
  public final MaterialTextView mtvPickerName;

  @NonNull
  public final View viewTitleBg;

  @NonNull
  public final WheelPicker wheel;

  private ViewSinglePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelPicker decimalWheel, @NonNull MaterialTextView mtvDone,
      @NonNull MaterialTextView mtvPickerName, @NonNull View viewTitleBg,
      @NonNull WheelPicker wheel) {
    this.rootView = rootView;
    this.decimalWheel = decimalWheel;
    this.mtvDone = mtvDone;
    this.mtvPickerName = mtvPickerName;
    this.viewTitleBg = viewTitleBg;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSinglePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching is a separate addView step,
    // so the inflated root rather than parent is passed to bind.
    View root = inflater.inflate(R.layout.view_single_picker, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSinglePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookup order is decimal_wheel, mtv_done, mtv_picker_name, view_title_bg, wheel, and a break
    // leaves id at the one that failed. For example, a layout with no view_title_bg reports that
    // ID and never looks for wheel.
    missingId: {
      id = R.id.decimal_wheel;
      WheelPicker decimalWheel = ViewBindings.findChildViewById(rootView, id);
      if (decimalWheel == null) {
        break missingId;
      }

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

      id = R.id.view_title_bg;
      View viewTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBg == null) {
        break missingId;
      }

      id = R.id.wheel;
      WheelPicker wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewSinglePickerBinding((ConstraintLayout) rootView, decimalWheel, mtvDone,
          mtvPickerName, viewTitleBg, wheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
