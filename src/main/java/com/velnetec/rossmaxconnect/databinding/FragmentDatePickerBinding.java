/*
 * Holds direct references to the date-picker layout's CoordinatorLayout root and four children: a
 * DatePicker, a FrameLayout and two MaterialTextViews. inflate builds the layout and passes it to
 * bind. bind finds each child by id in order and stops at the first one that is missing, throwing
 * a NullPointerException that names it. All fields are final and set only by the private
 * constructor.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class FragmentDatePickerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DatePicker dpDatePicker;

  @NonNull
  public final FrameLayout frameLayoutDatePicker;

  @NonNull
  public final MaterialTextView mtvDatePickerDone;

  @NonNull
  public final MaterialTextView mtvDatePickerTitle;

  /**
   * Only bind calls this constructor, once every lookup has returned a non-null view.
   */
  private FragmentDatePickerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DatePicker dpDatePicker, @NonNull FrameLayout frameLayoutDatePicker,
      @NonNull MaterialTextView mtvDatePickerDone, @NonNull MaterialTextView mtvDatePickerTitle) {
    this.rootView = rootView;
    this.dpDatePicker = dpDatePicker;
    this.frameLayoutDatePicker = frameLayoutDatePicker;
    this.mtvDatePickerDone = mtvDatePickerDone;
    this.mtvDatePickerTitle = mtvDatePickerTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the return value; when attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatePickerBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // A break from this labeled block skips construction and leaves id holding the lookup that
    // failed.
    missingId: {
      id = R.id.dp_date_picker;
      // findChildViewById returns null when no child has the id, which sends control to the error
      // path.
      DatePicker dpDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dpDatePicker == null) {
        break missingId;
      }

      id = R.id.frame_layout_date_picker;
      FrameLayout frameLayoutDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDatePicker == null) {
        break missingId;
      }

      id = R.id.mtv_date_picker_done;
      MaterialTextView mtvDatePickerDone = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatePickerDone == null) {
        break missingId;
      }

      id = R.id.mtv_date_picker_title;
      MaterialTextView mtvDatePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatePickerTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a CoordinatorLayout, or it throws
      // ClassCastException.
      return new FragmentDatePickerBinding((CoordinatorLayout) rootView, dpDatePicker,
          frameLayoutDatePicker, mtvDatePickerDone, mtvDatePickerTitle);
    }
    // The numeric id is turned into its resource name so the exception shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
