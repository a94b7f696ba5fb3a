/*
 * Exposes the view_vertical_value layout as three MaterialTextViews, content, title and unit,
 * under a RelativeLayout root. inflate creates the views and passes the root to bind. bind
 * requires all three IDs before it builds the binding, so no field can be null.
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

public final class ViewVerticalValueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView unit;

  private ViewVerticalValueBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView content, @NonNull MaterialTextView title,
      @NonNull MaterialTextView unit) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.unit = unit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerticalValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerticalValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent for layout params while leaving attach false means the root is added only by
    // the explicit addView, which must not run with a null parent.
    View root = inflater.inflate(R.layout.view_vertical_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerticalValueBinding bind(@NonNull View rootView) {
    int id;
    // Search order is content, title, unit. The last ID written to id before the break is the one
    // reported. If content is missing, title and unit are never looked up.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unit;
      MaterialTextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Any non-RelativeLayout root throws ClassCastException at this cast.
      return new ViewVerticalValueBinding((RelativeLayout) rootView, content, title, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
