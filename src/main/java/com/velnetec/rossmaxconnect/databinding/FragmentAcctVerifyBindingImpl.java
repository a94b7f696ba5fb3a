/*
 * Binds the account-verify layout to two view models: mtvAccCreated shows VerifyViewModel's title
 * and mtvAccEmail shows UpgradeViewModel's email, both observed as LiveData. Setters and LiveData
 * callbacks OR bits into mDirtyFlags and request a rebind, and executeBindings takes and clears
 * them, then updates only the view whose inputs changed. Bit 0x1 marks an email change, 0x2 a
 * title change, 0x4 a new upgrade model, 0x8 a new verify model and 0x10 a full invalidation.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;

public class FragmentAcctVerifyBindingImpl extends FragmentAcctVerifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 9 come from these ids; slots 1 and 2 are mtvAccCreated and mtvAccEmail, the
        // two views with bound text, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_rossmax, 3);
        sViewsWithIds.put(R.id.mtv_title, 4);
        sViewsWithIds.put(R.id.mtv_acc_not_received, 5);
        sViewsWithIds.put(R.id.mtv_acc_resend, 6);
        sViewsWithIds.put(R.id.mtv_acc_change_email, 7);
        sViewsWithIds.put(R.id.mtv_acc_note, 8);
        sViewsWithIds.put(R.id.mtv_done, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAcctVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 through 9, as read by the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAcctVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.velnetec.rossmaxconnect.upgrade.UnderLineTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.velnetec.rossmaxconnect.upgrade.UnderLineTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mtvAccCreated.setTag(null);
        this.mtvAccEmail.setTag(null);
        setRootTag(root);
        // Bit 0x10 lies in both masks, so the first pass writes both texts even with no models
        // set, in which case both receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Ids 11 and 12 route to the two setters; any other id returns false and leaves the state
        // unchanged.
        if (11 == variableId) {
            setVmUpgrade((com.velnetec.rossmaxconnect.upgrade.UpgradeViewModel) variable);
        }
        else if (12 == variableId) {
            setVmVerify((com.velnetec.rossmaxconnect.upgrade.AcctVerifyFragment.VerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVmUpgrade(@Nullable com.velnetec.rossmaxconnect.upgrade.UpgradeViewModel VmUpgrade) {
        this.mVmUpgrade = VmUpgrade;
        synchronized(this) {
            // Bit 0x4 re-runs only the email path, so swapping the upgrade model leaves the title
            // view untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setVmVerify(@Nullable com.velnetec.rossmaxconnect.upgrade.AcctVerifyFragment.VerifyViewModel VmVerify) {
        this.mVmVerify = VmVerify;
        synchronized(this) {
            // Bit 0x8 re-runs only the title path, leaving the email view untouched.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the email LiveData and slot 1 the title LiveData, matching the ids given to
        // updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUpgradeEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmVerifyTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUpgradeEmail(androidx.lifecycle.MutableLiveData<java.lang.String> VmUpgradeEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVerifyTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmVerifyTitle, int fieldId) {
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
            // Clearing under the lock lets updates that arrive mid-pass set bits for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String vmUpgradeEmail = null;
        com.velnetec.rossmaxconnect.upgrade.UpgradeViewModel vmUpgrade = mVmUpgrade;
        com.velnetec.rossmaxconnect.upgrade.AcctVerifyFragment.VerifyViewModel vmVerify = mVmVerify;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmVerifyTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUpgradeEmail1 = null;
        java.lang.CharSequence vmVerifyTitle1 = null;

        // 0x15 is 0x1|0x4|0x10, the inputs the email depends on; for example a title-only change
        // leaves the bits at 0x2, and 0x2 & 0x15 is 0, so the email is neither re-read nor
        // re-registered.
        if ((dirtyFlags & 0x15L) != 0) {



                if (vmUpgrade != null) {
                    // read vmUpgrade.email
                    vmUpgradeEmail1 = vmUpgrade.getEmail();
                }
                // Moves the slot-0 observer onto the current model's email LiveData, which is null
                // when no upgrade model is set.
                updateLiveDataRegistration(0, vmUpgradeEmail1);


                if (vmUpgradeEmail1 != null) {
                    // read vmUpgrade.email.getValue()
                    vmUpgradeEmail = vmUpgradeEmail1.getValue();
                }
        }
        // 0x1a is 0x2|0x8|0x10, the inputs the title depends on.
        if ((dirtyFlags & 0x1aL) != 0) {



                if (vmVerify != null) {
                    // read vmVerify.title
                    vmVerifyTitle = vmVerify.getTitle();
                }
                updateLiveDataRegistration(1, vmVerifyTitle);


                if (vmVerifyTitle != null) {
                    // read vmVerify.title.getValue()
                    vmVerifyTitle1 = vmVerifyTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A missing model, LiveData or value leaves the text argument null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvAccCreated, vmVerifyTitle1);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvAccEmail, vmUpgradeEmail);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
