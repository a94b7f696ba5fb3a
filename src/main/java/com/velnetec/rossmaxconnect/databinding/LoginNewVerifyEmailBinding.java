/*
 * Binds the login_new_verify_email layout: back and next buttons, three text views, two
 * LinearLayouts, a TitleLinearLayout and the root ConstraintLayout, which doubles as
 * verificationEmailLayout. bind checks eight ids in declaration order and throws on the first
 * missing one; both inflate overloads end in that same bind.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.login.widget.TitleLinearLayout;

public final class LoginNewVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout desEmail;

  /**
   * Shares the id title_sign_in with the sign-up layout, but this binding finds it only under its
   * own root.
   */
  @NonNull
  public final TitleLinearLayout titleSignIn;

  @NonNull
  public final TextView txtReceive;

  @NonNull
  public final Button verificationEmailBackButton;

  @NonNull
  public final TextView verificationEmailInfoTextView;

  /**
   * Not found by id: bind assigns the root itself, so it equals getRoot.
   */
  @NonNull
  public final ConstraintLayout verificationEmailLayout;

  @NonNull
  public final Button verificationEmailNextButton;

  @NonNull
  public final TextView verificationEmailReSentTextView;

  @NonNull
  public final LinearLayout verifyNote;

  /**
   * Stores the references bind collected; nothing here validates them.
   */
  private LoginNewVerifyEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout desEmail, @NonNull TitleLinearLayout titleSignIn,
      @NonNull TextView txtReceive, @NonNull Button verificationEmailBackButton,
      @NonNull TextView verificationEmailInfoTextView,
      @NonNull ConstraintLayout verificationEmailLayout,
      @NonNull Button verificationEmailNextButton,
      @NonNull TextView verificationEmailReSentTextView, @NonNull LinearLayout verifyNote) {
    this.rootView = rootView;
    this.desEmail = desEmail;
    this.titleSignIn = titleSignIn;
    this.txtReceive = txtReceive;
    this.verificationEmailBackButton = verificationEmailBackButton;
    this.verificationEmailInfoTextView = verificationEmailInfoTextView;
    this.verificationEmailLayout = verificationEmailLayout;
    this.verificationEmailNextButton = verificationEmailNextButton;
    this.verificationEmailReSentTextView = verificationEmailReSentTextView;
    this.verifyNote = verifyNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent with no attaching; the returned root has no parent.
   */
  @NonNull
  public static LoginNewVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; addView runs afterwards only when asked, and needs a non-null
   * parent then, or it throws a NullPointerException.
   */
  @NonNull
  public static LoginNewVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_new_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When the page binding calls this on its login_new_verify_email child, a failure here stops the
   * page bind before verify-mobile and the logo are looked up.
   */
  @NonNull
  public static LoginNewVerifyEmailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.des_email;
      LinearLayout desEmail = ViewBindings.findChildViewById(rootView, id);
      if (desEmail == null) {
        break missingId;
      }

      id = R.id.title_sign_in;
      TitleLinearLayout titleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (titleSignIn == null) {
        break missingId;
      }

      id = R.id.txt_receive;
      TextView txtReceive = ViewBindings.findChildViewById(rootView, id);
      if (txtReceive == null) {
        break missingId;
      }

      id = R.id.verificationEmailBackButton;
      Button verificationEmailBackButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationEmailBackButton == null) {
        break missingId;
      }

      id = R.id.verificationEmailInfoTextView;
      TextView verificationEmailInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (verificationEmailInfoTextView == null) {
        break missingId;
      }

      // The root cast sits between the info-text and next-button lookups, so a root of the wrong
      // type fails with a ClassCastException before the last three ids are checked.
      ConstraintLayout verificationEmailLayout = (ConstraintLayout) rootView;

      id = R.id.verificationEmailNextButton;
      Button verificationEmailNextButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationEmailNextButton == null) {
        break missingId;
      }

      id = R.id.verificationEmailReSentTextView;
      TextView verificationEmailReSentTextView = ViewBindings.findChildViewById(rootView, id);
      if (verificationEmailReSentTextView == null) {
        break missingId;
      }

      id = R.id.verify_note;
      LinearLayout verifyNote = ViewBindings.findChildViewById(rootView, id);
      if (verifyNote == null) {
        break missingId;
      }

      // The root is cast a second time here; it and verificationEmailLayout are one reference.
      return new LoginNewVerifyEmailBinding((ConstraintLayout) rootView, desEmail, titleSignIn,
          txtReceive, verificationEmailBackButton, verificationEmailInfoTextView,
          verificationEmailLayout, verificationEmailNextButton, verificationEmailReSentTextView,
          verifyNote);
    }
    // e.g. com.velnetec.rossmaxconnect:id/verify_note when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
