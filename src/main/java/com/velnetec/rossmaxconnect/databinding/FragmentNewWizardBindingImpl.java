/*
 * Binds the new-profile wizard layout and shows one step panel at a time based on the wizard's
 * step value. The constructor maps the root ConstraintLayout, an icon, a title and four included
 * bindings: a step-flow header and three step panels. setWizard, a change to the observed
 * wizardStep field, or a change in an included binding each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits, recomputes the title and the panel
 * visibility, and passes the view model to the step-flow and third-step bindings. mDirtyFlags is
 * shared by these paths and guarded by synchronizing on this.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public class FragmentNewWizardBindingImpl extends FragmentNewWizardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the seven binding slots. Slot 0 is the root, slot 1 the title, slots 2-5 the
        // includes and slot 6 the icon.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The three arrays are parallel: slot 2 gets step_flow, 3 gets step1, 4 gets step2 and 5
        // gets step3, all hosted by the root at index 0. Reordering one array without the others
        // would make the constructor cast the wrong binding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_profile_new_wizard_step_flow", "layout_profile_new_wizard_step1", "layout_profile_new_wizard_step2", "layout_profile_new_wizard_step3"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.layout_profile_new_wizard_step_flow, R.layout.layout_profile_new_wizard_step1, R.layout.layout_profile_new_wizard_step2, R.layout.layout_profile_new_wizard_step3});
        // Views reached only by resource id. The title (slot 1) is in neither table, so
        // mapBindings locates it through the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_wizard_rossmax_icon, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNewWizardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a seven-element array indexed by the slots
        // above. The private constructor then casts each element by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentNewWizardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observed local fields, matching cases 0-4 in onFieldChange. The casts
        // must follow the superclass constructor's parameter order.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep1Binding) bindings[3]
            , (com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep2Binding) bindings[4]
            , (com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding) bindings[5]
            , (com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStepFlowBinding) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Makes this binding the parent of each include, so their rebind requests and lifecycle
        // follow this one.
        setContainedBinding(this.layoutWizardStep1);
        setContainedBinding(this.layoutWizardStep2);
        setContainedBinding(this.layoutWizardStep3);
        setContainedBinding(this.layoutWizardStepFlow);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Runs last so that the first frame binds with every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with flag 6 (0x40). That bit is inside both the 0x64 and 0x60
                // masks, so the next pass recomputes visibility and title and also re-passes the
                // model to the includes.
                mDirtyFlags = 0x40L;
        }
        layoutWizardStepFlow.invalidateAll();
        layoutWizardStep1.invalidateAll();
        layoutWizardStep2.invalidateAll();
        layoutWizardStep3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any dirty bit or if any of the four includes has
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutWizardStepFlow.hasPendingBindings()) {
            return true;
        }
        if (layoutWizardStep1.hasPendingBindings()) {
            return true;
        }
        if (layoutWizardStep2.hasPendingBindings()) {
            return true;
        }
        if (layoutWizardStep3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14: id of the "wizard" variable
        if (14 == variableId) {
            setWizard((com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel) variable);
        }
        else {
            // Any other id returns false, telling the caller this layout declares no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWizard(@Nullable com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel Wizard) {
        // The field is stored before bit 0x20 is set, so the pass triggered below reads the new
        // model. notifyPropertyChanged(14) informs observers of this binding's wizard property.
        this.mWizard = Wizard;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutWizardStepFlow.setLifecycleOwner(lifecycleOwner);
        layoutWizardStep1.setLifecycleOwner(lifecycleOwner);
        layoutWizardStep2.setLifecycleOwner(lifecycleOwner);
        layoutWizardStep3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the flag mapping: 0 is step-flow, 1 is step2, 2 is wizardStep, 3 is
        // step1 and 4 is step3. Each helper marks its bit only for fieldId 0. Any other id returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutWizardStepFlow((com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStepFlowBinding) object, fieldId);
            case 1 :
                return onChangeLayoutWizardStep2((com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep2Binding) object, fieldId);
            case 2 :
                // Local id 2 is the ObservableField registered by updateRegistration(2, ...) in
                // executeBindings.
                return onChangeWizardWizardStep((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeLayoutWizardStep1((com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep1Binding) object, fieldId);
            case 4 :
                return onChangeLayoutWizardStep3((com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutWizardStepFlow(com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStepFlowBinding LayoutWizardStepFlow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutWizardStep2(com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep2Binding LayoutWizardStep2, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeWizardWizardStep(androidx.databinding.ObservableField<java.lang.Integer> WizardWizardStep, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutWizardStep1(com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep1Binding LayoutWizardStep1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutWizardStep3(com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding LayoutWizardStep3, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshotting and zeroing under the lock means a change arriving mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleText = null;
        int layoutWizardStep1Visibility = 0;
        int layoutWizardStep2Visibility = 0;
        int layoutWizardStep3Visibility = 0;
        com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel wizard = mWizard;
        androidx.databinding.ObservableField<java.lang.Integer> wizardStep = null;

        // 0x64 covers a wizardStep change (0x4), a replaced wizard (0x20) or a full invalidate
        // (0x40).
        if ((dirtyFlags & 0x64L) != 0) {

                if (wizard != null) {
                    // read wizard.wizardStep
                    wizardStep = wizard.getWizardStep();
                }
                // Moves the listener onto the current wizardStep field, so later set() calls reach
                // onFieldChange case 2. A null wizard passes null here.
                updateRegistration(2, wizardStep);

                // read safeUnbox(wizard.wizardStep.get())
                int wizardStepGetValue = ViewDataBinding.safeUnbox(wizardStep != null ? wizardStep.get() : null);
                // Worked cases: step 1 shows step2 and hides the other two panels, with the
                // wizard_profile_setting title. Step 2 shows step3 with the wizard_device title. A
                // null model, field or value unboxes to 0 and shows step1. A value such as 3 hides
                // all three panels.
                boolean wizardStepIs2 = wizardStepGetValue == 2;
                boolean wizardStepIs1 = wizardStepGetValue == 1;
                boolean wizardStepIs0 = wizardStepGetValue == 0;

                // Records on the local copy which side of each comparison was taken, as bits 7-14.
                if ((dirtyFlags & 0x64L) != 0) {
                    if (wizardStepIs2) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (wizardStepIs1) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x64L) != 0) {
                    if (wizardStepIs0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read title.getResources().getString(step == 2 ? R.string.wizard_device : R.string.wizard_profile_setting)
                titleText = title.getResources().getString(wizardStepIs2 ? R.string.wizard_device : R.string.wizard_profile_setting);
                // step 2 shows layoutWizardStep3
                layoutWizardStep3Visibility = wizardStepIs2 ? android.view.View.VISIBLE : android.view.View.GONE;
                // step 1 shows layoutWizardStep2
                layoutWizardStep2Visibility = wizardStepIs1 ? android.view.View.VISIBLE : android.view.View.GONE;
                // step 0 shows layoutWizardStep1
                layoutWizardStep1Visibility = wizardStepIs0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // This must use the same mask as the block above. The locals default to 0, which equals
        // View.VISIBLE, and to a null title, so applying them outside this mask would show every
        // panel.
        if ((dirtyFlags & 0x64L) != 0) {
            this.layoutWizardStep1.getRoot().setVisibility(layoutWizardStep1Visibility);
            this.layoutWizardStep2.getRoot().setVisibility(layoutWizardStep2Visibility);
            this.layoutWizardStep3.getRoot().setVisibility(layoutWizardStep3Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
        // Only a replaced model or a full invalidate re-passes it. step1 and step2 never receive
        // the wizard from this binding.
        if ((dirtyFlags & 0x60L) != 0) {
            this.layoutWizardStep3.setWizard(wizard);
            this.layoutWizardStepFlow.setWizard(wizard);
        }
        // The children run after the parent has pushed the model, so they bind against the new
        // wizard in this same pass.
        executeBindingsOn(layoutWizardStepFlow);
        executeBindingsOn(layoutWizardStep1);
        executeBindingsOn(layoutWizardStep2);
        executeBindingsOn(layoutWizardStep3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutWizardStepFlow
        flag 1 (0x2L): layoutWizardStep2
        flag 2 (0x4L): wizard.wizardStep
        flag 3 (0x8L): layoutWizardStep1
        flag 4 (0x10L): layoutWizardStep3
        flag 5 (0x20L): wizard
        flag 6 (0x40L): null
        flags 7-14 (0x80L-0x4000L): branches of the wizard.wizardStep comparisons
    flag mapping end*/
}
