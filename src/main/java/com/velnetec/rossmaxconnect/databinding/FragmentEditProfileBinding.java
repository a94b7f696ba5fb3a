/*
 * Declares the typed view references and the bindable edit view model for the edit-profile layout,
 * and leaves the bindings themselves to a subclass that implements setEdit. Every static inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * fragment_edit_profile layout. The overloads without a component argument pass DataBindingUtil's
 * default component. Once a model is set, FragmentEditProfileBindingImpl shows one group of inputs
 * at a time and sends gender clicks back to the model.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.hbb20.CountryCodePicker;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.profile.EditProfileFragment;

/**
 * Abstract because the binding logic lives in the subclass; callers hold this type and get the
 * concrete instance from inflate or bind.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintEditProfileRoot;

  @NonNull
  public final CountryCodePicker countrycodepickerEditProfileMobile;

  @NonNull
  public final AppCompatEditText edittextEditProfile;

  @NonNull
  public final AppCompatEditText edittextEditProfileMobile;

  @NonNull
  public final FrameLayout frameLayoutEdit;

  @NonNull
  public final Guideline guidelineEditProfileNumPicker;

  @NonNull
  public final AppCompatImageView imageviewEditProfileCalendar;

  @NonNull
  public final MaterialTextView mtvAlign;

  @NonNull
  public final MaterialTextView mtvDot;

  @NonNull
  public final NumberPicker numpickerEditProfileN;

  @NonNull
  public final NumberPicker numpickerEditProfileP;

  @NonNull
  public final MaterialTextView textviewEditProfileFemale;

  @NonNull
  public final MaterialTextView textviewEditProfileMale;

  @NonNull
  public final View viewEditProfileClick;

  /**
   * Backing field for the edit variable; getEdit reads it, and in the shown code only the
   * subclass's setEdit writes it, which also requests a rebind.
   */
  @Bindable
  protected EditProfileFragment.EditViewModel mEdit;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments arrive already resolved from the inflated layout and are stored unchanged.
   */
  protected FragmentEditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintEditProfileRoot,
      CountryCodePicker countrycodepickerEditProfileMobile,
      AppCompatEditText edittextEditProfile, AppCompatEditText edittextEditProfileMobile,
      FrameLayout frameLayoutEdit, Guideline guidelineEditProfileNumPicker,
      AppCompatImageView imageviewEditProfileCalendar, MaterialTextView mtvAlign,
      MaterialTextView mtvDot, NumberPicker numpickerEditProfileN,
      NumberPicker numpickerEditProfileP, MaterialTextView textviewEditProfileFemale,
      MaterialTextView textviewEditProfileMale, View viewEditProfileClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintEditProfileRoot = constraintEditProfileRoot;
    this.countrycodepickerEditProfileMobile = countrycodepickerEditProfileMobile;
    this.edittextEditProfile = edittextEditProfile;
    this.edittextEditProfileMobile = edittextEditProfileMobile;
    this.frameLayoutEdit = frameLayoutEdit;
    this.guidelineEditProfileNumPicker = guidelineEditProfileNumPicker;
    this.imageviewEditProfileCalendar = imageviewEditProfileCalendar;
    this.mtvAlign = mtvAlign;
    this.mtvDot = mtvDot;
    this.numpickerEditProfileN = numpickerEditProfileN;
    this.numpickerEditProfileP = numpickerEditProfileP;
    this.textviewEditProfileFemale = textviewEditProfileFemale;
    this.textviewEditProfileMale = textviewEditProfileMale;
    this.viewEditProfileClick = viewEditProfileClick;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind; null is accepted and
   * leaves the layout in its no-model state.
   */
  public abstract void setEdit(@Nullable EditProfileFragment.EditViewModel Edit);

  @Nullable
  public EditProfileFragment.EditViewModel getEdit() {
    return mEdit;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the view-binding classes, inflation here goes through ViewDataBinding, and
    // attachToRoot is forwarded rather than handled by hand.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, via the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditProfileBinding>inflateInternal(inflater, R.layout.fragment_edit_profile, null, false, component);
  }

  public static FragmentEditProfileBinding bind(@NonNull View view) {
    // bind has no @NonNull here, unlike inflate, and it delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_edit_profile; the base bind looks up the
    // binding for that layout id.
    return (FragmentEditProfileBinding)bind(component, view, R.layout.fragment_edit_profile);
  }
}
