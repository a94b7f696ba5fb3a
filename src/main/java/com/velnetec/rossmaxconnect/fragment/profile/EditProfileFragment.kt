/*
 * Lets the user edit one profile field, chosen by the INPUT_TYPE argument, and saves it when Back
 * is pressed. initViews reads the arguments, sets up the text field, mobile picker, height
 * pickers, date picker or gender choice for that type, and posts an edit type that the bound
 * layout reads through EditViewModel. onBackPressed rebuilds the current value as a string,
 * compares it with DEFAULT_VALUE and validates email. It then calls updateProfile to write the
 * field into the profile held by ProfileViewModel, and DataManager sends that profile. The cancel
 * menu item leaves without any of these steps.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.FragmentEditProfileBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.roundToInt

class EditProfileFragment: BaseFragment(), BackPressedDelegate {

    companion object {
        const val INPUT_TYPE = "INPUT_TYPE"
        const val DEFAULT_VALUE = "DEFAULT_VALUE"
        const val DEFAULT_TITLE = "DEFAULT_TITLE"
        /**
         * INPUT_TYPE_SEX is negative, so it cannot match any of the positive InputType constants
         * that the other codes reuse in the when branches.
         */
        const val INPUT_TYPE_SEX = -100
        const val INPUT_TYPE_NAME = InputType.TYPE_CLASS_TEXT
        const val INPUT_TYPE_HEIGHT = InputType.TYPE_CLASS_NUMBER
        const val INPUT_TYPE_MOBILE = InputType.TYPE_CLASS_PHONE
        const val INPUT_TYPE_EMAIL = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        const val INPUT_TYPE_BIRTHDAY = InputType.TYPE_CLASS_DATETIME

        /**
         * Binding adapter for the genderChecked attribute. A checked text view tints its compound
         * drawables with a fixed colour, and an unchecked one gets a transparent tint.
         */
        @JvmStatic
        @BindingAdapter("genderChecked")
        fun MaterialTextView.onGenderCheckSet(checked: Boolean) {
            this.setCompoundDrawableTintList(ColorStateList.valueOf(if (checked) Color.parseColor("#97A01C") else Color.TRANSPARENT))
        }
    }

    /**
     * Holds the state the layout binds to: editType holds one of the EDIT_TYPE codes and female
     * holds the gender choice. Both are set with postValue, so observers see a new value only
     * after the main thread handles the post.
     */
    class EditViewModel: ViewModel() {

        companion object {
            const val EDIT_TYPE_GENERAL = 0
            const val EDIT_TYPE_MOBILE = 1
            const val EDIT_TYPE_GENDER = 2
            const val EDIT_TYPE_BIRTHDAY = 3
            const val EDIT_TYPE_HEIGHT = 4
        }

        val editType = MutableLiveData<Int>()
        val female = MutableLiveData<Boolean>()

        fun setMale() {
            female.postValue(false)
        }

        fun setFemale() {
            female.postValue(true)
        }

    }

    private var mBinding: FragmentEditProfileBinding? = null
    private lateinit var vmProfile: ProfileViewModel
    /**
     * Candidate birthday. It is set only in the birthday branch of initViews and by the date
     * picker, and it is read only when inputType is the birthday code.
     */
    private lateinit var mTempBirth: Timestamp
    private var inputType: Int = InputType.TYPE_CLASS_TEXT
    private var mTitle: String = ""
    /**
     * Original value from DEFAULT_VALUE. Back compares the rebuilt string with it, so a height
     * must arrive in the format displayedHt produces, or an unchanged height is still saved.
     */
    private var oriValue: String = ""
    private var mEditViewModel: EditViewModel?=null

    /**
     * Builds the current value as a string for the active type. It returns false only when that
     * string equals oriValue. Every other path returns true, either keeping the screen open on
     * empty or invalid input or after starting the save.
     */
    override fun onBackPressed(): Boolean {
        // hide keyboard
        hideKeyboard()


        // discard change
        val value = when (inputType) {
            INPUT_TYPE_SEX -> {
                if (mEditViewModel?.female?.value == true) "female" else "male"
            }
            INPUT_TYPE_MOBILE -> {
                // An empty number field gives an empty mobile, so the number can be cleared.
                // Otherwise the picker's code is put in front, e.g. +886 and 912345678 give
                // +886912345678.
                if (mBinding?.edittextEditProfileMobile?.text?.length!! == 0) ""
                else "${mBinding?.countrycodepickerEditProfileMobile?.selectedCountryCodeWithPlus}${mBinding?.edittextEditProfileMobile?.text}"
            }
            INPUT_TYPE_HEIGHT -> {
                // Combines the whole-number picker and the tenths picker: N=170 and P=5 give 170 +
                // 5/10f = 170.5, which is then passed through displayedHt.
                displayedHt((mBinding?.numpickerEditProfileN?.value ?: 50) + (mBinding?.numpickerEditProfileP?.value ?: 0) / 10f)
            }
            else -> {
                mBinding?.edittextEditProfile?.text?.toString()
            }
        }

        // An empty name or other text field cannot be saved: its text is selected and the screen
        // stays open. Mobile and email are exempt so they can be cleared, and gender and height
        // values are never empty here.
        if (value.isNullOrEmpty() && inputType != INPUT_TYPE_MOBILE && inputType != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
            (mBinding?.edittextEditProfile?.text?.length?:0).let {
                mBinding?.edittextEditProfile?.setSelection(0, it)
            }
            return true
        }

        // For gender, value is the lowercase word female or male, so DEFAULT_VALUE must use those
        // words for an unchanged choice to return here.
        if (oriValue == value) return false

        // isEmailValid accepts an empty string, so clearing the email passes this check.
        if (inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS && !isEmailValid(value)) {
            showToast(getString(R.string.message_invalid_email))
            return true
        }

        // update value
        val dialog = ViLoadingDialog.show(requireActivity(), getString(R.string.profile_updating))
        // updateProfile changes the same Profile object that vmProfile.profile.value returns. The
        // next call therefore sends the edited field even before postValue has been delivered.
        updateProfile()
        // The screen is popped once the save succeeded. A failed save keeps it open with a toast,
        // so Back saves again; the loading dialog is dismissed first.
        DataManager.updateProfileData(ViApplication.auth.uid!!, vmProfile.profile.value!!, object : CloudStoreCallback<Profile> {
            override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                dialog.dismiss()
                if (!success) {
                    e?.localizedMessage?.let { showToast(it) }
                    return
                }
                activity?.supportFragmentManager?.popBackStack()
            }
        })

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // create vmProfile
        vmProfile = getViewModel(this, ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // inflate binding
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_profile, container, false)
        // With the view lifecycle as owner, the LiveData bound in the layout (editType, female)
        // updates the views only while the view exists.
        mBinding?.lifecycleOwner = viewLifecycleOwner

        mEditViewModel = getViewModel(this, EditViewModel::class.java)
        mBinding?.edit = mEditViewModel

        // return
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init views
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.profile_edit_cancel, menu)

        // cancel
        menu.findItem(R.id.cancel)?.let {
            // Cancel pops the back stack directly and bypasses onBackPressed, so nothing is
            // compared or saved.
            it.setOnMenuItemClickListener {
                activity?.supportFragmentManager?.popBackStack()
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // initViews, run from onViewCreated, passes false. onResume runs later in the lifecycle
        // and passes true, so that later call comes last.
        setToolbarLeftIcon(true)
    }

    /**
     * Reads the three arguments once. Without arguments, inputType stays TYPE_CLASS_TEXT, the
     * title and original value stay empty, and no type branch runs.
     */
    private fun initViews() {
        setToolbarLeftIcon(false)

        // init content
        arguments?.let { bundle ->
            mTitle = bundle.getString(DEFAULT_TITLE, "").replace("*", "")
            inputType = bundle.getInt(INPUT_TYPE, InputType.TYPE_CLASS_TEXT)
            oriValue = bundle.getString(DEFAULT_VALUE, "")

            // setup differently depends on type
            super.setActionBarTitle(mTitle)

            when (inputType) {
                INPUT_TYPE_SEX -> {
                    // The comparison ignores case, so "Female" also selects female. Any other text
                    // selects male.
                    mEditViewModel?.female?.postValue(oriValue?.equals("female", true))
                    mEditViewModel?.editType?.postValue(EditViewModel.EDIT_TYPE_GENDER)
                }
                INPUT_TYPE_MOBILE -> {
                    // The picker selects a country from the stored full number, then the selected
                    // code and any dashes are stripped to leave the local part. If the picker
                    // selects +886, "+886-912345678" becomes "-912345678" and then "912345678".
                    mBinding?.countrycodepickerEditProfileMobile?.setFullNumber(oriValue)
                    val countryCode = mBinding?.countrycodepickerEditProfileMobile?.selectedCountryCodeWithPlus
                    val mobile = oriValue.replace(countryCode!!, "").replace("-", "")
                    mBinding?.edittextEditProfileMobile?.setText(mobile)
                    mBinding?.edittextEditProfileMobile?.inputType = inputType
                    mEditViewModel?.editType?.postValue(EditViewModel.EDIT_TYPE_MOBILE)
                }
                INPUT_TYPE_HEIGHT -> {
                    // The stored height is split over two pickers. A null height falls back to
                    // 150.0 in the run branch below.
                    vmProfile.profile.value?.height?.let { value ->
                        mBinding?.edittextEditProfile?.setText(displayedHt(value))
                        mBinding?.edittextEditProfile?.isEnabled = false

                        mBinding?.numpickerEditProfileN?.minValue = 50
                        mBinding?.numpickerEditProfileN?.maxValue = 300
                        // The value is rounded to tenths before it is split: 170.46 becomes 1705,
                        // which gives 170 here and 5 for the tenths picker.
                        mBinding?.numpickerEditProfileN?.value = (value * 10).roundToInt() / 10
                        // One label per picker value: 300 - 50 + 1 = 251 labels for the range 50
                        // to 300, set after that range.
                        mBinding?.numpickerEditProfileN?.displayedValues = Array(300 - 50 + 1) { i -> formatX(50 + i) }
                        // Each change in either picker rewrites the read-only text field with the
                        // combined height, the same sum that Back and updateProfile compute.
                        mBinding?.numpickerEditProfileN?.setOnValueChangedListener { _, _, _ ->
                            mBinding?.edittextEditProfile?.setText(displayedHt((mBinding?.numpickerEditProfileN?.value ?: 50) + (mBinding?.numpickerEditProfileP?.value ?: 0) / 10f))
                        }

                        mBinding?.numpickerEditProfileP?.minValue = 0
                        mBinding?.numpickerEditProfileP?.maxValue = 9
                        mBinding?.numpickerEditProfileP?.value = (value * 10).roundToInt() % 10
                        mBinding?.numpickerEditProfileP?.displayedValues = Array(10) { i -> formatX(i) }
                        mBinding?.numpickerEditProfileP?.setOnValueChangedListener { _, _, _ ->
                            mBinding?.edittextEditProfile?.setText(displayedHt((mBinding?.numpickerEditProfileN?.value ?: 50) + (mBinding?.numpickerEditProfileP?.value ?: 0) / 10f))
                        }

                        mBinding?.mtvDot?.text = formatX(0.0, 1).substring(1, 2)
                    } ?: run {
                        mBinding?.edittextEditProfile?.setText(displayedHt(150f))
                        mBinding?.edittextEditProfile?.isEnabled = false

                        mBinding?.numpickerEditProfileN?.minValue = 50
                        mBinding?.numpickerEditProfileN?.maxValue = 300
                        mBinding?.numpickerEditProfileN?.value = 150
                        mBinding?.numpickerEditProfileN?.displayedValues = Array(300 - 50 + 1) { i -> formatX(50 + i) }
                        mBinding?.numpickerEditProfileN?.setOnValueChangedListener { _, _, _ ->
                            mBinding?.edittextEditProfile?.setText(displayedHt((mBinding?.numpickerEditProfileN?.value ?: 50) + (mBinding?.numpickerEditProfileP?.value ?: 0) / 10f))
                        }

                        mBinding?.numpickerEditProfileP?.minValue = 0
                        mBinding?.numpickerEditProfileP?.maxValue = 9
                        mBinding?.numpickerEditProfileP?.value = 0
                        mBinding?.numpickerEditProfileP?.displayedValues = Array(10) { i -> formatX(i) }
                        mBinding?.numpickerEditProfileP?.setOnValueChangedListener { _, _, _ ->
                            mBinding?.edittextEditProfile?.setText(displayedHt((mBinding?.numpickerEditProfileN?.value ?: 50) + (mBinding?.numpickerEditProfileP?.value ?: 0) / 10f))
                        }

                        mBinding?.mtvDot?.text = formatX(0.0, 1).substring(1, 2)
                    }

                    mEditViewModel?.editType?.postValue(EditViewModel.EDIT_TYPE_HEIGHT)
                }
                INPUT_TYPE_BIRTHDAY -> {
                    // The !! throws if the profile or its birthday is null. The text field is
                    // read-only, and taps on viewEditProfileClick open the date picker instead.
                    mTempBirth = vmProfile.profile.value?.birthday!!
                    mBinding?.edittextEditProfile?.setText(vmProfile.profile.value?.displayBirthday)
                    mBinding?.edittextEditProfile?.isEnabled = false
                    mBinding?.viewEditProfileClick?.setOnClickListener { showDatePicker() }
                    mEditViewModel?.editType?.postValue(EditViewModel.EDIT_TYPE_BIRTHDAY)
                }
                else -> {
                    // TYPE_TEXT_VARIATION_EMAIL_ADDRESS is only a variation with no class bits, so
                    // it is combined with TYPE_CLASS_TEXT. Other types are used as they are.
                    mBinding?.edittextEditProfile?.inputType = if (inputType == INPUT_TYPE_EMAIL) InputType.TYPE_CLASS_TEXT or inputType else inputType
                    mBinding?.edittextEditProfile?.setText(oriValue)
                    mBinding?.edittextEditProfile?.setSelection((mBinding?.edittextEditProfile?.text?.length?:0))
                    mEditViewModel?.editType?.postValue(EditViewModel.EDIT_TYPE_GENERAL)
                }
            }
        }


        // setup on click listener
        mBinding?.constraintEditProfileRoot?.setOnClickListener { }
    }

    /**
     * Writes the edited value into the profile held by vmProfile, picking the field by inputType.
     * The raw InputType constants here equal the companion's INPUT_TYPE codes. A type outside
     * these cases changes nothing, and with a null profile the writes are skipped but null is
     * still posted.
     */
    private fun updateProfile() {
        val profile = vmProfile.profile.value
        when (inputType) {
            InputType.TYPE_CLASS_TEXT -> {
                // user name
                profile?.username = mBinding?.edittextEditProfile?.text!!.toString()
            }
            InputType.TYPE_CLASS_NUMBER -> {
                // height
                profile?.height = (mBinding?.numpickerEditProfileN?.value ?: 50) + ((mBinding?.numpickerEditProfileP?.value ?: 0) / 10f)
            }
            InputType.TYPE_CLASS_PHONE -> {
                // mobile
                profile?.mobile = if (mBinding?.edittextEditProfileMobile?.text?.length!! == 0) "" else "${mBinding?.countrycodepickerEditProfileMobile?.selectedCountryCodeWithPlus}${mBinding?.edittextEditProfileMobile?.text}"
            }
            InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> {
                // email
                profile?.email = mBinding?.edittextEditProfile?.text!!.toString()
            }
            InputType.TYPE_CLASS_DATETIME -> {
                // birth date
                profile?.birthday = mTempBirth
            }
            INPUT_TYPE_SEX -> {
                if (mEditViewModel?.female?.value == true) {     // female
                    profile?.sex = "female"
                } else {    // male
                    profile?.sex = "male"
                }
            }
        }
        vmProfile.profile.postValue(profile)
    }

    /**
     * Opens a date picker that starts at mTempBirth. The chosen date replaces mTempBirth and
     * updates the text field, but nothing is saved until Back.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.time = mTempBirth.toDate()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)


        val picker = DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener { datePicker, i, i2, i3 ->
            // Display Selected date in TextView

            val timestamp = Calendar.getInstance().let {
                it.set(Calendar.YEAR, i)
                // Calendar months are zero-based, as is DatePickerDialog's month argument, so i2
                // is passed on unchanged.
                it.set(Calendar.MONTH, i2)
                it.set(Calendar.DAY_OF_MONTH, i3)
                // Clearing the time fields makes the timestamp local midnight, so two picks of the
                // same day give equal timestamps.
                it.set(Calendar.HOUR_OF_DAY, 0)
                it.set(Calendar.MINUTE, 0)
                it.set(Calendar.SECOND, 0)
                it.set(Calendar.MILLISECOND, 0)
                Timestamp(it.time)
            }
            mTempBirth = timestamp
            // The pattern uses the device's default locale for the month abbreviation. Back
            // compares this text with oriValue, so a picked date whose text equals the original
            // counts as unchanged.
            mBinding?.edittextEditProfile?.let { mBinding?.edittextEditProfile?.setText(SimpleDateFormat("MMM dd, yyyy").format(mTempBirth.toDate())) }
        }, year, month, day)
        picker.setTitle(R.string.profile_birthday)

        // maximum is today
        picker.datePicker.maxDate = Calendar.getInstance().timeInMillis

        // The upper limit set just above is the current moment, so days after today cannot be
        // picked.
        picker.show()
    }

    private fun showToast(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    private fun hideKeyboard() {
        // Hides the soft keyboard only when an input method is active and a view has focus, using
        // that view's window token.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            if (activity?.currentFocus != null)
                imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }

    private fun isEmailValid(email: String?): Boolean {
        // Null or empty counts as valid so the email can be cleared. Otherwise
        // Patterns.EMAIL_ADDRESS must match the whole string.
        if (email.isNullOrEmpty()) return true
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Every height that is shown or compared passes through here, so the text field and the Back
     * comparison use one format.
     */
    private fun displayedHt(ht: Float): String = formatX(ht.toDouble(), 1)
}
