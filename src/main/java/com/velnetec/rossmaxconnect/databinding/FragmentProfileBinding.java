/*
 * Holds data-binding references to the fragment_profile layout: its action buttons,
 * ProfileFieldView rows, text views and scroll container, plus a bindable ProfileViewModel. The
 * class is abstract. Its static inflate and bind methods go through ViewDataBinding, which creates
 * the concrete binding for R.layout.fragment_profile, and the result is returned as this type. The
 * concrete binding implements setProfile and stores the model in mProfile, which getProfile reads
 * back. The non-deprecated overloads pass DataBindingUtil's default binding component to the
 * deprecated overloads that take one explicitly.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel;
import com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonProfileAccountDelete;

  @NonNull
  public final Button buttonProfileAccountLogout;

  @NonNull
  public final Button buttonProfileMeasurementClear;

  @NonNull
  public final ProfileFieldView pfvProfileRegion;

  @NonNull
  public final ProfileFieldView profilefieldviewProfileBirthday;

  @NonNull
  public final ProfileFieldView profilefieldviewProfileChpwd;

  @NonNull
  public final ProfileFieldView profilefieldviewProfileEmail;

  @NonNull
  public final ProfileFieldView profilefieldviewProfileHeight;

  @NonNull
  public final ProfileFieldView profilefieldviewProfileMobile;

  @NonNull
  public final ProfileFieldView profilefieldviewProfileName;

  @NonNull
  public final ProfileFieldView profilefieldviewProfileSex;

  @NonNull
  public final ScrollView scrollviewProfile;

  @NonNull
  public final MaterialTextView textviewProfileAccountTitle;

  @NonNull
  public final MaterialTextView textviewProfileDescription;

  @NonNull
  public final MaterialTextView textviewProfileIdTitle;

  @NonNull
  public final MaterialTextView textviewProfileIdValue;

  @NonNull
  public final MaterialTextView textviewProfileMeasurementTitle;

  @NonNull
  public final View viewProfileIdBottomLine;

  @Bindable
  protected ProfileViewModel mProfile;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonProfileAccountDelete, Button buttonProfileAccountLogout,
      Button buttonProfileMeasurementClear, ProfileFieldView pfvProfileRegion,
      ProfileFieldView profilefieldviewProfileBirthday,
      ProfileFieldView profilefieldviewProfileChpwd,
      ProfileFieldView profilefieldviewProfileEmail,
      ProfileFieldView profilefieldviewProfileHeight,
      ProfileFieldView profilefieldviewProfileMobile, ProfileFieldView profilefieldviewProfileName,
      ProfileFieldView profilefieldviewProfileSex, ScrollView scrollviewProfile,
      MaterialTextView textviewProfileAccountTitle, MaterialTextView textviewProfileDescription,
      MaterialTextView textviewProfileIdTitle, MaterialTextView textviewProfileIdValue,
      MaterialTextView textviewProfileMeasurementTitle, View viewProfileIdBottomLine) {
    // The superclass keeps the root and uses the local field count to size its slots for observing
    // the observable values that the layout's expressions read.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProfileAccountDelete = buttonProfileAccountDelete;
    this.buttonProfileAccountLogout = buttonProfileAccountLogout;
    this.buttonProfileMeasurementClear = buttonProfileMeasurementClear;
    this.pfvProfileRegion = pfvProfileRegion;
    this.profilefieldviewProfileBirthday = profilefieldviewProfileBirthday;
    this.profilefieldviewProfileChpwd = profilefieldviewProfileChpwd;
    this.profilefieldviewProfileEmail = profilefieldviewProfileEmail;
    this.profilefieldviewProfileHeight = profilefieldviewProfileHeight;
    this.profilefieldviewProfileMobile = profilefieldviewProfileMobile;
    this.profilefieldviewProfileName = profilefieldviewProfileName;
    this.profilefieldviewProfileSex = profilefieldviewProfileSex;
    this.scrollviewProfile = scrollviewProfile;
    this.textviewProfileAccountTitle = textviewProfileAccountTitle;
    this.textviewProfileDescription = textviewProfileDescription;
    this.textviewProfileIdTitle = textviewProfileIdTitle;
    this.textviewProfileIdValue = textviewProfileIdValue;
    this.textviewProfileMeasurementTitle = textviewProfileMeasurementTitle;
    this.viewProfileIdBottomLine = viewProfileIdBottomLine;
  }

  /**
   * The concrete binding supplies this method; it stores the value returned by getProfile and
   * accepts null to clear the model.
   */
  public abstract void setProfile(@Nullable ProfileViewModel profile);

  @Nullable
  public ProfileViewModel getProfile() {
    return mProfile;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the application-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the profile layout and returns the binding created for its root;
    // the type argument only fixes the declared return type.
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the root to a container
    // later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_profile, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, so the cast is needed; the layout id
    // tells it which binding class to create for the view.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
