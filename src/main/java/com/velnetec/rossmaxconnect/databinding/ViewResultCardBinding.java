/*
 * Binds the layout holding title, unit and value TextViews under a ConstraintLayout root. It
 * offers the same inflate-then-bind path as the other bindings: inflate builds the view tree and
 * optionally adds it to a parent, then bind checks each child and either constructs the binding or
 * throws NullPointerException naming the first missing ID.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class ViewResultCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewResultTitle;

  @NonNull
  public final TextView textViewResultUnit;

  @NonNull
  public final TextView textViewResultValue;

  private ViewResultCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewResultTitle, @NonNull TextView textViewResultUnit,
      @NonNull TextView textViewResultValue) {
    this.rootView = rootView;
    this.textViewResultTitle = textViewResultTitle;
    this.textViewResultUnit = textViewResultUnit;
    this.textViewResultValue = textViewResultValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the inflated root, so bind
    // gets the ConstraintLayout, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_result_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups go title, unit, value. If both unit and value are missing, the exception names only
    // the unit ID, since the block is left at the first failure.
    missingId: {
      id = R.id.text_view_result_title;
      TextView textViewResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultTitle == null) {
        break missingId;
      }

      id = R.id.text_view__result_unit;
      TextView textViewResultUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultUnit == null) {
        break missingId;
      }

      id = R.id.text_view__result_value;
      TextView textViewResultValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultValue == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ViewResultCardBinding((ConstraintLayout) rootView, textViewResultTitle,
          textViewResultUnit, textViewResultValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
