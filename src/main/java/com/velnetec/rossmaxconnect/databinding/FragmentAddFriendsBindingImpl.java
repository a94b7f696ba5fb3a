/*
 * Binds the add-friend view model's integer uiMode LiveData to the visibility of six views on a
 * constraint-layout screen. The constructor fills a ten-slot view array from the inflated layout,
 * hands it to the parent binding, clears the view tags and marks everything dirty. setAddFriend
 * and the LiveData change callback set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock, reads uiMode and applies the visibilities. A
 * uiMode of 1 shows the scanner view and align text; 0 shows the input, clear and search views;
 * any other value hides all six.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnetec.rossmaxconnect.R;

public class FragmentAddFriendsBindingImpl extends FragmentAddFriendsBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots in the bindings array,
        // here 7 to 9; the tagged views fill slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vitabview_caring_add_friend, 7);
        sViewsWithIds.put(R.id.mtv_qr_code, 8);
        sViewsWithIds.put(R.id.mtv_load_photo, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentAddFriendsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root ConstraintLayout, 1 to 6 are views with bound visibility, and 7
        // to 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAddFriendsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, the uiMode LiveData at local id 0. The array slots are
        // passed in the order the parent constructor declares its fields.
        super(bindingComponent, root, 1
            , (com.journeyapps.barcodescanner.BarcodeView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (android.view.View) bindings[5]
            , (com.velnetec.rossmaxconnect.ui.ViTabView) bindings[7]
            );
        // mapBindings found these views by their tags; clearing the tags leaves the tag slot free
        // once the views are captured.
        this.decoratedbarcodeviewCaringAddFriend.setTag(null);
        this.edittextCaringAddFriendInput.setTag(null);
        this.imageviewCaringAddFriendClearCross.setTag(null);
        this.imageviewCaringAddFriendSearch.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textviewCaringAddFriendAlign.setTag(null);
        this.viewCaringAddFriendGuideveiw.setTag(null);
        // Ties this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind; without it nothing would be applied until a variable or
        // LiveData changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. The mask 0x7 in executeBindings covers 0x1
                // (uiMode changed), 0x2 (view model replaced) and 0x4, so any of the three
                // recomputes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value that mDirtyFlags holds before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is addFriend. Any other id returns false, so the caller knows the variable
        // was not accepted.
        if (1 == variableId) {
            setAddFriend((com.velnetec.rossmaxconnect.fragment.caring.AddFriendFragment.AddFriendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddFriend(@Nullable com.velnetec.rossmaxconnect.fragment.caring.AddFriendFragment.AddFriendViewModel AddFriend) {
        // Sets bit 0x2, notifies listeners of bindable property 1 and schedules executeBindings,
        // which reads the new model and moves the uiMode observer to it.
        this.mAddFriend = AddFriend;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the uiMode LiveData registered in executeBindings through
                // updateLiveDataRegistration(0, ...).
                return onChangeAddFriendUiMode((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddFriendUiMode(androidx.lifecycle.MutableLiveData<java.lang.Integer> AddFriendUiMode, int fieldId) {
        // Only field id 0, a change of the whole value, sets the dirty bit; any other id returns
        // false and causes no rebind.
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
        // Taking and zeroing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer addFriendUiModeZero = null;
        int viewVISIBLEviewGONE = 0;
        int viewINVISIBLEviewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAddFriendUiModeGetValue = 0;
        int viewVISIBLEviewGONEviewGONE = 0;
        com.velnetec.rossmaxconnect.fragment.caring.AddFriendFragment.AddFriendViewModel addFriend = mAddFriend;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> addFriendUiMode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (addFriend != null) {
                    // read addFriend.uiMode
                    addFriendUiMode = addFriend.getUiMode();
                }
                // Runs even when the model or its LiveData is null, so the observer on a previous
                // model's LiveData is dropped when the model is swapped or cleared.
                updateLiveDataRegistration(0, addFriendUiMode);

                if (addFriendUiMode != null) {
                    // read addFriend.uiMode.getValue()
                    addFriendUiModeZero = addFriendUiMode.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(addFriend.uiMode.getValue())
                androidxDatabindingViewDataBindingSafeUnboxAddFriendUiModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(addFriendUiModeZero);


                // read androidx.databinding.ViewDataBinding.safeUnbox(addFriend.uiMode.getValue()) == 1
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue1 = (androidxDatabindingViewDataBindingSafeUnboxAddFriendUiModeGetValue) == (1);
                // read androidx.databinding.ViewDataBinding.safeUnbox(addFriend.uiMode.getValue()) == 0
                androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue = (androidxDatabindingViewDataBindingSafeUnboxAddFriendUiModeGetValue) == (0);
            // The bits 0x8 to 0x100 only record, in the local copy, which branch each condition
            // took; mDirtyFlags is not touched.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(addFriend.uiMode.getValue()) == 1 ? View.VISIBLE : View.GONE
                viewVISIBLEviewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(addFriend.uiMode.getValue()) == 1 ? View.INVISIBLE : View.GONE
                viewINVISIBLEviewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue1) ? (android.view.View.INVISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(addFriend.uiMode.getValue()) == 0 ? View.VISIBLE : View.GONE
                viewVISIBLEviewGONEviewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelGetUiModeGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All six views are written together whenever any tracked bit was set, since they all
        // depend on the one uiMode value.
        if ((dirtyFlags & 0x7L) != 0) {

            this.decoratedbarcodeviewCaringAddFriend.setVisibility(viewVISIBLEviewGONE);
            this.edittextCaringAddFriendInput.setVisibility(viewVISIBLEviewGONEviewGONE);
            this.imageviewCaringAddFriendClearCross.setVisibility(viewVISIBLEviewGONEviewGONE);
            this.imageviewCaringAddFriendSearch.setVisibility(viewVISIBLEviewGONEviewGONE);
            this.textviewCaringAddFriendAlign.setVisibility(viewVISIBLEviewGONE);
            this.viewCaringAddFriendGuideveiw.setVisibility(viewINVISIBLEviewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
