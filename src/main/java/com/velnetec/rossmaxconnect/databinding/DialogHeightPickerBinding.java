/*
 * Holds direct references to the two number pickers of the height picker dialog layout, so callers
 * can read or set them without repeated view lookups. A binding comes either from one of the two
 * inflate methods, which both end in bind, or from calling bind on a view already inflated from
 * that layout. bind checks each required view in turn and throws if one is absent, so a
 * constructed binding never holds a null picker.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class DialogHeightPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker numberpickerDialogHeightPickerFraction;

  @NonNull
  public final NumberPicker numberpickerDialogHeightPickerInteger;

  /**
   * Private, so instances only come from bind, which has already confirmed that every argument is
   * present.
   */
  private DialogHeightPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker numberpickerDialogHeightPickerFraction,
      @NonNull NumberPicker numberpickerDialogHeightPickerInteger) {
    this.rootView = rootView;
    this.numberpickerDialogHeightPickerFraction = numberpickerDialogHeightPickerFraction;
    this.numberpickerDialogHeightPickerInteger = numberpickerDialogHeightPickerInteger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters from it, but attaching is left to
    // the next step; when attachToParent is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_height_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeightPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.numberpicker_dialog_height_picker_fraction;
      NumberPicker numberpickerDialogHeightPickerFraction = ViewBindings.findChildViewById(rootView, id);
      if (numberpickerDialogHeightPickerFraction == null) {
        break missingId;
      }

      id = R.id.numberpicker_dialog_height_picker_integer;
      NumberPicker numberpickerDialogHeightPickerInteger = ViewBindings.findChildViewById(rootView, id);
      if (numberpickerDialogHeightPickerInteger == null) {
        break missingId;
      }

      return new DialogHeightPickerBinding((ConstraintLayout) rootView,
          numberpickerDialogHeightPickerFraction, numberpickerDialogHeightPickerInteger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
