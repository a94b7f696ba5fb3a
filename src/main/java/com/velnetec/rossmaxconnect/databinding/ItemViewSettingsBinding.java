/*
 * Gives typed access to the arrow image and the theme text view of the item_view_settings layout,
 * whose root must be a ConstraintLayout. Callers either inflate a fresh view tree through one of
 * the two inflate methods or bind an existing one. Both paths end in bind, which either returns a
 * complete binding or throws.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ItemViewSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final MaterialTextView theme;

  private ItemViewSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull MaterialTextView theme) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.theme = theme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, the outermost view of the layout, which is what a
    // caller places on screen.
    return rootView;
  }

  @NonNull
  public static ItemViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.theme;
      MaterialTextView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. If theme alone is missing, the exception names
      // theme; if both are missing, it names arrow.
      return new ItemViewSettingsBinding((ConstraintLayout) rootView, arrow, theme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
