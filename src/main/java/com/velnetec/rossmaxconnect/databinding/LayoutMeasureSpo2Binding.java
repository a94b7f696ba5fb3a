/*
 * Binds the layout_measure_spo2 layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. It exposes an inner ConstraintLayout container, a circle card, a titled chart
 * card, three single-value result cards and a nested binding for the large chart. bind resolves
 * the seven children in order; the large chart container is not stored as a view but handed to
 * ViewPpgLinechartBinding.bind, and the field keeps that nested binding.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView;

public final class LayoutMeasureSpo2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding returned by ViewPpgLinechartBinding.bind for the bigLineChartContainer
   * child, not that child view itself.
   */
  @NonNull
  public final ViewPpgLinechartBinding bigLineChartContainer;

  @NonNull
  public final CircleCardView circleCardView;

  @NonNull
  public final CardViewWithTitle lineChartContainer;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final SingleValueCardView resultCardViewAct;

  @NonNull
  public final SingleValueCardView resultCardViewPulse;

  @NonNull
  public final SingleValueCardView resultCardViewSpo2;

  private LayoutMeasureSpo2Binding(@NonNull FrameLayout rootView,
      @NonNull ViewPpgLinechartBinding bigLineChartContainer,
      @NonNull CircleCardView circleCardView, @NonNull CardViewWithTitle lineChartContainer,
      @NonNull ConstraintLayout mainContainer, @NonNull SingleValueCardView resultCardViewAct,
      @NonNull SingleValueCardView resultCardViewPulse,
      @NonNull SingleValueCardView resultCardViewSpo2) {
    this.rootView = rootView;
    this.bigLineChartContainer = bigLineChartContainer;
    this.circleCardView = circleCardView;
    this.lineChartContainer = lineChartContainer;
    this.mainContainer = mainContainer;
    this.resultCardViewAct = resultCardViewAct;
    this.resultCardViewPulse = resultCardViewPulse;
    this.resultCardViewSpo2 = resultCardViewSpo2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeasureSpo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeasureSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_measure_spo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeasureSpo2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bigLineChartContainer;
      // The child is fetched as a plain View because only the binding built from it is stored, not
      // its concrete type.
      View bigLineChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigLineChartContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates
      // directly and skips the missingId handling below, so that exception's own message, not this
      // method's, describes the failure.
      ViewPpgLinechartBinding binding_bigLineChartContainer = ViewPpgLinechartBinding.bind(bigLineChartContainer);

      id = R.id.circle_card_view;
      CircleCardView circleCardView = ViewBindings.findChildViewById(rootView, id);
      if (circleCardView == null) {
        break missingId;
      }

      id = R.id.lineChartContainer;
      CardViewWithTitle lineChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineChartContainer == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.result_card_view_act;
      SingleValueCardView resultCardViewAct = ViewBindings.findChildViewById(rootView, id);
      if (resultCardViewAct == null) {
        break missingId;
      }

      id = R.id.result_card_view_pulse;
      SingleValueCardView resultCardViewPulse = ViewBindings.findChildViewById(rootView, id);
      if (resultCardViewPulse == null) {
        break missingId;
      }

      id = R.id.result_card_view_spo2;
      SingleValueCardView resultCardViewSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (resultCardViewSpo2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed; getRoot returns it with that
      // type.
      return new LayoutMeasureSpo2Binding((FrameLayout) rootView, binding_bigLineChartContainer,
          circleCardView, lineChartContainer, mainContainer, resultCardViewAct, resultCardViewPulse,
          resultCardViewSpo2);
    }
    // id holds the last attempted lookup. For example, it is result_card_view_act if
    // bigLineChartContainer, circle_card_view, lineChartContainer and mainContainer were found but
    // that card was not, and it is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
