/*
 * Wraps the view_switch_item layout, which holds an image, a SwitchCompat and a text view inside a
 * ConstraintLayout. The inflate overloads produce the view hierarchy and then call bind, and bind
 * is the only path to the private constructor. A binding therefore exists only when all three
 * children were found.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final SwitchCompat swh;

  @NonNull
  public final MaterialTextView txt;

  private ViewSwitchItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView img,
      @NonNull SwitchCompat swh, @NonNull MaterialTextView txt) {
    this.rootView = rootView;
    this.img = img;
    this.swh = swh;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and takes layout params from parent. If attachToParent is
    // true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.view_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so whichever view is missing first, in the order img,
    // swh, txt, is the one named in the NullPointerException message.
    missingId: {
      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.swh;
      SwitchCompat swh = ViewBindings.findChildViewById(rootView, id);
      if (swh == null) {
        break missingId;
      }

      id = R.id.txt;
      MaterialTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. A root that is not a ConstraintLayout fails
      // at this cast.
      return new ViewSwitchItemBinding((ConstraintLayout) rootView, img, swh, txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
