/*
 * Keeps the weight-measurement screen in step with MeasWTViewModel. It locates the layout's views
 * once, observes five LiveData sources on the model, and redraws only the views whose inputs
 * changed. Changes come in through setVmMeasWT or onFieldChange, which set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock,
 * re-reads the affected LiveData, moves observers, and updates visibility, text and the
 * illustration. LiveData slots 0 to 4 use bits 0x1 to 0x10, the model uses 0x20, and a full
 * refresh uses 0x80.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public class FragmentMeasWtBindingImpl extends FragmentMeasWtBinding  {

    /**
     * Null: this binding maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the four id-only views into slots 7 to 10 of the bindings array. Slots 0 to 6 hold
        // the root and the views driven by expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ccv_wt, 7);
        sViewsWithIds.put(R.id.guide_line_middle_hor, 8);
        sViewsWithIds.put(R.id.rv_devices, 9);
        sViewsWithIds.put(R.id.view_anchor, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMeasWtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 11 slots, matching the
        // highest index, 10, read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMeasWtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots observed here, matching the cases in onFieldChange and
        // the ids given to updateLiveDataRegistration. Each array index must match the slot
        // assigned during mapping, or the cast throws ClassCastException.
        super(bindingComponent, root, 5
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.LS212BResultView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ScrollView) bindings[1]
            , (android.view.View) bindings[10]
            , (com.velnetec.rossmaxconnect.advfragment.measure.ui.WG260ResultView) bindings[3]
            );
        // Clears the tags that mapping used to find these views, leaving the views without binding
        // markers.
        this.groupWtConnect.setTag(null);
        this.ivIllus.setTag(null);
        this.ls212bView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtvIllus.setTag(null);
        this.scrollView.setTag(null);
        this.wg260View.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for that view returns
        // this instance.
        setRootTag(root);
        // Schedules the first full pass, so the views show model state before any LiveData
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit and every group mask in executeBindings contains
                // it, so the next pass recomputes all views. Assigning instead of OR-ing is
                // enough, because 0x80 already covers every pending bit.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set after the last pass started, means executeBindings
            // still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 13 select the two variables. Any other id returns false and changes nothing. A
        // non-null value of the wrong type throws ClassCastException in the cast.
        if (9 == variableId) {
            setVmMeasWT((com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel) variable);
        }
        else if (13 == variableId) {
            setVmWeight((com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVmMeasWT(@Nullable com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel VmMeasWT) {
        this.mVmMeasWT = VmMeasWT;
        synchronized(this) {
            // 0x20 is in every group mask, so a new model, or null, makes each group re-read its
            // LiveData and move its observer to the new source.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of bindable property 9, then asks for a rebind that applies the new
        // model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setVmWeight(@Nullable com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel VmWeight) {
        // Only stores the reference: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads this field.
        this.mVmWeight = VmWeight;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so slot 2 is is_260 and
        // slot 4 is is_212. Unknown slots return false, and no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMeasWTHintIllus((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmMeasWTAlreadyConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMeasWTIs260((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmMeasWTHintText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmMeasWTIs212((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMeasWTHintIllus(androidx.lifecycle.LiveData<java.lang.Integer> VmMeasWTHintIllus, int fieldId) {
        // Only fieldId 0 marks the source changed. Returning true lets the base class request a
        // rebind, while false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMeasWTAlreadyConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMeasWTAlreadyConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMeasWTIs260(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMeasWTIs260, int fieldId) {
        // 0x4 lies only inside mask 0xa4, so an is_260 change updates just wg260View's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMeasWTHintText(androidx.lifecycle.LiveData<java.lang.String> VmMeasWTHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMeasWTIs212(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMeasWTIs212, int fieldId) {
        // 0x10 lies only inside mask 0xb0, so an is_212 change touches only ls212bView's
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the pending bits and zeroes the field in one locked step. A change that arrives
        // mid-pass then sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model or a LiveData is null: no source to observe, a null
        // Integer and String, and false for each boolean.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMeasWTAlreadyConnected = null;
        com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel vmMeasWT = mVmMeasWT;
        androidx.lifecycle.LiveData<java.lang.Integer> vmMeasWTHintIllus = null;
        int vmMeasWTAlreadyConnectedViewGONEViewVISIBLE = 0;
        int vmMeasWTIs260ViewVISIBLEViewGONE = 0;
        java.lang.Integer vmMeasWTHintIllusGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMeasWTIs260 = null;
        java.lang.String vmMeasWTHintTextGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMeasWTIs212 = null;
        androidx.lifecycle.LiveData<java.lang.String> vmMeasWTHintText = null;
        int vmMeasWTIs212ViewVISIBLEViewGONE = 0;
        boolean vmMeasWTIs212GetValue = false;
        int vmMeasWTAlreadyConnectedScrollViewVISIBLEScrollViewGONE = 0;
        boolean vmMeasWTAlreadyConnectedGetValue = false;
        boolean vmMeasWTIs260GetValue = false;

        // 0xbf covers bits 0 to 5 plus 0x80 and leaves out 0x40, the vmWeight bit, so that bit
        // alone skips every read.
        if ((dirtyFlags & 0xbfL) != 0) {


            // Runs for a hintIllus change (0x1), a new model (0x20) or a full refresh (0x80).
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (vmMeasWT != null) {
                        // read vmMeasWT.hintIllus
                        vmMeasWTHintIllus = vmMeasWT.getHintIllus();
                    }
                    // Called even with null, so an observer left on a previous model's LiveData in
                    // slot 0 is removed.
                    updateLiveDataRegistration(0, vmMeasWTHintIllus);


                    if (vmMeasWTHintIllus != null) {
                        // read vmMeasWT.hintIllus.getValue()
                        vmMeasWTHintIllusGet = vmMeasWTHintIllus.getValue();
                    }
            }
            // Worked example: alreadyConnected holding true gives groupWtConnect GONE and
            // scrollView VISIBLE. False, a null value or a null model gives the reverse.
            if ((dirtyFlags & 0xa2L) != 0) {

                    if (vmMeasWT != null) {
                        // read vmMeasWT.alreadyConnected
                        vmMeasWTAlreadyConnected = vmMeasWT.getAlreadyConnected();
                    }
                    updateLiveDataRegistration(1, vmMeasWTAlreadyConnected);


                    // safeUnbox turns a null Boolean into false, so an unset value counts as not
                    // connected.
                    if (vmMeasWTAlreadyConnected != null) {
                        // read vmMeasWT.alreadyConnected.getValue()
                        vmMeasWTAlreadyConnectedGetValue = ViewDataBinding.safeUnbox(vmMeasWTAlreadyConnected.getValue());
                    }
                if((dirtyFlags & 0xa2L) != 0) {
                    if(vmMeasWTAlreadyConnectedGetValue) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read vmMeasWT.alreadyConnected.getValue() ? View.GONE : View.VISIBLE
                    vmMeasWTAlreadyConnectedViewGONEViewVISIBLE = ((vmMeasWTAlreadyConnectedGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read vmMeasWT.alreadyConnected.getValue() ? View.VISIBLE : View.GONE
                    vmMeasWTAlreadyConnectedScrollViewVISIBLEScrollViewGONE = ((vmMeasWTAlreadyConnectedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs for an is_260 change (0x4), a new model or a full refresh. False or null leaves
            // wg260View GONE.
            if ((dirtyFlags & 0xa4L) != 0) {

                    if (vmMeasWT != null) {
                        // read vmMeasWT.is_260
                        vmMeasWTIs260 = vmMeasWT.is260();
                    }
                    updateLiveDataRegistration(2, vmMeasWTIs260);


                    if (vmMeasWTIs260 != null) {
                        // read vmMeasWT.is_260.getValue()
                        vmMeasWTIs260GetValue = ViewDataBinding.safeUnbox(vmMeasWTIs260.getValue());
                    }
                if((dirtyFlags & 0xa4L) != 0) {
                    if(vmMeasWTIs260GetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read vmMeasWT.is_260.getValue() ? View.VISIBLE : View.GONE
                    vmMeasWTIs260ViewVISIBLEViewGONE = ((vmMeasWTIs260GetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A hintText change sets only 0x8, and 0x8 & 0xa2 is 0, so it rewrites the hint
            // without touching any visibility.
            if ((dirtyFlags & 0xa8L) != 0) {

                    if (vmMeasWT != null) {
                        // read vmMeasWT.hintText
                        vmMeasWTHintText = vmMeasWT.getHintText();
                    }
                    updateLiveDataRegistration(3, vmMeasWTHintText);


                    if (vmMeasWTHintText != null) {
                        // read vmMeasWT.hintText.getValue()
                        vmMeasWTHintTextGet = vmMeasWTHintText.getValue();
                    }
            }
            // Runs for an is_212 change (0x10), a new model or a full refresh. False or null gives
            // ls212bView GONE.
            if ((dirtyFlags & 0xb0L) != 0) {

                    if (vmMeasWT != null) {
                        // read vmMeasWT.is_212
                        vmMeasWTIs212 = vmMeasWT.is212();
                    }
                    updateLiveDataRegistration(4, vmMeasWTIs212);


                    if (vmMeasWTIs212 != null) {
                        // read vmMeasWT.is_212.getValue()
                        vmMeasWTIs212GetValue = ViewDataBinding.safeUnbox(vmMeasWTIs212.getValue());
                    }
                if((dirtyFlags & 0xb0L) != 0) {
                    if(vmMeasWTIs212GetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read vmMeasWT.is_212.getValue() ? View.VISIBLE : View.GONE
                    vmMeasWTIs212ViewVISIBLEViewGONE = ((vmMeasWTIs212GetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // View writes reuse the group masks, so each view is written only when its own source, the
        // model or a full refresh is dirty. Defaults from groups that did not run are never
        // applied.
        if ((dirtyFlags & 0xa2L) != 0) {

            this.groupWtConnect.setVisibility(vmMeasWTAlreadyConnectedViewGONEViewVISIBLE);
            this.scrollView.setVisibility(vmMeasWTAlreadyConnectedScrollViewVISIBLEScrollViewGONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Hands the raw Integer to the model's static illustration handler. The value is null
            // when the model or hintIllus is null, or when the LiveData holds no value.
            com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel.onIllustrationSet(this.ivIllus, vmMeasWTHintIllusGet);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            this.ls212bView.setVisibility(vmMeasWTIs212ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa8L) != 0) {

            // Uses the TextView binding adapter, which skips the write when the new text equals
            // the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvIllus, vmMeasWTHintTextGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // wg260View and ls212bView follow separate flags, so both can be VISIBLE at once, or
            // both GONE.
            this.wg260View.setVisibility(vmMeasWTIs260ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmMeasWT.hintIllus
        flag 1 (0x2L): vmMeasWT.alreadyConnected
        flag 2 (0x4L): vmMeasWT.is_260
        flag 3 (0x8L): vmMeasWT.hintText
        flag 4 (0x10L): vmMeasWT.is_212
        flag 5 (0x20L): vmMeasWT
        flag 6 (0x40L): vmWeight
        flag 7 (0x80L): null
        flag 8 (0x100L): vmMeasWT.is_212.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vmMeasWT.is_212.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): vmMeasWT.is_260.getValue() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): vmMeasWT.is_260.getValue() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): vmMeasWT.alreadyConnected.getValue() ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): vmMeasWT.alreadyConnected.getValue() ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): vmMeasWT.alreadyConnected.getValue() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): vmMeasWT.alreadyConnected.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
