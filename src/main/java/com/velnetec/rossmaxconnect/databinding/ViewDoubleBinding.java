/*
 * Binds the view_double layout, a ConstraintLayout root holding a Guideline and six TextViews
 * named as left and right title, value and unit pairs. Neither inflate overload attaches during
 * inflation; the root is added to the parent by hand when asked and then handed to bind. bind
 * checks seven IDs in a fixed order and builds the holder only when all resolve, so each public
 * field is then non-null and final. Otherwise it throws a NullPointerException naming the first ID
 * that was not found.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class ViewDoubleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that serves as an anchor line for other children and
   * is not drawn, yet bind still requires it like every other child.
   */
  @NonNull
  public final Guideline guideLineDoubleMid;

  /**
   * The six TextView fields use the framework TextView type, so any TextView subclass in the
   * layout with these IDs satisfies the cast in bind.
   */
  @NonNull
  public final TextView textViewDoubleTitleLeft;

  @NonNull
  public final TextView textViewDoubleTitleRight;

  @NonNull
  public final TextView textViewDoubleUnitLeft;

  @NonNull
  public final TextView textViewDoubleUnitRight;

  @NonNull
  public final TextView textViewDoubleValueLeft;

  @NonNull
  public final TextView textViewDoubleValueRight;

  /**
   * Stores references already checked by bind; being private, it is called from nowhere else.
   */
  private ViewDoubleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineDoubleMid, @NonNull TextView textViewDoubleTitleLeft,
      @NonNull TextView textViewDoubleTitleRight, @NonNull TextView textViewDoubleUnitLeft,
      @NonNull TextView textViewDoubleUnitRight, @NonNull TextView textViewDoubleValueLeft,
      @NonNull TextView textViewDoubleValueRight) {
    this.rootView = rootView;
    this.guideLineDoubleMid = guideLineDoubleMid;
    this.textViewDoubleTitleLeft = textViewDoubleTitleLeft;
    this.textViewDoubleTitleRight = textViewDoubleTitleRight;
    this.textViewDoubleUnitLeft = textViewDoubleUnitLeft;
    this.textViewDoubleUnitRight = textViewDoubleUnitRight;
    this.textViewDoubleValueLeft = textViewDoubleValueLeft;
    this.textViewDoubleValueRight = textViewDoubleValueRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching; the caller must add getRoot() to a
   * container.
   */
  @NonNull
  public static ViewDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.view_double, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoubleBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one leaves the block
    // with its ID still in "id" for the error message.
    int id;
    missingId: {
      id = R.id.guide_line_double_mid;
      Guideline guideLineDoubleMid = ViewBindings.findChildViewById(rootView, id);
      if (guideLineDoubleMid == null) {
        break missingId;
      }

      id = R.id.text_view_double_title_left;
      TextView textViewDoubleTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoubleTitleLeft == null) {
        break missingId;
      }

      id = R.id.text_view_double_title_right;
      TextView textViewDoubleTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoubleTitleRight == null) {
        break missingId;
      }

      id = R.id.text_view_double_unit_left;
      TextView textViewDoubleUnitLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoubleUnitLeft == null) {
        break missingId;
      }

      id = R.id.text_view_double_unit_right;
      TextView textViewDoubleUnitRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoubleUnitRight == null) {
        break missingId;
      }

      id = R.id.text_view_double_value_left;
      TextView textViewDoubleValueLeft = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoubleValueLeft == null) {
        break missingId;
      }

      id = R.id.text_view_double_value_right;
      TextView textViewDoubleValueRight = ViewBindings.findChildViewById(rootView, id);
      if (textViewDoubleValueRight == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root cast to ConstraintLayout comes
      // last, so a missing child is reported before a wrong root type.
      return new ViewDoubleBinding((ConstraintLayout) rootView, guideLineDoubleMid,
          textViewDoubleTitleLeft, textViewDoubleTitleRight, textViewDoubleUnitLeft,
          textViewDoubleUnitRight, textViewDoubleValueLeft, textViewDoubleValueRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
