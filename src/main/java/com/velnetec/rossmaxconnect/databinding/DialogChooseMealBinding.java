/*
 * Binds the meal-choice dialog layout: a ConstraintLayout root with a title, a message, three
 * buttons named meal_after, meal_before and meal_fasting, and three divider views. Callers inflate
 * the layout or pass an existing root to bind, which resolves each ID in order and throws a
 * NullPointerException naming the first one absent. Unlike the baby weight bindings, the root has
 * no public field of its own; only getRoot returns it.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class DialogChooseMealBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Dividers are held as plain View, so their class in the layout does not matter for binding.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * The three choice buttons are exposed as platform Button; nothing here attaches listeners, so
   * callers must wire the clicks.
   */
  @NonNull
  public final Button mealAfter;

  @NonNull
  public final Button mealBefore;

  @NonNull
  public final Button mealFasting;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialTextView title;

  private DialogChooseMealBinding(@NonNull ConstraintLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull Button mealAfter,
      @NonNull Button mealBefore, @NonNull Button mealFasting, @NonNull MaterialTextView message,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.mealAfter = mealAfter;
    this.mealBefore = mealBefore;
    this.mealFasting = mealFasting;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseMealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is typed View; bind performs the ConstraintLayout cast only after all lookups
    // succeed.
    View root = inflater.inflate(R.layout.dialog_choose_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseMealBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is alphabetical by ID, and that order decides which ID is reported when more
      // than one is missing, e.g. divider1 before title.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.meal_after;
      Button mealAfter = ViewBindings.findChildViewById(rootView, id);
      if (mealAfter == null) {
        break missingId;
      }

      id = R.id.meal_before;
      Button mealBefore = ViewBindings.findChildViewById(rootView, id);
      if (mealBefore == null) {
        break missingId;
      }

      id = R.id.meal_fasting;
      Button mealFasting = ViewBindings.findChildViewById(rootView, id);
      if (mealFasting == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens here, last, so a wrong root type surfaces
      // only once every child was found.
      return new DialogChooseMealBinding((ConstraintLayout) rootView, divider1, divider2, divider3,
          mealAfter, mealBefore, mealFasting, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an unchecked exception; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
