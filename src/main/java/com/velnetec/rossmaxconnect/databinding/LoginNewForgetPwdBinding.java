/*
 * Typed holder for the forgot-password layout: the root ConstraintLayout, one email edit text, and
 * text views for title, hint, send and cancel. inflate loads login_new_forget_pwd, attaches it by
 * hand if asked, and hands the root to bind. bind finds each child by id and either builds the
 * holder or throws with the missing view's resource name. The holder's fields never change after
 * construction.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class LoginNewForgetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etForgetEmail;

  /**
   * Refers to the same object as rootView, the layout's root, under its own field name.
   */
  @NonNull
  public final ConstraintLayout forgetPwdLayout;

  @NonNull
  public final MaterialTextView mtvForgetCancel;

  @NonNull
  public final MaterialTextView mtvForgetHint;

  @NonNull
  public final MaterialTextView mtvForgetSend;

  @NonNull
  public final MaterialTextView mtvForgetTitle;

  private LoginNewForgetPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etForgetEmail, @NonNull ConstraintLayout forgetPwdLayout,
      @NonNull MaterialTextView mtvForgetCancel, @NonNull MaterialTextView mtvForgetHint,
      @NonNull MaterialTextView mtvForgetSend, @NonNull MaterialTextView mtvForgetTitle) {
    this.rootView = rootView;
    this.etForgetEmail = etForgetEmail;
    this.forgetPwdLayout = forgetPwdLayout;
    this.mtvForgetCancel = mtvForgetCancel;
    this.mtvForgetHint = mtvForgetHint;
    this.mtvForgetSend = mtvForgetSend;
    this.mtvForgetTitle = mtvForgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent shape the layout parameters, while the attach is left
    // to the next step.
    View root = inflater.inflate(R.layout.login_new_forget_pwd, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNewForgetPwdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The edit text is checked first, so if it and later views are all missing, the error names
      // et_forget_email.
      id = R.id.et_forget_email;
      AppCompatEditText etForgetEmail = ViewBindings.findChildViewById(rootView, id);
      if (etForgetEmail == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is any other view type.
      ConstraintLayout forgetPwdLayout = (ConstraintLayout) rootView;

      id = R.id.mtv_forget_cancel;
      MaterialTextView mtvForgetCancel = ViewBindings.findChildViewById(rootView, id);
      if (mtvForgetCancel == null) {
        break missingId;
      }

      id = R.id.mtv_forget_hint;
      MaterialTextView mtvForgetHint = ViewBindings.findChildViewById(rootView, id);
      if (mtvForgetHint == null) {
        break missingId;
      }

      id = R.id.mtv_forget_send;
      MaterialTextView mtvForgetSend = ViewBindings.findChildViewById(rootView, id);
      if (mtvForgetSend == null) {
        break missingId;
      }

      id = R.id.mtv_forget_title;
      MaterialTextView mtvForgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvForgetTitle == null) {
        break missingId;
      }

      return new LoginNewForgetPwdBinding((ConstraintLayout) rootView, etForgetEmail,
          forgetPwdLayout, mtvForgetCancel, mtvForgetHint, mtvForgetSend, mtvForgetTitle);
    }
    // Reached only through a break, so id holds the first required child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
