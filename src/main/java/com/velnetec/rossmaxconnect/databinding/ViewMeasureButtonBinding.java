/*
 * Wraps the view_measure_button layout, a ConstraintLayout holding two AppCompatImageViews, one
 * MaterialTextView and three plain Views, as typed fields. bind looks up all six children in a
 * fixed order. It then either builds the binding through the private constructor or throws, naming
 * the first view not found. Both inflate overloads inflate the layout detached and pass its root
 * to bind.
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

public final class ViewMeasureButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MaterialTextView textViewMeasureButton;

  @NonNull
  public final View viewBg;

  @NonNull
  public final AppCompatImageView viewMeasureAdd;

  @NonNull
  public final View viewSpaceBottom;

  @NonNull
  public final View viewTouchRange;

  private ViewMeasureButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull MaterialTextView textViewMeasureButton,
      @NonNull View viewBg, @NonNull AppCompatImageView viewMeasureAdd,
      @NonNull View viewSpaceBottom, @NonNull View viewTouchRange) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.textViewMeasureButton = textViewMeasureButton;
    this.viewBg = viewBg;
    this.viewMeasureAdd = viewMeasureAdd;
    this.viewSpaceBottom = viewSpaceBottom;
    this.viewTouchRange = viewTouchRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeasureButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeasureButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, must reach bind, which is why the inflater is told not to
    // attach.
    View root = inflater.inflate(R.layout.view_measure_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeasureButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Six lookups in field order; if view_touch_range were the only missing id, the five earlier
      // lookups would succeed and the break would come at the last check.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.text_view_measure_button;
      MaterialTextView textViewMeasureButton = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeasureButton == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_measure_add;
      AppCompatImageView viewMeasureAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewMeasureAdd == null) {
        break missingId;
      }

      id = R.id.view_space_bottom;
      View viewSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSpaceBottom == null) {
        break missingId;
      }

      id = R.id.view_touch_range;
      View viewTouchRange = ViewBindings.findChildViewById(rootView, id);
      if (viewTouchRange == null) {
        break missingId;
      }

      return new ViewMeasureButtonBinding((ConstraintLayout) rootView, ivIcon,
          textViewMeasureButton, viewBg, viewMeasureAdd, viewSpaceBottom, viewTouchRange);
    }
    // getResourceName maps the failed integer id back to its full resource name, so the message
    // shows a name such as view_bg rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
