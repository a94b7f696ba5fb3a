/*
 * Binds the health_bg_list layout into typed final fields so callers need no repeated id lookups.
 * The layout has a ConstraintLayout root holding a divider, two text views and a RecyclerView.
 * Either inflate overload inflates the layout and hands the root to bind. bind can also be called
 * on a view that is already inflated; it resolves each child by id in a fixed order, then builds
 * the instance. The instance keeps no other state, and its fields are never reassigned after
 * construction.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class HealthBgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView glucoseItemTitle;

  @NonNull
  public final ConstraintLayout healthGlucoseList;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final RecyclerView recyclerView;

  private HealthBgListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialTextView glucoseItemTitle, @NonNull ConstraintLayout healthGlucoseList,
      @NonNull MaterialTextView mtvDatetime, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.glucoseItemTitle = glucoseItemTitle;
    this.healthGlucoseList = healthGlucoseList;
    this.mtvDatetime = mtvDatetime;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthBgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is left to
    // addView below. A true attachToParent with a null parent therefore fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.health_bg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBgListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.glucose_item_title;
      MaterialTextView glucoseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (glucoseItemTitle == null) {
        break missingId;
      }

      // This field is the root itself, so no lookup is made and id keeps its previous value. The
      // cast, like the one in the constructor call, throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout healthGlucoseList = (ConstraintLayout) rootView;

      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HealthBgListBinding((ConstraintLayout) rootView, divider, glucoseItemTitle,
          healthGlucoseList, mtvDatetime, recyclerView);
    }
    // Reached only by a break, with id holding the first lookup, in the order above, that returned
    // null; views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
