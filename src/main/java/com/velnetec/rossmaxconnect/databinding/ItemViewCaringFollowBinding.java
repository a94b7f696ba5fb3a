/*
 * Binds the item_view_caring_follow layout: a ConstraintLayout root holding the nested
 * ConstraintLayout cl_follow_name and two MaterialTextViews. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds the three children by id in field order. It
 * builds the binding only when all are present, and otherwise throws an exception naming the first
 * absent one.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ItemViewCaringFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by id, separate from the root, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clFollowName;

  @NonNull
  public final MaterialTextView textviewItemCaringFollowButton;

  @NonNull
  public final MaterialTextView textviewItemCaringFollowName;

  private ItemViewCaringFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFollowName, @NonNull MaterialTextView textviewItemCaringFollowButton,
      @NonNull MaterialTextView textviewItemCaringFollowName) {
    this.rootView = rootView;
    this.clFollowName = clFollowName;
    this.textviewItemCaringFollowButton = textviewItemCaringFollowButton;
    this.textviewItemCaringFollowName = textviewItemCaringFollowName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCaringFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCaringFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; passing false makes the inflater return this
    // layout's root so bind can search beneath it.
    View root = inflater.inflate(R.layout.item_view_caring_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCaringFollowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so on a break id names the view that failed.
    missingId: {
      id = R.id.cl_follow_name;
      ConstraintLayout clFollowName = ViewBindings.findChildViewById(rootView, id);
      if (clFollowName == null) {
        break missingId;
      }

      id = R.id.textview_item_caring_follow_button;
      // findChildViewById is generic, so the result takes the declared type. A view with this id
      // of another class throws ClassCastException rather than reaching the missing-view path.
      MaterialTextView textviewItemCaringFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemCaringFollowButton == null) {
        break missingId;
      }

      id = R.id.textview_item_caring_follow_name;
      MaterialTextView textviewItemCaringFollowName = ViewBindings.findChildViewById(rootView, id);
      if (textviewItemCaringFollowName == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root, and the binding holds the root and the
      // three children for its lifetime.
      return new ItemViewCaringFollowBinding((ConstraintLayout) rootView, clFollowName,
          textviewItemCaringFollowButton, textviewItemCaringFollowName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When cl_follow_name and textview_item_caring_follow_name are both absent, only
    // cl_follow_name is reported, because its lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
