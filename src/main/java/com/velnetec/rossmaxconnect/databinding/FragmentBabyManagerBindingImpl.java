/*
 * Turns a BabyViewModel's loading flag and baby list into the visibility of four views in
 * fragment_baby_manager. The state lives in the mDirtyFlags bit set. setVmBaby, invalidateAll and
 * the LiveData callbacks set bits under this object's lock and request a rebind. executeBindings
 * later takes and clears all the bits at once and updates only the views whose inputs changed. Two
 * LiveData slots are observed, 0 for loading and 1 for babies. Each rebind registers them again,
 * so replacing the view model moves observation to the new LiveData.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentBabyManagerBindingImpl extends FragmentBabyManagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBabyManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of five views. With no includes and no id
        // map, index 0 is the root and indices 1 to 4 follow the binding tags set in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBabyManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots handled in onFieldChange. bindings[1] is the hint
        // text, [2] the list, [3] the arrow and [4] the add-baby text.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // The tags were needed only to locate views in mapBindings, so each one is cleared once
        // its view is captured.
        this.imageViewBabyMgrEmptyArrow.setTag(null);
        this.listview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtvAddYourBaby.setTag(null);
        this.textViewBabyMgrActionHint.setTag(null);
        // The final invalidateAll sets bit 0x8, so the first executeBindings computes every view's
        // visibility even before a view model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the initial all-ones value. Bit 0x8 lies
                // inside both masks, 0xf and 0xe, so all four views get updated.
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
        // Returns false for any id other than the vmBaby variable, so a caller that sets variables
        // generically can tell this binding did not take it.
        boolean variableSet = true;
        // 6 is the generated id of the vmBaby variable
        if (6 == variableId) {
            setVmBaby((com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVmBaby(@Nullable com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel VmBaby) {
        this.mVmBaby = VmBaby;
        synchronized(this) {
            // Bit 0x4 lies inside both masks, 0xf and 0xe, so a new view model refreshes all four
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        // Only schedules the rebind. The views change when executeBindings runs, not when this
        // setter returns.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 is loading and 1
        // is babies. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBabyLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmBabyBabies((androidx.lifecycle.MutableLiveData<java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmBabyLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmBabyLoading, int fieldId) {
        // Only fieldId 0 counts as a change. Returning true lets the base class schedule a rebind
        // with bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBabyBabies(androidx.lifecycle.MutableLiveData<java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby>> VmBabyBabies, int fieldId) {
        // Bit 0x2 is inside mask 0xe, so a new list refreshes the list and hint as well as the
        // empty-state views. A loading change sets bit 0x1, which is outside 0xe, so it touches
        // only the empty-state views.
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
        // Reading and clearing under one lock keeps a flag that another thread sets from being
        // lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmBabyEmptyStateViewVISIBLEViewGONE = 0;
        int vmBabyBabiesIsEmptyViewGONEViewVISIBLE = 0;
        boolean vmBabyBabiesIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby>> vmBabyBabies = null;
        com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel vmBaby = mVmBaby;
        java.lang.Boolean vmBabyLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmBabyLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmBabyLoadingGetValue = false;
        java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby> vmBabyBabiesGetValue = null;
        boolean vmBabyEmptyState = false;

        if ((dirtyFlags & 0xfL) != 0) {
                if (vmBaby != null) {
                    // read vmBaby.loading
                    vmBabyLoading = vmBaby.getLoading();
                    // read vmBaby.babies
                    vmBabyBabies = vmBaby.getBabies();
                }
                // With a null view model, both slots receive null and stop observing any LiveData
                // registered before.
                updateLiveDataRegistration(0, vmBabyLoading);
                updateLiveDataRegistration(1, vmBabyBabies);

                if (vmBabyLoading != null) {
                    // read vmBaby.loading.getValue()
                    vmBabyLoadingGetValue = vmBabyLoading.getValue();
                }
                if (vmBabyBabies != null) {
                    // read vmBaby.babies.getValue()
                    vmBabyBabiesGetValue = vmBabyBabies.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(vmBaby.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmBabyLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmBabyLoadingGetValue);
                // A null list leaves isEmpty false, so a list that is not yet loaded counts as
                // non-empty: the list and hint stay visible and the empty-state views are hidden.
                if (vmBabyBabiesGetValue != null) {
                    // read vmBaby.babies.getValue().isEmpty()
                    vmBabyBabiesIsEmpty = vmBabyBabiesGetValue.isEmpty();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(vmBabyBabiesIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // the empty state shows only when not loading and the list is empty
                vmBabyEmptyState = !androidxDatabindingViewDataBindingSafeUnboxVmBabyLoadingGetValue & vmBabyBabiesIsEmpty;
            if((dirtyFlags & 0xfL) != 0) {
                if(vmBabyEmptyState) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Example: if loading is null or false and babies holds an empty list, emptyState
                // is true, so the arrow and add text become VISIBLE. With loading true, the same
                // list gives GONE.
                vmBabyEmptyStateViewVISIBLEViewGONE = vmBabyEmptyState ? android.view.View.VISIBLE : android.view.View.GONE;
                // The default 0 equals View.VISIBLE. This pair ignores loading: an empty list
                // hides the list and hint even while loading is true.
                if ((dirtyFlags & 0xeL) != 0 && vmBabyBabiesIsEmpty) {
                    vmBabyBabiesIsEmptyViewGONEViewVISIBLE = android.view.View.GONE;
                }
        }
        // Mask 0xf includes the loading bit because the empty state depends on it. The list pair
        // below uses 0xe because it depends only on the list.
        if ((dirtyFlags & 0xfL) != 0) {
            this.imageViewBabyMgrEmptyArrow.setVisibility(vmBabyEmptyStateViewVISIBLEViewGONE);
            this.mtvAddYourBaby.setVisibility(vmBabyEmptyStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.listview.setVisibility(vmBabyBabiesIsEmptyViewGONEViewVISIBLE);
            this.textViewBabyMgrActionHint.setVisibility(vmBabyBabiesIsEmptyViewGONEViewVISIBLE);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8 before
     * the first rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmBaby.loading
        flag 1 (0x2L): vmBaby.babies
        flag 2 (0x4L): vmBaby
        flag 3 (0x8L): null
        flag 4 (0x10L): !loading && babies.isEmpty() is false
        flag 5 (0x20L): !loading && babies.isEmpty() is true
        flag 6 (0x40L): babies.isEmpty() is false
        flag 7 (0x80L): babies.isEmpty() is true
    flag mapping end*/
}
