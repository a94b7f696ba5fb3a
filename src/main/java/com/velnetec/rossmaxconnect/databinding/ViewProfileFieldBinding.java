/*
 * Binds the layout with an edit AppCompatImageView and title and value MaterialTextViews under a
 * ConstraintLayout root. Inflating goes through inflate, which attaches to the parent only on
 * request and then calls bind. bind resolves the three children in a fixed order and throws on the
 * first missing one, so a returned binding never holds null views.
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

public final class ViewProfileFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageviewProfileFieldEdit;

  @NonNull
  public final MaterialTextView textviewProfileFieldTitle;

  @NonNull
  public final MaterialTextView textviewProfileFieldValue;

  private ViewProfileFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageviewProfileFieldEdit,
      @NonNull MaterialTextView textviewProfileFieldTitle,
      @NonNull MaterialTextView textviewProfileFieldValue) {
    this.rootView = rootView;
    this.imageviewProfileFieldEdit = imageviewProfileFieldEdit;
    this.textviewProfileFieldTitle = textviewProfileFieldTitle;
    this.textviewProfileFieldValue = textviewProfileFieldValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because with true the inflater returns the
    // parent instead of the inflated view. Attaching is done by addView below, so bind still
    // receives the inflated root.
    View root = inflater.inflate(R.layout.view_profile_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileFieldBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The three lookups run in the order edit image, title, value. On a break, id still holds the
    // ID of the view just looked up, which the code after the block turns into a resource name for
    // the exception.
    missingId: {
      id = R.id.imageview_profile_field_edit;
      AppCompatImageView imageviewProfileFieldEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileFieldEdit == null) {
        break missingId;
      }

      id = R.id.textview_profile_field_title;
      MaterialTextView textviewProfileFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileFieldTitle == null) {
        break missingId;
      }

      id = R.id.textview_profile_field_value;
      MaterialTextView textviewProfileFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (textviewProfileFieldValue == null) {
        break missingId;
      }

      return new ViewProfileFieldBinding((ConstraintLayout) rootView, imageviewProfileFieldEdit,
          textviewProfileFieldTitle, textviewProfileFieldValue);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
