/*
 * Gives typed access to the views of the health_wt_list layout, whose ConstraintLayout root holds
 * a barrier, a divider, five MaterialTextViews and a RecyclerView. Both inflate overloads end in
 * bind, and a caller that already has the inflated view can call bind directly. bind looks up
 * every child by id. It returns a binding only when all of them are found and throws otherwise, so
 * every public field of a built instance refers to a live view. getRoot hands back the top view
 * for placing in a screen or list row.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class HealthWtListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  /**
   * Not a child found by id: bind fills this with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout healthWeightList;

  @NonNull
  public final MaterialTextView mtvBodyFatTitle;

  @NonNull
  public final MaterialTextView mtvBodyFatUnit;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvWtTitle;

  @NonNull
  public final MaterialTextView mtvWtUnit;

  @NonNull
  public final RecyclerView recyclerView;

  private HealthWtListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View divider, @NonNull ConstraintLayout healthWeightList,
      @NonNull MaterialTextView mtvBodyFatTitle, @NonNull MaterialTextView mtvBodyFatUnit,
      @NonNull MaterialTextView mtvDatetime, @NonNull MaterialTextView mtvWtTitle,
      @NonNull MaterialTextView mtvWtUnit, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.healthWeightList = healthWeightList;
    this.mtvBodyFatTitle = mtvBodyFatTitle;
    this.mtvBodyFatUnit = mtvBodyFatUnit;
    this.mtvDatetime = mtvDatetime;
    this.mtvWtTitle = mtvWtTitle;
    this.mtvWtUnit = mtvWtUnit;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthWtListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout params, so the
    // root's layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthWtListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent, if any, only shapes the layout params, and the
    // inflater returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.health_wt_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthWtListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it. The
    // return at its end is the only way out when every view is present.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout healthWeightList = (ConstraintLayout) rootView;

      id = R.id.mtv_body_fat_title;
      MaterialTextView mtvBodyFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvBodyFatTitle == null) {
        break missingId;
      }

      id = R.id.mtv_body_fat_unit;
      MaterialTextView mtvBodyFatUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvBodyFatUnit == null) {
        break missingId;
      }

      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      id = R.id.mtv_wt_title;
      MaterialTextView mtvWtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvWtTitle == null) {
        break missingId;
      }

      id = R.id.mtv_wt_unit;
      MaterialTextView mtvWtUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvWtUnit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so healthWeightList and getRoot() yield
      // one object.
      return new HealthWtListBinding((ConstraintLayout) rootView, barrier, divider,
          healthWeightList, mtvBodyFatTitle, mtvBodyFatUnit, mtvDatetime, mtvWtTitle, mtvWtUnit,
          recyclerView);
    }
    // This line is reached only through a break. At that point id holds the view that was not
    // found, and it is reported by its full resource name, such as
    // "com.velnetec.rossmaxconnect:id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so only the first absent view is named. For example, if
    // mtv_datetime and recycler_view are both missing, the message names mtv_datetime alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
