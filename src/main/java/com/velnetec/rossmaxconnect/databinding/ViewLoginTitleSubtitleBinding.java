/*
 * Binds the view_login_title_subtitle layout, whose root is a LinearLayout holding a TextView with
 * id title. Only that TextView is looked up. The titleSignIn field is filled with the root itself,
 * so getRoot and titleSignIn return the same object.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class ViewLoginTitleSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Refers to the same LinearLayout as rootView, not a separate child, so changes made through
   * either reference affect one view.
   */
  @NonNull
  public final LinearLayout titleSignIn;

  private ViewLoginTitleSubtitleBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull LinearLayout titleSignIn) {
    this.rootView = rootView;
    this.title = title;
    this.titleSignIn = titleSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_title_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginTitleSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // title is the only lookup, so it is the only id that can appear in the error message.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root layout itself serves as titleSignIn
      LinearLayout titleSignIn = (LinearLayout) rootView;

      // The cast above throws ClassCastException if the view passed to bind is not a LinearLayout,
      // before any binding is built.
      return new ViewLoginTitleSubtitleBinding(titleSignIn, title, titleSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
