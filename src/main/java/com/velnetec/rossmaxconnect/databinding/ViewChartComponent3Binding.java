/*
 * Binds a chart component layout holding a left-hand LinearLayout and three TextViews for a
 * subtitle, a title and a value, all under a RelativeLayout root. Construction goes through
 * inflate, which inflates view_chart_component_3 and hands the root to bind. A caller can also
 * pass a view it inflated elsewhere straight to bind. bind resolves the four children in
 * declaration order and, if any is missing, throws NullPointerException naming it instead of
 * returning a partial binding.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class ViewChartComponent3Binding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as RelativeLayout because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chartComponentLeft;

  @NonNull
  public final TextView chartComponentSubtitle;

  @NonNull
  public final TextView chartComponentTitle;

  @NonNull
  public final TextView chartComponentValue;

  private ViewChartComponent3Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chartComponentLeft, @NonNull TextView chartComponentSubtitle,
      @NonNull TextView chartComponentTitle, @NonNull TextView chartComponentValue) {
    this.rootView = rootView;
    this.chartComponentLeft = chartComponentLeft;
    this.chartComponentSubtitle = chartComponentSubtitle;
    this.chartComponentTitle = chartComponentTitle;
    this.chartComponentValue = chartComponentValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartComponent3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChartComponent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root, which is what bind expects.
    // The parent is only used for layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.view_chart_component_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChartComponent3Binding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress; the labelled block breaks with it still set to the
    // failed id.
    int id;
    missingId: {
      id = R.id.chart_component_left;
      LinearLayout chartComponentLeft = ViewBindings.findChildViewById(rootView, id);
      if (chartComponentLeft == null) {
        break missingId;
      }

      id = R.id.chart_component_subtitle;
      TextView chartComponentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chartComponentSubtitle == null) {
        break missingId;
      }

      id = R.id.chart_component_title;
      TextView chartComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartComponentTitle == null) {
        break missingId;
      }

      id = R.id.chart_component_value;
      TextView chartComponentValue = ViewBindings.findChildViewById(rootView, id);
      if (chartComponentValue == null) {
        break missingId;
      }

      // Every lookup succeeded; a root that is not a RelativeLayout throws ClassCastException on
      // this cast.
      return new ViewChartComponent3Binding((RelativeLayout) rootView, chartComponentLeft,
          chartComponentSubtitle, chartComponentTitle, chartComponentValue);
    }
    // Resolves the failed id to its resource name so the exception says which child, such as
    // chart_component_value, is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
