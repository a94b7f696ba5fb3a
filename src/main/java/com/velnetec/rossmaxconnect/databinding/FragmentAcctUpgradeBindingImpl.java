/*
 * Binds an account form layout to an AcctViewModel: it looks up the layout's views once, observes
 * the model's isCreate and isModify LiveData, and on each rebind sets mtvTitle's text and etName's
 * visibility. Setters and LiveData callbacks only OR bits into mDirtyFlags and request a rebind;
 * executeBindings later takes and clears those bits and recomputes only the outputs they touch.
 * Bit 0x1 marks an isCreate change, 0x2 an isModify change, 0x4 a new view model and 0x8 a full
 * invalidation; higher bits are set only on the local copy, to record which branch each boolean
 * took.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public class FragmentAcctUpgradeBindingImpl extends FragmentAcctUpgradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills; slots 3 to 18 come from this
        // table, while slots 0 to 2 hold the root, mtvTitle and etName, the views whose tags the
        // constructor clears after lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_rossmax, 3);
        sViewsWithIds.put(R.id.scroll_content, 4);
        sViewsWithIds.put(R.id.cl_scroll_content, 5);
        sViewsWithIds.put(R.id.et_email, 6);
        sViewsWithIds.put(R.id.et_pw, 7);
        sViewsWithIds.put(R.id.et_pw_confirm, 8);
        sViewsWithIds.put(R.id.view_pw_check_bg, 9);
        sViewsWithIds.put(R.id.group_pw_check, 10);
        sViewsWithIds.put(R.id.mtv_pw_check_title, 11);
        sViewsWithIds.put(R.id.mtv_pw_check_length, 12);
        sViewsWithIds.put(R.id.mtv_pw_check_letter, 13);
        sViewsWithIds.put(R.id.mtv_pw_check_no_special, 14);
        sViewsWithIds.put(R.id.space_padding_bottom, 15);
        sViewsWithIds.put(R.id.space_padding_bottom2, 16);
        sViewsWithIds.put(R.id.mtv_signup, 17);
        sViewsWithIds.put(R.id.mtv_cancel, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAcctUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 19 slots, one for each index 0 through 18 read below, and fills them by
        // walking the view tree before delegating to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentAcctUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots, matching the isCreate and isModify registrations
        // made with ids 0 and 1 in executeBindings and handled in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (android.widget.ScrollView) bindings[4]
            , (androidx.legacy.widget.Space) bindings[15]
            , (androidx.legacy.widget.Space) bindings[16]
            , (android.view.View) bindings[9]
            );
        this.etName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtvTitle.setTag(null);
        setRootTag(root);
        // Bit 0x8 makes the first pass compute every output even before a model is set; with no
        // model both flags read false, which gives the upgrade title and a visible etName.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x8 alone passes every 0xf check in executeBindings,
                // so earlier bits need not be kept.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit, including the all-ones start value, means the views do not yet
            // reflect the current state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the only variable this layout accepts; any other id returns false, so the caller
        // can tell the variable does not belong here, and the value is ignored.
        if (5 == variableId) {
            setVmAcctEnter((com.velnetec.rossmaxconnect.upgrade.AcctViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVmAcctEnter(@Nullable com.velnetec.rossmaxconnect.upgrade.AcctViewModel VmAcctEnter) {
        // Assignment alone changes no view: bit 0x4 and requestRebind defer the work to
        // executeBindings, which re-reads both LiveData from the new model and moves the observers
        // onto them.
        this.mVmAcctEnter = VmAcctEnter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration, so 0 is isCreate and 1 is
        // isModify; any other slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAcctEnterIsCreate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmAcctEnterIsModify((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAcctEnterIsCreate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmAcctEnterIsCreate, int fieldId) {
        // fieldId 0 is the value-changed signal; returning true marks the change as relevant so
        // that a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAcctEnterIsModify(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmAcctEnterIsModify, int fieldId) {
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
            // Copying and zeroing under the lock means a change that arrives while this pass runs
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmAcctEnterIsCreate = false;
        java.lang.String mtvTitleAndroidResourcesStringAccModifyTitleMtvTitleAndroidResourcesStringAccUpgradeTitle = null;
        java.lang.String vmAcctEnterIsCreateMtvTitleAndroidResourcesStringSignupTitleMtvTitleAndroidResourcesStringAccModifyTitleMtvTitleAndroidResourcesStringAccUpgradeTitle = null;
        int vmAcctEnterIsCreateViewGONEViewVISIBLE = 0;
        com.velnetec.rossmaxconnect.upgrade.AcctViewModel vmAcctEnter = mVmAcctEnter;
        boolean vmAcctEnterIsModify = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsCreateGetValueVmAcctEnterIsModify = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsModify = false;
        java.lang.Boolean vmAcctEnterIsCreateGetValue = null;
        java.lang.Boolean vmAcctEnterIsModifyGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmAcctEnterIsCreate1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmAcctEnterIsModify1 = null;

        // 0xf covers all four input bits, so every pass with a real change re-reads isCreate.
        if ((dirtyFlags & 0xfL) != 0) {



                if (vmAcctEnter != null) {
                    // read vmAcctEnter.isCreate()
                    vmAcctEnterIsCreate1 = vmAcctEnter.isCreate();
                }
                // Moves the slot-0 observer onto the current model's isCreate LiveData, which is
                // null when no model is set.
                updateLiveDataRegistration(0, vmAcctEnterIsCreate1);


                if (vmAcctEnterIsCreate1 != null) {
                    // read vmAcctEnter.isCreate().getValue()
                    vmAcctEnterIsCreateGetValue = vmAcctEnterIsCreate1.getValue();
                }
            // safeUnbox turns a missing model, a null LiveData or a null value into false, so an
            // absent isCreate behaves as not creating.
            androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsCreateGetValueVmAcctEnterIsModify = androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnterIsCreateGetValue);
            if((dirtyFlags & 0xfL) != 0) {
                // Records the branch on the local copy: true sets 0x20 and 0x200, false sets 0x10
                // and 0x100, and only the false bits let the isModify block below run.
                if(androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsCreateGetValueVmAcctEnterIsModify) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isCreate().getValue())
                vmAcctEnterIsCreate = androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsCreateGetValueVmAcctEnterIsModify;
        }
        // isModify is read and observed only when isCreate was false, since a true isCreate alone
        // decides both outputs; for example isCreate true gives bits 0x220, and 0x220 & 0x110 is
        // 0, so this block is skipped and vmAcctEnterIsModify stays false.
        if ((dirtyFlags & 0x110L) != 0) {



                if (vmAcctEnter != null) {
                    // read vmAcctEnter.isModify()
                    vmAcctEnterIsModify1 = vmAcctEnter.isModify();
                }
                updateLiveDataRegistration(1, vmAcctEnterIsModify1);


                if (vmAcctEnterIsModify1 != null) {
                    // read vmAcctEnter.isModify().getValue()
                    vmAcctEnterIsModifyGetValue = vmAcctEnterIsModify1.getValue();
                }
            androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsModify = androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnterIsModifyGetValue);
            // 0x10 is set only by the false branch above, so this repeats that condition; 0x80 or
            // 0x40 then mirrors isModify's value on the local copy.
            if((dirtyFlags & 0x10L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsModify) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x10L) != 0) {

                    // The modify-or-upgrade title is fetched from mtvTitle's resources here and
                    // serves as the fallback used below whenever isCreate is false.
                    if(androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsModify) {
                            // read (androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isModify().getValue())) ? @string/acc_modify_title : @string/acc_upgrade_title
                        mtvTitleAndroidResourcesStringAccModifyTitleMtvTitleAndroidResourcesStringAccUpgradeTitle = ((androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsModify) ? (mtvTitle.getResources().getString(R.string.acc_modify_title)) : (mtvTitle.getResources().getString(R.string.acc_upgrade_title)));
                    }
                    else {
                            // read (androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isModify().getValue())) ? @string/acc_modify_title : @string/acc_upgrade_title
                        mtvTitleAndroidResourcesStringAccModifyTitleMtvTitleAndroidResourcesStringAccUpgradeTitle = ((androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsModify) ? (mtvTitle.getResources().getString(R.string.acc_modify_title)) : (mtvTitle.getResources().getString(R.string.acc_upgrade_title)));
                    }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isModify().getValue())
                vmAcctEnterIsModify = androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsModify;
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isCreate().getValue()) ? @string/signup_title : androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isModify().getValue()) ? @string/acc_modify_title : @string/acc_upgrade_title
            vmAcctEnterIsCreateMtvTitleAndroidResourcesStringSignupTitleMtvTitleAndroidResourcesStringAccModifyTitleMtvTitleAndroidResourcesStringAccUpgradeTitle = ((vmAcctEnterIsCreate) ? (mtvTitle.getResources().getString(R.string.signup_title)) : (mtvTitleAndroidResourcesStringAccModifyTitleMtvTitleAndroidResourcesStringAccUpgradeTitle));


                // read androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isCreate().getValue()) || androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isModify().getValue()) ? View.GONE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsCreateGetValueVmAcctEnterIsModify = ((vmAcctEnterIsCreate) || (vmAcctEnterIsModify));
            if((dirtyFlags & 0xfL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsCreateGetValueVmAcctEnterIsModify) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read (androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isCreate().getValue()) || androidx.databinding.ViewDataBinding.safeUnbox(vmAcctEnter.isModify().getValue())) ? View.GONE : View.VISIBLE
            vmAcctEnterIsCreateViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxVmAcctEnterIsCreateGetValueVmAcctEnterIsModify) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Views are written only here at the end, and only when an input bit was set, after
            // both values are fully computed.
            this.etName.setVisibility(vmAcctEnterIsCreateViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvTitle, vmAcctEnterIsCreateMtvTitleAndroidResourcesStringSignupTitleMtvTitleAndroidResourcesStringAccModifyTitleMtvTitleAndroidResourcesStringAccUpgradeTitle);
        }
    }
    /**
     * Starts with every bit set so hasPendingBindings reports work before the first pass; the
     * constructor's invalidateAll then narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
