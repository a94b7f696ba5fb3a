/*
 * Gives typed access to the seven card views of the new_health_bp_detail layout: two
 * SingleValueCardViews, one TwoValueCardView and four CardViewWithTitle views. inflate always
 * inflates without attaching, adds the root to the parent itself if asked, and then calls bind.
 * bind resolves bp_detail_pp, bp_detail_pulse, bp_detail_status, bp_detail_sys_dia,
 * bp_input_modify, bp_remarks and bp_scenes in that order. The first missing id aborts with a
 * NullPointerException naming it, so every field of a returned binding is non-null.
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
import com.velnetec.rossmaxconnect.dashboard.TwoValueCardView;

public final class NewHealthBpDetailBinding implements ViewBinding {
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
  public final CardViewWithTitle bpInputModify;

  @NonNull
  public final CardViewWithTitle bpRemarks;

  @NonNull
  public final CardViewWithTitle bpScenes;

  private NewHealthBpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleValueCardView bpDetailPp, @NonNull SingleValueCardView bpDetailPulse,
      @NonNull CardViewWithTitle bpDetailStatus, @NonNull TwoValueCardView bpDetailSysDia,
      @NonNull CardViewWithTitle bpInputModify, @NonNull CardViewWithTitle bpRemarks,
      @NonNull CardViewWithTitle bpScenes) {
    this.rootView = rootView;
    this.bpDetailPp = bpDetailPp;
    this.bpDetailPulse = bpDetailPulse;
    this.bpDetailStatus = bpDetailStatus;
    this.bpDetailSysDia = bpDetailSysDia;
    this.bpInputModify = bpInputModify;
    this.bpRemarks = bpRemarks;
    this.bpScenes = bpScenes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHealthBpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false. The caller is responsible for
    // adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHealthBpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against a parent with attachToRoot false gives layout params from that parent
    // while still returning the layout root itself.
    View root = inflater.inflate(R.layout.new_health_bp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthBpDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each lookup sets id first, so a break out of this block leaves id on the view that was
    // absent.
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
      // The generic result of findChildViewById takes its type from this declaration. A view of
      // another class under this id therefore fails with ClassCastException, not with a null.
      TwoValueCardView bpDetailSysDia = ViewBindings.findChildViewById(rootView, id);
      if (bpDetailSysDia == null) {
        break missingId;
      }

      id = R.id.bp_input_modify;
      CardViewWithTitle bpInputModify = ViewBindings.findChildViewById(rootView, id);
      if (bpInputModify == null) {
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

      // Reached only if all seven lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new NewHealthBpDetailBinding((ConstraintLayout) rootView, bpDetailPp, bpDetailPulse,
          bpDetailStatus, bpDetailSysDia, bpInputModify, bpRemarks, bpScenes);
    }
    // Example: if bp_detail_status is absent, the two lookups before it succeed, id holds
    // R.id.bp_detail_status and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
