/*
 * Binds the item_view_caring_category layout: a ConstraintLayout root with one MaterialTextView
 * child, textview_item_caring_category. Either inflate overload defers to bind. bind returns a
 * binding when that child is found and throws an exception naming it when it is not.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ItemViewCaringCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView textviewItemCaringCategory;

  private ItemViewCaringCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView textviewItemCaringCategory) {
    this.rootView = rootView;
    this.textviewItemCaringCategory = textviewItemCaringCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCaringCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCaringCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. Attaching is
    // a separate addView call.
    View root = inflater.inflate(R.layout.item_view_caring_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCaringCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only one lookup is made, so the error path below can only ever name
    // textview_item_caring_category.
    missingId: {
      id = R.id.textview_item_caring_category;
      MaterialTextView textviewItemCaringCategory = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemCaringCategory == null) {
        break missingId;
      }

      // Unlike ItemGroupDeviceTypeBinding, the text view here is a child, and the root is a
      // ConstraintLayout. The cast throws ClassCastException if the root is of another type.
      return new ItemViewCaringCategoryBinding((ConstraintLayout) rootView,
          textviewItemCaringCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
