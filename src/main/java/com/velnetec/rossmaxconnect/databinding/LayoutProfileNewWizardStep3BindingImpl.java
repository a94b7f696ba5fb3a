/*
 * Builds the third wizard step's binding and holds its wizard variable. mapBindings walks the root
 * into three slots, the private constructor passes slots 1 and 2 to the base class, and
 * invalidateAll marks one dirty flag and asks for a rebind. Setting the wizard, directly or
 * through setVariable, stores it and notifies listeners of BR.wizard but sets no dirty bit.
 * executeBindings therefore just clears the flag.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.BR;
import com.velnetec.rossmaxconnect.R;

/**
 * Binds layout_profile_new_wizard_step3. Its views carry no binding expressions: all are found by
 * id, and the root (slot 0) by its layout tag.
 */
public class LayoutProfileNewWizardStep3BindingImpl extends LayoutProfileNewWizardStep3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold the skip and yes buttons, matching the casts below.
        sViewsWithIds.put(R.id.button_wizard_step3_skip, 1);
        sViewsWithIds.put(R.id.button_wizard_step3_yes, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutProfileNewWizardStep3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, skip and yes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutProfileNewWizardStep3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are declared.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, and the root is linked to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only bit used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // setVariable(BR.wizard, model) stores the model and returns true; any other id returns
        // false and changes nothing.
        if (BR.wizard == variableId) {
            // A value that isn't a WizardViewModel fails this cast with a ClassCastException; null
            // passes.
            setWizard((com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWizard(@Nullable com.velnetec.rossmaxconnect.fragment.wizard.WizardViewModel Wizard) {
        // No view of this step reads the wizard, so storing it is all there is to do.
        this.mWizard = Wizard;
        // Listeners registered on this binding for BR.wizard are told of the change.
        notifyPropertyChanged(BR.wizard);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass writes nothing into the views and only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
