/*
 * Binds the login_new_sign_in_part layout to typed references: a CountryCodePicker, three edit
 * texts, two radio buttons, six MaterialTextViews and the phone-number container. inflate creates
 * the layout and passes it to bind, which checks thirteen ids in declaration order and throws on
 * the first one it cannot find. The root must be a ConstraintLayout and serves both as getRoot and
 * as signInLinearLayout. The page binding calls this bind on its own included child, so these
 * lookups stay inside that subtree.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.hbb20.CountryCodePicker;
import com.velnetec.rossmaxconnect.R;

public final class LoginNewSignInPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CountryCodePicker looked up by id like any other view; this class sets nothing on it.
   */
  @NonNull
  public final CountryCodePicker ccp;

  /**
   * Found by id, so it is a view below the root and never the root itself.
   */
  @NonNull
  public final ConstraintLayout clPhoneNumber;

  @NonNull
  public final AppCompatEditText etSignInEmail;

  @NonNull
  public final AppCompatEditText etSignInMobile;

  @NonNull
  public final AppCompatEditText etSignInPassword;

  @NonNull
  public final MaterialTextView mtvSignInCancel;

  @NonNull
  public final MaterialTextView mtvSignInClick;

  @NonNull
  public final MaterialTextView mtvSignInEmail;

  @NonNull
  public final MaterialTextView mtvSignInForgotPassword;

  @NonNull
  public final MaterialTextView mtvSignInMobile;

  @NonNull
  public final MaterialTextView mtvSignInTitle;

  /**
   * Both radio buttons are plain lookups; nothing in this class links their checked states.
   */
  @NonNull
  public final RadioButton rbSignInEmail;

  @NonNull
  public final RadioButton rbSignInMobile;

  /**
   * Not looked up by id: bind assigns the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout signInLinearLayout;

  /**
   * Only bind calls this, once all thirteen lookups and the root cast have succeeded; it stores
   * the references as given.
   */
  private LoginNewSignInPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryCodePicker ccp, @NonNull ConstraintLayout clPhoneNumber,
      @NonNull AppCompatEditText etSignInEmail, @NonNull AppCompatEditText etSignInMobile,
      @NonNull AppCompatEditText etSignInPassword, @NonNull MaterialTextView mtvSignInCancel,
      @NonNull MaterialTextView mtvSignInClick, @NonNull MaterialTextView mtvSignInEmail,
      @NonNull MaterialTextView mtvSignInForgotPassword,
      @NonNull MaterialTextView mtvSignInMobile, @NonNull MaterialTextView mtvSignInTitle,
      @NonNull RadioButton rbSignInEmail, @NonNull RadioButton rbSignInMobile,
      @NonNull ConstraintLayout signInLinearLayout) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.clPhoneNumber = clPhoneNumber;
    this.etSignInEmail = etSignInEmail;
    this.etSignInMobile = etSignInMobile;
    this.etSignInPassword = etSignInPassword;
    this.mtvSignInCancel = mtvSignInCancel;
    this.mtvSignInClick = mtvSignInClick;
    this.mtvSignInEmail = mtvSignInEmail;
    this.mtvSignInForgotPassword = mtvSignInForgotPassword;
    this.mtvSignInMobile = mtvSignInMobile;
    this.mtvSignInTitle = mtvSignInTitle;
    this.rbSignInEmail = rbSignInEmail;
    this.rbSignInMobile = rbSignInMobile;
    this.signInLinearLayout = signInLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root has no
   * layout params from a container.
   */
  @NonNull
  public static LoginNewSignInPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; the root is added by hand afterwards. A true
   * attachToParent with a null parent ends in a NullPointerException from addView.
   */
  @NonNull
  public static LoginNewSignInPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_new_sign_in_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id before searching, so when the labelled block is left early the id
   * variable still names the view that was not found.
   */
  @NonNull
  public static LoginNewSignInPartBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.ccp;
      // The lookup's result type is inferred from this assignment, so a view that has this id but
      // another class fails with a ClassCastException here rather than returning null.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.cl_phone_number;
      ConstraintLayout clPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_sign_in_email;
      AppCompatEditText etSignInEmail = ViewBindings.findChildViewById(rootView, id);
      if (etSignInEmail == null) {
        break missingId;
      }

      id = R.id.et_sign_in_mobile;
      AppCompatEditText etSignInMobile = ViewBindings.findChildViewById(rootView, id);
      if (etSignInMobile == null) {
        break missingId;
      }

      id = R.id.et_sign_in_password;
      AppCompatEditText etSignInPassword = ViewBindings.findChildViewById(rootView, id);
      if (etSignInPassword == null) {
        break missingId;
      }

      id = R.id.mtv_sign_in_cancel;
      MaterialTextView mtvSignInCancel = ViewBindings.findChildViewById(rootView, id);
      if (mtvSignInCancel == null) {
        break missingId;
      }

      id = R.id.mtv_sign_in_click;
      MaterialTextView mtvSignInClick = ViewBindings.findChildViewById(rootView, id);
      if (mtvSignInClick == null) {
        break missingId;
      }

      id = R.id.mtv_sign_in_email;
      MaterialTextView mtvSignInEmail = ViewBindings.findChildViewById(rootView, id);
      if (mtvSignInEmail == null) {
        break missingId;
      }

      id = R.id.mtv_sign_in_forgot_password;
      MaterialTextView mtvSignInForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (mtvSignInForgotPassword == null) {
        break missingId;
      }

      id = R.id.mtv_sign_in_mobile;
      MaterialTextView mtvSignInMobile = ViewBindings.findChildViewById(rootView, id);
      if (mtvSignInMobile == null) {
        break missingId;
      }

      id = R.id.mtv_sign_in_title;
      MaterialTextView mtvSignInTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvSignInTitle == null) {
        break missingId;
      }

      id = R.id.rb_sign_in_email;
      RadioButton rbSignInEmail = ViewBindings.findChildViewById(rootView, id);
      if (rbSignInEmail == null) {
        break missingId;
      }

      id = R.id.rb_sign_in_mobile;
      RadioButton rbSignInMobile = ViewBindings.findChildViewById(rootView, id);
      if (rbSignInMobile == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a ConstraintLayout is
      // reported only when all thirteen ids were found.
      ConstraintLayout signInLinearLayout = (ConstraintLayout) rootView;

      // The root is cast again for the rootView argument; it is the same reference as
      // signInLinearLayout.
      return new LoginNewSignInPartBinding((ConstraintLayout) rootView, ccp, clPhoneNumber,
          etSignInEmail, etSignInMobile, etSignInPassword, mtvSignInCancel, mtvSignInClick,
          mtvSignInEmail, mtvSignInForgotPassword, mtvSignInMobile, mtvSignInTitle, rbSignInEmail,
          rbSignInMobile, signInLinearLayout);
    }
    // e.g. a missing ccp reports com.velnetec.rossmaxconnect:id/ccp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
