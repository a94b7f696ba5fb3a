/*
 * Gives typed access to the view_wg260_item2 layout: a Guideline plus title, unit and value text
 * views under a ConstraintLayout root. The inflate overloads create the tree and delegate to bind.
 * bind resolves the four children in field order and throws on the first absent one, so callers
 * never receive a partly filled binding.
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

public final class ViewWg260Item2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final MaterialTextView mtvWg260Item2Title;

  @NonNull
  public final MaterialTextView mtvWg260Item2Unit;

  @NonNull
  public final MaterialTextView mtvWg260Item2Value;

  private ViewWg260Item2Binding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideLine,
      @NonNull MaterialTextView mtvWg260Item2Title, @NonNull MaterialTextView mtvWg260Item2Unit,
      @NonNull MaterialTextView mtvWg260Item2Value) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.mtvWg260Item2Title = mtvWg260Item2Title;
    this.mtvWg260Item2Unit = mtvWg260Item2Unit;
    this.mtvWg260Item2Value = mtvWg260Item2Value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWg260Item2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWg260Item2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wg260_item2, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWg260Item2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.mtv_wg260_item2_title;
      MaterialTextView mtvWg260Item2Title = ViewBindings.findChildViewById(rootView, id);
      if (mtvWg260Item2Title == null) {
        break missingId;
      }

      id = R.id.mtv_wg260_item2_unit;
      MaterialTextView mtvWg260Item2Unit = ViewBindings.findChildViewById(rootView, id);
      if (mtvWg260Item2Unit == null) {
        break missingId;
      }

      id = R.id.mtv_wg260_item2_value;
      MaterialTextView mtvWg260Item2Value = ViewBindings.findChildViewById(rootView, id);
      if (mtvWg260Item2Value == null) {
        break missingId;
      }

      return new ViewWg260Item2Binding((ConstraintLayout) rootView, guideLine, mtvWg260Item2Title,
          mtvWg260Item2Unit, mtvWg260Item2Value);
    }
    // Example: if the unit view is absent, the guideline and title are found and id was last set
    // to mtv_wg260_item2_unit. The message then names that entry in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
