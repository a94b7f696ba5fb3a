/*
 * Wraps one row of the item_view_set_region layout and gives direct access to its divider view,
 * check icon image and region name text. bind does the lookups once and the constructor only
 * stores them, so later reads of the fields need no search; inflate builds the row and delegates
 * to bind. The lookups run in the order divider, check icon, name, and the first one that fails
 * decides which id the thrown exception reports.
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

public final class ItemViewSetRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so bind accepts any view class under the divider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivSetRegionCheck;

  @NonNull
  public final MaterialTextView mtvSetRegionName;

  private ItemViewSetRegionBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivSetRegionCheck, @NonNull MaterialTextView mtvSetRegionName) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivSetRegionCheck = ivSetRegionCheck;
    this.mtvSetRegionName = mtvSetRegionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSetRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewSetRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_set_region, parent, false);
    // With attachToParent true the row is added at the end of parent's children; a null parent
    // here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewSetRegionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById searches the views below rootView, so an id set on the root itself is
      // not matched.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_set_region_check;
      AppCompatImageView ivSetRegionCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSetRegionCheck == null) {
        break missingId;
      }

      id = R.id.mtv_set_region_name;
      MaterialTextView mtvSetRegionName = ViewBindings.findChildViewById(rootView, id);
      if (mtvSetRegionName == null) {
        break missingId;
      }

      return new ItemViewSetRegionBinding((ConstraintLayout) rootView, divider, ivSetRegionCheck,
          mtvSetRegionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
