/*
 * Turns the new_health_spo2_detail layout into an object with one typed field per required child
 * view. Both inflate overloads load the layout and pass its root to bind. bind looks up six IDs in
 * a fixed order and builds the binding only when every lookup succeeds; code that already has the
 * root can call bind directly. No state is kept besides the root and the six view references set
 * once in the constructor.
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

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView;

public final class NewHealthSpo2DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleValueCardView oxygenAct;

  @NonNull
  public final CardViewWithTitle oxygenArteryCondition;

  @NonNull
  public final CardViewWithTitle oxygenInputModify;

  @NonNull
  public final SingleValueCardView oxygenPulse;

  @NonNull
  public final CardViewWithTitle oxygenRemarks;

  @NonNull
  public final SingleValueCardView oxygenSpo2;

  /**
   * Private, so only bind can create an instance, and bind calls it only after every lookup has
   * returned non-null.
   */
  private NewHealthSpo2DetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleValueCardView oxygenAct, @NonNull CardViewWithTitle oxygenArteryCondition,
      @NonNull CardViewWithTitle oxygenInputModify, @NonNull SingleValueCardView oxygenPulse,
      @NonNull CardViewWithTitle oxygenRemarks, @NonNull SingleValueCardView oxygenSpo2) {
    this.rootView = rootView;
    this.oxygenAct = oxygenAct;
    this.oxygenArteryCondition = oxygenArteryCondition;
    this.oxygenInputModify = oxygenInputModify;
    this.oxygenPulse = oxygenPulse;
    this.oxygenRemarks = oxygenRemarks;
    this.oxygenSpo2 = oxygenSpo2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHealthSpo2DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent with attachToRoot false, so parent can supply layout
   * params while attaching stays a separate step; passing true with a null parent fails at
   * addView.
   */
  @NonNull
  public static NewHealthSpo2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_health_spo2_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthSpo2DetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.oxygen_act;
      SingleValueCardView oxygenAct = ViewBindings.findChildViewById(rootView, id);
      if (oxygenAct == null) {
        break missingId;
      }

      id = R.id.oxygen_artery_condition;
      CardViewWithTitle oxygenArteryCondition = ViewBindings.findChildViewById(rootView, id);
      if (oxygenArteryCondition == null) {
        break missingId;
      }

      id = R.id.oxygen_input_modify;
      CardViewWithTitle oxygenInputModify = ViewBindings.findChildViewById(rootView, id);
      if (oxygenInputModify == null) {
        break missingId;
      }

      id = R.id.oxygen_pulse;
      SingleValueCardView oxygenPulse = ViewBindings.findChildViewById(rootView, id);
      if (oxygenPulse == null) {
        break missingId;
      }

      id = R.id.oxygen_remarks;
      CardViewWithTitle oxygenRemarks = ViewBindings.findChildViewById(rootView, id);
      if (oxygenRemarks == null) {
        break missingId;
      }

      id = R.id.oxygen_spo2;
      SingleValueCardView oxygenSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (oxygenSpo2 == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException here, not the missing-view error.
      return new NewHealthSpo2DetailBinding((ConstraintLayout) rootView, oxygenAct,
          oxygenArteryCondition, oxygenInputModify, oxygenPulse, oxygenRemarks, oxygenSpo2);
    }
    // Reached only through a break, with id still holding the failed lookup: if oxygen_act and
    // oxygen_artery_condition are found but oxygen_input_modify is not, the message names
    // oxygen_input_modify in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
