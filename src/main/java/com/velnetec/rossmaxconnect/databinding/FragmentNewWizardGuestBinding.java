/*
 * Declares the abstract binding for the guest wizard layout. Each view named by id in that layout
 * is exposed as a non-null final field, and the third-step layout appears as a nested binding. The
 * protected constructor receives the views already cast and stores them. The static inflate and
 * bind helpers all resolve to ViewDataBinding with layout fragment_new_wizard_guest. The
 * two-argument inflate, the four-argument inflate and bind(View) each fill in DataBindingUtil's
 * default component.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public abstract class FragmentNewWizardGuestBinding extends ViewDataBinding {

  @NonNull
  public final com.google.android.material.textview.MaterialTextView buttonWizardGuestNext;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout constraintlayoutWizardGuestStepDevice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageviewWizardGuestRossmaxIcon;

  /**
   * This holds the include of the third-step layout as its own binding, not as a view. Its views
   * are reached through the nested binding, and its root through getRoot().
   */
  @NonNull
  public final com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding layoutWizardGuestStepDevice;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView mtvSpaceButton;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView mtvWizardGuestBirthday;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView mtvWizardGuestHeight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton radiobuttonWizardGuestFemale;

  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton radiobuttonWizardGuestMale;

  @NonNull
  public final android.widget.RadioGroup radiogroupWizardGuest;

  @NonNull
  public final android.widget.ScrollView scrollViewWizardGuest;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView textviewWizardGuestBirthday;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView textviewWizardGuestDescription;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView textviewWizardGuestHeight;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView textviewWizardGuestSex;

  /**
   * A custom title container from the login widgets rather than a text view, although it is named
   * like one.
   */
  @NonNull
  public final com.velnetec.rossmaxconnect.login.widget.TitleLinearLayout textviewWizardGuestTitle;

  /**
   * _localFieldCount goes straight to the superclass and sizes the observer slots. The subclass
   * passes the views in exactly this parameter order.
   */
  protected FragmentNewWizardGuestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.google.android.material.textview.MaterialTextView buttonWizardGuestNext,
      androidx.constraintlayout.widget.ConstraintLayout constraintlayoutWizardGuestStepDevice,
      androidx.appcompat.widget.AppCompatImageView imageviewWizardGuestRossmaxIcon,
      com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding layoutWizardGuestStepDevice,
      com.google.android.material.textview.MaterialTextView mtvSpaceButton,
      com.google.android.material.textview.MaterialTextView mtvWizardGuestBirthday,
      com.google.android.material.textview.MaterialTextView mtvWizardGuestHeight,
      androidx.appcompat.widget.AppCompatRadioButton radiobuttonWizardGuestFemale,
      androidx.appcompat.widget.AppCompatRadioButton radiobuttonWizardGuestMale,
      android.widget.RadioGroup radiogroupWizardGuest, android.widget.ScrollView scrollViewWizardGuest,
      com.google.android.material.textview.MaterialTextView textviewWizardGuestBirthday,
      com.google.android.material.textview.MaterialTextView textviewWizardGuestDescription,
      com.google.android.material.textview.MaterialTextView textviewWizardGuestHeight,
      com.google.android.material.textview.MaterialTextView textviewWizardGuestSex,
      com.velnetec.rossmaxconnect.login.widget.TitleLinearLayout textviewWizardGuestTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonWizardGuestNext = buttonWizardGuestNext;
    this.constraintlayoutWizardGuestStepDevice = constraintlayoutWizardGuestStepDevice;
    this.imageviewWizardGuestRossmaxIcon = imageviewWizardGuestRossmaxIcon;
    this.layoutWizardGuestStepDevice = layoutWizardGuestStepDevice;
    this.mtvSpaceButton = mtvSpaceButton;
    this.mtvWizardGuestBirthday = mtvWizardGuestBirthday;
    this.mtvWizardGuestHeight = mtvWizardGuestHeight;
    this.radiobuttonWizardGuestFemale = radiobuttonWizardGuestFemale;
    this.radiobuttonWizardGuestMale = radiobuttonWizardGuestMale;
    this.radiogroupWizardGuest = radiogroupWizardGuest;
    this.scrollViewWizardGuest = scrollViewWizardGuest;
    this.textviewWizardGuestBirthday = textviewWizardGuestBirthday;
    this.textviewWizardGuestDescription = textviewWizardGuestDescription;
    this.textviewWizardGuestHeight = textviewWizardGuestHeight;
    this.textviewWizardGuestSex = textviewWizardGuestSex;
    this.textviewWizardGuestTitle = textviewWizardGuestTitle;
  }

  @NonNull
  public static FragmentNewWizardGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil, so callers without one use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWizardGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. root may also be null.
    return ViewDataBinding.<FragmentNewWizardGuestBinding>inflateInternal(inflater, R.layout.fragment_new_wizard_guest, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewWizardGuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWizardGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentNewWizardGuestBinding>inflateInternal(inflater, R.layout.fragment_new_wizard_guest, null, false, component);
  }

  @NonNull
  public static FragmentNewWizardGuestBinding bind(@NonNull View view) {
    // The view must be the root of a fragment_new_wizard_guest hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWizardGuestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build. The result is cast to this
    // abstract type.
    return (FragmentNewWizardGuestBinding)bind(component, view, R.layout.fragment_new_wizard_guest);
  }
}
