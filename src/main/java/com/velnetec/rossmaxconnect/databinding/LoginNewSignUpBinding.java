/*
 * Binds the login_new_sign_up layout: three edit texts, two buttons, three text views, a
 * LinearLayout, a TitleLinearLayout from the app's login widgets and the root ConstraintLayout.
 * Both inflate overloads end in bind, which checks ten ids in declaration order and throws a
 * NullPointerException naming the first absent one. signUpLayout is never looked up; it is the
 * root itself.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.login.widget.TitleLinearLayout;

public final class LoginNewSignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout desPwd;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Button signUpCancelButton;

  @NonNull
  public final EditText signUpConfirmPwdEditText;

  @NonNull
  public final EditText signUpEmailEditText;

  /**
   * Same reference as rootView, assigned from the root cast in bind.
   */
  @NonNull
  public final ConstraintLayout signUpLayout;

  @NonNull
  public final EditText signUpPwdEditText;

  @NonNull
  public final TextView textviewChpwdCheck1;

  @NonNull
  public final TextView textviewChpwdCheck2;

  @NonNull
  public final TextView textviewChpwdMust;

  /**
   * Uses the id title_sign_in, which the verify-email layout also uses; each bind searches only
   * under the root it is given, so the two never collide.
   */
  @NonNull
  public final TitleLinearLayout titleSignIn;

  /**
   * Holds whatever bind found; no check runs here, so it relies on bind for non-null arguments.
   */
  private LoginNewSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout desPwd,
      @NonNull Button signUpButton, @NonNull Button signUpCancelButton,
      @NonNull EditText signUpConfirmPwdEditText, @NonNull EditText signUpEmailEditText,
      @NonNull ConstraintLayout signUpLayout, @NonNull EditText signUpPwdEditText,
      @NonNull TextView textviewChpwdCheck1, @NonNull TextView textviewChpwdCheck2,
      @NonNull TextView textviewChpwdMust, @NonNull TitleLinearLayout titleSignIn) {
    this.rootView = rootView;
    this.desPwd = desPwd;
    this.signUpButton = signUpButton;
    this.signUpCancelButton = signUpCancelButton;
    this.signUpConfirmPwdEditText = signUpConfirmPwdEditText;
    this.signUpEmailEditText = signUpEmailEditText;
    this.signUpLayout = signUpLayout;
    this.signUpPwdEditText = signUpPwdEditText;
    this.textviewChpwdCheck1 = textviewChpwdCheck1;
    this.textviewChpwdCheck2 = textviewChpwdCheck2;
    this.textviewChpwdMust = textviewChpwdMust;
    this.titleSignIn = titleSignIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root is returned detached.
   */
  @NonNull
  public static LoginNewSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against the parent without attaching, which still yields layout params
   * from that parent; the root is then added by hand only when asked. A null parent with
   * attachToParent true fails in addView.
   */
  @NonNull
  public static LoginNewSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_new_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For the root passed by the page binding, this runs on the child view found under
   * login_new_sign_up, not on the whole page.
   */
  @NonNull
  public static LoginNewSignUpBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.des_pwd;
      LinearLayout desPwd = ViewBindings.findChildViewById(rootView, id);
      if (desPwd == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signUpCancelButton;
      Button signUpCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpCancelButton == null) {
        break missingId;
      }

      id = R.id.signUpConfirmPwdEditText;
      EditText signUpConfirmPwdEditText = ViewBindings.findChildViewById(rootView, id);
      if (signUpConfirmPwdEditText == null) {
        break missingId;
      }

      id = R.id.signUpEmailEditText;
      EditText signUpEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailEditText == null) {
        break missingId;
      }

      // The root cast sits between the email and password lookups, so a root of the wrong type is
      // reported before any missing id later in the order.
      ConstraintLayout signUpLayout = (ConstraintLayout) rootView;

      id = R.id.signUpPwdEditText;
      EditText signUpPwdEditText = ViewBindings.findChildViewById(rootView, id);
      if (signUpPwdEditText == null) {
        break missingId;
      }

      id = R.id.textview_chpwd_check1;
      TextView textviewChpwdCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewChpwdCheck1 == null) {
        break missingId;
      }

      id = R.id.textview_chpwd_check2;
      TextView textviewChpwdCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewChpwdCheck2 == null) {
        break missingId;
      }

      id = R.id.textview_chpwd_must;
      TextView textviewChpwdMust = ViewBindings.findChildViewById(rootView, id);
      if (textviewChpwdMust == null) {
        break missingId;
      }

      // The title is checked last; its absence is reported only when all nine earlier ids were
      // found.
      id = R.id.title_sign_in;
      TitleLinearLayout titleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (titleSignIn == null) {
        break missingId;
      }

      // The root is cast once more here; it and signUpLayout are the same object.
      return new LoginNewSignUpBinding((ConstraintLayout) rootView, desPwd, signUpButton,
          signUpCancelButton, signUpConfirmPwdEditText, signUpEmailEditText, signUpLayout,
          signUpPwdEditText, textviewChpwdCheck1, textviewChpwdCheck2, textviewChpwdMust,
          titleSignIn);
    }
    // e.g. com.velnetec.rossmaxconnect:id/des_pwd when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
