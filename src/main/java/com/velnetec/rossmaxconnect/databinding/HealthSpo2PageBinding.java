/*
 * Binds the health_spo2_page layout, which holds an empty-state group (container, image and text)
 * and a ScrollView. inflate creates the view tree and hands it to bind. bind checks all four
 * required ids in order and throws with the name of the first one absent. Unlike the other page
 * bindings, the root has no public alias and is reached only through getRoot.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class HealthSpo2PageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHealthEmpty;

  @NonNull
  public final AppCompatImageView ivHealthEmpty;

  @NonNull
  public final MaterialTextView mtvHealthEmpty;

  @NonNull
  public final ScrollView spo2Scroll;

  /**
   * The constructor is private, so every instance has passed through bind's checks.
   */
  private HealthSpo2PageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHealthEmpty, @NonNull AppCompatImageView ivHealthEmpty,
      @NonNull MaterialTextView mtvHealthEmpty, @NonNull ScrollView spo2Scroll) {
    this.rootView = rootView;
    this.clHealthEmpty = clHealthEmpty;
    this.ivHealthEmpty = ivHealthEmpty;
    this.mtvHealthEmpty = mtvHealthEmpty;
    this.spo2Scroll = spo2Scroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthSpo2PageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthSpo2PageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.health_spo2_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthSpo2PageBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.cl_health_empty;
      ConstraintLayout clHealthEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clHealthEmpty == null) {
        break missingId;
      }

      id = R.id.iv_health_empty;
      AppCompatImageView ivHealthEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivHealthEmpty == null) {
        break missingId;
      }

      id = R.id.mtv_health_empty;
      MaterialTextView mtvHealthEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mtvHealthEmpty == null) {
        break missingId;
      }

      id = R.id.spo2_scroll;
      ScrollView spo2Scroll = ViewBindings.findChildViewById(rootView, id);
      if (spo2Scroll == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed; a non-ConstraintLayout root
      // then throws ClassCastException.
      return new HealthSpo2PageBinding((ConstraintLayout) rootView, clHealthEmpty, ivHealthEmpty,
          mtvHealthEmpty, spo2Scroll);
    }
    // The failing id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
