/*
 * Drives the visibility of four views in the baby selector screen from a BabyViewModel's loading
 * flag and babies list. setVmBaby stores the model and sets dirty bit 0x4. LiveData observers
 * report changes through onFieldChange as bit 0x1 for loading and 0x2 for babies, and
 * invalidateAll resets the mask to 0x8. executeBindings takes and clears the mask under the
 * instance lock, re-reads both LiveData values, and then updates the empty-state arrow with the
 * add prompt, and the list with the action hint. Every read and write of mDirtyFlags happens
 * inside synchronized(this).
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding whose constructor maps the inflated views and whose executeBindings applies the
 * view-model state to them.
 */
public class FragmentBabySelectorBindingImpl extends FragmentBabySelectorBinding  {

    /**
     * Passed to mapBindings as null: filling the five-entry view array needs no included-layout
     * table and no id-to-index table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root view and returns an array of five views. Index 0 is the root
     * ConstraintLayout, and indices 1 to 4 are the views handed to the superclass below.
     */
    public FragmentBabySelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentBabySelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observer slots 0 (loading) and 1 (babies) for updateLiveDataRegistration
        // and onFieldChange. Array order differs from argument order; for example, the list is
        // index 2 and the action hint is index 1.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Clears the tags these views carried when mapBindings located them.
        this.imageViewBabySelEmptyArrow.setTag(null);
        this.listview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtvAddYourBaby.setTag(null);
        this.textViewBabySelActionHint.setTag(null);
        // setRootTag attaches this binding to the root view, then invalidateAll marks everything
        // dirty and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the whole mask with 0x8 rather than OR-ing it in. 0x8 falls inside both masks
        // tested in executeBindings (0xf and 0xe), so every view is recomputed and any pending 0x1
        // or 0x2 bit is redundant.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; false only after executeBindings has cleared the mask and nothing
     * has marked it since.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 6 is accepted and routed to setVmBaby, where a value that is not a
     * BabyViewModel fails the cast. Any other id returns false without touching state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setVmBaby((com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Null is accepted: executeBindings then registers no LiveData and treats loading as false and
     * the list as not empty, so the list and hint show while the arrow and prompt hide. Bit 0x4
     * lies in both tested masks, so a new model refreshes all four views.
     */
    public void setVmBaby(@Nullable com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel VmBaby) {
        this.mVmBaby = VmBaby;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is the loading LiveData and
     * 1 the babies LiveData. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmBabyLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmBabyBabies((androidx.lifecycle.MutableLiveData<java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true; any other id leaves the mask unchanged and
     * returns false.
     */
    private boolean onChangeVmBabyLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmBabyLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the loading handler but sets bit 0x2, which is in mask 0xe as well as 0xf, so a
     * babies change refreshes all four views.
     */
    private boolean onChangeVmBabyBabies(androidx.lifecycle.MutableLiveData<java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby>> VmBabyBabies, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the mask in one locked step, so a change arriving during the bind sets
     * fresh bits for the next pass instead of being lost. Example: an empty list with loading
     * false gives arrow and prompt VISIBLE and list and hint GONE. Loading true with an empty list
     * hides all four.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmBabyLoading = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby>> vmBabyBabies = null;
        java.util.List<com.velnetec.rossmaxconnect.datastore.baby.Baby> vmBabyBabiesGetValue = null;
        com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel vmBaby = mVmBaby;
        int vmBabyBabiesEmptyVmBabyLoadingGoneVmBabyLoadingVisibleIntVmBabyLoadingGoneViewVISIBLEViewGONE = 0;
        int notLoadingAndBabiesEmptyViewVISIBLEViewGONE = 0;
        boolean vmBabyBabiesEmpty = false;
        boolean safeUnboxVmBabyLoadingGetValue = false;
        boolean notLoadingAndBabiesEmpty = false;
        java.lang.Boolean vmBabyLoadingGetValue = null;

        // Any of bits 0x1 to 0x8 recomputes both values from scratch; with no bits set the views
        // are left alone.
        if ((dirtyFlags & 0xfL) != 0) {



                if (vmBaby != null) {
                    // read vmBaby.loading
                    vmBabyLoading = vmBaby.getLoading();
                    // read vmBaby.babies
                    vmBabyBabies = vmBaby.getBabies();
                }
                // Re-points slots 0 and 1 at the current LiveData objects. Passing null when there
                // is no view model drops the previous observer.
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
                safeUnboxVmBabyLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmBabyLoadingGetValue);
                // read (vmBaby.babies.getValue()).isEmpty()
                vmBabyBabiesEmpty = false;
                // A null list value counts as not empty, so the list and hint stay visible while
                // babies has no value.
                if (vmBabyBabiesGetValue != null) {
                    vmBabyBabiesEmpty = (vmBabyBabiesGetValue).isEmpty();
                }
            // Records the chosen branch in the local mask only, 0x80 for empty and 0x40 for not
            // empty, matching the flag map below.
            if((dirtyFlags & 0xeL) != 0) {
                if(vmBabyBabiesEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read !androidx.databinding.ViewDataBinding.safeUnbox(vmBaby.loading.getValue()) & (vmBaby.babies.getValue()).isEmpty()
                notLoadingAndBabiesEmpty = !safeUnboxVmBabyLoadingGetValue & vmBabyBabiesEmpty;
            // Same bookkeeping for the empty-state condition: 0x20 when it holds, 0x10 otherwise.
            if((dirtyFlags & 0xfL) != 0) {
                if(notLoadingAndBabiesEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read !androidx.databinding.ViewDataBinding.safeUnbox(vmBaby.loading.getValue()) & (vmBaby.babies.getValue()).isEmpty() ? View.VISIBLE : View.GONE
                notLoadingAndBabiesEmptyViewVISIBLEViewGONE = ((notLoadingAndBabiesEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (vmBaby.babies.getValue()).isEmpty() ? View.GONE : View.VISIBLE
                vmBabyBabiesEmptyVmBabyLoadingGoneVmBabyLoadingVisibleIntVmBabyLoadingGoneViewVISIBLEViewGONE = ((vmBabyBabiesEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The arrow and prompt depend on both loading and babies, so any bit in 0xf updates them.
        if ((dirtyFlags & 0xfL) != 0) {

            this.imageViewBabySelEmptyArrow.setVisibility(notLoadingAndBabiesEmptyViewVISIBLEViewGONE);
            this.mtvAddYourBaby.setVisibility(notLoadingAndBabiesEmptyViewVISIBLEViewGONE);
        }
        // The list and hint depend only on babies, so mask 0xe leaves out the loading bit 0x1 and
        // a loading-only change does not touch them.
        if ((dirtyFlags & 0xeL) != 0) {

            this.listview.setVisibility(vmBabyBabiesEmptyVmBabyLoadingGoneVmBabyLoadingVisibleIntVmBabyLoadingGoneViewVISIBLEViewGONE);
            this.textViewBabySelActionHint.setVisibility(vmBabyBabiesEmptyVmBabyLoadingGoneVmBabyLoadingVisibleIntVmBabyLoadingGoneViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmBaby.loading
        flag 1 (0x2L): vmBaby.babies
        flag 2 (0x4L): vmBaby
        flag 3 (0x8L): null
        flag 4 (0x10L): !androidx.databinding.ViewDataBinding.safeUnbox(vmBaby.loading.getValue()) & (vmBaby.babies.getValue()).isEmpty() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): !androidx.databinding.ViewDataBinding.safeUnbox(vmBaby.loading.getValue()) & (vmBaby.babies.getValue()).isEmpty() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): (vmBaby.babies.getValue()).isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): (vmBaby.babies.getValue()).isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
