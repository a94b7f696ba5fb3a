/*
 * Holds direct references to the seven views of the change-password layout, whose root is a
 * ConstraintLayout, with no data binding or observation. inflate builds the layout and passes it
 * to bind. bind looks up each child by id in a fixed order and creates the holder only if all of
 * them are found. The first missing id ends the lookup and becomes a NullPointerException that
 * names the resource. All fields are final and set once by the private constructor, so an instance
 * can only come from bind or inflate.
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

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edittextChpwdConfirmPwd;

  @NonNull
  public final AppCompatEditText edittextChpwdCurrPwd;

  @NonNull
  public final AppCompatEditText edittextChpwdNewPwd;

  @NonNull
  public final MaterialTextView textviewChpwdCheck1;

  @NonNull
  public final MaterialTextView textviewChpwdCheck2;

  @NonNull
  public final MaterialTextView textviewChpwdCheck3;

  @NonNull
  public final MaterialTextView textviewChpwdMust;

  /**
   * The constructor is private, and bind has already checked every argument for null.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edittextChpwdConfirmPwd,
      @NonNull AppCompatEditText edittextChpwdCurrPwd,
      @NonNull AppCompatEditText edittextChpwdNewPwd,
      @NonNull MaterialTextView textviewChpwdCheck1,
      @NonNull MaterialTextView textviewChpwdCheck2,
      @NonNull MaterialTextView textviewChpwdCheck3, @NonNull MaterialTextView textviewChpwdMust) {
    this.rootView = rootView;
    this.edittextChpwdConfirmPwd = edittextChpwdConfirmPwd;
    this.edittextChpwdCurrPwd = edittextChpwdCurrPwd;
    this.edittextChpwdNewPwd = edittextChpwdNewPwd;
    this.textviewChpwdCheck1 = textviewChpwdCheck1;
    this.textviewChpwdCheck2 = textviewChpwdCheck2;
    this.textviewChpwdCheck3 = textviewChpwdCheck3;
    this.textviewChpwdMust = textviewChpwdMust;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root instead of the parent; when
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found
    int id;
    // Each break leaves this labeled block and goes to the error path below, with id still holding
    // the lookup that failed.
    missingId: {
      id = R.id.edittext_chpwd_confirm_pwd;
      // findChildViewById returns null when no child of rootView has the id, and that null
      // triggers the break.
      AppCompatEditText edittextChpwdConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (edittextChpwdConfirmPwd == null) {
        break missingId;
      }

      id = R.id.edittext_chpwd_curr_pwd;
      AppCompatEditText edittextChpwdCurrPwd = ViewBindings.findChildViewById(rootView, id);
      if (edittextChpwdCurrPwd == null) {
        break missingId;
      }

      id = R.id.edittext_chpwd_new_pwd;
      AppCompatEditText edittextChpwdNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (edittextChpwdNewPwd == null) {
        break missingId;
      }

      id = R.id.textview_chpwd_check1;
      MaterialTextView textviewChpwdCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewChpwdCheck1 == null) {
        break missingId;
      }

      id = R.id.textview_chpwd_check2;
      MaterialTextView textviewChpwdCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewChpwdCheck2 == null) {
        break missingId;
      }

      id = R.id.textview_chpwd_check3;
      MaterialTextView textviewChpwdCheck3 = ViewBindings.findChildViewById(rootView, id);
      if (textviewChpwdCheck3 == null) {
        break missingId;
      }

      id = R.id.textview_chpwd_must;
      MaterialTextView textviewChpwdMust = ViewBindings.findChildViewById(rootView, id);
      if (textviewChpwdMust == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException after all lookups succeed.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, edittextChpwdConfirmPwd,
          edittextChpwdCurrPwd, edittextChpwdNewPwd, textviewChpwdCheck1, textviewChpwdCheck2,
          textviewChpwdCheck3, textviewChpwdMust);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
