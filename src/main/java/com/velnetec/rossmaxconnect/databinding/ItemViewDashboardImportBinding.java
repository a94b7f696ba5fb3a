/*
 * Binds the item_view_dashboard_import layout, whose top ConstraintLayout contains one
 * DashboardImportView. inflate creates the tree, attaches it to the parent only on request and
 * passes the root to bind. bind finds the single child by id and either returns a binding or
 * throws with that id's resource name.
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
import com.velnetec.rossmaxconnect.dashboard.ui.DashboardImportView;

public final class ItemViewDashboardImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and passes it for both constructor
   * arguments.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutBpLevelRoot;

  @NonNull
  public final DashboardImportView dashboardImport;

  private ItemViewDashboardImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutBpLevelRoot,
      @NonNull DashboardImportView dashboardImport) {
    this.rootView = rootView;
    this.constraintLayoutBpLevelRoot = constraintLayoutBpLevelRoot;
    this.dashboardImport = dashboardImport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewDashboardImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false, so the inflater returns this layout's own root, which is the view bind
   * expects.
   */
  @NonNull
  public static ItemViewDashboardImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_dashboard_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewDashboardImportBinding bind(@NonNull View rootView) {
    // Casting before the lookup makes a root of another class fail with ClassCastException before
    // any child search.
    ConstraintLayout constraintLayoutBpLevelRoot = (ConstraintLayout) rootView;

    int id;
    // With only dashboard_import required, a missing one is the only path to the exception below.
    missingId: {
      id = R.id.dashboard_import;
      DashboardImportView dashboardImport = ViewBindings.findChildViewById(rootView, id);
      if (dashboardImport == null) {
        break missingId;
      }

      return new ItemViewDashboardImportBinding((ConstraintLayout) rootView,
          constraintLayoutBpLevelRoot, dashboardImport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
