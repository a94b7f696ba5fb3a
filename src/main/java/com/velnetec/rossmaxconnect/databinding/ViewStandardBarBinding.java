/*
 * Turns the view_standard_bar layout into typed references. inflate builds the view tree and
 * passes the root to bind, which finds the StandardBar and WG260ItemView children by ID and stores
 * them with the ConstraintLayout root. Instances come only from these static methods, so each
 * field is set once and is never null.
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
import com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView;
import com.velnetec.rossmaxconnect.advfragment.statics.ui.StandardBar;

public final class ViewStandardBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StandardBar stdBar;

  @NonNull
  public final WG260ItemView wg260ItemView;

  private ViewStandardBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull StandardBar stdBar, @NonNull WG260ItemView wg260ItemView) {
    this.rootView = rootView;
    this.stdBar = stdBar;
    this.wg260ItemView = wg260ItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStandardBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStandardBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false lets the inflater take layout params
    // from the parent without adding the root. The addView call then does the attaching, so
    // attachToParent=true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_standard_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStandardBarBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so breaking out leaves id on the first view not
    // found, which the exception then names. std_bar is checked first.
    missingId: {
      id = R.id.std_bar;
      StandardBar stdBar = ViewBindings.findChildViewById(rootView, id);
      if (stdBar == null) {
        break missingId;
      }

      id = R.id.wg260_item_view;
      WG260ItemView wg260ItemView = ViewBindings.findChildViewById(rootView, id);
      if (wg260ItemView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewStandardBarBinding((ConstraintLayout) rootView, stdBar, wg260ItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
