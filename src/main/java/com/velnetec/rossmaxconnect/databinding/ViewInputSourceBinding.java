/*
 * Holds typed references into the view_input_source layout: a Guideline plus two title and value
 * pairs of MaterialTextViews, one pair labelled input and one labelled modify. bind resolves all
 * five children in the order of its lookups and only then calls the private constructor, so a
 * returned instance has every field set. Either inflate overload inflates the layout detached and
 * then delegates to bind.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewInputSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final MaterialTextView titleInput;

  @NonNull
  public final MaterialTextView titleModify;

  @NonNull
  public final MaterialTextView valueInput;

  @NonNull
  public final MaterialTextView valueModify;

  private ViewInputSourceBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull MaterialTextView titleInput, @NonNull MaterialTextView titleModify,
      @NonNull MaterialTextView valueInput, @NonNull MaterialTextView valueModify) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.titleInput = titleInput;
    this.titleModify = titleModify;
    this.valueInput = valueInput;
    this.valueModify = valueModify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself; with true it would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_input_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Guideline is checked first, so a layout missing it reports guide_line even when some
      // text views are also absent.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.title_input;
      MaterialTextView titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.title_modify;
      MaterialTextView titleModify = ViewBindings.findChildViewById(rootView, id);
      if (titleModify == null) {
        break missingId;
      }

      id = R.id.value_input;
      MaterialTextView valueInput = ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = R.id.value_modify;
      MaterialTextView valueModify = ViewBindings.findChildViewById(rootView, id);
      if (valueModify == null) {
        break missingId;
      }

      // All five lookups passed; the constructor receives the views in the same order as the
      // fields are declared.
      return new ViewInputSourceBinding((ConstraintLayout) rootView, guideLine, titleInput,
          titleModify, valueInput, valueModify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
