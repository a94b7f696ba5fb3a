/*
 * Declares the typed binding for the fragment_caring_friends layout. It holds the RecyclerView,
 * SwipeRefreshLayout and ViTabView found in that layout, plus a bindable CaringViewModel that
 * subclasses set through setCaring. The static inflate and bind overloads without a component
 * fetch DataBindingUtil's default component and forward to the deprecated ones. Those inflate or
 * bind R.layout.fragment_caring_friends and return this type.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.caring.CaringViewModel;
import com.velnetec.rossmaxconnect.ui.ViTabView;

public abstract class FragmentCaringFriendsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerviewCaring;
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swiperefreshlayoutCaring;
  @NonNull
  public final com.velnetec.rossmaxconnect.ui.ViTabView vitabviewCaring;
  /**
   * Protected so the subclass setter can store it; getCaring returns null until it is set.
   */
  @Bindable
  protected com.velnetec.rossmaxconnect.fragment.caring.CaringViewModel mCaring;

  /**
   * _localFieldCount goes to ViewDataBinding to size the observer slots; the three views are
   * stored in argument order.
   */
  protected FragmentCaringFriendsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerviewCaring,
      SwipeRefreshLayout swiperefreshlayoutCaring, ViTabView vitabviewCaring) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerviewCaring = recyclerviewCaring;
    this.swiperefreshlayoutCaring = swiperefreshlayoutCaring;
    this.vitabviewCaring = vitabviewCaring;
  }

  public abstract void setCaring(@Nullable CaringViewModel caring);

  @Nullable
  public CaringViewModel getCaring() {
    return mCaring;
  }

  /**
   * root provides layout params and, when attachToRoot is true, receives the inflated view as a
   * child.
   */
  @NonNull
  public static FragmentCaringFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaringFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<com.velnetec.rossmaxconnect.databinding.FragmentCaringFriendsBinding>inflateInternal(inflater, R.layout.fragment_caring_friends, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment: the caller adds the returned root view itself.
   */
  @NonNull
  public static FragmentCaringFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaringFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<com.velnetec.rossmaxconnect.databinding.FragmentCaringFriendsBinding>inflateInternal(inflater, R.layout.fragment_caring_friends, null, false, component);
  }

  /**
   * For a view already inflated from fragment_caring_friends, using the default component.
   */
  @NonNull
  public static FragmentCaringFriendsBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaringFriendsBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because ViewDataBinding.bind returns the base type.
    return (FragmentCaringFriendsBinding)bind(component, view, R.layout.fragment_caring_friends);
  }
}
