/*
 * Inflates or wraps the item_view_health_spo2 layout and exposes three MinMaxView children, a date
 * text view and the root ConstraintLayout as final fields. inflate creates the tree and passes its
 * root to bind. bind looks up four IDs in order and either builds the holder or throws a
 * NullPointerException naming the first absent ID.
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
import com.velnetec.rossmaxconnect.ui.MinMaxView;

/**
 * Every public field is non-null once the holder is constructed, so callers can read mmvPulse,
 * mmvSpo2, mmvTime and mtvDate without null checks.
 */
public final class ItemViewHealthSpo2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MinMaxView mmvPulse;

  @NonNull
  public final MinMaxView mmvSpo2;

  @NonNull
  public final MinMaxView mmvTime;

  @NonNull
  public final MaterialTextView mtvDate;

  /**
   * Refers to the same ConstraintLayout as rootView and getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  private ItemViewHealthSpo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MinMaxView mmvPulse, @NonNull MinMaxView mmvSpo2, @NonNull MinMaxView mmvTime,
      @NonNull MaterialTextView mtvDate, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.mmvPulse = mmvPulse;
    this.mmvSpo2 = mmvSpo2;
    this.mmvTime = mmvTime;
    this.mtvDate = mtvDate;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHealthSpo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The root then gets no layout params from any
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHealthSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_health_spo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHealthSpo2Binding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.mmv_pulse;
      MinMaxView mmvPulse = ViewBindings.findChildViewById(rootView, id);
      if (mmvPulse == null) {
        break missingId;
      }

      id = R.id.mmv_spo2;
      MinMaxView mmvSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (mmvSpo2 == null) {
        break missingId;
      }

      id = R.id.mmv_time;
      MinMaxView mmvTime = ViewBindings.findChildViewById(rootView, id);
      if (mmvTime == null) {
        break missingId;
      }

      // mtv_date is the last lookup; if only it is absent, the three MinMaxView results are
      // discarded and the message names mtv_date.
      id = R.id.mtv_date;
      MaterialTextView mtvDate = ViewBindings.findChildViewById(rootView, id);
      if (mtvDate == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemViewHealthSpo2Binding((ConstraintLayout) rootView, mmvPulse, mmvSpo2, mmvTime,
          mtvDate, root);
    }
    // Reached only through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
