/*
 * Implements the edit-profile bindings by watching the edit model's edit-type and female LiveData,
 * and from them chooses which inputs are visible and which gender label is checked. A long of
 * dirty bits records what changed: 0x1 for edit type, 0x2 for female, 0x4 for a new model and 0x8
 * for a full invalidate. setEdit, invalidateAll and the LiveData callbacks set these bits and
 * request a rebind. executeBindings then takes and clears the bits under the lock and applies only
 * the updates they call for. Clicks on the two gender labels come back through
 * _internalCallbackOnClick, which calls setMale or setFemale on the current model.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.generated.callback.OnClickListener;

public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts. The four views listed here have ids but no expressions, so
        // mapBindings places them at slots 10 to 13 by id, while slots 0 to 9 hold the root and
        // the views that take bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_edit_profile_click, 10);
        sViewsWithIds.put(R.id.guideline_edit_profile_num_picker, 11);
        sViewsWithIds.put(R.id.mtv_align, 12);
        sViewsWithIds.put(R.id.frame_layout_edit, 13);
    }
    // listeners
    private final View.OnClickListener mCallback12;
    /**
     * The listeners are created once in the constructor with source ids 1 and 2, and both forward
     * to _internalCallbackOnClick with that id.
     */
    private final View.OnClickListener mCallback13;

    public FragmentEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array from the inflated tree, and the private constructor
        // then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData: local field 0 is the edit type and local field 1
        // is female, matching onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hbb20.CountryCodePicker) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (android.widget.NumberPicker) bindings[7]
            , (android.widget.NumberPicker) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (android.view.View) bindings[10]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.constraintEditProfileRoot.setTag(null);
        this.countrycodepickerEditProfileMobile.setTag(null);
        this.edittextEditProfile.setTag(null);
        this.edittextEditProfileMobile.setTag(null);
        this.imageviewEditProfileCalendar.setTag(null);
        this.mtvDot.setTag(null);
        this.numpickerEditProfileN.setTag(null);
        this.numpickerEditProfileP.setTag(null);
        this.textviewEditProfileFemale.setTag(null);
        this.textviewEditProfileMale.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        mCallback13 = new OnClickListener(this, 2);
        // Sets the initial dirty state, so the first pass applies visibilities, attaches both
        // click listeners and sets the gender check state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. Because 0x8 lies inside both the 0xf and 0xd
                // masks, every block in executeBindings runs on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means an update is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3, the edit model, is accepted, and any other id returns false. A value
        // of the wrong type fails the cast with ClassCastException.
        if (3 == variableId) {
            setEdit((com.velnetec.rossmaxconnect.fragment.profile.EditProfileFragment.EditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEdit(@Nullable com.velnetec.rossmaxconnect.fragment.profile.EditProfileFragment.EditViewModel Edit) {
        this.mEdit = Edit;
        synchronized(this) {
            // Bit 0x4 makes the next pass read both LiveData from the new model and move the
            // observers to them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // These casts hold because executeBindings registers slot 0 with the edit-type
                // LiveData and slot 1 with the female LiveData.
                return onChangeEditEditType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeEditFemale((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditEditType(androidx.lifecycle.MutableLiveData<java.lang.Integer> EditEType, int fieldId) {
        // Only fieldId 0, the whole-value change, sets bit 0x1; other ids return false as
        // unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditFemale(androidx.lifecycle.MutableLiveData<java.lang.Boolean> EditFemale, int fieldId) {
        // Same rule as the edit type, setting bit 0x2 for the female value.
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
            // Takes and resets the flags under the lock, so a change that arrives during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velnetec.rossmaxconnect.fragment.profile.EditProfileFragment.EditViewModel edit = mEdit;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> editEditType = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> editFemale = null;
        java.lang.Integer editEditTypeGetValue = null;
        java.lang.Boolean editFemaleGetValue = null;
        int editTypeValue = 0;
        boolean femaleValue = false;
        boolean editTypeIs0 = false;
        boolean editTypeIs1 = false;
        boolean editTypeIs2 = false;
        boolean editTypeIs3 = false;
        boolean editTypeIs4 = false;
        boolean editTextShown = false;
        int editTextVisibility = 0;
        int mobileVisibility = 0;
        int calendarVisibility = 0;
        int numberPickerVisibility = 0;
        int genderVisibility = 0;
        boolean femaleChecked = false;
        boolean maleChecked = false;

        if ((dirtyFlags & 0xfL) != 0) {



                // With no model both LiveData stay null, the registrations below drop any old
                // observers, and the values unbox to 0 and false, so edit type 0 applies.
                if (edit != null) {
                    // read edit.eType
                    editEditType = edit.getEditType();
                    // read edit.female
                    editFemale = edit.getFemale();
                }
            // Re-registering on each pass keeps the observers on whichever LiveData the current
            // model returns.
            updateLiveDataRegistration(0, editEditType);
            updateLiveDataRegistration(1, editFemale);


                if (editEditType != null) {
                    // read edit.eType.getValue()
                    editEditTypeGetValue = editEditType.getValue();
                }
                if (editFemale != null) {
                    // read edit.female.getValue()
                    editFemaleGetValue = editFemale.getValue();
                }
                // safeUnbox turns a null value into 0 or false, so an unset LiveData reads as edit
                // type 0 or as not female.
                editTypeValue = androidx.databinding.ViewDataBinding.safeUnbox(editEditTypeGetValue);
                femaleValue = androidx.databinding.ViewDataBinding.safeUnbox(editFemaleGetValue);


                // 0xd covers the edit-type, new-model and invalidate bits but not the female bit,
                // so a change to female alone skips the visibility work.
                if((dirtyFlags & 0xdL) != 0) {
                    editTypeIs0 = editTypeValue == 0;
                    editTypeIs3 = editTypeValue == 3;
                    editTypeIs4 = editTypeValue == 4;
                    editTypeIs1 = editTypeValue == 1;

                    if(editTypeIs3) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                    if(editTypeIs4) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                    if(editTypeIs1) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // read edit.eType.getValue() == 3 ? View.VISIBLE : View.GONE
                    calendarVisibility = (editTypeIs3) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read edit.eType.getValue() == 4 ? View.VISIBLE : View.GONE
                    numberPickerVisibility = (editTypeIs4) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read edit.eType.getValue() == 1 ? View.VISIBLE : View.GONE
                    mobileVisibility = (editTypeIs1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);

                    // read edit.eType.getValue() == 0 | edit.eType.getValue() == 3 | edit.eType.getValue() == 4
                    editTextShown = editTypeIs0 | editTypeIs3 | editTypeIs4;
                    if(editTextShown) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                    // Example: edit type 1 shows the country code picker and the mobile field and
                    // makes the plain text field INVISIBLE, which keeps its space in the layout.
                    // Types 0, 3 and 4 show the text field, with 3 also showing the calendar icon
                    // and 4 showing both number pickers and the dot.
                    editTextVisibility = (editTextShown) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
                }

                // read edit.eType.getValue() == 2
                editTypeIs2 = editTypeValue == 2;
                if((dirtyFlags & 0xdL) != 0) {
                    if(editTypeIs2) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // read edit.female.getValue() & edit.eType.getValue() == 2
                femaleChecked = femaleValue & editTypeIs2;
                // read !edit.female.getValue() & edit.eType.getValue() == 2
                maleChecked = !femaleValue & editTypeIs2;

                if((dirtyFlags & 0xdL) != 0) {
                    // read edit.eType.getValue() == 2 ? View.VISIBLE : View.GONE
                    genderVisibility = (editTypeIs2) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
            }
        // The setters sit under the same 0xd mask as the computation, so they never apply the zero
        // defaults left when that branch was skipped.
        if ((dirtyFlags & 0xdL) != 0) {

            this.countrycodepickerEditProfileMobile.setVisibility(mobileVisibility);
            this.edittextEditProfile.setVisibility(editTextVisibility);
            this.edittextEditProfileMobile.setVisibility(mobileVisibility);
            this.imageviewEditProfileCalendar.setVisibility(calendarVisibility);
            this.mtvDot.setVisibility(numberPickerVisibility);
            this.numpickerEditProfileN.setVisibility(numberPickerVisibility);
            this.numpickerEditProfileP.setVisibility(numberPickerVisibility);
            this.textviewEditProfileFemale.setVisibility(genderVisibility);
            this.textviewEditProfileMale.setVisibility(genderVisibility);
        }
        // Listeners are attached only on bit 0x8, which the constructor sets through
        // invalidateAll; setEdit does not attach them again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.textviewEditProfileFemale.setOnClickListener(mCallback13);
            this.textviewEditProfileMale.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Runs for any of the four bits, including a change to female alone, and passes each
            // label its checked state through EditProfileFragment.onGenderCheckSet.
            com.velnetec.rossmaxconnect.fragment.profile.EditProfileFragment.onGenderCheckSet(this.textviewEditProfileFemale, femaleChecked);
            com.velnetec.rossmaxconnect.fragment.profile.EditProfileFragment.onGenderCheckSet(this.textviewEditProfileMale, maleChecked);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // edit != null
        boolean editJavaLangObjectNull = false;
        // edit
        com.velnetec.rossmaxconnect.fragment.profile.EditProfileFragment.EditViewModel edit = mEdit;



        // Source id 1 is the male label's listener and 2 is the female label's. With no model set,
        // the click does nothing.
        switch(sourceId) {
            case 1: {
                // edit != null
                editJavaLangObjectNull = (edit) != (null);
                if (editJavaLangObjectNull) {





                    edit.setMale();
                }
                break;
            }
            case 2: {
                // edit != null
                editJavaLangObjectNull = (edit) != (null);
                if (editJavaLangObjectNull) {



                    edit.setFemale();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
