/*
 * Binds the view_new_cv_vertical layout, whose RelativeLayout root holds title, content and unit
 * text views, an icon and a MinMaxView. inflate loads the layout, optionally attaches it, and
 * passes the root to bind. bind finds the five children in order and throws naming the first
 * absent ID. The binding exposes them as final fields, and getRoot returns the RelativeLayout.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.ui.MinMaxView;

/**
 * 	title		MaterialTextView
 * 	unit		MaterialTextView
 * 	content		MaterialTextView
 * 	viewIcon		AppCompatImageView
 * 	mmvContent		MinMaxView
 */
public final class ViewNewCvVerticalBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the ConstraintLayout roots of the other bindings. bind's cast
   * fails with ClassCastException if the layout's root changes type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MinMaxView mmvContent;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView unit;

  @NonNull
  public final AppCompatImageView viewIcon;

  private ViewNewCvVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView content, @NonNull MinMaxView mmvContent,
      @NonNull MaterialTextView title, @NonNull MaterialTextView unit,
      @NonNull AppCompatImageView viewIcon) {
    this.rootView = rootView;
    this.content = content;
    this.mmvContent = mmvContent;
    this.title = title;
    this.unit = unit;
    this.viewIcon = viewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewCvVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewCvVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attachment happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_new_cv_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewCvVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mmv_content;
      // The lookup result is typed by this assignment, so a view of another class under
      // mmv_content fails with ClassCastException rather than returning null.
      MinMaxView mmvContent = ViewBindings.findChildViewById(rootView, id);
      if (mmvContent == null) {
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

      id = R.id.view_icon;
      AppCompatImageView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      return new ViewNewCvVerticalBinding((RelativeLayout) rootView, content, mmvContent, title,
          unit, viewIcon);
    }
    // Only a break reaches here, with id set to the first missing child. If content and
    // mmv_content are found but title is absent, the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
