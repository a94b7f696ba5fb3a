/*
 * Binds the layout_measure_bp layout and holds its circle card, two ConstraintLayout groups, error
 * name and description texts, result cards and a status text as typed fields. inflate builds the
 * tree and passes its root to bind, which resolves the ten children one by one in a fixed order
 * and fails on the first absent one. Every field is final and set once in the private constructor,
 * so an instance always refers to the same views.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ResultCardView;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.TwinResultCardView;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;

public final class LayoutMeasureBpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleCardView circleCardView;

  /**
   * The two Group fields are ConstraintLayout helpers. Setting a Group's visibility applies it to
   * the views the group references in the layout, which gives one handle for showing or hiding a
   * set of views.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupMeas;

  @NonNull
  public final MaterialTextView mtvErrorDesc;

  @NonNull
  public final MaterialTextView mtvErrorName;

  @NonNull
  public final ResultCardView resultCardViewPp;

  @NonNull
  public final ResultCardView resultCardViewPulse;

  @NonNull
  public final CardViewWithTitle resultCardViewStatus;

  @NonNull
  public final TwinResultCardView resultCardViewSysDia;

  @NonNull
  public final MaterialTextView statusAuscultatory;

  private LayoutMeasureBpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleCardView circleCardView, @NonNull Group groupError, @NonNull Group groupMeas,
      @NonNull MaterialTextView mtvErrorDesc, @NonNull MaterialTextView mtvErrorName,
      @NonNull ResultCardView resultCardViewPp, @NonNull ResultCardView resultCardViewPulse,
      @NonNull CardViewWithTitle resultCardViewStatus,
      @NonNull TwinResultCardView resultCardViewSysDia,
      @NonNull MaterialTextView statusAuscultatory) {
    this.rootView = rootView;
    this.circleCardView = circleCardView;
    this.groupError = groupError;
    this.groupMeas = groupMeas;
    this.mtvErrorDesc = mtvErrorDesc;
    this.mtvErrorName = mtvErrorName;
    this.resultCardViewPp = resultCardViewPp;
    this.resultCardViewPulse = resultCardViewPulse;
    this.resultCardViewStatus = resultCardViewStatus;
    this.resultCardViewSysDia = resultCardViewSysDia;
    this.statusAuscultatory = statusAuscultatory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeasureBpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeasureBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself so bind can inspect it.
    // Attaching, if requested, follows as a separate step and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_measure_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeasureBpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared. The first lookup that returns null leaves
    // id at that lookup and jumps to the throw, so the error names only the earliest missing view;
    // for example, it names group_meas when both group_meas and mtv_error_name are absent.
    missingId: {
      id = R.id.circle_card_view;
      CircleCardView circleCardView = ViewBindings.findChildViewById(rootView, id);
      if (circleCardView == null) {
        break missingId;
      }

      id = R.id.group_error;
      // A Group is looked up like any other child view, so a layout that drops a group element
      // fails here even if the views it references still exist.
      Group groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = R.id.group_meas;
      Group groupMeas = ViewBindings.findChildViewById(rootView, id);
      if (groupMeas == null) {
        break missingId;
      }

      id = R.id.mtv_error_desc;
      MaterialTextView mtvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (mtvErrorDesc == null) {
        break missingId;
      }

      id = R.id.mtv_error_name;
      MaterialTextView mtvErrorName = ViewBindings.findChildViewById(rootView, id);
      if (mtvErrorName == null) {
        break missingId;
      }

      id = R.id.result_card_view_pp;
      ResultCardView resultCardViewPp = ViewBindings.findChildViewById(rootView, id);
      if (resultCardViewPp == null) {
        break missingId;
      }

      id = R.id.result_card_view_pulse;
      ResultCardView resultCardViewPulse = ViewBindings.findChildViewById(rootView, id);
      if (resultCardViewPulse == null) {
        break missingId;
      }

      id = R.id.result_card_view_status;
      CardViewWithTitle resultCardViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (resultCardViewStatus == null) {
        break missingId;
      }

      id = R.id.result_card_view_sys_dia;
      TwinResultCardView resultCardViewSysDia = ViewBindings.findChildViewById(rootView, id);
      if (resultCardViewSysDia == null) {
        break missingId;
      }

      id = R.id.status_auscultatory;
      MaterialTextView statusAuscultatory = ViewBindings.findChildViewById(rootView, id);
      if (statusAuscultatory == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share a type, such as the two
      // ResultCardView and the three MaterialTextView arguments, so swapping two of them would
      // still compile but would wire fields to the wrong views.
      return new LayoutMeasureBpBinding((ConstraintLayout) rootView, circleCardView, groupError,
          groupMeas, mtvErrorDesc, mtvErrorName, resultCardViewPp, resultCardViewPulse,
          resultCardViewStatus, resultCardViewSysDia, statusAuscultatory);
    }
    // This line is reached only after a break; the numeric id is turned into its resource name so
    // the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
