/*
 * Gives typed references to the views of the login_new_verify_mobile layout, so callers do not
 * have to look each view up themselves. A caller either inflates the layout through one of the
 * inflate overloads, which all end in bind, or passes an already inflated root straight to bind.
 * bind looks up the required children by id in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find, so every field of a returned binding is set. The root
 * ConstraintLayout also serves as verificationCodeLayout, so that field and getRoot return the
 * same object.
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

public final class LoginNewVerifyMobileBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etVerifyMobileCode;

  @NonNull
  public final MaterialTextView mtvVerifyMobileHint;

  @NonNull
  public final MaterialTextView mtvVerifyMobileHintTitle;

  @NonNull
  public final MaterialTextView mtvVerifyMobileNumber;

  @NonNull
  public final MaterialTextView mtvVerifyMobileTitle;

  @NonNull
  public final MaterialTextView verificationCodeBackButton;

  /**
   * Not found by id: bind stores the root view here, so this field and getRoot refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout verificationCodeLayout;

  @NonNull
  public final MaterialTextView verificationCodeNextButton;

  @NonNull
  public final View viewVerifyMobileHintBg;

  private LoginNewVerifyMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etVerifyMobileCode, @NonNull MaterialTextView mtvVerifyMobileHint,
      @NonNull MaterialTextView mtvVerifyMobileHintTitle,
      @NonNull MaterialTextView mtvVerifyMobileNumber,
      @NonNull MaterialTextView mtvVerifyMobileTitle,
      @NonNull MaterialTextView verificationCodeBackButton,
      @NonNull ConstraintLayout verificationCodeLayout,
      @NonNull MaterialTextView verificationCodeNextButton, @NonNull View viewVerifyMobileHintBg) {
    this.rootView = rootView;
    this.etVerifyMobileCode = etVerifyMobileCode;
    this.mtvVerifyMobileHint = mtvVerifyMobileHint;
    this.mtvVerifyMobileHintTitle = mtvVerifyMobileHintTitle;
    this.mtvVerifyMobileNumber = mtvVerifyMobileNumber;
    this.mtvVerifyMobileTitle = mtvVerifyMobileTitle;
    this.verificationCodeBackButton = verificationCodeBackButton;
    this.verificationCodeLayout = verificationCodeLayout;
    this.verificationCodeNextButton = verificationCodeNextButton;
    this.viewVerifyMobileHintBg = viewVerifyMobileHintBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewVerifyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attachToParent false, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and never the
    // parent. A non-null parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.login_new_verify_mobile, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNewVerifyMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was missing.
    // Only a run with every lookup resolved reaches the return.
    missingId: {
      id = R.id.et_verify_mobile_code;
      AppCompatEditText etVerifyMobileCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyMobileCode == null) {
        break missingId;
      }

      id = R.id.mtv_verify_mobile_hint;
      MaterialTextView mtvVerifyMobileHint = ViewBindings.findChildViewById(rootView, id);
      if (mtvVerifyMobileHint == null) {
        break missingId;
      }

      id = R.id.mtv_verify_mobile_hint_title;
      MaterialTextView mtvVerifyMobileHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvVerifyMobileHintTitle == null) {
        break missingId;
      }

      id = R.id.mtv_verify_mobile_number;
      MaterialTextView mtvVerifyMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mtvVerifyMobileNumber == null) {
        break missingId;
      }

      id = R.id.mtv_verify_mobile_title;
      MaterialTextView mtvVerifyMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvVerifyMobileTitle == null) {
        break missingId;
      }

      id = R.id.verificationCodeBackButton;
      MaterialTextView verificationCodeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeBackButton == null) {
        break missingId;
      }

      // The root itself is used here, so there is no lookup or null check. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout verificationCodeLayout = (ConstraintLayout) rootView;

      id = R.id.verificationCodeNextButton;
      MaterialTextView verificationCodeNextButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeNextButton == null) {
        break missingId;
      }

      id = R.id.view_verify_mobile_hint_bg;
      View viewVerifyMobileHintBg = ViewBindings.findChildViewById(rootView, id);
      if (viewVerifyMobileHintBg == null) {
        break missingId;
      }

      return new LoginNewVerifyMobileBinding((ConstraintLayout) rootView, etVerifyMobileCode,
          mtvVerifyMobileHint, mtvVerifyMobileHintTitle, mtvVerifyMobileNumber,
          mtvVerifyMobileTitle, verificationCodeBackButton, verificationCodeLayout,
          verificationCodeNextButton, viewVerifyMobileHintBg);
    }
    // Example: if every lookup up to verificationCodeBackButton resolves but
    // R.id.verificationCodeNextButton does not, id still holds that value here and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
