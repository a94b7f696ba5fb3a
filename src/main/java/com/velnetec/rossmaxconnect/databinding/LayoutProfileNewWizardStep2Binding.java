/*
 * Holds typed references to the seven views of the wizard's second step. These are the back and
 * next buttons, the birthday and height fields, two further views paired with them by name, and
 * the female radio button. All are final and set once by the constructor.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for R.layout.layout_profile_new_wizard_step2, the wizard step with the birthday, sex and
 * height.
 */
public abstract class LayoutProfileNewWizardStep2Binding extends ViewDataBinding {
  @NonNull
  public final Button buttonWizardStep2Back;

  @NonNull
  public final Button buttonWizardStep2Next;

  @NonNull
  public final EditText edittextWizardStep2Birthday;

  @NonNull
  public final EditText edittextWizardStep2Height;

  /**
   * Only the female radio button has a field here.
   */
  @NonNull
  public final RadioButton radiobuttonWizardStep2Female;

  @NonNull
  public final View viewWizardStep2BirthdayClick;

  @NonNull
  public final View viewWizardStep2HeightClick;

  /**
   * Parameters follow the slot order in which the subclass casts them; _localFieldCount is handed
   * to ViewDataBinding as is.
   */
  protected LayoutProfileNewWizardStep2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonWizardStep2Back,
      Button buttonWizardStep2Next,
      EditText edittextWizardStep2Birthday,
      EditText edittextWizardStep2Height,
      RadioButton radiobuttonWizardStep2Female,
      View viewWizardStep2BirthdayClick,
      View viewWizardStep2HeightClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonWizardStep2Back = buttonWizardStep2Back;
    this.buttonWizardStep2Next = buttonWizardStep2Next;
    this.edittextWizardStep2Birthday = edittextWizardStep2Birthday;
    this.edittextWizardStep2Height = edittextWizardStep2Height;
    this.radiobuttonWizardStep2Female = radiobuttonWizardStep2Female;
    this.viewWizardStep2BirthdayClick = viewWizardStep2BirthdayClick;
    this.viewWizardStep2HeightClick = viewWizardStep2HeightClick;
  }
}
