/*
 * Binds the new_health_spo2_detail_manual layout, which pairs the oxygen_* views with button_save,
 * frame_layout_edit, input_modify and a nested measure_time block. inflate loads the layout and
 * forwards the root to bind. bind walks nine IDs in order, wraps the measure_time view in its own
 * ViewNewDetailDateBinding on the way, and constructs the result only when nothing is missing.
 * Each field is final and assigned once, so a binding instance describes one inflated hierarchy
 * for its whole life.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView;

public final class NewHealthSpo2DetailManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView buttonSave;

  @NonNull
  public final FrameLayout frameLayoutEdit;

  @NonNull
  public final CardViewWithTitle inputModify;

  /**
   * Holds a nested ViewNewDetailDateBinding rather than a view, so the measure_time subtree's
   * children are reached through that binding's members.
   */
  @NonNull
  public final ViewNewDetailDateBinding measureTime;

  @NonNull
  public final SingleValueCardView oxygenAct;

  @NonNull
  public final CardViewWithTitle oxygenArteryCondition;

  @NonNull
  public final SingleValueCardView oxygenPulse;

  @NonNull
  public final CardViewWithTitle oxygenRemarks;

  @NonNull
  public final SingleValueCardView oxygenSpo2;

  /**
   * Called only from bind, after all nine lookups, so none of the arguments is null when it runs.
   */
  private NewHealthSpo2DetailManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView buttonSave, @NonNull FrameLayout frameLayoutEdit,
      @NonNull CardViewWithTitle inputModify, @NonNull ViewNewDetailDateBinding measureTime,
      @NonNull SingleValueCardView oxygenAct, @NonNull CardViewWithTitle oxygenArteryCondition,
      @NonNull SingleValueCardView oxygenPulse, @NonNull CardViewWithTitle oxygenRemarks,
      @NonNull SingleValueCardView oxygenSpo2) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.frameLayoutEdit = frameLayoutEdit;
    this.inputModify = inputModify;
    this.measureTime = measureTime;
    this.oxygenAct = oxygenAct;
    this.oxygenArteryCondition = oxygenArteryCondition;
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
  public static NewHealthSpo2DetailManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the add is done by hand after
   * inflating with attachToRoot false; the inflater still uses parent for layout params.
   */
  @NonNull
  public static NewHealthSpo2DetailManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_health_spo2_detail_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthSpo2DetailManualBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_save;
      MaterialTextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.frame_layout_edit;
      FrameLayout frameLayoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutEdit == null) {
        break missingId;
      }

      id = R.id.input_modify;
      CardViewWithTitle inputModify = ViewBindings.findChildViewById(rootView, id);
      if (inputModify == null) {
        break missingId;
      }

      id = R.id.measure_time;
      // measure_time is fetched as a plain View because only its nested binding is kept;
      // ViewNewDetailDateBinding.bind then maps that subtree before the lookups after it are
      // tried.
      View measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }
      ViewNewDetailDateBinding binding_measureTime = ViewNewDetailDateBinding.bind(measureTime);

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

      // rootView must be a ConstraintLayout; the cast runs only once all nine lookups pass, so a
      // wrong root type shows up as ClassCastException.
      return new NewHealthSpo2DetailManualBinding((ConstraintLayout) rootView, buttonSave,
          frameLayoutEdit, inputModify, binding_measureTime, oxygenAct, oxygenArteryCondition,
          oxygenPulse, oxygenRemarks, oxygenSpo2);
    }
    // id is whatever the last assignment set before the break: with button_save and
    // frame_layout_edit present but input_modify absent, the message ends with the full resource
    // name of input_modify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
