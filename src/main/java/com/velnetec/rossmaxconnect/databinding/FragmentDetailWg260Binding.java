/*
 * Declares the typed handle for the WG260 detail layout: one final field per view with an id, plus
 * the HealthViewModel variable the layout binds to. The static inflate and bind methods all
 * resolve to R.layout.fragment_detail_wg260 and return a concrete subclass, such as
 * FragmentDetailWg260BindingImpl, which fills these fields through the protected constructor.
 * Callers hand the view model to setVmHealth, which the subclass implements to mark the binding
 * dirty and schedule a rebind. getVmHealth only reads the stored reference and never triggers
 * binding work.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView2;
import com.velnetec.rossmaxconnect.advfragment.statics.ui.StandardBarView;
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle;
import com.velnetec.rossmaxconnect.dashboard.ui.SingleView;
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel;

/**
 * Views without an id in the layout get no field here; only id-bearing views are reachable through
 * this handle.
 */
public abstract class FragmentDetailWg260Binding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView btnSave;

  @NonNull
  public final View circleNormal;

  @NonNull
  public final View circleOver;

  @NonNull
  public final View circleUnder;

  @NonNull
  public final CardViewWithTitle cvDevice;

  @NonNull
  public final CardViewWithTitle cvRemark;

  @NonNull
  public final AppCompatImageView ivPencilDatetime;

  @NonNull
  public final MaterialTextView mtvDatetime;

  @NonNull
  public final MaterialTextView mtvStdNormal;

  @NonNull
  public final MaterialTextView mtvStdOver;

  @NonNull
  public final MaterialTextView mtvStdUnder;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final StandardBarView stdBarBmi;

  @NonNull
  public final StandardBarView stdBarFatPct2;

  @NonNull
  public final StandardBarView stdBarMuscleMass;

  @NonNull
  public final StandardBarView stdBarVf2;

  @NonNull
  public final SingleView svWeight;

  @NonNull
  public final WG260ItemView2 wg260Bmr;

  @NonNull
  public final WG260ItemView2 wg260BoneMass;

  @NonNull
  public final WG260ItemView2 wg260FatMass;

  @NonNull
  public final WG260ItemView2 wg260Pulse2;

  @NonNull
  public final WG260ItemView2 wg260SkeletalMassPct;

  @NonNull
  public final WG260ItemView2 wg260WaterPct2;

  /**
   * Read by the subclass during each binding pass and written only through setVmHealth; null is
   * allowed and makes getVmHealth return null.
   */
  @Bindable
  protected HealthViewModel mVmHealth;

  /**
   * Only stores the views handed in by the subclass. _localFieldCount tells the base class how
   * many observable fields to track, and the subclass passes 1 for the caringMode LiveData.
   */
  protected FragmentDetailWg260Binding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView btnSave, View circleNormal, View circleOver, View circleUnder,
      CardViewWithTitle cvDevice, CardViewWithTitle cvRemark, AppCompatImageView ivPencilDatetime,
      MaterialTextView mtvDatetime, MaterialTextView mtvStdNormal, MaterialTextView mtvStdOver,
      MaterialTextView mtvStdUnder, ScrollView scrollView, StandardBarView stdBarBmi,
      StandardBarView stdBarFatPct2, StandardBarView stdBarMuscleMass, StandardBarView stdBarVf2,
      SingleView svWeight, WG260ItemView2 wg260Bmr, WG260ItemView2 wg260BoneMass,
      WG260ItemView2 wg260FatMass, WG260ItemView2 wg260Pulse2, WG260ItemView2 wg260SkeletalMassPct,
      WG260ItemView2 wg260WaterPct2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.circleNormal = circleNormal;
    this.circleOver = circleOver;
    this.circleUnder = circleUnder;
    this.cvDevice = cvDevice;
    this.cvRemark = cvRemark;
    this.ivPencilDatetime = ivPencilDatetime;
    this.mtvDatetime = mtvDatetime;
    this.mtvStdNormal = mtvStdNormal;
    this.mtvStdOver = mtvStdOver;
    this.mtvStdUnder = mtvStdUnder;
    this.scrollView = scrollView;
    this.stdBarBmi = stdBarBmi;
    this.stdBarFatPct2 = stdBarFatPct2;
    this.stdBarMuscleMass = stdBarMuscleMass;
    this.stdBarVf2 = stdBarVf2;
    this.svWeight = svWeight;
    this.wg260Bmr = wg260Bmr;
    this.wg260BoneMass = wg260BoneMass;
    this.wg260FatMass = wg260FatMass;
    this.wg260Pulse2 = wg260Pulse2;
    this.wg260SkeletalMassPct = wg260SkeletalMassPct;
    this.wg260WaterPct2 = wg260WaterPct2;
  }

  /**
   * The subclass stores the model, sets a dirty bit and requests a rebind, so the views change at
   * the next binding pass rather than inside this call.
   */
  public abstract void setVmHealth(@Nullable HealthViewModel vmHealth);

  @Nullable
  public HealthViewModel getVmHealth() {
    return mVmHealth;
  }

  /**
   * Passes the arguments straight through with the default DataBindingComponent.
   */
  @NonNull
  public static FragmentDetailWg260Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailWg260Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one step. The type argument fixes the result type, so the layout must
    // map to this binding class.
    return ViewDataBinding.<FragmentDetailWg260Binding>inflateInternal(inflater, R.layout.fragment_detail_wg260, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDetailWg260Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so nothing is attached and the root's
    // layout_ parameters are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDetailWg260Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDetailWg260Binding>inflateInternal(inflater, R.layout.fragment_detail_wg260, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout, using the default component.
   */
  public static FragmentDetailWg260Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDetailWg260Binding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the runtime match the view to this layout before the result is
    // cast to this type.
    return (FragmentDetailWg260Binding)bind(component, view, R.layout.fragment_detail_wg260);
  }
}
