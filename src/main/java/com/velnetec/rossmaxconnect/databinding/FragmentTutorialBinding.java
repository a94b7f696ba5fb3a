/*
 * Binds the fragment_tutorial layout: five RadioButtons, a RadioGroup and a ViewFlipper under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and then delegate to bind. bind
 * looks up all seven views in a fixed order, and each one must be present. The found views are
 * stored in public final fields for callers to drive. A missing view stops binding with a
 * NullPointerException that names it.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five buttons are exposed as separate fields alongside tutorialRadioGroup. Callers can
   * reach any single button directly without going through the group.
   */
  @NonNull
  public final RadioButton radioButton01;

  @NonNull
  public final RadioButton radioButton02;

  @NonNull
  public final RadioButton radioButton03;

  @NonNull
  public final RadioButton radioButton04;

  @NonNull
  public final RadioButton radioButton05;

  @NonNull
  public final RadioGroup tutorialRadioGroup;

  @NonNull
  public final ViewFlipper tutorialViewFlipper;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioButton01, @NonNull RadioButton radioButton02,
      @NonNull RadioButton radioButton03, @NonNull RadioButton radioButton04,
      @NonNull RadioButton radioButton05, @NonNull RadioGroup tutorialRadioGroup,
      @NonNull ViewFlipper tutorialViewFlipper) {
    this.rootView = rootView;
    this.radioButton01 = radioButton01;
    this.radioButton02 = radioButton02;
    this.radioButton03 = radioButton03;
    this.radioButton04 = radioButton04;
    this.radioButton05 = radioButton05;
    this.tutorialRadioGroup = tutorialRadioGroup;
    this.tutorialViewFlipper = tutorialViewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens below, and only when requested, so the
    // returned binding always wraps the layout root.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its ID is then reported below.
    int id;
    // The order is radioButton01 through radioButton05, then the group, then the flipper. If
    // buttons 02 and 04 are both missing, the message names only radioButton02, because the block
    // is left at the first failure.
    missingId: {
      id = R.id.radioButton01;
      RadioButton radioButton01 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton01 == null) {
        break missingId;
      }

      id = R.id.radioButton02;
      RadioButton radioButton02 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton02 == null) {
        break missingId;
      }

      id = R.id.radioButton03;
      RadioButton radioButton03 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton03 == null) {
        break missingId;
      }

      id = R.id.radioButton04;
      RadioButton radioButton04 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton04 == null) {
        break missingId;
      }

      id = R.id.radioButton05;
      RadioButton radioButton05 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton05 == null) {
        break missingId;
      }

      id = R.id.tutorialRadioGroup;
      RadioGroup tutorialRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRadioGroup == null) {
        break missingId;
      }

      id = R.id.tutorialViewFlipper;
      ViewFlipper tutorialViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewFlipper == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, radioButton01, radioButton02,
          radioButton03, radioButton04, radioButton05, tutorialRadioGroup, tutorialViewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any binding exists, so callers never get a partly filled
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
