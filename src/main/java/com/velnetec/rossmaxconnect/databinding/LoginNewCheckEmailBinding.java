/*
 * Wraps the check-your-email screen's inflated views in a typed holder: the root ConstraintLayout
 * plus six text views for title, info, resend, not-received, back and next. inflate loads
 * login_new_check_email and passes the result to bind. bind finds each child by id and builds the
 * holder only if every child is present; otherwise it throws, naming the first id it could not
 * find. The fields are final, so a holder stays tied to the views found at bind time.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;

public final class LoginNewCheckEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; the layout's root also serves as this named container.
   */
  @NonNull
  public final ConstraintLayout checkYourEmailLayout;

  @NonNull
  public final MaterialTextView mtvBack;

  @NonNull
  public final MaterialTextView mtvCheckEmailInfo;

  @NonNull
  public final MaterialTextView mtvCheckEmailNotReceived;

  @NonNull
  public final MaterialTextView mtvCheckEmailResend;

  @NonNull
  public final MaterialTextView mtvCheckEmailTitle;

  @NonNull
  public final MaterialTextView mtvNext;

  private LoginNewCheckEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkYourEmailLayout, @NonNull MaterialTextView mtvBack,
      @NonNull MaterialTextView mtvCheckEmailInfo, @NonNull MaterialTextView mtvCheckEmailNotReceived,
      @NonNull MaterialTextView mtvCheckEmailResend, @NonNull MaterialTextView mtvCheckEmailTitle,
      @NonNull MaterialTextView mtvNext) {
    this.rootView = rootView;
    this.checkYourEmailLayout = checkYourEmailLayout;
    this.mtvBack = mtvBack;
    this.mtvCheckEmailInfo = mtvCheckEmailInfo;
    this.mtvCheckEmailNotReceived = mtvCheckEmailNotReceived;
    this.mtvCheckEmailResend = mtvCheckEmailResend;
    this.mtvCheckEmailTitle = mtvCheckEmailTitle;
    this.mtvNext = mtvNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNewCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters and stays detached until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNewCheckEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters, while
    // the add happens explicitly below.
    View root = inflater.inflate(R.layout.login_new_check_email, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNewCheckEmailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Casts the root itself; a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup runs.
      ConstraintLayout checkYourEmailLayout = (ConstraintLayout) rootView;

      id = R.id.mtv_back;
      MaterialTextView mtvBack = ViewBindings.findChildViewById(rootView, id);
      if (mtvBack == null) {
        break missingId;
      }

      id = R.id.mtv_check_email_info;
      MaterialTextView mtvCheckEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (mtvCheckEmailInfo == null) {
        break missingId;
      }

      id = R.id.mtv_check_email_not_received;
      MaterialTextView mtvCheckEmailNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (mtvCheckEmailNotReceived == null) {
        break missingId;
      }

      id = R.id.mtv_check_email_resend;
      MaterialTextView mtvCheckEmailResend = ViewBindings.findChildViewById(rootView, id);
      if (mtvCheckEmailResend == null) {
        break missingId;
      }

      id = R.id.mtv_check_email_title;
      MaterialTextView mtvCheckEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvCheckEmailTitle == null) {
        break missingId;
      }

      id = R.id.mtv_next;
      MaterialTextView mtvNext = ViewBindings.findChildViewById(rootView, id);
      if (mtvNext == null) {
        break missingId;
      }

      return new LoginNewCheckEmailBinding((ConstraintLayout) rootView, checkYourEmailLayout,
          mtvBack, mtvCheckEmailInfo, mtvCheckEmailNotReceived, mtvCheckEmailResend,
          mtvCheckEmailTitle, mtvNext);
    }
    // getResourceName gives the resource's full name, so the message shows a readable id instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
