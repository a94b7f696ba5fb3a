/*
 * Gives typed access to the views of the new_health_bp_detail_manual layout: six card views under
 * the bp_ ids, plus a save button, an edit frame, an input_modify card and a measure_time section.
 * Callers get a binding from either inflate overload, both of which end in bind, or by calling
 * bind on a root they already hold. bind resolves ten child ids in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The measure_time child is wrapped in a
 * ViewNewDetailDateBinding, so the date section's own views are reached through that nested
 * binding, not through fields here.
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
import com.velnetec.rossmaxconnect.dashboard.TwoValueCardView;

public final class NewHealthBpDetailManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleValueCardView bpDetailPp;

  @NonNull
  public final SingleValueCardView bpDetailPulse;

  @NonNull
  public final CardViewWithTitle bpDetailStatus;

  @NonNull
  public final TwoValueCardView bpDetailSysDia;

  @NonNull
  public final CardViewWithTitle bpRemarks;

  @NonNull
  public final CardViewWithTitle bpScenes;

  @NonNull
  public final MaterialTextView buttonSave;

  @NonNull
  public final FrameLayout frameLayoutEdit;

  /**
   * Found under input_modify; this binding has no bp_input_modify lookup.
   */
  @NonNull
  public final CardViewWithTitle inputModify;

  /**
   * Nested binding built from the view found under measure_time, not the view itself.
   */
  @NonNull
  public final ViewNewDetailDateBinding measureTime;

  private NewHealthBpDetailManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleValueCardView bpDetailPp, @NonNull SingleValueCardView bpDetailPulse,
      @NonNull CardViewWithTitle bpDetailStatus, @NonNull TwoValueCardView bpDetailSysDia,
      @NonNull CardViewWithTitle bpRemarks, @NonNull CardViewWithTitle bpScenes,
      @NonNull MaterialTextView buttonSave, @NonNull FrameLayout frameLayoutEdit,
      @NonNull CardViewWithTitle inputModify, @NonNull ViewNewDetailDateBinding measureTime) {
    this.rootView = rootView;
    this.bpDetailPp = bpDetailPp;
    this.bpDetailPulse = bpDetailPulse;
    this.bpDetailStatus = bpDetailStatus;
    this.bpDetailSysDia = bpDetailSysDia;
    this.bpRemarks = bpRemarks;
    this.bpScenes = bpScenes;
    this.buttonSave = buttonSave;
    this.frameLayoutEdit = frameLayoutEdit;
    this.inputModify = inputModify;
    this.measureTime = measureTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHealthBpDetailManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHealthBpDetailManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root is returned and bound. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.new_health_bp_detail_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthBpDetailManualBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in declaration order, and id is overwritten before each one. After a break, id
    // identifies exactly the first view that was absent.
    missingId: {
      id = R.id.bp_detail_pp;
      SingleValueCardView bpDetailPp = ViewBindings.findChildViewById(rootView, id);
      if (bpDetailPp == null) {
        break missingId;
      }

      id = R.id.bp_detail_pulse;
      SingleValueCardView bpDetailPulse = ViewBindings.findChildViewById(rootView, id);
      if (bpDetailPulse == null) {
        break missingId;
      }

      id = R.id.bp_detail_status;
      CardViewWithTitle bpDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (bpDetailStatus == null) {
        break missingId;
      }

      id = R.id.bp_detail_sys_dia;
      TwoValueCardView bpDetailSysDia = ViewBindings.findChildViewById(rootView, id);
      if (bpDetailSysDia == null) {
        break missingId;
      }

      id = R.id.bp_remarks;
      CardViewWithTitle bpRemarks = ViewBindings.findChildViewById(rootView, id);
      if (bpRemarks == null) {
        break missingId;
      }

      id = R.id.bp_scenes;
      CardViewWithTitle bpScenes = ViewBindings.findChildViewById(rootView, id);
      if (bpScenes == null) {
        break missingId;
      }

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
      // Only presence is checked here; the typed nested binding is created on the next step.
      View measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }
      // Reached only after the null check passes, so the nested bind always receives a real view.
      // Anything it throws leaves this method unchanged.
      ViewNewDetailDateBinding binding_measureTime = ViewNewDetailDateBinding.bind(measureTime);

      // All ten lookups succeeded if control gets here. The cast needs the layout root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new NewHealthBpDetailManualBinding((ConstraintLayout) rootView, bpDetailPp,
          bpDetailPulse, bpDetailStatus, bpDetailSysDia, bpRemarks, bpScenes, buttonSave,
          frameLayoutEdit, inputModify, binding_measureTime);
    }
    // Reached only through break. Example: if frame_layout_edit is absent, the seven lookups
    // before it succeed, id holds R.id.frame_layout_edit and the message carries that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
