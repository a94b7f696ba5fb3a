/*
 * Binds a MeasWTViewModel to three views of the baby step screen. alreadyConnected decides whether
 * the connect group is shown, hintIllus is passed with the illustration image to
 * MeasWTViewModel.onIllustrationSet, and hintText is set on the illustration caption. Each
 * LiveData has its own dirty bit (0x1 hintIllus, 0x2 alreadyConnected, 0x4 hintText); a new view
 * model sets 0x8 and invalidateAll sets 0x10. executeBindings takes and clears the mask under the
 * instance lock and re-reads only the sources whose masks (0x19, 0x1a, 0x1c) overlap it, so one
 * LiveData change updates only its own view.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public class FragmentBabyStepBindingImpl extends FragmentBabyStepBinding  {

    /**
     * No included layouts, so the includes table is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no bound expressions, with their fixed array indices 4 to
        // 16. Indices 0 to 3 are the root and the three bound views, which mapBindings finds
        // without this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_view_baby_step, 4);
        sViewsWithIds.put(R.id.circle_card_view, 5);
        sViewsWithIds.put(R.id.card_view_baby_step_result, 6);
        sViewsWithIds.put(R.id.text_view_baby_step_card_title, 7);
        sViewsWithIds.put(R.id.text_view_baby_step_card_value, 8);
        sViewsWithIds.put(R.id.text_view_baby_step_card_unit, 9);
        sViewsWithIds.put(R.id.hint, 10);
        sViewsWithIds.put(R.id.save, 11);
        sViewsWithIds.put(R.id.cancel, 12);
        sViewsWithIds.put(R.id.view_wt_connect_bg, 13);
        sViewsWithIds.put(R.id.guide_line_middle_hor, 14);
        sViewsWithIds.put(R.id.rv_devices, 15);
        sViewsWithIds.put(R.id.view_anchor, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a 17-entry array, one entry for each index from 0 to 16.
     */
    public FragmentBabyStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentBabyStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 gives observer slots 0 hintIllus, 1 alreadyConnected and 2 hintText.
        // The casts rely on each index holding the view type shown; for example, index 12 is the
        // cancel text and index 1 is the Group.
        super(bindingComponent, root, 3
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.ViCardView) bindings[6]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[13]
            );
        // Only the root and the three bound views have their tags cleared; the id-mapped views are
        // left as they are.
        this.groupWtConnect.setTag(null);
        this.ivIllus.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtvIllus.setTag(null);
        setRootTag(root);
        // Schedules the first bind with every view marked dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls inside all three masks 0x19, 0x1a and 0x1c, so a full invalidation
                // re-reads every LiveData. Assigning rather than OR-ing discards other pending
                // bits, which are then redundant.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit remains set.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one accepted; any other id returns false and changes nothing.
        if (9 == variableId) {
            setVmMeasWT((com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Null is allowed: the bind then drops all three observers, shows the connect group, and
     * passes null to both the illustration hook and setText. Bit 0x8 is in all three masks, so
     * every bound view is refreshed.
     */
    public void setVmMeasWT(@Nullable com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel VmMeasWT) {
        this.mVmMeasWT = VmMeasWT;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Maps each observer slot to its handler: 0 hintIllus, 1 alreadyConnected, 2 hintText. The
     * casts match the types registered in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMeasWTHintIllus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmMeasWTAlreadyConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMeasWTHintText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and reports a change; other ids are ignored.
     */
    private boolean onChangeVmMeasWTHintIllus(androidx.lifecycle.LiveData<java.lang.Integer> VmMeasWTHintIllus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only mask 0x1a includes, so only the connect group's visibility is
     * recomputed.
     */
    private boolean onChangeVmMeasWTAlreadyConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMeasWTAlreadyConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which only mask 0x1c includes, so only the caption text is reapplied.
     */
    private boolean onChangeVmMeasWTHintText(androidx.lifecycle.LiveData<java.lang.String> VmMeasWTHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the mask under the lock, so changes that arrive mid-bind are kept for the
     * next pass. Example: if only alreadyConnected changed to true, the mask is 0x2. Since 0x2 &
     * 0x1a is non-zero, groupWtConnect becomes GONE. Since 0x2 & 0x19 and 0x2 & 0x1c are zero, the
     * image and caption keep their previous state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMeasWTAlreadyConnected = null;
        androidx.lifecycle.LiveData<java.lang.Integer> vmMeasWTHintIllus = null;
        java.lang.String vmMeasWTHintTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmMeasWTHintText = null;
        com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel vmMeasWT = mVmMeasWT;
        int vmMeasWTAlreadyConnectedViewGONEViewVISIBLE = 0;
        java.lang.Integer vmMeasWTHintIllusGetValue = null;
        boolean vmMeasWTAlreadyConnectedGetValue = false;
        java.lang.Boolean vmMeasWTAlreadyConnectedGetValueV = null;

        // Nothing is read when no bit of 0x1f is set.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 covers hintIllus (0x1), a new view model (0x8) and full invalidation
                // (0x10).
                if ((dirtyFlags & 0x19L) != 0) {

                        if (vmMeasWT != null) {
                            // read vmMeasWT.hintIllus
                            vmMeasWTHintIllus = vmMeasWT.getHintIllus();
                        }
                        // Re-registers slot 0 on the current LiveData; null unregisters it.
                        updateLiveDataRegistration(0, vmMeasWTHintIllus);
                }
                // 0x1a covers alreadyConnected (0x2), a new view model and full invalidation.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (vmMeasWT != null) {
                            // read vmMeasWT.alreadyConnected
                            vmMeasWTAlreadyConnected = vmMeasWT.getAlreadyConnected();
                        }
                        updateLiveDataRegistration(1, vmMeasWTAlreadyConnected);

                        if (vmMeasWTAlreadyConnected != null) {
                            // read vmMeasWT.alreadyConnected.getValue()
                            vmMeasWTAlreadyConnectedGetValueV = vmMeasWTAlreadyConnected.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(vmMeasWT.alreadyConnected.getValue())
                        vmMeasWTAlreadyConnectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMeasWTAlreadyConnectedGetValueV);
                    // Records the chosen branch in the local mask, 0x40 for connected and 0x20
                    // otherwise, as in the flag map below.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(vmMeasWTAlreadyConnectedGetValue) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(vmMeasWT.alreadyConnected.getValue()) ? View.GONE : View.VISIBLE
                        vmMeasWTAlreadyConnectedViewGONEViewVISIBLE = ((vmMeasWTAlreadyConnectedGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0x1c covers hintText (0x4), a new view model and full invalidation.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (vmMeasWT != null) {
                            // read vmMeasWT.hintText
                            vmMeasWTHintText = vmMeasWT.getHintText();
                        }
                        updateLiveDataRegistration(2, vmMeasWTHintText);

                        if (vmMeasWTHintText != null) {
                            // read vmMeasWT.hintText.getValue()
                            vmMeasWTHintTextGetValue = vmMeasWTHintText.getValue();
                        }
                }


                // vmMeasWTHintIllus is non-null only if the 0x19 block ran and the model returned
                // a LiveData, so this read happens only when the image is about to be updated.
                if (vmMeasWTHintIllus != null) {
                    // read vmMeasWT.hintIllus.getValue()
                    vmMeasWTHintIllusGetValue = vmMeasWTHintIllus.getValue();
                }
        }
        // A null or false alreadyConnected value unboxes to false and shows the group; true hides
        // it.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.groupWtConnect.setVisibility(vmMeasWTAlreadyConnectedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The Integer is null when there is no view model, no LiveData or no value yet.
            com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel.onIllustrationSet(this.ivIllus, vmMeasWTHintIllusGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Receives null under the same conditions as the illustration value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvIllus, vmMeasWTHintTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmMeasWT.hintIllus
        flag 1 (0x2L): vmMeasWT.alreadyConnected
        flag 2 (0x4L): vmMeasWT.hintText
        flag 3 (0x8L): vmMeasWT
        flag 4 (0x10L): null
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(vmMeasWT.alreadyConnected.getValue()) ? View.GONE : View.VISIBLE
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(vmMeasWT.alreadyConnected.getValue()) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
