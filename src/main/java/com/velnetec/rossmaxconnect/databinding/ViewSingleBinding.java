/*
 * Binds the layout with title, unit and value TextViews under a ConstraintLayout root. The inflate
 * overloads produce the view tree and hand it to bind. bind checks the three children in order and
 * either returns a binding whose fields are all non-null or throws NullPointerException naming the
 * missing ID.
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

public final class ViewSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewSingleTitle;

  @NonNull
  public final TextView textViewSingleUnit;

  @NonNull
  public final TextView textViewSingleValue;

  private ViewSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewSingleTitle, @NonNull TextView textViewSingleUnit,
      @NonNull TextView textViewSingleValue) {
    this.rootView = rootView;
    this.textViewSingleTitle = textViewSingleTitle;
    this.textViewSingleUnit = textViewSingleUnit;
    this.textViewSingleValue = textViewSingleValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the inflated root. With true it would
    // return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.view_single, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id tracks the lookup in progress, and breaking out leaves it set for the message below. For
    // example, if title is found and unit is missing, id equals R.id.text_view_single_unit and
    // value is never searched.
    missingId: {
      id = R.id.text_view_single_title;
      TextView textViewSingleTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSingleTitle == null) {
        break missingId;
      }

      id = R.id.text_view_single_unit;
      TextView textViewSingleUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewSingleUnit == null) {
        break missingId;
      }

      id = R.id.text_view_single_value;
      TextView textViewSingleValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewSingleValue == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ViewSingleBinding((ConstraintLayout) rootView, textViewSingleTitle,
          textViewSingleUnit, textViewSingleValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
