/*
 * Declares the typed binding for the fragment_acct_verify layout: it exposes nine of the layout's
 * views as final fields and holds two bindable view models whose setters a subclass implements.
 * Each static inflate and bind method goes through ViewDataBinding with that layout id and returns
 * the concrete binding the library creates for it, cast to this type.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.upgrade.AcctVerifyFragment;
import com.velnetec.rossmaxconnect.upgrade.UnderLineTextView;
import com.velnetec.rossmaxconnect.upgrade.UpgradeViewModel;

public abstract class FragmentAcctVerifyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivRossmax;

  @NonNull
  public final UnderLineTextView mtvAccChangeEmail;

  @NonNull
  public final MaterialTextView mtvAccCreated;

  @NonNull
  public final MaterialTextView mtvAccEmail;

  @NonNull
  public final MaterialTextView mtvAccNotReceived;

  @NonNull
  public final MaterialTextView mtvAccNote;

  @NonNull
  public final UnderLineTextView mtvAccResend;

  @NonNull
  public final MaterialTextView mtvDone;

  @NonNull
  public final MaterialTextView mtvTitle;

  /**
   * Stored by the subclass's setVmUpgrade, which also marks the bindings dirty; the getter returns
   * the last stored value and may return null.
   */
  @Bindable
  protected UpgradeViewModel mVmUpgrade;

  @Bindable
  protected AcctVerifyFragment.VerifyViewModel mVmVerify;

  /**
   * Receives views already looked up from the layout, in the order the subclass passes them;
   * _localFieldCount is the number of observable slots the subclass will register.
   */
  protected FragmentAcctVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivRossmax, UnderLineTextView mtvAccChangeEmail,
      MaterialTextView mtvAccCreated, MaterialTextView mtvAccEmail,
      MaterialTextView mtvAccNotReceived, MaterialTextView mtvAccNote,
      UnderLineTextView mtvAccResend, MaterialTextView mtvDone, MaterialTextView mtvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRossmax = ivRossmax;
    this.mtvAccChangeEmail = mtvAccChangeEmail;
    this.mtvAccCreated = mtvAccCreated;
    this.mtvAccEmail = mtvAccEmail;
    this.mtvAccNotReceived = mtvAccNotReceived;
    this.mtvAccNote = mtvAccNote;
    this.mtvAccResend = mtvAccResend;
    this.mtvDone = mtvDone;
    this.mtvTitle = mtvTitle;
  }

  public abstract void setVmUpgrade(@Nullable UpgradeViewModel vmUpgrade);

  @Nullable
  public UpgradeViewModel getVmUpgrade() {
    return mVmUpgrade;
  }

  public abstract void setVmVerify(@Nullable AcctVerifyFragment.VerifyViewModel vmVerify);

  @Nullable
  public AcctVerifyFragment.VerifyViewModel getVmVerify() {
    return mVmVerify;
  }

  @NonNull
  public static FragmentAcctVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component, no parent and no attaching, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAcctVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAcctVerifyBinding>inflateInternal(inflater, R.layout.fragment_acct_verify, null, false, component);
  }

  @NonNull
  public static FragmentAcctVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAcctVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passing the parent lets the root take layout parameters from it; attachToParent decides
    // whether the root is also added to it.
    return ViewDataBinding.<FragmentAcctVerifyBinding>inflateInternal(inflater, R.layout.fragment_acct_verify, parent, attachToParent, component);
  }

  public static FragmentAcctVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAcctVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated; the layout id tells the library which binding class
    // to create for that view.
    return (FragmentAcctVerifyBinding)bind(component, view, R.layout.fragment_acct_verify);
  }
}
