/*
 * Gives typed access to the three children of the blood pressure status layout: the level view,
 * the status text and the icon. Both inflate overloads end in bind, and callers holding an already
 * inflated view can call bind directly. bind looks each child up once, so the fields stay tied to
 * that one view tree.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.BpLevelView;

public final class ViewBpStatusBinding implements ViewBinding {
  /**
   * Layout root; getRoot returns it so a caller can attach or display the whole layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BpLevelView bpLevelView;

  @NonNull
  public final TextView bpStatusTxt;

  @NonNull
  public final ImageView imageViewIcon;

  private ViewBpStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull BpLevelView bpLevelView, @NonNull TextView bpStatusTxt,
      @NonNull ImageView imageViewIcon) {
    this.rootView = rootView;
    this.bpLevelView = bpLevelView;
    this.bpStatusTxt = bpStatusTxt;
    this.imageViewIcon = imageViewIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBpStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBpStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout root itself, which bind needs, while
    // the parent still supplies layout params. Attaching is then a separate addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_bp_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBpStatusBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any break it holds the id of the first child
    // that was not found.
    int id;
    missingId: {
      id = R.id.bp_level_view;
      BpLevelView bpLevelView = ViewBindings.findChildViewById(rootView, id);
      if (bpLevelView == null) {
        break missingId;
      }

      id = R.id.bp_status_txt;
      TextView bpStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (bpStatusTxt == null) {
        break missingId;
      }

      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewBpStatusBinding((ConstraintLayout) rootView, bpLevelView, bpStatusTxt,
          imageViewIcon);
    }
    // Runs only after a break. getResourceName turns the numeric id into its resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
