/*
 * Binds the baby weight list layout: a ConstraintLayout root holding a title, a horizon unit
 * label, a divider and a RecyclerView. inflate inflates R.layout.baby_weight_list without
 * attaching it, optionally adds it to the parent, and hands the root to bind. bind resolves each
 * child by ID in order and throws a NullPointerException naming the first one missing, so a
 * binding is returned only when the whole tree was found.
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

public final class BabyWeightListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout babyWeightList;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialTextView horizonUnit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView title;

  private BabyWeightListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout babyWeightList, @NonNull View divider,
      @NonNull MaterialTextView horizonUnit, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.babyWeightList = babyWeightList;
    this.divider = divider;
    this.horizonUnit = horizonUnit;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BabyWeightListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BabyWeightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baby_weight_list, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BabyWeightListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child exists.
      ConstraintLayout babyWeightList = (ConstraintLayout) rootView;

      // divider is typed as plain View, so a view of any class carrying this ID satisfies the
      // lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.horizon_unit;
      MaterialTextView horizonUnit = ViewBindings.findChildViewById(rootView, id);
      if (horizonUnit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // babyWeightList and the private root are the same ConstraintLayout instance.
      return new BabyWeightListBinding((ConstraintLayout) rootView, babyWeightList, divider,
          horizonUnit, recyclerView, title);
    }
    // Reached only through a break; id names the first of divider, horizon_unit, recycler_view and
    // title that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
