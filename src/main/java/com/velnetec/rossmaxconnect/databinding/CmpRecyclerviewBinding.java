/*
 * Binds a layout made of nothing but a RecyclerView root. Both getRoot and the cmpRecycler field
 * yield that one view, which bind obtains by casting rather than by ID search, so the only
 * failures are a null root or a root of another class.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velnetec.rossmaxconnect.R;

public final class CmpRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView cmpRecycler;

  private CmpRecyclerviewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView cmpRecycler) {
    this.rootView = rootView;
    this.cmpRecycler = cmpRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CmpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmpRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cmp_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmpRecyclerviewBinding bind(@NonNull View rootView) {
    // Explicit null guard; bind has no IDs to report, so the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView cmpRecycler = (RecyclerView) rootView;

    // The same RecyclerView is stored twice, so an adapter or layout manager set through either
    // field affects the one list.
    return new CmpRecyclerviewBinding((RecyclerView) rootView, cmpRecycler);
  }
}
