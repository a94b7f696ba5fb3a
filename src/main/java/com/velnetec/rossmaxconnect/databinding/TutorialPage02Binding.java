/*
 * Binds the tutorial_page02 layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which finds the four required children by id and builds the binding, or throws
 * when one is absent. Each lookup happens once, so the final fields keep the views found at bind
 * time.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

/**
 * Typed references to the views of the tutorial_page02 layout. The root has no separate field
 * under its own id; it is reachable only through getRoot.
 */
public final class TutorialPage02Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTutorial;

  @NonNull
  public final MaterialTextView mtvTutorialContent;

  @NonNull
  public final MaterialTextView mtvTutorialTitle;

  @NonNull
  public final MaterialTextView skipButton;

  private TutorialPage02Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTutorial, @NonNull MaterialTextView mtvTutorialContent,
      @NonNull MaterialTextView mtvTutorialTitle, @NonNull MaterialTextView skipButton) {
    this.rootView = rootView;
    this.ivTutorial = ivTutorial;
    this.mtvTutorialContent = mtvTutorialContent;
    this.mtvTutorialTitle = mtvTutorialTitle;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialPage02Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to build layout params from,
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialPage02Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it. Attaching is always
    // false here and done just below, so bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.tutorial_page02, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialPage02Binding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are missing, only the first one is
      // named in the error.
      id = R.id.iv_tutorial;
      AppCompatImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.mtv_tutorial_content;
      MaterialTextView mtvTutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (mtvTutorialContent == null) {
        break missingId;
      }

      id = R.id.mtv_tutorial_title;
      MaterialTextView mtvTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTutorialTitle == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException instead of the missing-view error.
      return new TutorialPage02Binding((ConstraintLayout) rootView, ivTutorial, mtvTutorialContent,
          mtvTutorialTitle, skipButton);
    }
    // Reached only after a break. id holds the view that was not found, and getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
