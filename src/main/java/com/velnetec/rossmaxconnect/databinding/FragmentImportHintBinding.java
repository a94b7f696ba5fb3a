/*
 * Binds the fragment_import_hint layout, which requires two child text views, closeAndContinue and
 * importHint. inflate creates the view tree and passes its root to bind. bind finds both views by
 * ID and wraps them with the root, or throws naming the first view it could not find.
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

public final class FragmentImportHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView closeAndContinue;

  @NonNull
  public final MaterialTextView importHint;

  /**
   * Private, so a binding is only ever built after both lookups succeed.
   */
  private FragmentImportHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView closeAndContinue, @NonNull MaterialTextView importHint) {
    this.rootView = rootView;
    this.closeAndContinue = closeAndContinue;
    this.importHint = importHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater; parent only supplies layout params, and addView below
    // attaches the root so that bind receives the root itself.
    View root = inflater.inflate(R.layout.fragment_import_hint, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportHintBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Each ID is stored before its search, so a failed lookup leaves id naming exactly that
      // view.
      id = R.id.closeAndContinue;
      MaterialTextView closeAndContinue = ViewBindings.findChildViewById(rootView, id);
      if (closeAndContinue == null) {
        break missingId;
      }

      id = R.id.importHint;
      MaterialTextView importHint = ViewBindings.findChildViewById(rootView, id);
      if (importHint == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after both lookups, so a root of the wrong type
      // fails here with a ClassCastException.
      return new FragmentImportHintBinding((ConstraintLayout) rootView, closeAndContinue,
          importHint);
    }
    // Resolves the remembered ID into a package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
