/*
 * Declares the base binding for the caring layout R.layout.fragment_adv_caring. It holds final
 * references to nine of its views and a bindable caring view model. A subclass supplies the views
 * through the protected constructor and implements setVmCaring. The static inflate and bind
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads that take one.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.advfragment.caring.CaringAdvFragment;

public abstract class FragmentAdvCaringBinding extends ViewDataBinding {
  @NonNull
  public final Group groupCaringHint;

  @NonNull
  public final ConstraintLayout healthBpChart;

  @NonNull
  public final AppCompatImageView ivCaringHintIcon;

  @NonNull
  public final RelativeLayout mtvCaringHintButton;

  @NonNull
  public final MaterialTextView mtvCaringHintButtonFg;

  @NonNull
  public final MaterialTextView mtvCaringHintContent;

  @NonNull
  public final MaterialTextView mtvCaringHintTitle;

  @NonNull
  public final RecyclerView recyclerViewCaring;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutCaring;

  /**
   * Written by the subclass's setVmCaring; getVmCaring returns it unchanged, so it is null until a
   * model is set.
   */
  @Bindable
  protected CaringAdvFragment.CaringAdvViewModel mVmCaring;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. Each
   * view reference is assigned only here, so it is fixed for the life of the binding.
   */
  protected FragmentAdvCaringBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupCaringHint, ConstraintLayout healthBpChart, AppCompatImageView ivCaringHintIcon,
      RelativeLayout mtvCaringHintButton, MaterialTextView mtvCaringHintButtonFg,
      MaterialTextView mtvCaringHintContent, MaterialTextView mtvCaringHintTitle,
      RecyclerView recyclerViewCaring, SwipeRefreshLayout swipeRefreshLayoutCaring) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupCaringHint = groupCaringHint;
    this.healthBpChart = healthBpChart;
    this.ivCaringHintIcon = ivCaringHintIcon;
    this.mtvCaringHintButton = mtvCaringHintButton;
    this.mtvCaringHintButtonFg = mtvCaringHintButtonFg;
    this.mtvCaringHintContent = mtvCaringHintContent;
    this.mtvCaringHintTitle = mtvCaringHintTitle;
    this.recyclerViewCaring = recyclerViewCaring;
    this.swipeRefreshLayoutCaring = swipeRefreshLayoutCaring;
  }

  public abstract void setVmCaring(@Nullable CaringAdvFragment.CaringAdvViewModel vmCaring);

  @Nullable
  public CaringAdvFragment.CaringAdvViewModel getVmCaring() {
    return mVmCaring;
  }

  @NonNull
  public static FragmentAdvCaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so both inflate paths end in the same inflateInternal
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvCaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the caring layout into root, attaching only when attachToRoot is
    // true, and returns the binding for the new views.
    return ViewDataBinding.<FragmentAdvCaringBinding>inflateInternal(inflater, R.layout.fragment_adv_caring, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdvCaringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAdvCaringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching; LayoutInflater then ignores the layout params of
    // the layout's root element.
    return ViewDataBinding.<FragmentAdvCaringBinding>inflateInternal(inflater, R.layout.fragment_adv_caring, null, false, component);
  }

  public static FragmentAdvCaringBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAdvCaringBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an existing view that was inflated from the caring layout, instead
    // of inflating a new one.
    return (FragmentAdvCaringBinding)bind(component, view, R.layout.fragment_adv_caring);
  }
}
