/*
 * Wraps a layout whose root is itself a single AppCompatEditText, so there are no child lookups
 * and no missing-ID failure path. inflate creates the view and bind casts it; getRoot and
 * cmpEdittext return the same instance.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.velnetec.rossmaxconnect.R;

public final class CmpEdittextBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText cmpEdittext;

  private CmpEdittextBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText cmpEdittext) {
    this.rootView = rootView;
    this.cmpEdittext = cmpEdittext;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static CmpEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmpEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cmp_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmpEdittextBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the only input check is an explicit null test, which throws a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    AppCompatEditText cmpEdittext = (AppCompatEditText) rootView;

    return new CmpEdittextBinding((AppCompatEditText) rootView, cmpEdittext);
  }
}
