/*
 * Binds the view_new_cv_vertical_twin layout, which pairs two sets of title, content and unit text
 * views under a RelativeLayout root, along with one icon. Callers either inflate the layout,
 * optionally attaching it, or pass an existing root to bind. Both routes end in bind, which checks
 * the seven children in order and returns a binding only when none is missing. Fields are public
 * and final, so callers read views directly but cannot swap them.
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

/**
 * 	title		MaterialTextView
 * 	unit		MaterialTextView
 * 	title2		MaterialTextView
 * 	content		MaterialTextView
 * 	content2		MaterialTextView
 * 	unit2		MaterialTextView
 * 	viewIcon2		AppCompatImageView
 */
public final class ViewNewCvVerticalTwinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView content;

  @NonNull
  public final MaterialTextView content2;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView title2;

  @NonNull
  public final MaterialTextView unit;

  @NonNull
  public final MaterialTextView unit2;

  @NonNull
  public final AppCompatImageView viewIcon2;

  private ViewNewCvVerticalTwinBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView content, @NonNull MaterialTextView content2,
      @NonNull MaterialTextView title, @NonNull MaterialTextView title2,
      @NonNull MaterialTextView unit, @NonNull MaterialTextView unit2,
      @NonNull AppCompatImageView viewIcon2) {
    this.rootView = rootView;
    this.content = content;
    this.content2 = content2;
    this.title = title;
    this.title2 = title2;
    this.unit = unit;
    this.unit2 = unit2;
    this.viewIcon2 = viewIcon2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience form with no parent; the root is created detached and without parent-derived
   * layout params.
   */
  @NonNull
  public static ViewNewCvVerticalTwinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewCvVerticalTwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned root as the layout's own
    // root. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_new_cv_vertical_twin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewCvVerticalTwinBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before searching, so any break leaves id naming the child just
    // missed, and children after it are not searched. For example, with content found and content2
    // absent, id stays R.id.content2.
    missingId: {
      id = R.id.content;
      MaterialTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      MaterialTextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title2;
      MaterialTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.unit;
      MaterialTextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.unit2;
      MaterialTextView unit2 = ViewBindings.findChildViewById(rootView, id);
      if (unit2 == null) {
        break missingId;
      }

      id = R.id.view_icon2;
      AppCompatImageView viewIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast to RelativeLayout throws
      // ClassCastException if the layout root is another type.
      return new ViewNewCvVerticalTwinBinding((RelativeLayout) rootView, content, content2, title,
          title2, unit, unit2, viewIcon2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
