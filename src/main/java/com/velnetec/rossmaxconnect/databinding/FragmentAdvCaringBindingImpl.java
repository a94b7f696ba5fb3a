/*
 * Connects six LiveData values of a caring view model (icon button, button text, show-hint flag,
 * title, content and icon) to a hint panel and a swipe-refresh list. Each LiveData has its own
 * local field id, 0 to 5, and its own dirty bit, 0x1 to 0x20; bit 0x40 means the view model was
 * replaced and 0x80 means invalidate all. The change callbacks and setVmCaring set bits and
 * request a rebind. executeBindings then re-reads only the values whose own bit, 0x40 or 0x80 is
 * set, registers observers again and pushes the values to the views. The show-hint flag gives the
 * hint group and the refresh list opposite visibilities.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnetec.rossmaxconnect.R;

public class FragmentAdvCaringBindingImpl extends FragmentAdvCaringBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view and the button container have no bound values, so they take slots 7
        // and 8 by id and their tags are not cleared below.
        sViewsWithIds.put(R.id.recycler_view_caring, 7);
        sViewsWithIds.put(R.id.mtv_caring_hint_button, 8);
    }

    public FragmentAdvCaringBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root (healthBpChart), 1 to 6 are bound views, and 7 and 8 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAdvCaringBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields, one for each LiveData the view model exposes. healthBpChart is
        // bindings[0], the root itself.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.groupCaringHint.setTag(null);
        this.healthBpChart.setTag(null);
        this.ivCaringHintIcon.setTag(null);
        this.mtvCaringHintButtonFg.setTag(null);
        this.mtvCaringHintContent.setTag(null);
        this.mtvCaringHintTitle.setTag(null);
        this.swipeRefreshLayoutCaring.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every per-value mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0), so a
                // full invalidate re-reads and rewrites all six values.
                mDirtyFlags = 0x80L;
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
        // Variable id 7 is vmCaring; any other id is refused with false.
        if (7 == variableId) {
            setVmCaring((com.velnetec.rossmaxconnect.advfragment.caring.CaringAdvFragment.CaringAdvViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVmCaring(@Nullable com.velnetec.rossmaxconnect.advfragment.caring.CaringAdvFragment.CaringAdvViewModel VmCaring) {
        this.mVmCaring = VmCaring;
        synchronized(this) {
            // 0x40 is also in every per-value mask, so a new model, or null, re-reads all six
            // LiveData and moves each registration to the new model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These case numbers match the ids passed to updateLiveDataRegistration in
        // executeBindings; changing one without the other would set the wrong dirty bit.
        switch (localFieldId) {
            case 0 :
                return onChangeVmCaringIconBtn((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmCaringButton((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeVmCaringShowHint((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmCaringTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmCaringContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmCaringIcon((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own bit for field id 0 and returns true so the base class schedules a
     * rebind; 0x1 here, then 0x2, 0x4, 0x8, 0x10 and 0x20 in the handlers below.
     */
    private boolean onChangeVmCaringIconBtn(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCaringIconBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCaringButton(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> VmCaringButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCaringShowHint(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmCaringShowHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCaringTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmCaringTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCaringContent(androidx.lifecycle.MutableLiveData<java.lang.String> VmCaringContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCaringIcon(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCaringIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Zeroing the flags while the lock is held lets updates that arrive during this pass
            // set new bits for a later pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCaringIconBtn = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> vmCaringButton = null;
        java.lang.CharSequence vmCaringButtonGetValue = null;
        java.lang.Integer vmCaringIconBtnGetValue = null;
        com.velnetec.rossmaxconnect.advfragment.caring.CaringAdvFragment.CaringAdvViewModel vmCaring = mVmCaring;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmCaringShowHint = null;
        java.lang.String vmCaringContentGetValue = null;
        java.lang.String vmCaringTitleGetValue = null;
        int vmCaringShowHintViewVISIBLEViewINVISIBLE = 0;
        java.lang.Integer vmCaringIconGetValue = null;
        int vmCaringShowHintViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCaringIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCaringTitle = null;
        java.lang.Boolean vmCaringShowHintGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCaringContent = null;

        // 0xff covers all eight tracked bits, six values plus the model and invalidate bits.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: if only the title LiveData changed, the flags are 0x8. 0x8 & 0xc1 is 0, so
            // the icon button is skipped; 0x8 & 0xc8 is not 0, so only the title is read here and
            // only its setText below runs.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vmCaring != null) {
                        // read vmCaring.iconBtn
                        vmCaringIconBtn = vmCaring.getIconBtn();
                    }
                    // Registering null drops any observer left on the previous model's LiveData,
                    // so old values stop causing rebinds.
                    updateLiveDataRegistration(0, vmCaringIconBtn);


                    if (vmCaringIconBtn != null) {
                        // read vmCaring.iconBtn.getValue()
                        vmCaringIconBtnGetValue = vmCaringIconBtn.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vmCaring != null) {
                        // read vmCaring.button
                        vmCaringButton = vmCaring.getButton();
                    }
                    updateLiveDataRegistration(1, vmCaringButton);


                    if (vmCaringButton != null) {
                        // read vmCaring.button.getValue()
                        vmCaringButtonGetValue = vmCaringButton.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vmCaring != null) {
                        // read vmCaring.showHint
                        vmCaringShowHint = vmCaring.getShowHint();
                    }
                    updateLiveDataRegistration(2, vmCaringShowHint);


                    if (vmCaringShowHint != null) {
                        // read vmCaring.showHint.getValue()
                        vmCaringShowHintGetValue = vmCaringShowHint.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vmCaring.showHint.getValue())
                    boolean androidxDatabindingViewDataBindingSafeUnboxVmCaringShowHintGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmCaringShowHintGetValue);
                // The bits 0x100 to 0x800 only mark which branch was taken, in the local copy of
                // the flags.
                if((dirtyFlags & 0xc4L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmCaringShowHintGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vmCaring.showHint.getValue()) ? View.VISIBLE : View.INVISIBLE
                    vmCaringShowHintViewVISIBLEViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxVmCaringShowHintGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vmCaring.showHint.getValue()) ? View.INVISIBLE : View.VISIBLE
                    vmCaringShowHintViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxVmCaringShowHintGetValue) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vmCaring != null) {
                        // read vmCaring.title
                        vmCaringTitle = vmCaring.getTitle();
                    }
                    updateLiveDataRegistration(3, vmCaringTitle);


                    if (vmCaringTitle != null) {
                        // read vmCaring.title.getValue()
                        vmCaringTitleGetValue = vmCaringTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vmCaring != null) {
                        // read vmCaring.content
                        vmCaringContent = vmCaring.getContent();
                    }
                    updateLiveDataRegistration(4, vmCaringContent);


                    if (vmCaringContent != null) {
                        // read vmCaring.content.getValue()
                        vmCaringContentGetValue = vmCaringContent.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vmCaring != null) {
                        // read vmCaring.icon
                        vmCaringIcon = vmCaring.getIcon();
                    }
                    updateLiveDataRegistration(5, vmCaringIcon);


                    if (vmCaringIcon != null) {
                        // read vmCaring.icon.getValue()
                        vmCaringIconGetValue = vmCaringIcon.getValue();
                    }
            }
        }
        // Each write is guarded by the same mask as the read above it, so a view is only updated
        // when its value was actually re-read in this pass.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.groupCaringHint.setVisibility(vmCaringShowHintViewVISIBLEViewINVISIBLE);
            this.swipeRefreshLayoutCaring.setVisibility(vmCaringShowHintViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The icon is passed as a possibly null Integer, null when the model or its LiveData
            // is missing or unset.
            com.velnetec.rossmaxconnect.advfragment.caring.CaringAdvFragment.CaringAdvViewModel.onCaringHintIconSet(this.ivCaringHintIcon, vmCaringIconGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // TextViewBindingAdapter.setText skips the call when the text contents are unchanged,
            // avoiding needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvCaringHintButtonFg, vmCaringButtonGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The same view takes its text from the button LiveData and its icon from iconBtn; the
            // two have separate bits, so either can update without the other.
            com.velnetec.rossmaxconnect.advfragment.caring.CaringAdvFragment.CaringAdvViewModel.onCaringButtonIconSet(this.mtvCaringHintButtonFg, vmCaringIconBtnGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvCaringHintContent, vmCaringContentGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mtvCaringHintTitle, vmCaringTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
