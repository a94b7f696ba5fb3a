/*
 * Declares the data-binding holder for the account upgrade layout: typed references to its edit
 * texts, password-check text views, group, image, spaces and layout views, plus a bindable
 * AcctViewModel slot. The class is abstract, and instances are obtained only through the static
 * inflate and bind methods, which delegate to ViewDataBinding helpers. Every overload without a
 * component argument fetches DataBindingUtil.getDefaultComponent() and forwards to the deprecated
 * overload that takes one. All paths therefore meet at inflateInternal or bind with layout
 * fragment_acct_upgrade.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.upgrade.AcctViewModel;

public abstract class FragmentAcctUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clScrollContent;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatEditText etPw;

  @NonNull
  public final AppCompatEditText etPwConfirm;

  @NonNull
  public final Group groupPwCheck;

  @NonNull
  public final AppCompatImageView ivRossmax;

  @NonNull
  public final MaterialTextView mtvCancel;

  @NonNull
  public final MaterialTextView mtvPwCheckLength;

  @NonNull
  public final MaterialTextView mtvPwCheckLetter;

  @NonNull
  public final MaterialTextView mtvPwCheckNoSpecial;

  @NonNull
  public final MaterialTextView mtvPwCheckTitle;

  @NonNull
  public final MaterialTextView mtvSignup;

  @NonNull
  public final MaterialTextView mtvTitle;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final Space spacePaddingBottom;

  @NonNull
  public final Space spacePaddingBottom2;

  @NonNull
  public final View viewPwCheckBg;

  @Bindable
  protected AcctViewModel mVmAcctEnter;

  /**
   * _localFieldCount is handed to ViewDataBinding, which sizes its tracking of observable local
   * fields from it; the view arguments are stored as-is in the public final fields.
   */
  protected FragmentAcctUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clScrollContent, AppCompatEditText etEmail, AppCompatEditText etName,
      AppCompatEditText etPw, AppCompatEditText etPwConfirm, Group groupPwCheck,
      AppCompatImageView ivRossmax, MaterialTextView mtvCancel, MaterialTextView mtvPwCheckLength,
      MaterialTextView mtvPwCheckLetter, MaterialTextView mtvPwCheckNoSpecial,
      MaterialTextView mtvPwCheckTitle, MaterialTextView mtvSignup, MaterialTextView mtvTitle,
      ScrollView scrollContent, Space spacePaddingBottom, Space spacePaddingBottom2,
      View viewPwCheckBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clScrollContent = clScrollContent;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPw = etPw;
    this.etPwConfirm = etPwConfirm;
    this.groupPwCheck = groupPwCheck;
    this.ivRossmax = ivRossmax;
    this.mtvCancel = mtvCancel;
    this.mtvPwCheckLength = mtvPwCheckLength;
    this.mtvPwCheckLetter = mtvPwCheckLetter;
    this.mtvPwCheckNoSpecial = mtvPwCheckNoSpecial;
    this.mtvPwCheckTitle = mtvPwCheckTitle;
    this.mtvSignup = mtvSignup;
    this.mtvTitle = mtvTitle;
    this.scrollContent = scrollContent;
    this.spacePaddingBottom = spacePaddingBottom;
    this.spacePaddingBottom2 = spacePaddingBottom2;
    this.viewPwCheckBg = viewPwCheckBg;
  }

  /**
   * Abstract here, so the assignment of mVmAcctEnter and any rebinding are left to the subclass;
   * the annotation permits null.
   */
  public abstract void setVmAcctEnter(@Nullable AcctViewModel vmAcctEnter);

  @Nullable
  public AcctViewModel getVmAcctEnter() {
    return mVmAcctEnter;
  }

  @NonNull
  public static FragmentAcctUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAcctUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_acct_upgrade and returns the binding for that layout,
    // typed by the explicit type argument.
    return ViewDataBinding.<FragmentAcctUpgradeBinding>inflateInternal(inflater, R.layout.fragment_acct_upgrade, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentAcctUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAcctUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument form with no parent and no attachment, so the root carries no
    // parent layout parameters.
    return ViewDataBinding.<FragmentAcctUpgradeBinding>inflateInternal(inflater, R.layout.fragment_acct_upgrade, null, false, component);
  }

  /**
   * Binds a view already inflated elsewhere; it must come from fragment_acct_upgrade, since the
   * overload below fixes that layout id.
   */
  public static FragmentAcctUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAcctUpgradeBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind maps the view and layout id to a binding instance, and the
    // cast narrows its general return type to this class.
    return (FragmentAcctUpgradeBinding)bind(component, view, R.layout.fragment_acct_upgrade);
  }
}
