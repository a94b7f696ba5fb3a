/*
 * Implements the WG260 detail binding: it maps the layout's views into the parent's fields and
 * keeps three of them in step with the view model's caringMode flag. State flows through
 * mDirtyFlags. setVmHealth, invalidateAll and LiveData changes each set a bit and request a
 * rebind, and executeBindings later takes and clears the bits under the instance lock before
 * applying the result. When caring mode is true, the save button is gone, the pencil icon is
 * invisible and the date text is disabled; false, or a null anywhere along the way, gives the
 * opposite.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel;

public class FragmentDetailWg260BindingImpl extends FragmentDetailWg260Binding {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each plain view id to its slot in the bindings array. Slots 0 to 3 are absent here
        // because the root and the three views with bound expressions are found by their binding
        // tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.sv_weight, 5);
        sViewsWithIds.put(R.id.std_bar_muscle_mass, 6);
        sViewsWithIds.put(R.id.std_bar_bmi, 7);
        sViewsWithIds.put(R.id.std_bar_fat_pct2, 8);
        sViewsWithIds.put(R.id.std_bar_vf2, 9);
        sViewsWithIds.put(R.id.mtv_std_over, 10);
        sViewsWithIds.put(R.id.circle_over, 11);
        sViewsWithIds.put(R.id.mtv_std_normal, 12);
        sViewsWithIds.put(R.id.circle_normal, 13);
        sViewsWithIds.put(R.id.mtv_std_under, 14);
        sViewsWithIds.put(R.id.circle_under, 15);
        sViewsWithIds.put(R.id.wg260_fat_mass, 16);
        sViewsWithIds.put(R.id.wg260_bmr, 17);
        sViewsWithIds.put(R.id.wg260_skeletal_mass_pct, 18);
        sViewsWithIds.put(R.id.wg260_bone_mass, 19);
        sViewsWithIds.put(R.id.wg260_water_pct2, 20);
        sViewsWithIds.put(R.id.wg260_pulse2, 21);
        sViewsWithIds.put(R.id.cv_device, 22);
        sViewsWithIds.put(R.id.cv_remark, 23);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a caringMode change, 0x2 a new view model and 0x4 a full invalidate. The
     * constructor resets this to 0x4 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentDetailWg260BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the slot count, one more than the highest index, 23, used for cv_remark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentDetailWg260BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Each cast picks a slot by index: for
        // example, btnSave is slot 3 and svWeight is slot 5, matching the tags and sViewsWithIds.
        super(bindingComponent, root, 1
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[15]
            , (com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle) bindings[22]
            , (com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (android.widget.ScrollView) bindings[4]
            , (com.velnetec.rossmaxconnect.advfragment.statics.ui.StandardBarView) bindings[7]
            , (com.velnetec.rossmaxconnect.advfragment.statics.ui.StandardBarView) bindings[8]
            , (com.velnetec.rossmaxconnect.advfragment.statics.ui.StandardBarView) bindings[6]
            , (com.velnetec.rossmaxconnect.advfragment.statics.ui.StandardBarView) bindings[9]
            , (com.velnetec.rossmaxconnect.dashboard.ui.SingleView) bindings[5]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView2) bindings[17]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView2) bindings[19]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView2) bindings[16]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView2) bindings[21]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView2) bindings[18]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ItemView2) bindings[20]
            );
        // Clears the tags that were used to locate the bound views; the root's tag is then set to
        // point back to this binding.
        this.btnSave.setTag(null);
        this.ivPencilDatetime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtvDatetime.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the views reflect the initial null view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any other bits, which is harmless because 0x4 alone satisfies
                // every 0x7 check in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even 0x1 alone from a LiveData change, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, so the caller knows this layout has no such variable. A
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        // 8 is the variable id of vmHealth
        if (8 == variableId) {
            setVmHealth((HealthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVmHealth(@Nullable HealthViewModel VmHealth) {
        // The field is written before the bit is set, and executeBindings reads mVmHealth only
        // after taking the bits, so that pass sees the new model.
        this.mVmHealth = VmHealth;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 8 changed, then schedules the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the caringMode LiveData registered in executeBindings. Returning true
        // tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHealthCaringMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHealthCaringMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHealthCaringMode, int fieldId) {
        // Only field id 0, the whole-value change that LiveData reports, dirties the binding.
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
            // Taking and clearing the flags in one locked step means a change that arrives during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHealthCaringMode = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBooleanFalseViewGONEViewVISIBLE = 0;
        com.velnetec.rossmaxconnect.measurement.data.HealthViewModel vmHealth = mVmHealth;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBoolean = false;
        java.lang.Boolean vmHealthCaringModeGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBooleanViewINVISIBLEViewVISIBLE = 0;
        boolean vmHealthCaringModeGetValueNot = false;

        // Bits 0x1, 0x2 and 0x4 all lead to the same work, because caringMode is the only input.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vmHealth != null) {
                    // read vmHealth.caringMode
                    vmHealthCaringMode = vmHealth.getCaringMode();
                }
                // Moves the observer to the current LiveData and drops any earlier one, so
                // replacing vmHealth stops updates from the old model. Passing null leaves nothing
                // registered.
                updateLiveDataRegistration(0, vmHealthCaringMode);


                // A null LiveData and a null value both become false after safeUnbox, so the views
                // take their visible, enabled state.
                if (vmHealthCaringMode != null) {
                    // read vmHealth.caringMode.getValue()
                    vmHealthCaringModeGetValue = vmHealthCaringMode.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vmHealth.caringMode.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmHealthCaringModeGetValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBoolean) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vmHealth.caringMode.getValue()) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBooleanFalseViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(vmHealth.caringMode.getValue())
                vmHealthCaringModeGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBoolean;
            // True gives INVISIBLE here rather than GONE, so the pencil icon keeps its space in
            // the layout while the save button collapses.
            androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBooleanViewINVISIBLEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, caringMode true sets btnSave to GONE, ivPencilDatetime to INVISIBLE and
            // disables mtvDatetime; false makes both views VISIBLE and enables the date.
            this.btnSave.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBooleanFalseViewGONEViewVISIBLE);
            this.ivPencilDatetime.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmHealthCaringModeJavaLangBooleanViewINVISIBLEViewVISIBLE);
            this.mtvDatetime.setEnabled(vmHealthCaringModeGetValueNot);
        }
    }
}
