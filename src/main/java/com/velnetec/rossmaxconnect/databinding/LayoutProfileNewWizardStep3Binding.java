/*
 * Holds the two buttons of the wizard's third step and a bindable WizardViewModel. The subclass
 * supplies setWizard, and getWizard returns whatever was last set, which is null until then.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel;

/**
 * Base binding for R.layout.layout_profile_new_wizard_step3, the wizard step that asks whether to
 * bind a device now.
 */
public abstract class LayoutProfileNewWizardStep3Binding extends ViewDataBinding {
  @NonNull
  public final Button buttonWizardStep3Skip;

  @NonNull
  public final Button buttonWizardStep3Yes;

  @Bindable
  protected WizardViewModel mWizard;

  /**
   * The buttons are passed in the order in which the subclass casts them.
   */
  protected LayoutProfileNewWizardStep3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonWizardStep3Skip,
      Button buttonWizardStep3Yes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonWizardStep3Skip = buttonWizardStep3Skip;
    this.buttonWizardStep3Yes = buttonWizardStep3Yes;
  }

  public abstract void setWizard(@Nullable WizardViewModel wizard);

  @Nullable
  public WizardViewModel getWizard() {
    return mWizard;
  }
}
