/*
 * Concrete guest wizard binding that maps seventeen view slots and has no bound variables of its
 * own. Its only observed field is the included third-step binding. Changes there set bit 0x1 and
 * lead to a pass in executeBindings, which clears the bits and runs that child's bindings.
 * setVariable stores nothing. invalidateAll, hasPendingBindings and setLifecycleOwner forward to
 * the include, so the child's state is included in this binding's state.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public class FragmentNewWizardGuestBindingImpl extends FragmentNewWizardGuestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots. Slot 0 is the root, and slot 1 is the ConstraintLayout that hosts the
        // include at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Index 1 hosts a single include: layout_profile_new_wizard_step3 goes into slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"layout_profile_new_wizard_step3"},
            new int[] {2},
            new int[] {R.layout.layout_profile_new_wizard_step3});
        // The views in slots 3-16 are located by resource id. Each slot number must match the
        // index the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_wizard_guest_rossmax_icon, 3);
        sViewsWithIds.put(R.id.textview_wizard_guest_title, 4);
        sViewsWithIds.put(R.id.textview_wizard_guest_description, 5);
        sViewsWithIds.put(R.id.scroll_view_wizard_guest, 6);
        sViewsWithIds.put(R.id.textview_wizard_guest_birthday, 7);
        sViewsWithIds.put(R.id.mtv_wizard_guest_birthday, 8);
        sViewsWithIds.put(R.id.textview_wizard_guest_sex, 9);
        sViewsWithIds.put(R.id.radiogroup_wizard_guest, 10);
        sViewsWithIds.put(R.id.radiobutton_wizard_guest_male, 11);
        sViewsWithIds.put(R.id.radiobutton_wizard_guest_female, 12);
        sViewsWithIds.put(R.id.textview_wizard_guest_height, 13);
        sViewsWithIds.put(R.id.mtv_wizard_guest_height, 14);
        sViewsWithIds.put(R.id.button_wizard_guest_next, 15);
        sViewsWithIds.put(R.id.mtv_space_button, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentNewWizardGuestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 17-element array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentNewWizardGuestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included step binding, handled as case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.ScrollView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.velnetec.rossmaxconnect.login.widget.TitleLinearLayout) bindings[4]
            );
        this.constraintlayoutWizardGuestStepDevice.setTag(null);
        // Makes the include a child of this binding, so its rebinds and lifecycle follow this one.
        setContainedBinding(this.layoutWizardGuestStepDevice);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, the "null" flag. executeBindings never reads it, but it keeps
                // hasPendingBindings true until the first pass.
                mDirtyFlags = 0x2L;
        }
        layoutWizardGuestStepDevice.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutWizardGuestStepDevice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutWizardGuestStepDevice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutWizardGuestStepDevice((com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutWizardGuestStepDevice(com.velnetec.rossmaxconnect.databinding.LayoutProfileNewWizardStep3Binding LayoutWizardGuestStepDevice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Marks the include as changed whenever its whole-object id 0 fires. Other
                        // ids return false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared without being read. Each pass only executes the included binding's
        // pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutWizardGuestStepDevice);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutWizardGuestStepDevice
        flag 1 (0x2L): null
    flag mapping end*/
}
