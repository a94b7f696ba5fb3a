/*
 * Binds a profile screen layout to a ProfileViewModel and keeps the views in step with it through
 * a bitmask of pending changes. The constructor looks up the views and creates eleven click
 * callbacks. After that, setProfile and the observed LiveData values set bits in mDirtyFlags, and
 * executeBindings later takes and clears those bits and recomputes only the view values they
 * affect. The LiveData slots are profile, isFacebook, isGuest, isPhone, isGoogle, isApple,
 * regionName and isPassword, and each change comes back through onFieldChange as one bit per slot.
 * Guest state decides whether account details show profile data or fixed strings, and whether the
 * member-only views are visible.
 */
package com.velnetec.rossmaxconnect.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velnetec.rossmaxconnect.R;
import com.velnetec.rossmaxconnect.datastore.user.Profile;
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry;
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel;

/**
 * Implements the callback Listener so that each OnClickListener created with a numeric id calls
 * back into _internalCallbackOnClick with that same id.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding implements com.velnetec.rossmaxconnect.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No other layouts are included, so mapBindings receives no include table.
        sIncludes = null;
        // These three views are never written by executeBindings; the values 15 to 17 are their
        // slots in the bindings array, matching the indexes cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textview_profile_id_title, 15);
        sViewsWithIds.put(R.id.view_profile_id_bottom_line, 16);
        sViewsWithIds.put(R.id.textview_profile_description, 17);
    }
    /**
     * One listener per clickable view; the number in each name is the source id it reports, for
     * example mCallback11 is attached to the delete button and leads to clickDeleteAccount.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the total number of view slots, indexes 0 to 17, that mapBindings fills from the
        // root before the private constructor casts them to their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 passed to super is the number of LiveData slots, matching localFieldId 0 to 7 in
     * onFieldChange and the first argument of each updateLiveDataRegistration call; slot 0 of the
     * bindings array is the root ScrollView.
     */
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[10]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[8]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[5]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[12]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[4]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[7]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[3]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[2]
            , (com.velnetec.rossmaxconnect.fragment.profile.ui.ProfileFieldView) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (android.view.View) bindings[16]
            );
        // Clearing the tags mapBindings used to locate each bound view leaves them free, and
        // setRootTag then ties the root to this binding.
        this.buttonProfileAccountDelete.setTag(null);
        this.buttonProfileAccountLogout.setTag(null);
        this.buttonProfileMeasurementClear.setTag(null);
        this.pfvProfileRegion.setTag(null);
        this.profilefieldviewProfileBirthday.setTag(null);
        this.profilefieldviewProfileChpwd.setTag(null);
        this.profilefieldviewProfileEmail.setTag(null);
        this.profilefieldviewProfileHeight.setTag(null);
        this.profilefieldviewProfileMobile.setTag(null);
        this.profilefieldviewProfileName.setTag(null);
        this.profilefieldviewProfileSex.setTag(null);
        this.scrollviewProfile.setTag(null);
        this.textviewProfileAccountTitle.setTag(null);
        this.textviewProfileIdValue.setTag(null);
        this.textviewProfileMeasurementTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 11);
        // Listeners are created once here but attached only in executeBindings under the
        // full-rebind bit 0x200, so ordinary value changes never re-attach them.
        mCallback6 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 10);
        mCallback7 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.velnetec.rossmaxconnect.generated.callback.OnClickListener(this, 3);
        // Replaces the initial -1L flag value with 0x200 and schedules the first pass, which
        // recomputes everything because 0x200 is part of every mask built from bits 0 to 9.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits, which is harmless because the
                // full-rebind bit already makes executeBindings recompute every value.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit waits; executeBindings resets the field to 0 when it takes
            // the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the profile variable, the same id setProfile passes to notifyPropertyChanged;
        // any other id returns false so the caller knows nothing was set.
        if (4 == variableId) {
            setProfile((com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel Profile) {
        // The field is written before the 0x100 bit, so the pass that bit triggers reads the new
        // view model; with null, every LiveData is unregistered and its value counts as null or
        // false.
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and slot n sets bit
        // 1 << n; for example slot 6, the region name, sets 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeProfileProfile((androidx.lifecycle.MutableLiveData<com.velnetec.rossmaxconnect.datastore.user.Profile>) object, fieldId);
            case 1 :
                return onChangeProfileIsFacebook((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeProfileIsGuest((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeProfileIsPhone((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeProfileIsGoogle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeProfileIsApple((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeProfileRegionName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeProfileIsPassword((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed; any other field id returns false, so no
     * rebind is requested for it.
     */
    private boolean onChangeProfileProfile(androidx.lifecycle.MutableLiveData<com.velnetec.rossmaxconnect.datastore.user.Profile> ProfileProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The remaining handlers follow the same pattern with their own bits: isFacebook 0x2, isGuest
     * 0x4, isPhone 0x8, isGoogle 0x10, isApple 0x20, regionName 0x40, isPassword 0x80.
     */
    private boolean onChangeProfileIsFacebook(androidx.lifecycle.LiveData<java.lang.Boolean> ProfileIsFacebook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileIsGuest(androidx.lifecycle.LiveData<java.lang.Boolean> ProfileIsGuest, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileIsPhone(androidx.lifecycle.LiveData<java.lang.Boolean> ProfileIsPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileIsGoogle(androidx.lifecycle.LiveData<java.lang.Boolean> ProfileIsGoogle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileIsApple(androidx.lifecycle.LiveData<java.lang.Boolean> ProfileIsApple, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileRegionName(androidx.lifecycle.LiveData<java.lang.String> ProfileRegionName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfileIsPassword(androidx.lifecycle.LiveData<java.lang.Boolean> ProfileIsPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Values are computed first under masks of the pending bits, and views are written afterwards,
     * each group under the mask used for its values. Every LiveData read here is also
     * re-registered, so its later changes arrive through onFieldChange. Besides bits 0 to 9, the
     * local copy gains derived bits; for a non-guest 0x141400 is added, which unlocks reading the
     * mobile, email, public id and username.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a change arriving during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One local reference keeps the whole pass on a single view model even if setProfile runs
        // meanwhile.
        ProfileViewModel profileViewModel = mProfile;
        MutableLiveData<Profile> profileLiveData;
        Profile profile;
        boolean isPassword;
        int passwordVisibility;
        boolean isGuest;
        int idValueColor;
        boolean emailEditVisible;
        boolean nameEditVisible;
        boolean mobileEditVisible;
        String regionName;
        String displaySex;
        String displayBirthday;
        String displayHeight;
        int memberVisibility;
        // 0x3ff covers bits 0 to 9; when none is set every value takes a default, and no view is
        // written because each write below tests its own mask.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // 0x301 is the profile LiveData (0x1), the view model (0x100) or a full rebind
            // (0x200); only then are the sex, height and birthday texts re-read.
            if ((dirtyFlags & 0x301L) != 0) {
                if (profileViewModel != null) {
                    profileLiveData = profileViewModel.getProfile();
                } else {
                    profileLiveData = null;
                }
                // Registering slot 0 keeps the profile LiveData observed so a new value sets 0x1;
                // passing null removes any earlier registration.
                updateLiveDataRegistration(0, profileLiveData);
                if (profileLiveData != null) {
                    profile = profileLiveData.getValue();
                } else {
                    profile = null;
                }
                if (profile != null) {
                    displaySex = profile.getDisplaySex();
                    displayHeight = profile.getDisplayHeight();
                    displayBirthday = profile.getDisplayBirthday();
                } else {
                    displaySex = null;
                    displayHeight = null;
                    displayBirthday = null;
                }
            } else {
                profileLiveData = null;
                profile = null;
                displaySex = null;
                displayHeight = null;
                displayBirthday = null;
            }
            // Starts as GONE and becomes VISIBLE only for a non-guest; it reaches the views only
            // under mask 0x304, where the guest flag has been read.
            memberVisibility = View.GONE;
            // true when no Facebook, Google, Apple or password login is linked
            boolean noLinkedLogin;
            // 0x3b6 covers the four sign-in flags plus isGuest, the view model and a full rebind;
            // isGuest is part of it because the email edit flag combines noLinkedLogin with the
            // guest state.
            if ((dirtyFlags & 0x3b6L) != 0) {
                LiveData<Boolean> isFacebookData;
                LiveData<Boolean> isGoogleData;
                LiveData<Boolean> isAppleData;
                LiveData<Boolean> isPasswordData;
                if (profileViewModel != null) {
                    isFacebookData = profileViewModel.isFacebook();
                    isGoogleData = profileViewModel.isGoogle();
                    isAppleData = profileViewModel.isApple();
                    isPasswordData = profileViewModel.isPassword();
                } else {
                    isFacebookData = null;
                    isGoogleData = null;
                    isAppleData = null;
                    isPasswordData = null;
                }
                updateLiveDataRegistration(1, isFacebookData);
                updateLiveDataRegistration(4, isGoogleData);
                updateLiveDataRegistration(5, isAppleData);
                updateLiveDataRegistration(7, isPasswordData);
                boolean isFacebook = ViewDataBinding.safeUnbox(isFacebookData != null ? isFacebookData.getValue() : null);
                boolean isGoogle = ViewDataBinding.safeUnbox(isGoogleData != null ? isGoogleData.getValue() : null);
                boolean isApple = ViewDataBinding.safeUnbox(isAppleData != null ? isAppleData.getValue() : null);
                // safeUnbox turns a missing or null value into false, so an absent view model
                // counts as having no linked sign-in.
                isPassword = ViewDataBinding.safeUnbox(isPasswordData != null ? isPasswordData.getValue() : null);
                if ((dirtyFlags & 0x380L) != 0) {
                    dirtyFlags |= isPassword ? 0x8000L : 0x4000L;
                }
                // Example: isGoogle true and the other three false gives false, which hides the
                // email edit; all four false gives true.
                noLinkedLogin = !isFacebook & (!isGoogle & !isPassword & !isApple);
                // The password row and account title are hidden only when isPassword is false in a
                // pass where 0x380 is dirty; the VISIBLE fallback is never applied, since those
                // views are written only under 0x380.
                if ((dirtyFlags & 0x380L) != 0 && !isPassword) {
                    passwordVisibility = View.GONE;
                } else {
                    passwordVisibility = View.VISIBLE;
                }
            } else {
                noLinkedLogin = false;
                passwordVisibility = View.VISIBLE;
                isPassword = false;
            }
            boolean notGuest;
            // 0x3bf adds the profile bit 0x1 and isPhone bit 0x8 to 0x3b6, because the
            // guest-dependent texts and the mobile edit flag need isGuest as well.
            if ((dirtyFlags & 0x3bfL) != 0) {
                LiveData<Boolean> isGuestData;
                if (profileViewModel != null) {
                    isGuestData = profileViewModel.isGuest();
                } else {
                    isGuestData = null;
                }
                updateLiveDataRegistration(2, isGuestData);
                isGuest = ViewDataBinding.safeUnbox(isGuestData != null ? isGuestData.getValue() : null);
                if ((dirtyFlags & 0x305L) != 0) {
                    // Example: a non-guest with 0x305 dirty gains 0x141400 = 0x400 | 0x1000 |
                    // 0x40000 | 0x100000, the bits that later allow reading username, public id,
                    // email and mobile; a guest gains the other set, so those reads are skipped.
                    dirtyFlags |= isGuest ? 0x282800L : 0x141400L;
                }
                if ((dirtyFlags & 0x304L) != 0) {
                    dirtyFlags |= isGuest ? 0x820000L : 0x410000L;
                }
                long guestStyleFlags = dirtyFlags & 0x304L;
                // A guest's id value gets the upgrade color and a member's the normal value color,
                // resolved through the id text view.
                if (guestStyleFlags != 0) {
                    idValueColor = getColorFromResource(textviewProfileIdValue,
                            isGuest ? R.color.profile_upgrade_text_color : R.color.profile_value_text_color);
                    if (!isGuest) {
                        memberVisibility = View.VISIBLE;
                    }
                } else {
                    idValueColor = 0;
                    memberVisibility = View.VISIBLE;
                }
                if ((dirtyFlags & 0x3beL) != 0) {
                    notGuest = !isGuest;
                    // Email editing is offered only to a non-guest with none of the four sign-in
                    // flags set; a non-guest with isPassword true gets false.
                    emailEditVisible = (dirtyFlags & 0x3b6L) != 0 ? noLinkedLogin & notGuest : false;
                    // The name edit control depends only on the guest state, so it is recomputed
                    // only when 0x304 is dirty.
                    nameEditVisible = guestStyleFlags != 0 ? notGuest : false;
                } else {
                    emailEditVisible = false;
                    nameEditVisible = false;
                    notGuest = false;
                }
            } else {
                emailEditVisible = false;
                isGuest = false;
                nameEditVisible = false;
                idValueColor = 0;
                notGuest = false;
                memberVisibility = View.VISIBLE;
            }
            // notGuest is already set here because every bit of 0x30c lies inside 0x3be. Example:
            // only isPhone changed (0x8): the sign-in block is skipped, isGuest is read, and the
            // only view written is the mobile edit flag.
            if ((dirtyFlags & 0x30cL) != 0) {
                LiveData<Boolean> isPhoneData;
                if (profileViewModel != null) {
                    isPhoneData = profileViewModel.isPhone();
                } else {
                    isPhoneData = null;
                }
                updateLiveDataRegistration(3, isPhoneData);
                // The mobile field is editable only for a non-guest whose isPhone value is false
                // or missing.
                mobileEditVisible = notGuest
                        & !ViewDataBinding.safeUnbox(isPhoneData != null ? isPhoneData.getValue() : null);
            } else {
                mobileEditVisible = false;
            }
            // The region name is re-read only when its own slot (0x40), the view model or a full
            // rebind is dirty; a null LiveData or value shows null.
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<String> regionNameData;
                if (profileViewModel != null) {
                    regionNameData = profileViewModel.getRegionName();
                } else {
                    regionNameData = null;
                }
                updateLiveDataRegistration(6, regionNameData);
                if (regionNameData != null) {
                    regionName = regionNameData.getValue();
                } else {
                    regionName = null;
                }
            } else {
                regionName = null;
            }
        } else {
            emailEditVisible = false;
            passwordVisibility = View.VISIBLE;
            isGuest = false;
            isPassword = false;
            nameEditVisible = false;
            idValueColor = 0;
            mobileEditVisible = false;
            memberVisibility = View.VISIBLE;
            profileLiveData = null;
            regionName = null;
            displaySex = null;
            displayHeight = null;
            profile = null;
            displayBirthday = null;
        }
        String email;
        String publicId;
        String mobile;
        String username;
        // account details are only read for signed-in (non-guest) profiles
        if ((dirtyFlags & 0x141400L) != 0) {
            // The profile is fetched again because when only isGuest changed (0x4), the 0x301
            // block left profileLiveData and profile null.
            if (profileViewModel != null) {
                profileLiveData = profileViewModel.getProfile();
            }
            updateLiveDataRegistration(0, profileLiveData);
            if (profileLiveData != null) {
                profile = profileLiveData.getValue();
            }
            // Each account field is read only when its derived bit is set: 0x100000 for mobile,
            // 0x40000 for email.
            mobile = (dirtyFlags & 0x100000L) != 0 && profile != null ? profile.getMobile() : null;
            email = (dirtyFlags & 0x40000L) != 0 && profile != null ? profile.getEmail() : null;
            // The public id comes from the profile's UserRegistry; a null profile or registry
            // gives a null id.
            if ((dirtyFlags & 0x1000L) != 0) {
                UserRegistry userRegistry;
                if (profile != null) {
                    userRegistry = profile.getUserRegistry();
                } else {
                    userRegistry = null;
                }
                if (userRegistry != null) {
                    publicId = userRegistry.getPublicId();
                } else {
                    publicId = null;
                }
            } else {
                publicId = null;
            }
            // Bit 0x400 is added only for non-guests, so a guest's username stays null until the
            // guest text below replaces it.
            if ((dirtyFlags & 0x400L) != 0 && profile != null) {
                username = profile.getUsername();
            } else {
                username = null;
            }
        } else {
            mobile = null;
            email = null;
            publicId = null;
            username = null;
        }
        // 0x305 groups the profile, isGuest, view model and full-rebind bits, the inputs of the
        // name, id, email and mobile texts.
        long guestTextFlags = dirtyFlags & 0x305L;
        String emailText;
        String mobileText;
        String idValueText;
        if (guestTextFlags != 0) {
            // For a guest those four views show fixed string resources instead of profile data; a
            // member sees the values read above, which may be null.
            if (isGuest) {
                username = profilefieldviewProfileName.getResources().getString(R.string.profile_guest);
            }
            idValueText = isGuest ? textviewProfileIdValue.getResources().getString(R.string.profile_upgrade) : publicId;
            emailText = isGuest ? profilefieldviewProfileEmail.getResources().getString(R.string.profile_empty) : email;
            mobileText = isGuest ? profilefieldviewProfileMobile.getResources().getString(R.string.profile_empty) : mobile;
        } else {
            username = null;
            emailText = null;
            mobileText = null;
            idValueText = null;
        }
        // Listeners are attached only on a full rebind; the view model is looked up at click time,
        // so a later setProfile needs no re-attachment.
        if ((dirtyFlags & 0x200L) != 0) {
            this.buttonProfileAccountDelete.setOnClickListener(mCallback11);
            this.buttonProfileAccountLogout.setOnClickListener(mCallback10);
            this.buttonProfileMeasurementClear.setOnClickListener(mCallback8);
            this.pfvProfileRegion.setOnClickListener(mCallback7);
            this.profilefieldviewProfileBirthday.setOnClickListener(mCallback4);
            this.profilefieldviewProfileChpwd.setOnClickListener(mCallback9);
            this.profilefieldviewProfileEmail.setOnClickListener(mCallback3);
            this.profilefieldviewProfileHeight.setOnClickListener(mCallback6);
            this.profilefieldviewProfileMobile.setOnClickListener(mCallback2);
            this.profilefieldviewProfileName.setOnClickListener(mCallback1);
            this.profilefieldviewProfileSex.setOnClickListener(mCallback5);
        }
        // Member-only views share memberVisibility, GONE for a guest and VISIBLE otherwise; the id
        // color and name edit flag are written under the same mask.
        if ((dirtyFlags & 0x304L) != 0) {
                this.buttonProfileAccountDelete.setVisibility(memberVisibility);
                this.buttonProfileMeasurementClear.setVisibility(memberVisibility);
                this.profilefieldviewProfileEmail.setVisibility(memberVisibility);
                this.profilefieldviewProfileMobile.setVisibility(memberVisibility);
                this.profilefieldviewProfileName.setVisibility(memberVisibility);
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel.setEditVisibility(this.profilefieldviewProfileName, nameEditVisible);
                this.textviewProfileIdValue.setTextColor(idValueColor);
                this.textviewProfileMeasurementTitle.setVisibility(memberVisibility);
        }
        // isPassword is also passed to setConstraintTopToBottomOf for the logout button, together
        // with showing or hiding the password row and account title.
        if ((dirtyFlags & 0x380L) != 0) {
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel.setConstraintTopToBottomOf(this.buttonProfileAccountLogout, isPassword);
                this.profilefieldviewProfileChpwd.setVisibility(passwordVisibility);
                this.textviewProfileAccountTitle.setVisibility(passwordVisibility);
        }
        // The region field is written only when its own inputs were dirty.
        if ((dirtyFlags & 0x340L) != 0) {
                this.pfvProfileRegion.setValue(regionName);
        }
        // Sex, height and birthday are written together under the mask that read them from the
        // profile.
        if ((dirtyFlags & 0x301L) != 0) {
                this.profilefieldviewProfileBirthday.setValue(displayBirthday);
                this.profilefieldviewProfileHeight.setValue(displayHeight);
                this.profilefieldviewProfileSex.setValue(displaySex);
        }
        // The email edit flag is written whenever any of its inputs, the four sign-in flags or the
        // guest state, was dirty.
        if ((dirtyFlags & 0x3b6L) != 0) {
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel.setEditVisibility(this.profilefieldviewProfileEmail, emailEditVisible);
        }
        // Name, email, mobile and id text are written together, since the guest state chooses
        // between profile data and fixed strings for all four.
        if (guestTextFlags != 0) {
                this.profilefieldviewProfileEmail.setValue(emailText);
                this.profilefieldviewProfileMobile.setValue(mobileText);
                this.profilefieldviewProfileName.setValue(username);
                TextViewBindingAdapter.setText(this.textviewProfileIdValue, idValueText);
        }
        // The mobile edit flag depends on the guest state and isPhone.
        if ((dirtyFlags & 0x30cL) != 0) {
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel.setEditVisibility(this.profilefieldviewProfileMobile, mobileEditVisible);
        }
    }
    /**
     * Routes by the source id each listener was created with: 1 name, 2 mobile, 3 email, 4
     * birthday, 5 sex, 6 height, 7 region, 8 clear data, 9 change password, 10 logout, 11 delete
     * account. Each case checks for a view model first, so a click before setProfile or after
     * setProfile(null) does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 11: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from buttonProfileAccountDelete through mCallback11.
                    profile.clickDeleteAccount();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the height field through mCallback6.
                    profile.clickEditHeight();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the mobile field through mCallback2.
                    profile.clickEditMobile();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the change-password field through mCallback9.
                    profile.clickChangePassword();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the sex field through mCallback5.
                    profile.clickEditSex();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the name field through mCallback1.
                    profile.clickEditName();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from buttonProfileMeasurementClear through mCallback8.
                    profile.clickClearData();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the birthday field through mCallback4.
                    profile.clickEditBirthday();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from buttonProfileAccountLogout through mCallback10.
                    profile.clickLogout();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the region field pfvProfileRegion through mCallback7.
                    profile.clickEditRegion();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // profile
                com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel profile = mProfile;
                // profile != null
                boolean profileJavaLangObjectNull = false;



                profileJavaLangObjectNull = (profile) != (null);
                if (profileJavaLangObjectNull) {




                    // Reached from the email field through mCallback3.
                    profile.clickEditEmail();
                }
                break;
            }
        }
    }
    // bits 0-7: observed LiveData fields, bit 8: profile variable, bit 9: full rebind
    private  long mDirtyFlags = -1L;
}
