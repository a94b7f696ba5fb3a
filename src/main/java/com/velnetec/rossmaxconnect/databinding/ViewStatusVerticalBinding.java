/*
 * Binds the view_status_vertical layout: an image and three text views under a ConstraintLayout
 * root. inflate creates the tree and delegates to bind, which resolves every child by ID before
 * the private constructor runs, so a returned binding has all four references. Callers that
 * already hold an inflated root can call bind directly.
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

public final class ViewStatusVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final MaterialTextView txt;

  @NonNull
  public final MaterialTextView txtEnd;

  @NonNull
  public final MaterialTextView txtStart;

  private ViewStatusVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView img, @NonNull MaterialTextView txt,
      @NonNull MaterialTextView txtEnd, @NonNull MaterialTextView txtStart) {
    this.rootView = rootView;
    this.img = img;
    this.txt = txt;
    this.txtEnd = txtEnd;
    this.txtStart = txtStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attach is false here. Attaching happens
    // separately and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_status_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order img, txt, txt_end, txt_start and stop at the first gap. For
    // example, if img exists but txt and txt_end are both absent, id still holds R.id.txt at the
    // break, so only txt is reported.
    missingId: {
      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txt;
      MaterialTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt_end;
      MaterialTextView txtEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtEnd == null) {
        break missingId;
      }

      id = R.id.txt_start;
      MaterialTextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // Every child has been found by this point. The cast requires the root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new ViewStatusVerticalBinding((ConstraintLayout) rootView, img, txt, txtEnd,
          txtStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
