/*
 * Gives typed access to the fragment_baby_add layout: an AppCompatEditText named babyName and two
 * MaterialTextView children, cancel and save, under a ConstraintLayout root. Inflating and binding
 * follow the same path as in the other view bindings and end in a binding whose three child
 * references are all non-null.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class FragmentBabyAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText babyName;

  @NonNull
  public final MaterialTextView cancel;

  @NonNull
  public final MaterialTextView save;

  private FragmentBabyAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText babyName, @NonNull MaterialTextView cancel,
      @NonNull MaterialTextView save) {
    this.rootView = rootView;
    this.babyName = babyName;
    this.cancel = cancel;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBabyAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBabyAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_baby_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBabyAddBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run babyName, cancel, save in that order. The first absent view leaves its id in id
    // and jumps past the return to the throw.
    missingId: {
      id = R.id.babyName;
      AppCompatEditText babyName = ViewBindings.findChildViewById(rootView, id);
      if (babyName == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialTextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type fails with ClassCastException.
      return new FragmentBabyAddBinding((ConstraintLayout) rootView, babyName, cancel, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
