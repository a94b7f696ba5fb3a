/*
 * Binds the views of the login_new_page layout into one holder of typed references, seven of which
 * are nested bindings for included sub-screens. Callers either use an inflate overload, which
 * always ends in bind, or pass an already inflated root straight to bind. bind looks up each
 * required id in a fixed order and builds each nested binding from the child view it finds. It
 * throws on the first id that is absent, so once an instance exists every public field is
 * non-null; the private constructor only stores what bind collected.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;

public final class LoginNewPageBinding implements ViewBinding {
  /**
   * The view handed to bind, returned by getRoot; bind casts it, so it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideLineBottom;

  @NonNull
  public final Guideline guideLineTop;

  /**
   * Same object as rootView: bind takes it from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout loginLayout;

  /**
   * Wraps the child view found under login_new_check_email. Its own fields were resolved by that
   * binding's bind, which searches only under that child, so ids repeated across sub-layouts
   * resolve inside the right part.
   */
  @NonNull
  public final LoginNewCheckEmailBinding loginNewCheckEmail;

  @NonNull
  public final LoginNewForgetPwdBinding loginNewForgetPwd;

  @NonNull
  public final LoginNewMultiPartBinding loginNewMultiPart;

  @NonNull
  public final LoginNewSignInPartBinding loginNewSignInPart;

  @NonNull
  public final LoginNewSignUpBinding loginNewSignUp;

  @NonNull
  public final LoginNewVerifyEmailBinding loginNewVerifyEmail;

  @NonNull
  public final LoginNewVerifyMobileBinding loginNewVerifyMobile;

  @NonNull
  public final AppCompatImageView logoImageView;

  /**
   * Stores the references without checking them; only bind calls it, and only after every lookup
   * has succeeded.
   */
  private LoginNewPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineBottom, @NonNull Guideline guideLineTop,
      @NonNull ConstraintLayout loginLayout, @NonNull LoginNewCheckEmailBinding loginNewCheckEmail,
      @NonNull LoginNewForgetPwdBinding loginNewForgetPwd,
      @NonNull LoginNewMultiPartBinding loginNewMultiPart,
      @NonNull LoginNewSignInPartBinding loginNewSignInPart,
      @NonNull LoginNewSignUpBinding loginNewSignUp,
      @NonNull LoginNewVerifyEmailBinding loginNewVerifyEmail,
      @NonNull LoginNewVerifyMobileBinding loginNewVerifyMobile,
      @NonNull AppCompatImageView logoImageView) {
    this.rootView = rootView;
    this.guideLineBottom = guideLineBottom;
    this.guideLineTop = guideLineTop;
    this.loginLayout = loginLayout;
    this.loginNewCheckEmail = loginNewCheckEmail;
    this.loginNewForgetPwd = loginNewForgetPwd;
    this.loginNewMultiPart = loginNewMultiPart;
    this.loginNewSignInPart = loginNewSignInPart;
    this.loginNewSignUp = loginNewSignUp;
    this.loginNewVerifyEmail = loginNewVerifyEmail;
    this.loginNewVerifyMobile = loginNewVerifyMobile;
    this.logoImageView = logoImageView;
  }

  /**
   * Gives back the root, which is the same reference held in loginLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static LoginNewPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching and adds the root by hand afterwards, so a
   * non-null parent still supplies layout params for the root. With attachToParent true, parent
   * must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static LoginNewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_new_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves views in this order: the two guidelines, the root cast, the seven nested parts, then
   * the logo. Each nested bind runs as soon as its child is found, so a view missing inside a
   * nested layout fails there, with that binding's exception, before later ids here are checked.
   */
  @NonNull
  public static LoginNewPageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.guide_line_bottom;
      Guideline guideLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideLineBottom == null) {
        break missingId;
      }

      id = R.id.guide_line_top;
      Guideline guideLineTop = ViewBindings.findChildViewById(rootView, id);
      if (guideLineTop == null) {
        break missingId;
      }

      // This cast comes before the nested lookups, so a root that is not a ConstraintLayout fails
      // with a ClassCastException even when later ids are also missing.
      ConstraintLayout loginLayout = (ConstraintLayout) rootView;

      id = R.id.login_new_check_email;
      View loginNewCheckEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginNewCheckEmail == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException naming an inner id; e.g. a missing
      // ccp inside the sign-in part reports that id, not login_new_sign_in_part.
      LoginNewCheckEmailBinding binding_loginNewCheckEmail = LoginNewCheckEmailBinding.bind(loginNewCheckEmail);

      id = R.id.login_new_forget_pwd;
      View loginNewForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (loginNewForgetPwd == null) {
        break missingId;
      }
      LoginNewForgetPwdBinding binding_loginNewForgetPwd = LoginNewForgetPwdBinding.bind(loginNewForgetPwd);

      id = R.id.login_new_multi_part;
      View loginNewMultiPart = ViewBindings.findChildViewById(rootView, id);
      if (loginNewMultiPart == null) {
        break missingId;
      }
      LoginNewMultiPartBinding binding_loginNewMultiPart = LoginNewMultiPartBinding.bind(loginNewMultiPart);

      id = R.id.login_new_sign_in_part;
      View loginNewSignInPart = ViewBindings.findChildViewById(rootView, id);
      if (loginNewSignInPart == null) {
        break missingId;
      }
      LoginNewSignInPartBinding binding_loginNewSignInPart = LoginNewSignInPartBinding.bind(loginNewSignInPart);

      id = R.id.login_new_sign_up;
      View loginNewSignUp = ViewBindings.findChildViewById(rootView, id);
      if (loginNewSignUp == null) {
        break missingId;
      }
      LoginNewSignUpBinding binding_loginNewSignUp = LoginNewSignUpBinding.bind(loginNewSignUp);

      id = R.id.login_new_verify_email;
      View loginNewVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginNewVerifyEmail == null) {
        break missingId;
      }
      LoginNewVerifyEmailBinding binding_loginNewVerifyEmail = LoginNewVerifyEmailBinding.bind(loginNewVerifyEmail);

      id = R.id.login_new_verify_mobile;
      View loginNewVerifyMobile = ViewBindings.findChildViewById(rootView, id);
      if (loginNewVerifyMobile == null) {
        break missingId;
      }
      LoginNewVerifyMobileBinding binding_loginNewVerifyMobile = LoginNewVerifyMobileBinding.bind(loginNewVerifyMobile);

      // The logo is checked last, so its absence is reported only when every nested part bound
      // without error.
      id = R.id.logo_imageView;
      AppCompatImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // rootView is cast a second time here; it and loginLayout are one reference.
      return new LoginNewPageBinding((ConstraintLayout) rootView, guideLineBottom, guideLineTop,
          loginLayout, binding_loginNewCheckEmail, binding_loginNewForgetPwd,
          binding_loginNewMultiPart, binding_loginNewSignInPart, binding_loginNewSignUp,
          binding_loginNewVerifyEmail, binding_loginNewVerifyMobile, logoImageView);
    }
    // Resource names read package:type/entry, e.g. com.velnetec.rossmaxconnect:id/logo_imageView for
    // the final lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
