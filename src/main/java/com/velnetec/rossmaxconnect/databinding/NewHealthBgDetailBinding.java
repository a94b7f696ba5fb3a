/*
 * Gives typed access to the four card views of the new_health_bg_detail layout. The inflate
 * overloads inflate that layout and hand its root to bind. bind resolves bg_data, bg_input_modify,
 * bg_remark and bg_scene in that order and throws a NullPointerException naming the first id that
 * is absent. A binding is therefore only built when all four views are present.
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

public final class NewHealthBgDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SingleValueCardView bgData;

  @NonNull
  public final CardViewWithTitle bgInputModify;

  @NonNull
  public final CardViewWithTitle bgRemark;

  @NonNull
  public final CardViewWithTitle bgScene;

  private NewHealthBgDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull SingleValueCardView bgData, @NonNull CardViewWithTitle bgInputModify,
      @NonNull CardViewWithTitle bgRemark, @NonNull CardViewWithTitle bgScene) {
    this.rootView = rootView;
    this.bgData = bgData;
    this.bgInputModify = bgInputModify;
    this.bgRemark = bgRemark;
    this.bgScene = bgScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHealthBgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewHealthBgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the returned view is the layout root. Attaching, if
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.new_health_bg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHealthBgDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id naming the absent view. The return is reached only when all
    // four views resolved.
    missingId: {
      id = R.id.bg_data;
      SingleValueCardView bgData = ViewBindings.findChildViewById(rootView, id);
      if (bgData == null) {
        break missingId;
      }

      id = R.id.bg_input_modify;
      CardViewWithTitle bgInputModify = ViewBindings.findChildViewById(rootView, id);
      if (bgInputModify == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new NewHealthBgDetailBinding((ConstraintLayout) rootView, bgData, bgInputModify,
          bgRemark, bgScene);
    }
    // Example: if bg_data and bg_input_modify are found but bg_remark is absent, id equals
    // R.id.bg_remark and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
