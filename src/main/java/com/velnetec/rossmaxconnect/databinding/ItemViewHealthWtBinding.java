/*
 * Holds typed references to the three text views of the item_view_health_wt layout and to its
 * ConstraintLayout root, so callers can read them without repeated lookups. The inflate overloads
 * create the layout and hand it to bind. bind looks up each required child by id and builds the
 * holder only when all three are found; otherwise it throws, naming the first id it could not
 * find. An instance does not change after construction.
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

public final class ItemViewHealthWtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvFatValue;

  @NonNull
  public final MaterialTextView mtvWtValue;

  /**
   * Refers to the same ConstraintLayout object as rootView, because bind passes the one root view
   * in for both.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemViewHealthWtBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvDatetime, @NonNull MaterialTextView mtvFatValue,
      @NonNull MaterialTextView mtvWtValue, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.mtvDatetime = mtvDatetime;
    this.mtvFatValue = mtvFatValue;
    this.mtvWtValue = mtvWtValue;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHealthWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false but still passes parent, so the root gets layout params
    // from it. Attachment, if asked for, happens on the next lines, which need a non-null parent.
    View root = inflater.inflate(R.layout.item_view_health_wt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthWtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      id = R.id.mtv_fat_value;
      MaterialTextView mtvFatValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvFatValue == null) {
        break missingId;
      }

      id = R.id.mtv_wt_value;
      MaterialTextView mtvWtValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvWtValue == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemViewHealthWtBinding((ConstraintLayout) rootView, mtvDatetime, mtvFatValue,
          mtvWtValue, root);
    }
    // For example, if mtv_fat_value is absent, id still holds R.id.mtv_fat_value here, so the
    // message names that view even when mtv_wt_value is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
