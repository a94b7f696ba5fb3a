/*
 * Drives the step-flow images from the wizard's observable step number. setWizard, a change to the
 * step field, or invalidateAll sets a dirty bit and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock, re-registers a listener on the current step field,
 * and sets four image visibilities from whether the step is above 0 and above 1. The dirty-flag
 * word is the one state shared by the setters, the field listener and the binding pass, which is
 * why each access to it is synchronized.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public class LayoutProfileNewWizardStepFlowBindingImpl extends LayoutProfileNewWizardStepFlowBinding {

    /**
     * There are no included layouts; only the step-one image is found by its id and stored in slot
     * 5, while slots 0 to 4 are located through tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageview_wizard_step1, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutProfileNewWizardStepFlowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the view tree into six slots before delegating, and the slot indices decide which
        // cast below receives which view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutProfileNewWizardStepFlowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable is tracked, the wizard step field, which matches local field id 0
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // Clears the tags that were used to find these views during mapping; the step-one image
        // was found by id, so it has no tag to clear.
        this.imageviewWizardStep2.setTag(null);
        this.imageviewWizardStep2Disabled.setTag(null);
        this.imageviewWizardStep3.setTag(null);
        this.imageviewWizardStep3Disabled.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first full binding pass, so the images reflect step 0 even if setWizard is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything is stale; it overwrites other pending bits because the
                // whole pass reruns anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll, setWizard or a step change, counts as a
            // pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for unknown ids, so callers can tell this layout has no such variable.
        boolean variableSet = true;
        // 14 is the binding id of the wizard variable
        if (14 == variableId) {
            setWizard((com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWizard(@Nullable com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel Wizard) {
        // Bit 0x2 marks the model itself as replaced, and notifying 14 lets observers of this
        // binding see the new wizard.
        this.mWizard = Wizard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the step field registered in executeBindings, is watched; any other
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeWizardWizardStep((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWizardWizardStep(androidx.databinding.ObservableField<java.lang.Integer> WizardWizardStep, int fieldId) {
        // Field id 0 means the ObservableField's value as a whole changed, so bit 0x1 is set and
        // true asks for a rebind; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel wizard = mWizard;
        androidx.databinding.ObservableField<java.lang.Integer> wizardWizardStep = null;
        int wizardStepGetValue = 0;
        boolean wizardWizardStepGetValue_0 = false;
        boolean wizardWizardStepGetValueInt0 = false;
        int wizardWizardStepGetValue_0ViewVISIBLEViewINVISIBLE = 0;
        int wizardWizardStepGetValue_0ViewINVISIBLEViewVISIBLE = 0;
        int wizardWizardStepGetValueInt0ViewINVISIBLEViewVISIBLE = 0;
        int wizardWizardStepGetValueInt0ViewVISIBLEViewINVISIBLE = 0;

        // Mask 0x7 covers all three causes, so the model is read only when at least one of them is
        // pending.
        if ((dirtyFlags & 0x7L) != 0) {



                if (wizard != null) {
                    // read wizard.wizardStep
                    wizardWizardStep = wizard.getWizardStep();
                }
                // Re-registering on every pass moves the listener to the current model's step
                // field, or drops it when the model or its field is null.
                updateRegistration(0, wizardWizardStep);


                if((dirtyFlags & 0x7L) != 0) {
                    // A null model or field leaves wizardStepGetValue at 0, and safeUnbox turns a
                    // null Integer into 0 as well, so each of these cases shows both disabled
                    // images.
                    if(wizardWizardStep != null) {
                        // read wizard.wizardStep.get()
                        wizardStepGetValue = ViewDataBinding.safeUnbox(wizardWizardStep.get());
                    }


                    // read wizard.wizardStep.get() > 1
                    wizardWizardStepGetValue_0 = (wizardStepGetValue) > (1);
                    // read wizard.wizardStep.get() > 0
                    wizardWizardStepGetValueInt0 = (wizardStepGetValue) > (0);
                if((dirtyFlags & 0x7L) != 0) {
                    if(wizardWizardStepGetValue_0) {
                            dirtyFlags |= 0x410L;
                    }
                    else {
                            dirtyFlags |= 0x208L;
                    }
                }
                if((dirtyFlags & 0x7L) != 0) {
                    if(wizardWizardStepGetValueInt0) {
                            dirtyFlags |= 0x140L;
                    }
                    else {
                            dirtyFlags |= 0xa0L;
                    }
                }

                    // read wizard.wizardStep.get() > 1 ? View.VISIBLE : View.INVISIBLE
                    wizardWizardStepGetValue_0ViewVISIBLEViewINVISIBLE = (wizardWizardStepGetValue_0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                    // read wizard.wizardStep.get() > 1 ? View.INVISIBLE : View.VISIBLE
                    wizardWizardStepGetValue_0ViewINVISIBLEViewVISIBLE = (wizardWizardStepGetValue_0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                    // read wizard.wizardStep.get() > 0 ? View.INVISIBLE : View.VISIBLE
                    wizardWizardStepGetValueInt0ViewINVISIBLEViewVISIBLE = (wizardWizardStepGetValueInt0) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
                    // read wizard.wizardStep.get() > 0 ? View.VISIBLE : View.INVISIBLE
                    wizardWizardStepGetValueInt0ViewVISIBLEViewINVISIBLE = (wizardWizardStepGetValueInt0) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                }
            }

        // Example: step 1 makes step>0 true and step>1 false, so step two shows its normal image
        // and step three its disabled one. Step 2 or more shows both normal images, and step 0
        // shows both disabled ones.
        if ((dirtyFlags & 0x7L) != 0) {

            // Each normal image and its disabled twin get opposite values, so exactly one of the
            // pair shows; INVISIBLE keeps the hidden one's space in the layout.
            this.imageviewWizardStep2.setVisibility(wizardWizardStepGetValueInt0ViewVISIBLEViewINVISIBLE);
            this.imageviewWizardStep2Disabled.setVisibility(wizardWizardStepGetValueInt0ViewINVISIBLEViewVISIBLE);
            this.imageviewWizardStep3.setVisibility(wizardWizardStepGetValue_0ViewVISIBLEViewINVISIBLE);
            this.imageviewWizardStep3Disabled.setVisibility(wizardWizardStepGetValue_0ViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
