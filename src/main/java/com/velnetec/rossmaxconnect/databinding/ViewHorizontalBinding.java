/*
 * Binds the view_horizontal layout, a ConstraintLayout with a title TextView and a value TextView,
 * to a typed holder. Callers inflate through either overload or call bind on an existing view;
 * bind checks both children before the private constructor runs.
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

public final class ViewHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewHorizontalTitle;

  @NonNull
  public final TextView textViewHorizontalValue;

  private ViewHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewHorizontalTitle, @NonNull TextView textViewHorizontalValue) {
    this.rootView = rootView;
    this.textViewHorizontalTitle = textViewHorizontalTitle;
    this.textViewHorizontalValue = textViewHorizontalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout attributes on the root that need a container are not turned into
    // layout params during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_view_horizontal_title;
      // findChildViewById returns a generic type, so if the view with this id is not a TextView
      // the assignment throws ClassCastException rather than yielding null.
      TextView textViewHorizontalTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewHorizontalTitle == null) {
        break missingId;
      }

      id = R.id.text_view_horizontal_value;
      TextView textViewHorizontalValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewHorizontalValue == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new ViewHorizontalBinding((ConstraintLayout) rootView, textViewHorizontalTitle,
          textViewHorizontalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
