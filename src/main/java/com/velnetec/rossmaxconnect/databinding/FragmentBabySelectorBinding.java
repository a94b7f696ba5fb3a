/*
 * Declares the data-binding type for fragment_baby_selector, shaped like the manager binding. It
 * holds an empty-state arrow, a list, an add-baby text and an action hint as final fields, plus a
 * bindable BabyViewModel whose setter a concrete subclass must provide. The overloads without a
 * component pass DataBindingUtil's default component. The deprecated ones take the component
 * explicitly and go straight to inflateInternal with the layout id. bind works the same way
 * through ViewDataBinding's bind and casts the result.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel;

public abstract class FragmentBabySelectorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewBabySelEmptyArrow;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final MaterialTextView mtvAddYourBaby;

  @NonNull
  public final MaterialTextView textViewBabySelActionHint;

  /**
   * Written by the concrete setVmBaby and returned as-is by getVmBaby; it stays null until a view
   * model is set.
   */
  @Bindable
  protected BabyViewModel mVmBaby;

  /**
   * Stores the children resolved by the subclass. The base constructor receives the binding
   * component, the root view and the count of observable fields the subclass tracks.
   */
  protected FragmentBabySelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageViewBabySelEmptyArrow, RecyclerView listview,
      MaterialTextView mtvAddYourBaby, MaterialTextView textViewBabySelActionHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBabySelEmptyArrow = imageViewBabySelEmptyArrow;
    this.listview = listview;
    this.mtvAddYourBaby = mtvAddYourBaby;
    this.textViewBabySelActionHint = textViewBabySelActionHint;
  }

  public abstract void setVmBaby(@Nullable BabyViewModel vmBaby);

  @Nullable
  public BabyViewModel getVmBaby() {
    return mVmBaby;
  }

  @NonNull
  public static FragmentBabySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBabySelectorBinding>inflateInternal(inflater, R.layout.fragment_baby_selector, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBabySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This path always inflates without a parent, so layout params come only from the layout file.
    return ViewDataBinding.<FragmentBabySelectorBinding>inflateInternal(inflater, R.layout.fragment_baby_selector, null, false, component);
  }

  public static FragmentBabySelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBabySelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // component may be null here; the non-deprecated overload fills in the default component
    // instead.
    return (FragmentBabySelectorBinding)bind(component, view, R.layout.fragment_baby_selector);
  }
}
