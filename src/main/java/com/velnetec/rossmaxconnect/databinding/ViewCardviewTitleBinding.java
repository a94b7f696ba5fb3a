/*
 * Binds a card title layout: a title text, a top-right image button and a RelativeLayout
 * container, all under a FrameLayout root. The inflate overloads inflate the layout and pass the
 * result to bind. bind resolves the three children in a fixed order and stops at the first one it
 * cannot find.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewCardviewTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnRightTop;

  /**
   * Holds the child whose id is R.id.layout; the field name does not match the id.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final MaterialTextView title;

  private ViewCardviewTitleBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnRightTop, @NonNull RelativeLayout layout_2,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.btnRightTop = btnRightTop;
    this.layout_2 = layout_2;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardviewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardviewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, even when attachToParent is true; it is added
    // with addView afterwards, so a null parent with true fails there.
    View root = inflater.inflate(R.layout.view_cardview_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardviewTitleBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the missing view for the
    // exception.
    int id;
    missingId: {
      id = R.id.btn_right_top;
      AppCompatImageView btnRightTop = ViewBindings.findChildViewById(rootView, id);
      if (btnRightTop == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout root is some other type.
      return new ViewCardviewTitleBinding((FrameLayout) rootView, btnRightTop, layout, title);
    }
    // Any single missing child fails the whole bind; no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
