/*
 * Binds the health_bp_list layout into typed final fields. The layout has a ConstraintLayout root
 * holding a Barrier, a divider, four text views for date, blood pressure unit, pulse and pulse
 * unit, a RecyclerView and a SysDiaView. Either inflate overload inflates the layout and passes
 * the root to bind. bind resolves eight children by id in declared order and then constructs the
 * instance. A missing child ends the lookups at once and raises a NullPointerException naming that
 * id, so no partly bound instance is ever returned.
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
import com.velnetec.rossmaxconnect.ui.SysDiaView;

public final class HealthBpListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper placed at the outer edge of the views it references. It
   * is a View with an id, so it is bound like the others.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  /**
   * Same object as getRoot(); bind assigns it from the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout healthBpList;

  @NonNull
  public final MaterialTextView mtvBpUnit;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvPulse;

  @NonNull
  public final MaterialTextView mtvPulseUnit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SysDiaView sdBp;

  private HealthBpListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull View divider, @NonNull ConstraintLayout healthBpList,
      @NonNull MaterialTextView mtvBpUnit, @NonNull MaterialTextView mtvDatetime,
      @NonNull MaterialTextView mtvPulse, @NonNull MaterialTextView mtvPulseUnit,
      @NonNull RecyclerView recyclerView, @NonNull SysDiaView sdBp) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.healthBpList = healthBpList;
    this.mtvBpUnit = mtvBpUnit;
    this.mtvDatetime = mtvDatetime;
    this.mtvPulse = mtvPulse;
    this.mtvPulseUnit = mtvPulseUnit;
    this.recyclerView = recyclerView;
    this.sdBp = sdBp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthBpListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthBpListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching layout params without attaching it. Attaching happens
    // only through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.health_bp_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthBpListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The barrier is first in the lookup order. A layout lacking it reports barrier even when
      // other views are also missing.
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

      // No lookup or null check is made for the root, so id still holds the divider's id at this
      // point.
      ConstraintLayout healthBpList = (ConstraintLayout) rootView;

      id = R.id.mtv_bp_unit;
      MaterialTextView mtvBpUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvBpUnit == null) {
        break missingId;
      }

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

      id = R.id.mtv_pulse_unit;
      MaterialTextView mtvPulseUnit = ViewBindings.findChildViewById(rootView, id);
      if (mtvPulseUnit == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sd_bp;
      SysDiaView sdBp = ViewBindings.findChildViewById(rootView, id);
      if (sdBp == null) {
        break missingId;
      }

      // The cast on rootView throws ClassCastException if the root is not a ConstraintLayout. This
      // happens only after all eight lookups succeed.
      return new HealthBpListBinding((ConstraintLayout) rootView, barrier, divider, healthBpList,
          mtvBpUnit, mtvDatetime, mtvPulse, mtvPulseUnit, recyclerView, sdBp);
    }
    // Only a break reaches this line, and id names the first lookup, in the order above, that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
