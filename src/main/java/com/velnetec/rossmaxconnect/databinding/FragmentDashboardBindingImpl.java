/*
 * Drives the dashboard views' visibility from two Boolean LiveData fields of HealthViewModel,
 * caringMode and vitalExist. Observed slot 0 is caringMode and slot 1 is vitalExist. Their
 * callbacks set dirty bits 0x1 and 0x2, setVmHealth sets 0x4 and invalidateAll sets 0x8.
 * executeBindings takes and clears these bits under the lock, re-registers both observers, and
 * unboxes the values with null treated as false. vitalExist toggles the recycler and no-measure
 * text as a pair, and the OR of both flags toggles the arrow and the add-measure text.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * All bits start set, and the constructor's invalidateAll then replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: 0 is the root layout, 1 the no-measure text, 2 the arrow, 3 the
        // add-measure text and 4 the recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields: slot 0 is caringMode and slot 1 is vitalExist.
        super(bindingComponent, root, 2 , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[1]

            );
        this.fragmentHealth.setTag(null);
        this.imageViewDashboardArrow.setTag(null);
        this.recyclerViewDashboard.setTag(null);
        this.textViewDashboardAddMeasure.setTag(null);
        this.textViewDashboardNoMeasure.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first pass set all four visibilities even with no model
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside both the 0xf and 0xe masks, so every value is recomputed and
            // applied.
            mDirtyFlags = 0x8L;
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
        // variable id of "vmHealth"
        if (8 == variableId) {
            setVmHealth((HealthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVmHealth(@Nullable HealthViewModel VmHealth) {
        this.mVmHealth = VmHealth;
        synchronized(this) {
            // 0x4 makes the next pass fetch both LiveData fields from the new model; 8 is the
            // vmHealth property id.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The local field ids here match the slots used in the updateLiveDataRegistration
                // calls in executeBindings.
                return onChangeVmHealthCaringMode((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmHealthVitalExist((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHealthCaringMode(MutableLiveData<Boolean> VmHealthCaringMode, int fieldId) {
        // 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHealthVitalExist(MutableLiveData<Boolean> VmHealthVitalExist, int fieldId) {
        // 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared under the lock, so a change during the pass sets new
            // bits and gets another pass.
            mDirtyFlags = 0;
        }
        HealthViewModel vmHealth = mVmHealth;
        MutableLiveData<Boolean> vmHealthCaringMode = null;
        MutableLiveData<Boolean> vmHealthVitalExist = null;
        Boolean vmHealthCaringModeGetValue = null;
        Boolean vmHealthVitalExistGetValue = null;
        boolean vmHealthCaringModeGetValueBooleanGetValue = false;
        boolean vmHealthVitalExistGetValueBooleanGetValue = false;
        boolean vmHealthCaringModeOrVitalExist = false;
        int vitalExistViewINVISIBLEViewVISIBLE = 0;
        int vitalExistViewVISIBLEViewINVISIBLE = 0;
        int caringModeOrVitalExistViewINVISIBLEViewVISIBLE = 0;

        if ((dirtyFlags & 0xfL) != 0) {



                if (vmHealth != null) {
                    // read vmHealth.caringMode
                    vmHealthCaringMode = vmHealth.getCaringMode();
                    // read vmHealth.vitalExist
                    vmHealthVitalExist = vmHealth.getVitalExist();
                }
                // Registering null when there is no model drops the observers on the previous
                // model's LiveData.
                updateLiveDataRegistration(0, vmHealthCaringMode);
                updateLiveDataRegistration(1, vmHealthVitalExist);


                if (vmHealthCaringMode != null) {
                    // read vmHealth.caringMode.getValue()
                    vmHealthCaringModeGetValue = vmHealthCaringMode.getValue();
                }
                if (vmHealthVitalExist != null) {
                    // read vmHealth.vitalExist.getValue()
                    vmHealthVitalExistGetValue = vmHealthVitalExist.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vmHealth.caringMode.getValue())
                vmHealthCaringModeGetValueBooleanGetValue = ViewDataBinding.safeUnbox(vmHealthCaringModeGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(vmHealth.vitalExist.getValue())
                vmHealthVitalExistGetValueBooleanGetValue = ViewDataBinding.safeUnbox(vmHealthVitalExistGetValue);
            // The 0xe mask leaves out 0x1, so a change to caringMode alone does not recompute the
            // vitalExist values.
            if((dirtyFlags & 0xeL) != 0) {
                if(vmHealthVitalExistGetValueBooleanGetValue) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
            // For example, vitalExist true gives the recycler VISIBLE and the no-measure text
            // INVISIBLE, while false or null gives the reverse; INVISIBLE keeps each view's space
            // in the layout.
            if((dirtyFlags & 0xeL) != 0) {
                // read vmHealth.vitalExist.getValue() ? View.INVISIBLE : View.VISIBLE
                vitalExistViewINVISIBLEViewVISIBLE = ((vmHealthVitalExistGetValueBooleanGetValue) ? (View.INVISIBLE) : (View.VISIBLE));
                // read vmHealth.vitalExist.getValue() ? View.VISIBLE : View.INVISIBLE
                vitalExistViewVISIBLEViewINVISIBLE = ((vmHealthVitalExistGetValueBooleanGetValue) ? (View.VISIBLE) : (View.INVISIBLE));
            }
                // read vmHealth.caringMode.getValue() || vmHealth.vitalExist.getValue()
                vmHealthCaringModeOrVitalExist = vmHealthCaringModeGetValueBooleanGetValue | vmHealthVitalExistGetValueBooleanGetValue;
            // For example, caringMode true with vitalExist false hides the arrow and add-measure
            // text, and both false shows them.
            if((dirtyFlags & 0xfL) != 0) {
                if(vmHealthCaringModeOrVitalExist) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read (vmHealth.caringMode.getValue() || vmHealth.vitalExist.getValue()) ? View.INVISIBLE : View.VISIBLE
                caringModeOrVitalExistViewINVISIBLEViewVISIBLE = ((vmHealthCaringModeOrVitalExist) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // Any dirty bit updates the arrow and add-measure text, because either flag can change
        // their OR.
        if ((dirtyFlags & 0xfL) != 0) {

            this.imageViewDashboardArrow.setVisibility(caringModeOrVitalExistViewINVISIBLEViewVISIBLE);
            this.textViewDashboardAddMeasure.setVisibility(caringModeOrVitalExistViewINVISIBLEViewVISIBLE);
        }
        // This block is skipped when only caringMode changed, so the zero defaults of the
        // vitalExist locals never reach the views.
        if ((dirtyFlags & 0xeL) != 0) {

            this.recyclerViewDashboard.setVisibility(vitalExistViewVISIBLEViewINVISIBLE);
            this.textViewDashboardNoMeasure.setVisibility(vitalExistViewINVISIBLEViewVISIBLE);
        }
    }
}
