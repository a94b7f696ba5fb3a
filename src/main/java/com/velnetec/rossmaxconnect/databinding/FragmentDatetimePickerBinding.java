/*
 * Holds direct references to the date-and-time picker layout: a CoordinatorLayout root, a
 * ConstraintLayout, a DatePicker, a FrameLayout, a MaterialTextView and a TimePicker. inflate
 * builds the layout and passes it to bind. bind looks up the five children by id in a fixed order
 * and builds the holder only if all of them exist; otherwise it throws a NullPointerException
 * naming the first missing id. All fields are final and set only by the private constructor.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class FragmentDatetimePickerBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout clDtPicker;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final FrameLayout flDatetimePicker;

  @NonNull
  public final MaterialTextView mtvDone;

  @NonNull
  public final TimePicker timePicker;

  /**
   * The constructor is private, so bind is the only way to create an instance, and it has already
   * null-checked every view.
   */
  private FragmentDatetimePickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clDtPicker, @NonNull DatePicker datePicker,
      @NonNull FrameLayout flDatetimePicker, @NonNull MaterialTextView mtvDone,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.clDtPicker = clDtPicker;
    this.datePicker = datePicker;
    this.flDatetimePicker = flDatetimePicker;
    this.mtvDone = mtvDone;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand; when attachToParent is true,
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_datetime_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatetimePickerBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id naming the
    // view that failed.
    missingId: {
      id = R.id.cl_dt_picker;
      // findChildViewById returns null if no child carries this id.
      ConstraintLayout clDtPicker = ViewBindings.findChildViewById(rootView, id);
      if (clDtPicker == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.fl_datetime_picker;
      FrameLayout flDatetimePicker = ViewBindings.findChildViewById(rootView, id);
      if (flDatetimePicker == null) {
        break missingId;
      }

      id = R.id.mtv_done;
      MaterialTextView mtvDone = ViewBindings.findChildViewById(rootView, id);
      if (mtvDone == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout; any other root throws
      // ClassCastException after all lookups pass.
      return new FragmentDatetimePickerBinding((CoordinatorLayout) rootView, clDtPicker, datePicker,
          flDatetimePicker, mtvDone, timePicker);
    }
    // getResourceName turns the failed numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
