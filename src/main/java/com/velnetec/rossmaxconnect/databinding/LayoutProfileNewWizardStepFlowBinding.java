/*
 * Declares the typed handle onto the wizard step-flow layout: an image for step one, and images
 * for steps two and three that each have a disabled twin, plus a bindable wizard view model. Each
 * static inflate and bind method passes layout_profile_new_wizard_step_flow to the data-binding
 * library, using the default binding component unless one is given. The subclass supplies
 * setWizard and the logic that shows or hides the images. Callers inflate or bind first, then hand
 * in a WizardViewModel so the subclass can read its step.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel;

public abstract class LayoutProfileNewWizardStepFlowBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageviewWizardStep1;

  @NonNull
  public final AppCompatImageView imageviewWizardStep2;

  @NonNull
  public final AppCompatImageView imageviewWizardStep2Disabled;

  @NonNull
  public final AppCompatImageView imageviewWizardStep3;

  @NonNull
  public final AppCompatImageView imageviewWizardStep3Disabled;

  /**
   * Written only by the subclass's setWizard and null until then; getWizard returns whatever was
   * last set, with no copy.
   */
  @Bindable
  protected WizardViewModel mWizard;

  protected LayoutProfileNewWizardStepFlowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageviewWizardStep1,
      AppCompatImageView imageviewWizardStep2, AppCompatImageView imageviewWizardStep2Disabled,
      AppCompatImageView imageviewWizardStep3, AppCompatImageView imageviewWizardStep3Disabled) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewWizardStep1 = imageviewWizardStep1;
    this.imageviewWizardStep2 = imageviewWizardStep2;
    this.imageviewWizardStep2Disabled = imageviewWizardStep2Disabled;
    this.imageviewWizardStep3 = imageviewWizardStep3;
    this.imageviewWizardStep3Disabled = imageviewWizardStep3Disabled;
  }

  /**
   * The subclass marks the bindings dirty and requests a rebind here, so the step images refresh
   * after a new model is set.
   */
  public abstract void setWizard(@Nullable WizardViewModel wizard);

  @Nullable
  public WizardViewModel getWizard() {
    return mWizard;
  }

  /**
   * With attachToRoot false, root still lends its layout parameters to the inflated view, but the
   * view is not added to root.
   */
  @NonNull
  public static LayoutProfileNewWizardStepFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProfileNewWizardStepFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutProfileNewWizardStepFlowBinding>inflateInternal(inflater, R.layout.layout_profile_new_wizard_step_flow, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static LayoutProfileNewWizardStepFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProfileNewWizardStepFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutProfileNewWizardStepFlowBinding>inflateInternal(inflater, R.layout.layout_profile_new_wizard_step_flow, null, false, component);
  }

  /**
   * Wraps a view already inflated from layout_profile_new_wizard_step_flow instead of inflating a
   * new one.
   */
  public static LayoutProfileNewWizardStepFlowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProfileNewWizardStepFlowBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutProfileNewWizardStepFlowBinding)bind(component, view, R.layout.layout_profile_new_wizard_step_flow);
  }
}
