/*
 * Holds typed references to the views of R.layout.health_tp_list: a divider, two text views, a
 * RecyclerView and the root itself. inflate builds the tree and passes it to bind. bind checks the
 * four children in turn and throws an exception naming the first id it cannot find, so any
 * instance it returns has every field set. healthTempList and the private rootView hold the same
 * ConstraintLayout.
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

public final class HealthTpListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout healthTempList;

  @NonNull
  public final MaterialTextView listTempUnit;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reached only from bind after all the lookups succeed, so no argument is null.
   */
  private HealthTpListBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout healthTempList, @NonNull MaterialTextView listTempUnit,
      @NonNull MaterialTextView mtvDatetime, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.healthTempList = healthTempList;
    this.listTempUnit = listTempUnit;
    this.mtvDatetime = mtvDatetime;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthTpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthTpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters; when attachToParent is true, the root is
    // added afterwards, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.health_tp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthTpListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A break from any check jumps past the return to the exception below, with id still set to
    // the missing view. For example, with no recycler_view the message names recycler_view and no
    // instance is built.
    missingId: {
      id = R.id.divider;
      // divider is typed as a plain View, so a view of any class with this id passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and a root of another type throws
      // ClassCastException at this point.
      ConstraintLayout healthTempList = (ConstraintLayout) rootView;

      id = R.id.list_temp_unit;
      MaterialTextView listTempUnit = ViewBindings.findChildViewById(rootView, id);
      if (listTempUnit == null) {
        break missingId;
      }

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

      return new HealthTpListBinding((ConstraintLayout) rootView, divider, healthTempList,
          listTempUnit, mtvDatetime, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate calls bind after addView, this exception can leave the root already attached
    // to parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
