/*
 * Binds a layout with two LinearLayout groups, part1 and part2, and two sets of title, unit and
 * value TextViews, the second set carrying a 2 suffix, all under a ConstraintLayout root. Callers
 * inflate through one of the inflate overloads or pass an existing view to bind, and every path
 * ends in bind, which resolves the eight children one by one. A returned binding has all eight
 * references non-null; otherwise bind throws NullPointerException naming the first ID it could not
 * find. Callers therefore need no null checks on the fields.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class ViewResultCardTwinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout part1;

  @NonNull
  public final LinearLayout part2;

  @NonNull
  public final TextView textViewResultTitle;

  @NonNull
  public final TextView textViewResultTitle2;

  @NonNull
  public final TextView textViewResultUnit;

  @NonNull
  public final TextView textViewResultUnit2;

  @NonNull
  public final TextView textViewResultValue;

  @NonNull
  public final TextView textViewResultValue2;

  private ViewResultCardTwinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout part1, @NonNull LinearLayout part2,
      @NonNull TextView textViewResultTitle, @NonNull TextView textViewResultTitle2,
      @NonNull TextView textViewResultUnit, @NonNull TextView textViewResultUnit2,
      @NonNull TextView textViewResultValue, @NonNull TextView textViewResultValue2) {
    this.rootView = rootView;
    this.part1 = part1;
    this.part2 = part2;
    this.textViewResultTitle = textViewResultTitle;
    this.textViewResultTitle2 = textViewResultTitle2;
    this.textViewResultUnit = textViewResultUnit;
    this.textViewResultUnit2 = textViewResultUnit2;
    this.textViewResultValue = textViewResultValue;
    this.textViewResultValue2 = textViewResultValue2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResultCardTwinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. The overload below accepts that, since it
    // dereferences the parent only when attachToParent is true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewResultCardTwinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, not the parent, must reach bind, which is why attaching is left to
    // addView instead of the inflater.
    View root = inflater.inflate(R.layout.view_result_card_twin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResultCardTwinBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookup order is part1, part2, then title, title2, unit, unit2, value, value2. For example, a
    // layout missing only text_view__result_unit2 passes the first five checks and breaks on the
    // sixth, leaving that ID in id.
    missingId: {
      id = R.id.part1;
      LinearLayout part1 = ViewBindings.findChildViewById(rootView, id);
      if (part1 == null) {
        break missingId;
      }

      id = R.id.part2;
      LinearLayout part2 = ViewBindings.findChildViewById(rootView, id);
      if (part2 == null) {
        break missingId;
      }

      id = R.id.text_view_result_title;
      TextView textViewResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultTitle == null) {
        break missingId;
      }

      id = R.id.text_view_result_title2;
      TextView textViewResultTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultTitle2 == null) {
        break missingId;
      }

      id = R.id.text_view__result_unit;
      TextView textViewResultUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultUnit == null) {
        break missingId;
      }

      id = R.id.text_view__result_unit2;
      TextView textViewResultUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultUnit2 == null) {
        break missingId;
      }

      id = R.id.text_view__result_value;
      TextView textViewResultValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultValue == null) {
        break missingId;
      }

      id = R.id.text_view__result_value2;
      TextView textViewResultValue2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewResultValue2 == null) {
        break missingId;
      }

      // Reached only after all eight lookups return views; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ViewResultCardTwinBinding((ConstraintLayout) rootView, part1, part2,
          textViewResultTitle, textViewResultTitle2, textViewResultUnit, textViewResultUnit2,
          textViewResultValue, textViewResultValue2);
    }
    // getResourceName would throw Resources.NotFoundException if id were not a valid resource, but
    // every id here comes from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
