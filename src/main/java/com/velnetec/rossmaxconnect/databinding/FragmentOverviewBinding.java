/*
 * Gives typed access to the views of the fragment_overview layout so callers need no repeated id
 * lookups. Each inflate overload inflates the layout and hands its root to bind. bind finds every
 * required child by id, wraps the date include and the five health-detail includes in their own
 * binding classes, and builds an instance whose fields are all final. If any required id is
 * absent, bind throws a NullPointerException naming that id, so a broken layout fails here rather
 * than at first use of the view.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.widgets.TimerPickerLayout;

public final class FragmentOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnSave;

  @NonNull
  public final ViewNewDetailDateBinding measureTime;

  @NonNull
  public final NewHealthBgDetailBinding overviewBg;

  @NonNull
  public final NewHealthBpDetailBinding overviewBp;

  @NonNull
  public final NewHealthSpo2DetailBinding overviewSpo2;

  @NonNull
  public final NewHealthTpDetailBinding overviewTemperature;

  @NonNull
  public final NewHealthWtDetailBinding overviewWeight;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TimerPickerLayout timerPicker;

  @NonNull
  public final ScrollView timerScroll;

  /**
   * Private, so bind is the only way to create an instance, and by then every argument has already
   * been null-checked.
   */
  private FragmentOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnSave, @NonNull ViewNewDetailDateBinding measureTime,
      @NonNull NewHealthBgDetailBinding overviewBg, @NonNull NewHealthBpDetailBinding overviewBp,
      @NonNull NewHealthSpo2DetailBinding overviewSpo2,
      @NonNull NewHealthTpDetailBinding overviewTemperature,
      @NonNull NewHealthWtDetailBinding overviewWeight, @NonNull ScrollView scroll,
      @NonNull TimerPickerLayout timerPicker, @NonNull ScrollView timerScroll) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.measureTime = measureTime;
    this.overviewBg = overviewBg;
    this.overviewBp = overviewBp;
    this.overviewSpo2 = overviewSpo2;
    this.overviewTemperature = overviewTemperature;
    this.overviewWeight = overviewWeight;
    this.scroll = scroll;
    this.timerPicker = timerPicker;
    this.timerScroll = timerScroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build the root element's layout_* parameters for a
    // container, so they are dropped; the caller supplies layout params when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is done by
    // hand after inflation. When attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding exactly the view that
    // was not found.
    missingId: {
      id = R.id.btn_save;
      MaterialTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.measure_time;
      View measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }
      // The include's own bind checks that include's children and throws the same kind of
      // exception if one is missing.
      ViewNewDetailDateBinding binding_measureTime = ViewNewDetailDateBinding.bind(measureTime);

      id = R.id.overview_bg;
      View overviewBg = ViewBindings.findChildViewById(rootView, id);
      if (overviewBg == null) {
        break missingId;
      }
      NewHealthBgDetailBinding binding_overviewBg = NewHealthBgDetailBinding.bind(overviewBg);

      id = R.id.overview_bp;
      View overviewBp = ViewBindings.findChildViewById(rootView, id);
      if (overviewBp == null) {
        break missingId;
      }
      NewHealthBpDetailBinding binding_overviewBp = NewHealthBpDetailBinding.bind(overviewBp);

      id = R.id.overview_spo2;
      View overviewSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (overviewSpo2 == null) {
        break missingId;
      }
      NewHealthSpo2DetailBinding binding_overviewSpo2 = NewHealthSpo2DetailBinding.bind(overviewSpo2);

      id = R.id.overview_temperature;
      View overviewTemperature = ViewBindings.findChildViewById(rootView, id);
      if (overviewTemperature == null) {
        break missingId;
      }
      NewHealthTpDetailBinding binding_overviewTemperature = NewHealthTpDetailBinding.bind(overviewTemperature);

      id = R.id.overview_weight;
      View overviewWeight = ViewBindings.findChildViewById(rootView, id);
      if (overviewWeight == null) {
        break missingId;
      }
      NewHealthWtDetailBinding binding_overviewWeight = NewHealthWtDetailBinding.bind(overviewWeight);

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.timer_picker;
      TimerPickerLayout timerPicker = ViewBindings.findChildViewById(rootView, id);
      if (timerPicker == null) {
        break missingId;
      }

      id = R.id.timer_scroll;
      ScrollView timerScroll = ViewBindings.findChildViewById(rootView, id);
      if (timerScroll == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; binding a view with any other
      // root type throws ClassCastException.
      return new FragmentOverviewBinding((ConstraintLayout) rootView, btnSave, binding_measureTime,
          binding_overviewBg, binding_overviewBp, binding_overviewSpo2, binding_overviewTemperature,
          binding_overviewWeight, scroll, timerPicker, timerScroll);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
