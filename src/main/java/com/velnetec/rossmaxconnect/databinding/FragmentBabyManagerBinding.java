/*
 * Declares the data-binding type for fragment_baby_manager: four child views held as final fields
 * and one bindable BabyViewModel variable. The setter for that variable is left abstract for the
 * concrete binding. The static factories route either to ViewDataBinding.inflateInternal or to
 * ViewDataBinding.bind with the layout id, using the default DataBindingComponent unless a
 * component is given. getVmBaby reads the view model back, but the views are updated only in
 * FragmentBabyManagerBindingImpl, which reacts to the variable and its LiveData.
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

public abstract class FragmentBabyManagerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewBabyMgrEmptyArrow;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final MaterialTextView mtvAddYourBaby;

  @NonNull
  public final MaterialTextView textViewBabyMgrActionHint;

  /**
   * Protected so the concrete setVmBaby can assign it. While it is null, the Impl shows the list
   * and hint and hides the empty-state views.
   */
  @Bindable
  protected BabyViewModel mVmBaby;

  /**
   * _localFieldCount tells the base class how many observable fields to track;
   * FragmentBabyManagerBindingImpl passes 2.
   */
  protected FragmentBabyManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageViewBabyMgrEmptyArrow, RecyclerView listview,
      MaterialTextView mtvAddYourBaby, MaterialTextView textViewBabyMgrActionHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewBabyMgrEmptyArrow = imageViewBabyMgrEmptyArrow;
    this.listview = listview;
    this.mtvAddYourBaby = mtvAddYourBaby;
    this.textViewBabyMgrActionHint = textViewBabyMgrActionHint;
  }

  public abstract void setVmBaby(@Nullable BabyViewModel vmBaby);

  @Nullable
  public BabyViewModel getVmBaby() {
    return mVmBaby;
  }

  @NonNull
  public static FragmentBabyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated entry point; it only supplies DataBindingUtil's default component to the
    // overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBabyManagerBinding>inflateInternal(inflater, R.layout.fragment_baby_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBabyManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBabyManagerBinding>inflateInternal(inflater, R.layout.fragment_baby_manager, null, false, component);
  }

  public static FragmentBabyManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBabyManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves a binding for fragment_baby_manager from the view, and the cast
    // assumes it is of this type.
    return (FragmentBabyManagerBinding)bind(component, view, R.layout.fragment_baby_manager);
  }
}
