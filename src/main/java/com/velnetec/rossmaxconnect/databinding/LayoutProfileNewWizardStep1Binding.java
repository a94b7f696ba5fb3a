/*
 * Holds typed references to the six views of the wizard's first step, so callers reach each view
 * without searching the layout. A subclass looks them up and passes them to the constructor, which
 * sets each final field once.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;

/**
 * Base binding for R.layout.layout_profile_new_wizard_step1, the wizard step with the name, mobile number and
 * email.
 */
public abstract class LayoutProfileNewWizardStep1Binding extends ViewDataBinding {
  /**
   * Country code picker that goes with the mobile number field.
   */
  @NonNull
  public final CountryCodePicker countrycodepickerWizardStep1Mobile;

  @NonNull
  public final EditText edittextWizardStep1Email;

  @NonNull
  public final EditText edittextWizardStep1Mobile;

  @NonNull
  public final EditText edittextWizardStep1Name;

  @NonNull
  public final Button buttonWizardStep1Next;

  @NonNull
  public final View viewWizardStep1Block;

  /**
   * The view arguments come in the same order in which the subclass casts them; _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected LayoutProfileNewWizardStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CountryCodePicker countrycodepickerWizardStep1Mobile,
      EditText edittextWizardStep1Email,
      EditText edittextWizardStep1Mobile,
      EditText edittextWizardStep1Name,
      Button buttonWizardStep1Next,
      View viewWizardStep1Block) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countrycodepickerWizardStep1Mobile = countrycodepickerWizardStep1Mobile;
    this.edittextWizardStep1Email = edittextWizardStep1Email;
    this.edittextWizardStep1Mobile = edittextWizardStep1Mobile;
    this.edittextWizardStep1Name = edittextWizardStep1Name;
    this.buttonWizardStep1Next = buttonWizardStep1Next;
    this.viewWizardStep1Block = viewWizardStep1Block;
  }
}
