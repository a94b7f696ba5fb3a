/*
 * Binds the item_view_caring_icare_adv layout: a ConstraintLayout root with a Barrier, a
 * ViCardView, six AppCompatImageViews, a Space, three MaterialTextViews and one plain View. Either
 * inflate overload builds the tree and hands its root to bind. bind fetches all thirteen children
 * by id in field order. It returns a binding only when every one exists; otherwise it throws an
 * exception naming the first id it could not find. The fields are final, so a binding keeps the
 * same views until it is dropped.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView;

public final class ItemViewCaringIcareAdvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.barrier is a single app-wide constant, the same one HealthWtListBinding uses. It is
   * looked up here only beneath this layout's root.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The view with this id must be a ViCardView. A view of another class fails the cast in bind
   * with ClassCastException.
   */
  @NonNull
  public final ViCardView healthCvChartInfo;

  @NonNull
  public final AppCompatImageView imageviewCaringIcareBp;

  @NonNull
  public final AppCompatImageView imageviewCaringIcareGlucose;

  @NonNull
  public final AppCompatImageView imageviewCaringIcareNext;

  @NonNull
  public final AppCompatImageView imageviewCaringIcareSpo2;

  @NonNull
  public final AppCompatImageView imageviewCaringIcareTemp;

  @NonNull
  public final AppCompatImageView imageviewCaringIcareWeight;

  /**
   * Typed as androidx.legacy.widget.Space, not android.widget.Space. The two are distinct classes,
   * so the layout must use this one for the lookup to pass.
   */
  @NonNull
  public final Space spaceIcareCenterName;

  @NonNull
  public final MaterialTextView textviewCaringIcareLast;

  @NonNull
  public final MaterialTextView textviewCaringIcareName;

  @NonNull
  public final MaterialTextView textviewCaringIcareTime;

  /**
   * Declared as plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View viewTimeBg;

  private ItemViewCaringIcareAdvBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ViCardView healthCvChartInfo,
      @NonNull AppCompatImageView imageviewCaringIcareBp,
      @NonNull AppCompatImageView imageviewCaringIcareGlucose,
      @NonNull AppCompatImageView imageviewCaringIcareNext,
      @NonNull AppCompatImageView imageviewCaringIcareSpo2,
      @NonNull AppCompatImageView imageviewCaringIcareTemp,
      @NonNull AppCompatImageView imageviewCaringIcareWeight, @NonNull Space spaceIcareCenterName,
      @NonNull MaterialTextView textviewCaringIcareLast,
      @NonNull MaterialTextView textviewCaringIcareName,
      @NonNull MaterialTextView textviewCaringIcareTime, @NonNull View viewTimeBg) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.healthCvChartInfo = healthCvChartInfo;
    this.imageviewCaringIcareBp = imageviewCaringIcareBp;
    this.imageviewCaringIcareGlucose = imageviewCaringIcareGlucose;
    this.imageviewCaringIcareNext = imageviewCaringIcareNext;
    this.imageviewCaringIcareSpo2 = imageviewCaringIcareSpo2;
    this.imageviewCaringIcareTemp = imageviewCaringIcareTemp;
    this.imageviewCaringIcareWeight = imageviewCaringIcareWeight;
    this.spaceIcareCenterName = spaceIcareCenterName;
    this.textviewCaringIcareLast = textviewCaringIcareLast;
    this.textviewCaringIcareName = textviewCaringIcareName;
    this.textviewCaringIcareTime = textviewCaringIcareTime;
    this.viewTimeBg = viewTimeBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCaringIcareAdvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied, and the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCaringIcareAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs. The
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_view_caring_icare_adv, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCaringIcareAdvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the error path below. Reaching the return means all thirteen
    // views were found.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.health_cv_chart_info;
      ViCardView healthCvChartInfo = ViewBindings.findChildViewById(rootView, id);
      if (healthCvChartInfo == null) {
        break missingId;
      }

      // The six image views are fetched in the order bp, glucose, next, spo2, temp, weight. If
      // more than one is missing, the earliest in this order is the one reported.
      id = R.id.imageview_caring_icare_bp;
      AppCompatImageView imageviewCaringIcareBp = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCaringIcareBp == null) {
        break missingId;
      }

      id = R.id.imageview_caring_icare_glucose;
      AppCompatImageView imageviewCaringIcareGlucose = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCaringIcareGlucose == null) {
        break missingId;
      }

      id = R.id.imageview_caring_icare_next;
      AppCompatImageView imageviewCaringIcareNext = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCaringIcareNext == null) {
        break missingId;
      }

      id = R.id.imageview_caring_icare_spo2;
      AppCompatImageView imageviewCaringIcareSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCaringIcareSpo2 == null) {
        break missingId;
      }

      id = R.id.imageview_caring_icare_temp;
      AppCompatImageView imageviewCaringIcareTemp = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCaringIcareTemp == null) {
        break missingId;
      }

      id = R.id.imageview_caring_icare_weight;
      AppCompatImageView imageviewCaringIcareWeight = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCaringIcareWeight == null) {
        break missingId;
      }

      id = R.id.space_icare_center_name;
      Space spaceIcareCenterName = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcareCenterName == null) {
        break missingId;
      }

      id = R.id.textview_caring_icare_last;
      MaterialTextView textviewCaringIcareLast = ViewBindings.findChildViewById(rootView, id);
      if (textviewCaringIcareLast == null) {
        break missingId;
      }

      id = R.id.textview_caring_icare_name;
      MaterialTextView textviewCaringIcareName = ViewBindings.findChildViewById(rootView, id);
      if (textviewCaringIcareName == null) {
        break missingId;
      }

      id = R.id.textview_caring_icare_time;
      MaterialTextView textviewCaringIcareTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewCaringIcareTime == null) {
        break missingId;
      }

      // Last lookup: viewTimeBg is named in the error only when all twelve earlier views were
      // found.
      id = R.id.view_time_bg;
      View viewTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeBg == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root, and the binding holds it together with the
      // thirteen children.
      return new ItemViewCaringIcareAdvBinding((ConstraintLayout) rootView, barrier,
          healthCvChartInfo, imageviewCaringIcareBp, imageviewCaringIcareGlucose,
          imageviewCaringIcareNext, imageviewCaringIcareSpo2, imageviewCaringIcareTemp,
          imageviewCaringIcareWeight, spaceIcareCenterName, textviewCaringIcareLast,
          textviewCaringIcareName, textviewCaringIcareTime, viewTimeBg);
    }
    // Reached only by a break. The message names the missing view, for example
    // "com.velnetec.rossmaxconnect:id/view_time_bg".
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the failing lookup's id at this point. For example, if space_icare_center_name and
    // textview_caring_icare_time are both missing, only space_icare_center_name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
