/*
 * Inflates or wraps the item_view_health_tp layout and exposes a datetime text view, a value text
 * view and the root ConstraintLayout as final fields. All construction passes through bind, which
 * throws if either text view's ID is missing.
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

/**
 * getRoot and root return the same ConstraintLayout; bind casts root rather than looking it up.
 */
public final class ItemViewHealthTpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvTpValue;

  @NonNull
  public final ConstraintLayout root;

  private ItemViewHealthTpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView mtvDatetime, @NonNull MaterialTextView mtvTpValue,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.mtvDatetime = mtvDatetime;
    this.mtvTpValue = mtvTpValue;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHealthTpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_view_health_tp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthTpBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    // Worked case: if mtv_datetime is absent, the first break leaves id at R.id.mtv_datetime and
    // mtv_tp_value is never searched.
    missingId: {
      id = R.id.mtv_datetime;
      MaterialTextView mtvDatetime = ViewBindings.findChildViewById(rootView, id);
      if (mtvDatetime == null) {
        break missingId;
      }

      id = R.id.mtv_tp_value;
      MaterialTextView mtvTpValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvTpValue == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemViewHealthTpBinding((ConstraintLayout) rootView, mtvDatetime, mtvTpValue, root);
    }
    // getResourceName yields a name of the form package:id/entry, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
