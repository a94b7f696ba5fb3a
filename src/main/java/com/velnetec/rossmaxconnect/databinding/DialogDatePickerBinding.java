/*
 * Binds the date-picker dialog layout, a ConstraintLayout root around one DatePicker. inflate
 * creates the tree and bind finds the picker by its date_picker_dialog ID, throwing a
 * NullPointerException with that ID's resource name if it is absent, so the DatePicker field is
 * non-null in any binding that exists.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class DialogDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DatePicker datePickerDialog;

  private DialogDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DatePicker datePickerDialog) {
    this.rootView = rootView;
    this.datePickerDialog = datePickerDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, the labeled block has a single exit path; a missing picker breaks
      // out with id already set.
      id = R.id.date_picker_dialog;
      DatePicker datePickerDialog = ViewBindings.findChildViewById(rootView, id);
      if (datePickerDialog == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the picker is found.
      return new DialogDatePickerBinding((ConstraintLayout) rootView, datePickerDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
