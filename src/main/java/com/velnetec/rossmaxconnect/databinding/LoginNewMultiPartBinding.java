/*
 * Typed holder for the multi-option sign-in layout: text views for Apple sign-in,
 * fbRelativeLayout, googleRelativeLayout, guest and sign-in, a create-account image and text, all
 * under a root ConstraintLayout. inflate loads login_new_multi_part and passes the root to bind.
 * bind finds each child by id in a fixed order and builds the holder only when all seven are
 * present; otherwise it throws with the resource name of the first absent view. fbRelativeLayout
 * and googleRelativeLayout are typed as MaterialTextView, so code using them must treat them as
 * text views.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class LoginNewMultiPartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView buttonSignInByApple;

  /**
   * The same object as rootView, exposed under the layout root's own name.
   */
  @NonNull
  public final ConstraintLayout clMultiLogin;

  /**
   * Declared as MaterialTextView, so the view with this id must be a text view, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final MaterialTextView fbRelativeLayout;

  @NonNull
  public final MaterialTextView googleRelativeLayout;

  @NonNull
  public final MaterialTextView guestButton;

  /**
   * The only image among the bound children; bind expects an AppCompatImageView under
   * img_create_account.
   */
  @NonNull
  public final AppCompatImageView imgCreateAccount;

  @NonNull
  public final MaterialTextView signInButton;

  @NonNull
  public final MaterialTextView txtCreateAccount;

  private LoginNewMultiPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView buttonSignInByApple, @NonNull ConstraintLayout clMultiLogin,
      @NonNull MaterialTextView fbRelativeLayout, @NonNull MaterialTextView googleRelativeLayout,
      @NonNull MaterialTextView guestButton, @NonNull AppCompatImageView imgCreateAccount,
      @NonNull MaterialTextView signInButton, @NonNull MaterialTextView txtCreateAccount) {
    this.rootView = rootView;
    this.buttonSignInByApple = buttonSignInByApple;
    this.clMultiLogin = clMultiLogin;
    this.fbRelativeLayout = fbRelativeLayout;
    this.googleRelativeLayout = googleRelativeLayout;
    this.guestButton = guestButton;
    this.imgCreateAccount = imgCreateAccount;
    this.signInButton = signInButton;
    this.txtCreateAccount = txtCreateAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewMultiPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewMultiPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.login_new_multi_part, parent, false);
    // Requires a non-null parent when attaching, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNewMultiPartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The Apple sign-in view is looked up first, so if several views are missing, its id is the
      // one reported.
      id = R.id.button_sign_in_by_apple;
      MaterialTextView buttonSignInByApple = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignInByApple == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout clMultiLogin = (ConstraintLayout) rootView;

      id = R.id.fbRelativeLayout;
      MaterialTextView fbRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbRelativeLayout == null) {
        break missingId;
      }

      id = R.id.googleRelativeLayout;
      MaterialTextView googleRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleRelativeLayout == null) {
        break missingId;
      }

      id = R.id.guestButton;
      MaterialTextView guestButton = ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.img_create_account;
      AppCompatImageView imgCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (imgCreateAccount == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialTextView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.txt_create_account;
      MaterialTextView txtCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateAccount == null) {
        break missingId;
      }

      return new LoginNewMultiPartBinding((ConstraintLayout) rootView, buttonSignInByApple,
          clMultiLogin, fbRelativeLayout, googleRelativeLayout, guestButton, imgCreateAccount,
          signInButton, txtCreateAccount);
    }
    // The resource name turns the numeric id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
