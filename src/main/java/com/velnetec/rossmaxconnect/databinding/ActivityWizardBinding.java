/*
 * Binds the activity_wizard layout, exposing its root through getRoot and its one FrameLayout
 * child as frameLayoutWizard. The root has no public field, so callers reach it only through
 * getRoot. bind throws if the child is missing.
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

import com.velnetec.rossmaxconnect.R;

public final class ActivityWizardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutWizard;

  private ActivityWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutWizard) {
    this.rootView = rootView;
    this.frameLayoutWizard = frameLayoutWizard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root; a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; without it bind throws naming frame_layout_wizard.
      id = R.id.frame_layout_wizard;
      FrameLayout frameLayoutWizard = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutWizard == null) {
        break missingId;
      }

      // The root is cast only after the child is found, and the cast needs a ConstraintLayout
      // root.
      return new ActivityWizardBinding((ConstraintLayout) rootView, frameLayoutWizard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
