/*
 * Declares the typed binding for the fragment_baby_step layout: public final references to its
 * views, plus a bindable MeasWTViewModel field that getVmMeasWT reads and the subclass's
 * setVmMeasWT writes. The static inflate and bind overloads without a component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those call
 * inflateInternal or bind with R.layout.fragment_baby_step, so the result comes back as this type.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView;
import com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView;
import com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel;

/**
 * Abstract, so the concrete subclass supplies setVmMeasWT and the binding logic. The view fields
 * are final and assigned once in the constructor.
 */
public abstract class FragmentBabyStepBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.textview.MaterialTextView cancel;
  @NonNull
  public final com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView cardViewBabyStepResult;
  @NonNull
  public final com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView circleCardView;
  @NonNull
  public final androidx.constraintlayout.widget.Group groupWtConnect;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideLineMiddleHor;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView hint;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivIllus;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView mtvIllus;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDevices;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView save;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView textViewBabyStep;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView textViewBabyStepCardTitle;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView textViewBabyStepCardUnit;
  @NonNull
  public final com.google.android.material.textview.MaterialTextView textViewBabyStepCardValue;
  @NonNull
  public final android.view.View viewAnchor;
  @NonNull
  public final android.view.View viewWtConnectBg;
  @Bindable
  protected com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel mVmMeasWT;

  /**
   * _localFieldCount is forwarded to ViewDataBinding to size the LiveData observer slots. Each
   * view argument is stored in the field of the same name, so the subclass must pass them in
   * exactly this order.
   */
  protected FragmentBabyStepBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView cancel, ViCardView cardViewBabyStepResult, CircleCardView circleCardView,
      Group groupWtConnect, Guideline guideLineMiddleHor, MaterialTextView hint,
      AppCompatImageView ivIllus, MaterialTextView mtvIllus, RecyclerView rvDevices,
      MaterialTextView save, MaterialTextView textViewBabyStep,
      MaterialTextView textViewBabyStepCardTitle, MaterialTextView textViewBabyStepCardUnit,
      MaterialTextView textViewBabyStepCardValue, View viewAnchor, View viewWtConnectBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cardViewBabyStepResult = cardViewBabyStepResult;
    this.circleCardView = circleCardView;
    this.groupWtConnect = groupWtConnect;
    this.guideLineMiddleHor = guideLineMiddleHor;
    this.hint = hint;
    this.ivIllus = ivIllus;
    this.mtvIllus = mtvIllus;
    this.rvDevices = rvDevices;
    this.save = save;
    this.textViewBabyStep = textViewBabyStep;
    this.textViewBabyStepCardTitle = textViewBabyStepCardTitle;
    this.textViewBabyStepCardUnit = textViewBabyStepCardUnit;
    this.textViewBabyStepCardValue = textViewBabyStepCardValue;
    this.viewAnchor = viewAnchor;
    this.viewWtConnectBg = viewWtConnectBg;
  }

  /**
   * Implemented by FragmentBabyStepBindingImpl, which also marks the binding dirty and requests a
   * rebind.
   */
  public abstract void setVmMeasWT(@Nullable MeasWTViewModel vmMeasWT);

  /**
   * Returns whatever was last set, or null before any call.
   */
  @Nullable
  public MeasWTViewModel getVmMeasWT() {
    return mVmMeasWT;
  }

  /**
   * root supplies layout params for the inflated view and, when attachToRoot is true, becomes its
   * parent.
   */
  @NonNull
  public static FragmentBabyStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding typed as this class. The
    // component argument is passed through untyped.
    return androidx.databinding.ViewDataBinding.<com.velnetec.rossmaxconnect.databinding.FragmentBabyStepBinding>inflateInternal(inflater, R.layout.fragment_baby_step, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * container itself.
   */
  @NonNull
  public static FragmentBabyStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so no parent layout params are applied to the inflated view.
    return androidx.databinding.ViewDataBinding.<com.velnetec.rossmaxconnect.databinding.FragmentBabyStepBinding>inflateInternal(inflater, R.layout.fragment_baby_step, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_baby_step, using the default component.
   */
  @NonNull
  public static FragmentBabyStepBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyStepBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast.
    return (FragmentBabyStepBinding)bind(component, view, R.layout.fragment_baby_step);
  }
}
