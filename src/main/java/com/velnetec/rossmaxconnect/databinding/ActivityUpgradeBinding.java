/*
 * Binds the activity_upgrade layout, a ConstraintLayout root holding one FragmentContainerView.
 * inflate builds the tree without attaching, optionally adds it to the parent, and bind checks
 * that the frag_view child exists before wrapping it; main and getRoot both return the root.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragView;

  @NonNull
  public final ConstraintLayout main;

  private ActivityUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragView, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.fragView = fragView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent; a
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root; a null result breaks out so the error names
      // frag_view.
      id = R.id.frag_view;
      FragmentContainerView fragView = ViewBindings.findChildViewById(rootView, id);
      if (fragView == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityUpgradeBinding((ConstraintLayout) rootView, fragView, main);
    }
    // Reports the missing view by its resource name instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
