/*
 * Binds the fragment_web layout: a ProgressBar and a WebView under a ConstraintLayout root. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds both views and stores
 * them in final fields. If either view is absent, bind throws a NullPointerException naming the
 * first missing ID.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarWeb;

  @NonNull
  public final WebView webViewWeb;

  private FragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarWeb, @NonNull WebView webViewWeb) {
    this.rootView = rootView;
    this.progressBarWeb = progressBarWeb;
    this.webViewWeb = webViewWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is always the layout root. The parent, when given,
    // only supplies LayoutParams unless attachToParent adds it below.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported below.
    int id;
    missingId: {
      // The progress bar is checked before the WebView. If both are missing, the message names
      // progress_bar_web only.
      id = R.id.progress_bar_web;
      ProgressBar progressBarWeb = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWeb == null) {
        break missingId;
      }

      id = R.id.web_view_web;
      WebView webViewWeb = ViewBindings.findChildViewById(rootView, id);
      if (webViewWeb == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentWebBinding((ConstraintLayout) rootView, progressBarWeb, webViewWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
