/*
 * Runs a three-step profile setup screen whose visible step follows vmWizard.wizardStep (0, 1, 2),
 * which the layout reads through the bound wizard variable. Form values start from the signed-in
 * Firebase user plus fixed defaults and live in this fragment's fields. Step 1 copies and
 * validates its inputs before moving on, step 2 updates birthday and height through pickers, and
 * step 3 saves. Saving looks up the user's userRegistry entry by userId to get its publicId, then
 * merges users/{uid} and userRegistry/{publicId} in one batch. On success the host activity gets
 * RESULT_OK and finishes.
 */
package com.velnetec.rossmaxconnect.fragment.wizard

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.FragmentNewWizardBinding
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.fragment.wizard.dialog.HeightPickerDialog
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.util.Calendar
import timber.log.Timber

/**
 * Profile Wizard Fragment.
 *
 */
class WizardFragment : FireAnalyticFragment() {

    private lateinit var vmWizard: WizardViewModel
    private lateinit var mBinding: FragmentNewWizardBinding

    /**
     * These fields hold the working values; step 1 writes them from its inputs, the pickers write
     * dob and ht, and newProfile reads them at save time.
     */
    private var name: String
    private var mobile: String
    private var email: String
    private var dob: Timestamp
    private var ht: Float

    /**
     * Runs at construction, before any view exists; a null user or any missing user field becomes
     * an empty string.
     */
    init {
        val currentUser = ViApplication.auth.currentUser
        name = currentUser?.displayName ?: ""
        mobile = currentUser?.phoneNumber ?: ""
        email = currentUser?.email ?: ""
        // The default birthday is July 1, 1980 at 12:00:00.000 in the device's time zone;
        // set(year, month, day) leaves the hour already set at 12.
        dob = Calendar.getInstance().run {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.HOUR_OF_DAY, 12)
            set(1980, Calendar.JULY, 1)
            Timestamp(time)
        }
        ht = 170.0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is created here so it already exists when onCreateView assigns it to the
        // binding.
        vmWizard = getViewModel(this, WizardViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentNewWizardBinding.inflate(inflater, container, false)

        mBinding.apply {
            // With a lifecycle owner set, the layout's bindings can react to changes in the view
            // model.
            lifecycleOwner = this@WizardFragment
            wizard = vmWizard
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three steps get their listeners once, up front; moving between steps afterwards only
        // changes wizardStep.
        initViewsStep1()
        initViewsStep2()
        initViewsStep3()

        goToStep1()
    }

    private fun initViewsStep1() {
        mBinding.layoutWizardStep1.apply {
            edittextWizardStep1Name.setText(name)
            // For phone sign-in the number comes from auth and cannot be edited; the listener
            // makes the block view clickable, so it takes the taps that reach it.
            if (isProviderIdPhone()) {           // Phone login
                countrycodepickerWizardStep1Mobile.isEnabled = false
                edittextWizardStep1Mobile.isEnabled = false
                viewWizardStep1Block.setOnClickListener {
                    // Nothing.
                }
            }
            // The picker takes its country from the full number, and then that prefix is removed.
            // For example, "+886912345678" with "+886" selected gives "912345678". If the code is
            // null, !! throws and the catch clears the field; an empty mobile stays empty.
            countrycodepickerWizardStep1Mobile.setFullNumber(mobile)
            try {    // strip country code
                edittextWizardStep1Mobile.setText(
                    mobile.replace(
                        countrycodepickerWizardStep1Mobile.selectedCountryCodeWithPlus!!, ""
                    ).replace("-", "")
                )
            } catch (e: Exception) {
                edittextWizardStep1Mobile.setText("")
            }
            // Email is editable only while it is not verified.
            edittextWizardStep1Email.isEnabled = !(ViApplication.auth.currentUser?.isEmailVerified == true)
            edittextWizardStep1Email.setText(email)
            buttonWizardStep1Next.setOnClickListener {
                // Gets an empty string when every check passes, or else the message for the first
                // check that failed.
                val requirements = checkStep1Fields()
                if (requirements.isEmpty()) {
                    goToStep2()
                } else {
                    Toast.makeText(context, requirements, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun initViewsStep2() {
        mBinding.layoutWizardStep2.apply {
            // DOB

            edittextWizardStep2Birthday.setText(
                java.text.SimpleDateFormat("MMM dd, yyyy").format(dob.toDate())
            )
            edittextWizardStep2Height.setText(VitalUtil.genHeight(ht))

            // Tapping these overlay views opens the pickers, and the text fields only show the
            // chosen values.
            viewWizardStep2BirthdayClick.setOnClickListener {
                showDatePicker()
            }
            viewWizardStep2HeightClick.setOnClickListener {
                showHeightPicker()
            }
            // Step 2 is not validated; sex is read from the radio buttons only at save time.
            buttonWizardStep2Next.setOnClickListener {
                goToStep3()
            }
            buttonWizardStep2Back.setOnClickListener {
                goToStep1()
            }
        }
    }

    private fun initViewsStep3() {
        mBinding.layoutWizardStep3.apply {
            buttonWizardStep3Yes.setOnClickListener {
                updateProfileAndFinish(true)
            }
            buttonWizardStep3Skip.setOnClickListener {
                updateProfileAndFinish(false)
            }
        }
    }

    private fun goToStep1() {
        vmWizard.wizardStep.set(0)
    }

    private fun goToStep2() {
        vmWizard.wizardStep.set(1)
    }

    private fun goToStep3() {
        vmWizard.wizardStep.set(2)
    }

    /**
     * Both step 3 buttons save the profile; bindingDevice is only passed back as a result extra.
     */
    private fun updateProfileAndFinish(bindingDevice: Boolean) {
        ViLoadingDialog
            .show(requireActivity(), getString(R.string.profile_updating))
            .apply {
                val db = FirebaseFirestore.getInstance()
                // Throws if no user is signed in.
                val uid = ViApplication.auth.uid!!
                db.collection("userRegistry")
                    .whereEqualTo("userId", uid)
                    .get()
                    .addOnSuccessListener { snapshot ->
                        if (snapshot.documents.isEmpty()) {
                            dismiss()
                        } else {
                            val publicId = snapshot.documents[0].getString("publicId")
                            if (publicId != null) {
                                // The batch makes both merges succeed or fail together;
                                // SetOptions.merge keeps any fields not in the maps.
                                val batch = db.batch()
                                batch.set(
                                    db.collection("users").document(uid),
                                    newProfile(),
                                    SetOptions.merge()
                                )
                                batch.set(
                                    db.collection("userRegistry").document(publicId),
                                    newUserRegistry(),
                                    SetOptions.merge()
                                )
                                batch.commit()
                                    .addOnSuccessListener {
                                        // If the fragment is already detached, activity is null
                                        // and no result is set.
                                        activity?.run {
                                            setResult(Activity.RESULT_OK, Intent().apply {
                                                putExtra(
                                                    "BUNDLE_BINDING_DEVICE",
                                                    bindingDevice
                                                )
                                            })
                                            finish()
                                        }
                                        dismiss()
                                    }
                                    .addOnFailureListener { e ->
                                        Timber.w(e)
                                        dismiss()
                                    }
                            } else {
                                dismiss()
                            }
                        }
                    }
                    .addOnFailureListener { e ->
                        Timber.w(e)
                        dismiss()
                    }
            }
    }

    private fun checkStep1Fields(): String {
        mBinding.layoutWizardStep1.apply {
            // The fields are overwritten even when validation fails, so the latest input is what a
            // later save would use.
            name = edittextWizardStep1Name.text.toString()
            val countryCode = countrycodepickerWizardStep1Mobile.selectedCountryCodeWithPlus
            val phone = edittextWizardStep1Mobile.text.toString()
            // An empty phone stays empty instead of becoming a bare country code, which lets
            // isPhoneValid accept it. Otherwise "+1" and "5551234567" join into "+15551234567".
            mobile = if (phone.isEmpty()) "" else "$countryCode$phone"
            email = edittextWizardStep1Email.text.toString()

            // The checks run in order, and only the first failure is reported.
            return when {
                name.isBlank() -> {
                    getString(R.string.profile_empty_username)
                }
                !isPhoneValid(mobile) -> {
                    getString(R.string.message_invalid_mobile)
                }
                !isEmailValid(email) -> {
                    getString(R.string.message_invalid_email)
                }
                else -> ""
            }
        }
    }

    private fun isPhoneValid(phone: String): Boolean {
        return if (phone.isNotEmpty()) {
            // Patterns.PHONE is a loose pattern, so numbers that are not real can still pass.
            android.util.Patterns.PHONE.matcher(phone).matches()
        } else true // Allow empty
    }

    private fun isEmailValid(email: String): Boolean {
        return if (email.isNotEmpty()) {
            android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
        } else true // Allow empty
    }

    private fun showDatePicker() {
        // The dialog opens on the currently stored birthday.
        val cal = Calendar.getInstance().apply {
            time = dob.toDate() // Restore date
        }
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(
            requireContext(), { _, y, m, d ->
                Calendar.getInstance().apply {
                    set(Calendar.YEAR, y)
                    set(Calendar.MONTH, m)
                    set(Calendar.DAY_OF_MONTH, d)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.also {
                    dob = Timestamp(it.time)
                    mBinding.layoutWizardStep2.edittextWizardStep2Birthday.setText(
                        java.text.SimpleDateFormat("MMM dd, yyyy").format(dob.toDate())
                    )
                }
            }, year, month, day
        ).apply {
            setTitle(R.string.profile_birthday)
            // Capping the date at now rules out future birthdays.
            datePicker.maxDate = Calendar.getInstance().timeInMillis
        }.show()
    }

    private fun showHeightPicker() {
        // The current height is the dialog's starting value; the callback stores the new value and
        // refreshes the text.
        HeightPickerDialog(
            requireContext(),
            object : HeightPickerDialog.Callback {
                override fun onHeightSet(height: Float) {
                    ht = height
                    mBinding.layoutWizardStep2.edittextWizardStep2Height.setText(VitalUtil.genHeight(ht))
                }
            }).show(ht)
    }

    private fun isProviderIdPhone(): Boolean {
        // The return inside the forEach lambda returns from isProviderIdPhone on the first
        // provider whose id is "phone".
        ViApplication.auth.currentUser?.providerData?.forEach { provider ->
            if (provider.providerId == "phone") return true
        }
        return false
    }

    /**
     * Only a checked female button gives "female"; anything else, including no button checked,
     * gives "male".
     */
    private fun getSex(): String {
        mBinding.layoutWizardStep2.run {
            return if (radiobuttonWizardStep2Female.isChecked) "female" else "male"
        }
    }

    /**
     * The birthday is stored as a Firestore Timestamp and the height as a Float.
     */
    private fun newProfile(): Map<String, Any> {
        return mapOf(
            "username" to name,
            "email" to email,
            "mobile" to mobile,
            "sex" to getSex(),
            "birthday" to dob,
            "height" to ht
        )
    }

    /**
     * Only displayName is merged into the registry document; its other fields, such as userId,
     * stay as they are.
     */
    private fun newUserRegistry(): Map<String, Any> {
        return mapOf("displayName" to name)
    }
}
