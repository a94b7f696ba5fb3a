/*
 * Holds typed references to the item_view_formula_info layout: the root ConstraintLayout, three
 * MaterialTextViews and a divider view. The inflate overloads inflate without letting the inflater
 * attach and add the root to the parent only when asked. They then hand it to bind, which resolves
 * the four children by id and constructs the binding only after all are found.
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

public final class ItemViewFormulaInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvContent;

  @NonNull
  public final MaterialTextView mtvHeader;

  /**
   * Typed as plain View, so whatever view class carries view_divider is accepted, while the other
   * three fields need a MaterialTextView at their ids.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final MaterialTextView viewHeader;

  private ItemViewFormulaInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvContent, @NonNull MaterialTextView mtvHeader,
      @NonNull View viewDivider, @NonNull MaterialTextView viewHeader) {
    this.rootView = rootView;
    this.mtvContent = mtvContent;
    this.mtvHeader = mtvHeader;
    this.viewDivider = viewDivider;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFormulaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies LayoutParams to the inflater; with attachToRoot false the returned view
   * is the item root that bind casts to ConstraintLayout.
   */
  @NonNull
  public static ItemViewFormulaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_formula_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFormulaInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.mtv_content;
      MaterialTextView mtvContent = ViewBindings.findChildViewById(rootView, id);
      if (mtvContent == null) {
        break missingId;
      }

      id = R.id.mtv_header;
      MaterialTextView mtvHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtvHeader == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // If the first three children resolve but view_header does not, id stays R.id.view_header
      // and that is the name reported.
      id = R.id.view_header;
      MaterialTextView viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      return new ItemViewFormulaInfoBinding((ConstraintLayout) rootView, mtvContent, mtvHeader,
          viewDivider, viewHeader);
    }
    // getResourceName maps the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
