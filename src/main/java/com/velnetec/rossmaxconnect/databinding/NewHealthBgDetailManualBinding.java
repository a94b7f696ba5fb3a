/*
 * Gives typed access to the views of the new_health_bg_detail_manual layout: three card views, a
 * save button, an edit frame, an input_modify card and a measure_time section. Callers inflate the
 * layout through either inflate overload, or pass an existing root to bind. bind resolves seven
 * child ids in order and stops at the first missing one with a NullPointerException that names it.
 * The measure_time child is not stored as a view. It is wrapped in a ViewNewDetailDateBinding, so
 * its own children are reached through that nested binding.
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

public final class NewHealthBgDetailManualBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleValueCardView bgData;

  @NonNull
  public final CardViewWithTitle bgRemark;

  @NonNull
  public final CardViewWithTitle bgScene;

  @NonNull
  public final MaterialTextView buttonSave;

  @NonNull
  public final FrameLayout frameLayoutEdit;

  @NonNull
  public final CardViewWithTitle inputModify;

  /**
   * Holds the nested binding for the measure_time child rather than the view itself. Its root is
   * the view that bind found under that id.
   */
  @NonNull
  public final ViewNewDetailDateBinding measureTime;

  private NewHealthBgDetailManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleValueCardView bgData, @NonNull CardViewWithTitle bgRemark,
      @NonNull CardViewWithTitle bgScene, @NonNull MaterialTextView buttonSave,
      @NonNull FrameLayout frameLayoutEdit, @NonNull CardViewWithTitle inputModify,
      @NonNull ViewNewDetailDateBinding measureTime) {
    this.rootView = rootView;
    this.bgData = bgData;
    this.bgRemark = bgRemark;
    this.bgScene = bgScene;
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
  public static NewHealthBgDetailManualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHealthBgDetailManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is what gets bound. If attachToParent is true
    // and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.new_health_bg_detail_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthBgDetailManualBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookups run in a fixed order and id is updated before each one, so a break always leaves
    // id on the view that was not found.
    missingId: {
      id = R.id.bg_data;
      SingleValueCardView bgData = ViewBindings.findChildViewById(rootView, id);
      if (bgData == null) {
        break missingId;
      }

      id = R.id.bg_remark;
      CardViewWithTitle bgRemark = ViewBindings.findChildViewById(rootView, id);
      if (bgRemark == null) {
        break missingId;
      }

      id = R.id.bg_scene;
      CardViewWithTitle bgScene = ViewBindings.findChildViewById(rootView, id);
      if (bgScene == null) {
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
      // Looked up as a plain View because only its presence is checked here; the typed wrapping
      // follows.
      View measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }
      // Runs after the null check, so ViewNewDetailDateBinding.bind always receives a non-null
      // view. Any exception it throws propagates out of this bind unchanged.
      ViewNewDetailDateBinding binding_measureTime = ViewNewDetailDateBinding.bind(measureTime);

      return new NewHealthBgDetailManualBinding((ConstraintLayout) rootView, bgData, bgRemark,
          bgScene, buttonSave, frameLayoutEdit, inputModify, binding_measureTime);
    }
    // Reached only through break. Example: if button_save is absent, the first three lookups
    // succeed, id holds R.id.button_save and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
