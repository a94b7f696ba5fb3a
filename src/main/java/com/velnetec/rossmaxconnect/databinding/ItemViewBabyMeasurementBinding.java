/*
 * Binds the item_view_baby_measurement layout: a ConstraintLayout root containing three
 * MaterialTextViews named name, unit and weight. The inflate overloads build the tree and defer to
 * bind. bind fetches each text view by id and keeps the root both as the private root and as the
 * public root field. A binding exists only when all three are found; otherwise bind throws an
 * exception naming the missing one.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ItemViewBabyMeasurementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView name;

  /**
   * Set from the cast root in bind, so it is the same object that getRoot returns, not a separate
   * child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView unit;

  @NonNull
  public final MaterialTextView weight;

  private ItemViewBabyMeasurementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView name, @NonNull ConstraintLayout root, @NonNull MaterialTextView unit,
      @NonNull MaterialTextView weight) {
    this.rootView = rootView;
    this.name = name;
    this.root = root;
    this.unit = unit;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBabyMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBabyMeasurementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the result as the layout root that bind expects. The
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_view_baby_measurement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBabyMeasurementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this block means a lookup failed. Falling through to the return means all three
    // views exist.
    missingId: {
      id = R.id.name;
      MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.unit;
      MaterialTextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.weight;
      MaterialTextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as the public root field, after being
      // cast both times.
      return new ItemViewBabyMeasurementBinding((ConstraintLayout) rootView, name, root, unit,
          weight);
    }
    // id names the first view among name, unit and weight that was not found, for example
    // "com.velnetec.rossmaxconnect:id/unit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
