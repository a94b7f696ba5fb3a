/*
 * Binds the view_new_act layout, exposing a title text view and six StatusVerticalLayout children
 * as final non-null fields. inflate loads the layout without attaching, optionally adds it to the
 * parent, then calls bind. bind checks the children in a fixed order, stops at the first missing
 * one, and builds the binding only when all seven are present. The instance holds only these
 * references and keeps no other state.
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
import com.velnetec.rossmaxconnect.dashboard.StatusVerticalLayout;

/**
 * 	title		MaterialTextView
 * 	act_lv1		StatusVerticalLayout
 * 	act_lv2		StatusVerticalLayout
 * 	act_lv3		StatusVerticalLayout
 * 	act_lv4		StatusVerticalLayout
 * 	act_lv5		StatusVerticalLayout
 * 	act_lv6		StatusVerticalLayout
 */
public final class ViewNewActBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusVerticalLayout actLv1;

  @NonNull
  public final StatusVerticalLayout actLv2;

  @NonNull
  public final StatusVerticalLayout actLv3;

  @NonNull
  public final StatusVerticalLayout actLv4;

  @NonNull
  public final StatusVerticalLayout actLv5;

  @NonNull
  public final StatusVerticalLayout actLv6;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so bind, which has already checked every argument for null, is the only way to create
   * an instance.
   */
  private ViewNewActBinding(@NonNull ConstraintLayout rootView, @NonNull StatusVerticalLayout actLv1,
      @NonNull StatusVerticalLayout actLv2, @NonNull StatusVerticalLayout actLv3,
      @NonNull StatusVerticalLayout actLv4, @NonNull StatusVerticalLayout actLv5,
      @NonNull StatusVerticalLayout actLv6, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.actLv1 = actLv1;
    this.actLv2 = actLv2;
    this.actLv3 = actLv3;
    this.actLv4 = actLv4;
    this.actLv5 = actLv5;
    this.actLv6 = actLv6;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form gives no parent, so the root gets no layout params from a parent and
   * stays detached.
   */
  @NonNull
  public static ViewNewActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_new_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewActBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. It is set before each search so that, on a break,
    // it names exactly the child that was missing.
    int id;
    // The labeled block is left either by the return below, when all seven children are found, or
    // by a break at the first null lookup. For example, if act_lv1 to act_lv3 exist but act_lv4
    // does not, the block stops there with id equal to R.id.act_lv4, and the later lookups never
    // run.
    missingId: {
      id = R.id.act_lv1;
      StatusVerticalLayout actLv1 = ViewBindings.findChildViewById(rootView, id);
      if (actLv1 == null) {
        break missingId;
      }

      id = R.id.act_lv2;
      StatusVerticalLayout actLv2 = ViewBindings.findChildViewById(rootView, id);
      if (actLv2 == null) {
        break missingId;
      }

      id = R.id.act_lv3;
      StatusVerticalLayout actLv3 = ViewBindings.findChildViewById(rootView, id);
      if (actLv3 == null) {
        break missingId;
      }

      id = R.id.act_lv4;
      StatusVerticalLayout actLv4 = ViewBindings.findChildViewById(rootView, id);
      if (actLv4 == null) {
        break missingId;
      }

      id = R.id.act_lv5;
      StatusVerticalLayout actLv5 = ViewBindings.findChildViewById(rootView, id);
      if (actLv5 == null) {
        break missingId;
      }

      id = R.id.act_lv6;
      StatusVerticalLayout actLv6 = ViewBindings.findChildViewById(rootView, id);
      if (actLv6 == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewNewActBinding((ConstraintLayout) rootView, actLv1, actLv2, actLv3, actLv4,
          actLv5, actLv6, title);
    }
    // getResourceName gives the full name in package:id/entry form, so the message reads like
    // "Missing required view with ID: <package>:id/act_lv4".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
