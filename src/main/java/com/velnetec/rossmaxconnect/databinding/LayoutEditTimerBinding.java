/*
 * Binds the layout_edit_timer layout, which holds one TimerPickerLayout under the id timer_picker
 * inside a ConstraintLayout root. inflate creates the tree and calls bind. bind finds the picker
 * and returns a holder whose two final fields are then fixed, or throws a NullPointerException
 * naming timer_picker if the picker is absent.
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

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.widgets.TimerPickerLayout;

public final class LayoutEditTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TimerPickerLayout timerPicker;

  private LayoutEditTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TimerPickerLayout timerPicker) {
    this.rootView = rootView;
    this.timerPicker = timerPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_edit_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.timer_picker;
      // The assignment casts the result to TimerPickerLayout, so a view of another class under
      // timer_picker throws ClassCastException here.
      TimerPickerLayout timerPicker = ViewBindings.findChildViewById(rootView, id);
      if (timerPicker == null) {
        break missingId;
      }

      return new LayoutEditTimerBinding((ConstraintLayout) rootView, timerPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces when bind is called rather than as a null field later, so a caller
    // never gets a binding with an absent picker.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
