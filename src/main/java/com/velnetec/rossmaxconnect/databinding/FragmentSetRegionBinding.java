/*
 * Wraps the fragment_set_region layout, whose only required child is the RecyclerView rvSetRegion.
 * Both inflate overloads end in bind, which looks that view up under the root and stores it with
 * the root in final fields. If the RecyclerView is absent, bind throws a NullPointerException
 * naming its ID. If the root is not a ConstraintLayout, the cast throws instead.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class FragmentSetRegionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSetRegion;

  private FragmentSetRegionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSetRegion) {
    this.rootView = rootView;
    this.rvSetRegion = rvSetRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the returned root is always
    // the layout root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_set_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetRegionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported below.
    int id;
    missingId: {
      id = R.id.rv_set_region;
      RecyclerView rvSetRegion = ViewBindings.findChildViewById(rootView, id);
      if (rvSetRegion == null) {
        break missingId;
      }

      return new FragmentSetRegionBinding((ConstraintLayout) rootView, rvSetRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
