/*
 * Binds the caring-friends layout to a CaringViewModel and switches two views on or off from the
 * integer held in the model's uiMode LiveData. The constructor maps four views into an array,
 * passes three of them to the parent class and keeps slot 1 itself, then invalidates everything so
 * the first pass runs. setCaring and the LiveData callback only set bits in mDirtyFlags under the
 * instance lock and ask for a rebind. executeBindings takes and clears those bits, reads uiMode
 * again, re-registers its observer and applies visibility. Bit 0x1 means uiMode changed, 0x2 means
 * the model was replaced, and 0x4 means full invalidation.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.fragment.caring.CaringViewModel;
import com.velnetec.rossmaxconnect.ui.ViTabView;

public class FragmentCaringFriendsBindingImpl extends FragmentCaringFriendsBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // The recycler has an id but no binding tag, so this map is what places it at slot 3 of
        // the bindings array.
        sViewsWithIds.put(R.id.recyclerview_caring, 3);
    }
    // views
    @NonNull
    private final View mboundView1;

    public FragmentCaringFriendsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 4 slots: 0 is the swipe layout, 1 the unnamed view, 2 the tab
        // view and 3 the recycler.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCaringFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, and slot 0 is the uiMode LiveData.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[0]
            , (ViTabView) bindings[2]
            );
        this.mboundView1 = (View) bindings[1];
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.mboundView1.setTag(null);
        this.swiperefreshlayoutCaring.setTag(null);
        this.vitabviewCaring.setTag(null);
        setRootTag(root);
        // Marking everything dirty makes the first executeBindings set visibility even before any
        // model is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x7 mask, so executeBindings recomputes every value.
                mDirtyFlags = 0x4L;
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
        // variable id of "caring"
        if (2 == variableId) {
            // A value that is not a CaringViewModel throws ClassCastException here.
            setCaring((CaringViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCaring(@Nullable CaringViewModel Caring) {
        this.mCaring = Caring;
        synchronized(this) {
            // 0x2 makes the next pass read uiMode from the new model, and notifyPropertyChanged(2)
            // tells listeners that the caring property changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // localFieldId 0 matches the slot used in updateLiveDataRegistration(0, ...).
                return onChangeCaringUiMode((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCaringUiMode(MutableLiveData<Integer> CaringUiMode, int fieldId) {
        // 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class to schedule a rebind for bit 0x1.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a change that arrives during the pass
            // sets new bits and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean caringUiModeGetValueInt0IntegerValue = false;
        MutableLiveData<Integer> caringUiMode = null;
        Integer caringUiModeGetValue = null;
        CaringViewModel caring = mCaring;
        boolean caringUiModeGetValueInt2IntegerValue = false;
        int caringUiModeGetValueInt0 = 0;
        int caringUiModeGetValueInt2IntegerValueInt2 = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (caring != null) {
                    // read caring.uiMode
                    caringUiMode = caring.getUiMode();
                }
                // Registering even when caringUiMode is null drops the observer on any earlier
                // model's LiveData.
                updateLiveDataRegistration(0, caringUiMode);


                // With no model or no value, safeUnbox below gives 0, which counts as mode 0.
                if (caringUiMode != null) {
                    // read caring.uiMode.getValue()
                    caringUiModeGetValue = caringUiMode.getValue();
                }


                // read caring.uiMode.getValue() == 0
                caringUiModeGetValueInt0IntegerValue = ViewDataBinding.safeUnbox(caringUiModeGetValue) == 0;
                // read caring.uiMode.getValue() == 1
                caringUiModeGetValueInt2IntegerValue = ViewDataBinding.safeUnbox(caringUiModeGetValue) == 1;
            if((dirtyFlags & 0x7L) != 0) {
                if(caringUiModeGetValueInt0IntegerValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(caringUiModeGetValueInt2IntegerValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read caring.uiMode.getValue() == 0 ? View.VISIBLE : View.GONE
                caringUiModeGetValueInt0 = ((caringUiModeGetValueInt0IntegerValue) ? (View.VISIBLE) : (View.GONE));
                // read caring.uiMode.getValue() == 1 ? View.VISIBLE : View.GONE
                caringUiModeGetValueInt2IntegerValueInt2 = ((caringUiModeGetValueInt2IntegerValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, uiMode 1 gives mboundView1 GONE and the tab view VISIBLE, uiMode 0 or
            // null gives the reverse, and uiMode 2 hides both.
            this.mboundView1.setVisibility(caringUiModeGetValueInt0);
            this.vitabviewCaring.setVisibility(caringUiModeGetValueInt2IntegerValueInt2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
