/*
 * Gives typed access to the new-profile wizard screen layout. It exposes the icon and title views
 * along with the bindings of the three step layouts and the step-flow layout included in it. A
 * WizardViewModel sits in a bindable field set through an abstract setter. Static factories
 * inflate R.layout.fragment_new_wizard or bind to a view already inflated from it.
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

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel;

public abstract class FragmentNewWizardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageviewWizardRossmaxIcon;

  /**
   * These are nested binding objects, not views. Each included layout has its own binding, so a
   * step's views are reached through these fields.
   */
  @NonNull
  public final LayoutProfileNewWizardStep1Binding layoutWizardStep1;

  @NonNull
  public final LayoutProfileNewWizardStep2Binding layoutWizardStep2;

  @NonNull
  public final LayoutProfileNewWizardStep3Binding layoutWizardStep3;

  @NonNull
  public final LayoutProfileNewWizardStepFlowBinding layoutWizardStepFlow;

  @NonNull
  public final MaterialTextView title;

  /**
   * Assigned by setWizard in the implementing class and returned unchanged by getWizard.
   */
  @Bindable
  protected WizardViewModel mWizard;

  protected FragmentNewWizardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageviewWizardRossmaxIcon,
      LayoutProfileNewWizardStep1Binding layoutWizardStep1,
      LayoutProfileNewWizardStep2Binding layoutWizardStep2,
      LayoutProfileNewWizardStep3Binding layoutWizardStep3,
      LayoutProfileNewWizardStepFlowBinding layoutWizardStepFlow, MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageviewWizardRossmaxIcon = imageviewWizardRossmaxIcon;
    this.layoutWizardStep1 = layoutWizardStep1;
    this.layoutWizardStep2 = layoutWizardStep2;
    this.layoutWizardStep3 = layoutWizardStep3;
    this.layoutWizardStepFlow = layoutWizardStepFlow;
    this.title = title;
  }

  /**
   * Abstract, so the implementing class decides whether a new model also marks views dirty and
   * requests a rebind.
   */
  public abstract void setWizard(@Nullable WizardViewModel wizard);

  public WizardViewModel getWizard() {
    return mWizard;
  }

  @NonNull
  public static FragmentNewWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false the caller still gets layout
    // params from root but adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewWizardBinding>inflateInternal(inflater, R.layout.fragment_new_wizard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<FragmentNewWizardBinding>inflateInternal(inflater, R.layout.fragment_new_wizard, null, false, component);
  }

  public static FragmentNewWizardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewWizardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_new_wizard. The layout id lets the base class pick the
    // matching binding, which is then cast to this type.
    return (FragmentNewWizardBinding)bind(component, view, R.layout.fragment_new_wizard);
  }
}
