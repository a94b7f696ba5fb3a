/*
 * Binds the health_spo2_list layout: a datetime, pulse and SpO2 text row, a divider, a barrier and
 * a RecyclerView. inflate creates the view and passes it to bind. bind either returns an instance
 * with every field set or throws NullPointerException naming the first id not found. The root is
 * reached through both getRoot and healthSpo2List.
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

public final class HealthSpo2ListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout healthSpo2List;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvPulse;

  @NonNull
  public final MaterialTextView mtvSpo2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor is private; only bind calls it, after all lookups succeed.
   */
  private HealthSpo2ListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View divider, @NonNull ConstraintLayout healthSpo2List,
      @NonNull MaterialTextView mtvDatetime, @NonNull MaterialTextView mtvPulse,
      @NonNull MaterialTextView mtvSpo2, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.healthSpo2List = healthSpo2List;
    this.mtvDatetime = mtvDatetime;
    this.mtvPulse = mtvPulse;
    this.mtvSpo2 = mtvSpo2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthSpo2ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthSpo2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The attach happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.health_spo2_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthSpo2ListBinding bind(@NonNull View rootView) {
    // id holds the last id searched, so after a break it names the missing view.
    int id;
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

      // A root that is not a ConstraintLayout throws ClassCastException here, but only if barrier
      // and divider were already found.
      ConstraintLayout healthSpo2List = (ConstraintLayout) rootView;

      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      id = R.id.mtv_pulse;
      MaterialTextView mtvPulse = ViewBindings.findChildViewById(rootView, id);
      if (mtvPulse == null) {
        break missingId;
      }

      id = R.id.mtv_spo2;
      MaterialTextView mtvSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (mtvSpo2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This return is reached only when all six lookups succeeded.
      return new HealthSpo2ListBinding((ConstraintLayout) rootView, barrier, divider,
          healthSpo2List, mtvDatetime, mtvPulse, mtvSpo2, recyclerView);
    }
    // The id is converted to its resource name for the error message; only the first missing id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
