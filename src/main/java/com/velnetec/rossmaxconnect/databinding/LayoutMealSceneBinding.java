/*
 * Exposes the three meal toggles of the layout_meal_scene layout as typed SwitchCompat fields.
 * inflate builds the tree and hands its root to bind, which resolves the after, before and fasting
 * switches in that order and builds the instance only if all three are found.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class LayoutMealSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchMealAfter;

  @NonNull
  public final SwitchCompat switchMealBefore;

  @NonNull
  public final SwitchCompat switchMealFasting;

  private LayoutMealSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchMealAfter, @NonNull SwitchCompat switchMealBefore,
      @NonNull SwitchCompat switchMealFasting) {
    this.rootView = rootView;
    this.switchMealAfter = switchMealAfter;
    this.switchMealBefore = switchMealBefore;
    this.switchMealFasting = switchMealFasting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMealSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMealSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_meal_scene, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real parent; with
    // false the new root is left detached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMealSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block past the constructor, and id still holds the id
    // being looked up. If switch_meal_after and switch_meal_before resolve but switch_meal_fasting
    // does not, the error below names switch_meal_fasting.
    missingId: {
      id = R.id.switch_meal_after;
      SwitchCompat switchMealAfter = ViewBindings.findChildViewById(rootView, id);
      if (switchMealAfter == null) {
        break missingId;
      }

      id = R.id.switch_meal_before;
      SwitchCompat switchMealBefore = ViewBindings.findChildViewById(rootView, id);
      if (switchMealBefore == null) {
        break missingId;
      }

      id = R.id.switch_meal_fasting;
      SwitchCompat switchMealFasting = ViewBindings.findChildViewById(rootView, id);
      if (switchMealFasting == null) {
        break missingId;
      }

      return new LayoutMealSceneBinding((ConstraintLayout) rootView, switchMealAfter,
          switchMealBefore, switchMealFasting);
    }
    // getResourceName turns the numeric id into its full resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
