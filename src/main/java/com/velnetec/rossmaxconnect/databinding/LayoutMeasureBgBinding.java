/*
 * Binds the layout_measure_bg layout and exposes its scene card and its circle card as typed
 * fields. inflate creates the tree, and bind resolves bg_scene and then circle_card_view,
 * returning a binding only when both exist.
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
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;

public final class LayoutMeasureBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardViewWithTitle bgScene;

  @NonNull
  public final CircleCardView circleCardView;

  private LayoutMeasureBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardViewWithTitle bgScene, @NonNull CircleCardView circleCardView) {
    this.rootView = rootView;
    this.bgScene = bgScene;
    this.circleCardView = circleCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeasureBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeasureBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; parent is used
    // only for layout parameters here.
    View root = inflater.inflate(R.layout.layout_measure_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeasureBgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from either lookup jumps to the throw below with id left at the failing lookup. When
    // both views are missing, only bg_scene is reported, since it is tried first.
    missingId: {
      id = R.id.bg_scene;
      CardViewWithTitle bgScene = ViewBindings.findChildViewById(rootView, id);
      if (bgScene == null) {
        break missingId;
      }

      id = R.id.circle_card_view;
      CircleCardView circleCardView = ViewBindings.findChildViewById(rootView, id);
      if (circleCardView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, the type getRoot returns; a different root throws
      // ClassCastException from this cast.
      return new LayoutMeasureBgBinding((ConstraintLayout) rootView, bgScene, circleCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
