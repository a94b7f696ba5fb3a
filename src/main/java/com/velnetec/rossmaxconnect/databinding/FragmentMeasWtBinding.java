/*
 * Gives typed access to the weight-measurement screen layout. Each view that code must reach is a
 * final field, and the two view models sit in bindable fields. Static factories either inflate
 * R.layout.fragment_meas_wt or attach to a view already inflated from it. The setters are
 * abstract, so the concrete subclass decides whether setting a view model also schedules a refresh
 * of the views.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.LS212BResultView;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ResultView;
import com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel;
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel;

public abstract class FragmentMeasWtBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor from the views the subclass located, so
   * the references stay fixed for the life of the binding.
   */
  @NonNull
  public final CircleCardView ccvWt;

  @NonNull
  public final Group groupWtConnect;

  @NonNull
  public final Guideline guideLineMiddleHor;

  @NonNull
  public final AppCompatImageView ivIllus;

  @NonNull
  public final LS212BResultView ls212bView;

  @NonNull
  public final MaterialTextView mtvIllus;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final WG260ResultView wg260View;

  /**
   * Set through setVmMeasWT and read when the views are refreshed.
   */
  @Bindable
  protected MeasWTViewModel mVmMeasWT;

  @Bindable
  protected WeightViewModel mVmWeight;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass may register
   * listeners for. The view arguments arrive in the same order as the fields they fill.
   */
  protected FragmentMeasWtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleCardView ccvWt, Group groupWtConnect, Guideline guideLineMiddleHor,
      AppCompatImageView ivIllus, LS212BResultView ls212bView, MaterialTextView mtvIllus,
      RecyclerView rvDevices, ScrollView scrollView, View viewAnchor,
      WG260ResultView wg260View) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ccvWt = ccvWt;
    this.groupWtConnect = groupWtConnect;
    this.guideLineMiddleHor = guideLineMiddleHor;
    this.ivIllus = ivIllus;
    this.ls212bView = ls212bView;
    this.mtvIllus = mtvIllus;
    this.rvDevices = rvDevices;
    this.scrollView = scrollView;
    this.viewAnchor = viewAnchor;
    this.wg260View = wg260View;
  }

  /**
   * Abstract, so the implementing class decides whether assigning the model also marks views dirty
   * and requests a rebind.
   */
  public abstract void setVmWeight(@Nullable WeightViewModel vmWeight);

  public WeightViewModel getVmWeight() {
    return mVmWeight;
  }

  public abstract void setVmMeasWT(@Nullable MeasWTViewModel vmMeasWT);

  public MeasWTViewModel getVmMeasWT() {
    return mVmMeasWT;
  }

  @NonNull
  public static FragmentMeasWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. Passing a parent with attachToRoot false gives the root
    // correct layout params without adding it to that parent yet.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeasWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeasWtBinding>inflateInternal(inflater, R.layout.fragment_meas_wt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMeasWtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeasWtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created detached and without parent layout params.
    return ViewDataBinding.<FragmentMeasWtBinding>inflateInternal(inflater, R.layout.fragment_meas_wt, null, false, component);
  }

  public static FragmentMeasWtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeasWtBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_meas_wt. The layout id lets the base bind pick the matching
    // binding, and the result is cast to this type.
    return (FragmentMeasWtBinding)bind(component, view, R.layout.fragment_meas_wt);
  }
}
