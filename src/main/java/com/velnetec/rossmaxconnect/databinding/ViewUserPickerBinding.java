/*
 * Binds the view_user_picker layout, a RelativeLayout root containing a RelativeLayout named done,
 * a MaterialTextView and a WheelPicker. inflate builds the tree and calls bind. bind resolves each
 * child in turn and hands them to the private constructor, and it throws as soon as one ID is not
 * found.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker;

public final class ViewUserPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a separate RelativeLayout found by R.id.done, not the root, even though the two share
   * a type.
   */
  @NonNull
  public final RelativeLayout done;

  @NonNull
  public final MaterialTextView doneTxt;

  @NonNull
  public final WheelPicker wheel;

  private ViewUserPickerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout done,
      @NonNull MaterialTextView doneTxt, @NonNull WheelPicker wheel) {
    this.rootView = rootView;
    this.done = done;
    this.doneTxt = doneTxt;
    this.wheel = wheel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its params from parent but is not attached. A null parent with attachToParent
    // set to true fails at addView.
    View root = inflater.inflate(R.layout.view_user_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order done, done_txt, wheel. id is updated before each one, so the
    // exception reports the earliest missing view; for example, with done present and done_txt
    // absent, it reports done_txt.
    missingId: {
      id = R.id.done;
      RelativeLayout done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done_txt;
      MaterialTextView doneTxt = ViewBindings.findChildViewById(rootView, id);
      if (doneTxt == null) {
        break missingId;
      }

      id = R.id.wheel;
      WheelPicker wheel = ViewBindings.findChildViewById(rootView, id);
      if (wheel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ViewUserPickerBinding((RelativeLayout) rootView, done, doneTxt, wheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
