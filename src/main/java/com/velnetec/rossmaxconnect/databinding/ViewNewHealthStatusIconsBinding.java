/*
 * Binds the view_new_health_status_icons layout: eight AppCompatImageView children and one
 * BpLevelView under a ConstraintLayout root. Both inflate overloads load the layout and pass it to
 * bind, and bind can also wrap a root already in the hierarchy. bind searches the nine IDs in
 * alphabetical order of their names, not the order listed in the class comment, and throws for the
 * first one missing, so that order decides which ID an error names. On success, the private
 * constructor stores each reference in a final field.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.BpLevelView;

/**
 * 	stateMoving		AppCompatImageView
 * 	stateTach		AppCompatImageView
 * 	stateBrad		AppCompatImageView
 * 	stateIhb		AppCompatImageView
 * 	stateAfib		AppCompatImageView
 * 	stateArr		AppCompatImageView
 * 	statePc		AppCompatImageView
 * 	stateCufffit		AppCompatImageView
 * 	stateLevel		BpLevelView
 */
public final class ViewNewHealthStatusIconsBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; it is the view inflate attaches,
   * not any child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView stateAfib;

  @NonNull
  public final AppCompatImageView stateArr;

  @NonNull
  public final AppCompatImageView stateBrad;

  @NonNull
  public final AppCompatImageView stateCufffit;

  @NonNull
  public final AppCompatImageView stateIhb;

  /**
   * The only field that is not an AppCompatImageView. Its ID must resolve to a BpLevelView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BpLevelView stateLevel;

  @NonNull
  public final AppCompatImageView stateMoving;

  @NonNull
  public final AppCompatImageView statePc;

  @NonNull
  public final AppCompatImageView stateTach;

  /**
   * Private, so every instance comes from bind after all nine lookups returned non-null views.
   */
  private ViewNewHealthStatusIconsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView stateAfib, @NonNull AppCompatImageView stateArr,
      @NonNull AppCompatImageView stateBrad, @NonNull AppCompatImageView stateCufffit,
      @NonNull AppCompatImageView stateIhb, @NonNull BpLevelView stateLevel,
      @NonNull AppCompatImageView stateMoving, @NonNull AppCompatImageView statePc,
      @NonNull AppCompatImageView stateTach) {
    this.rootView = rootView;
    this.stateAfib = stateAfib;
    this.stateArr = stateArr;
    this.stateBrad = stateBrad;
    this.stateCufffit = stateCufffit;
    this.stateIhb = stateIhb;
    this.stateLevel = stateLevel;
    this.stateMoving = stateMoving;
    this.statePc = statePc;
    this.stateTach = stateTach;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ViewNewHealthStatusIconsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewHealthStatusIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_new_health_status_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewHealthStatusIconsBinding bind(@NonNull View rootView) {
    // Records the ID under search. It is assigned before each lookup, so it holds a definite value
    // whenever the block is left by a break.
    int id;
    missingId: {
      id = R.id.state_afib;
      AppCompatImageView stateAfib = ViewBindings.findChildViewById(rootView, id);
      if (stateAfib == null) {
        break missingId;
      }

      id = R.id.state_arr;
      AppCompatImageView stateArr = ViewBindings.findChildViewById(rootView, id);
      if (stateArr == null) {
        break missingId;
      }

      id = R.id.state_brad;
      AppCompatImageView stateBrad = ViewBindings.findChildViewById(rootView, id);
      if (stateBrad == null) {
        break missingId;
      }

      id = R.id.state_cufffit;
      AppCompatImageView stateCufffit = ViewBindings.findChildViewById(rootView, id);
      if (stateCufffit == null) {
        break missingId;
      }

      id = R.id.state_ihb;
      AppCompatImageView stateIhb = ViewBindings.findChildViewById(rootView, id);
      if (stateIhb == null) {
        break missingId;
      }

      id = R.id.state_level;
      BpLevelView stateLevel = ViewBindings.findChildViewById(rootView, id);
      if (stateLevel == null) {
        break missingId;
      }

      id = R.id.state_moving;
      AppCompatImageView stateMoving = ViewBindings.findChildViewById(rootView, id);
      if (stateMoving == null) {
        break missingId;
      }

      id = R.id.state_pc;
      AppCompatImageView statePc = ViewBindings.findChildViewById(rootView, id);
      if (statePc == null) {
        break missingId;
      }

      id = R.id.state_tach;
      AppCompatImageView stateTach = ViewBindings.findChildViewById(rootView, id);
      if (stateTach == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all children were found.
      return new ViewNewHealthStatusIconsBinding((ConstraintLayout) rootView, stateAfib, stateArr,
          stateBrad, stateCufffit, stateIhb, stateLevel, stateMoving, statePc, stateTach);
    }
    // Reached only by a break. If state_pc is the only missing view, seven searches succeed first
    // and the message names state_pc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
