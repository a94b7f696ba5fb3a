/*
 * Binds the view_dashboard_import layout by keeping its root ConstraintLayout and seven child
 * views as final fields. The inflate overloads inflate the layout, optionally add it to a parent,
 * and delegate to bind. bind builds an instance only once every child id is found and throws on
 * the first one it cannot find.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class ViewDashboardImportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final AppCompatImageView imageViewDashboardTpCircle;

  @NonNull
  public final MaterialTextView mtvImportTitle;

  @NonNull
  public final MaterialTextView mtvTimeTitle;

  @NonNull
  public final MaterialTextView mtvTimeValue;

  @NonNull
  public final View viewDashboardTpBackground;

  @NonNull
  public final View viewDashboardTpCenter;

  /**
   * Private, so the only instances come from bind after all seven lookups succeed; a new field
   * needs a matching lookup there and an argument in the same position.
   */
  private ViewDashboardImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull AppCompatImageView imageViewDashboardTpCircle,
      @NonNull MaterialTextView mtvImportTitle, @NonNull MaterialTextView mtvTimeTitle,
      @NonNull MaterialTextView mtvTimeValue, @NonNull View viewDashboardTpBackground,
      @NonNull View viewDashboardTpCenter) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.imageViewDashboardTpCircle = imageViewDashboardTpCircle;
    this.mtvImportTitle = mtvImportTitle;
    this.mtvTimeTitle = mtvTimeTitle;
    this.mtvTimeValue = mtvTimeValue;
    this.viewDashboardTpBackground = viewDashboardTpBackground;
    this.viewDashboardTpCenter = viewDashboardTpCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent, so the root gets no layout params from its
   * XML attributes until it is added somewhere.
   */
  @NonNull
  public static ViewDashboardImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDashboardImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // needs; a non-null parent still shapes the root's layout params, and addView attaches it
    // afterwards.
    View root = inflater.inflate(R.layout.view_dashboard_import, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardImportBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out
    // so that its resource name can be reported.
    int id;
    // Example: if mtv_time_value is absent, the first four lookups pass, the fifth breaks out with
    // id equal to R.id.mtv_time_value, and the error names that id; the last two views are never
    // looked up.
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.image_view_dashboard_tp_circle;
      AppCompatImageView imageViewDashboardTpCircle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDashboardTpCircle == null) {
        break missingId;
      }

      id = R.id.mtv_import_title;
      MaterialTextView mtvImportTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvImportTitle == null) {
        break missingId;
      }

      id = R.id.mtv_time_title;
      MaterialTextView mtvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvTimeTitle == null) {
        break missingId;
      }

      id = R.id.mtv_time_value;
      MaterialTextView mtvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (mtvTimeValue == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tp_background;
      View viewDashboardTpBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTpBackground == null) {
        break missingId;
      }

      id = R.id.view_dashboard_tp_center;
      View viewDashboardTpCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDashboardTpCenter == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast requires the root passed to bind to
      // be a ConstraintLayout.
      return new ViewDashboardImportBinding((ConstraintLayout) rootView, barrierBottom,
          imageViewDashboardTpCircle, mtvImportTitle, mtvTimeTitle, mtvTimeValue,
          viewDashboardTpBackground, viewDashboardTpCenter);
    }
    // Turns the failing id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
