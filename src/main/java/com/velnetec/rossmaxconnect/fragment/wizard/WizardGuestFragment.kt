/*
 * Collects a guest's sex, birthday and height on one screen, saves them to Firestore and finishes
 * the host activity with a result. The fields dob and ht hold the values; the pickers update them
 * and the labels mirror them. Next checks the labels and, if both are filled, reveals the
 * device-step layout. Either device-step button finds the user's registry document by uid to get
 * its publicId, then merges the profile and registry maps in one batch. The activity result then
 * reports whether the user chose to bind a device.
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
import com.velnetec.rossmaxconnect.databinding.FragmentNewWizardGuestBinding
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.fragment.wizard.dialog.HeightPickerDialog
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import timber.log.Timber

class WizardGuestFragment : FireAnalyticFragment() {

    private lateinit var mBinding: FragmentNewWizardGuestBinding

    /**
     * The default birthday is noon on 1 July 1980, because Calendar months are zero-based and 6 is
     * July. set(year, month, day) keeps the hour, minute and second fields cleared above.
     */
    private var dob: Timestamp = run {
        val c = Calendar.getInstance()
        c.set(Calendar.MILLISECOND, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.HOUR_OF_DAY, 12)
        c.set(1980, 6, 1)
        Timestamp(c.time)
    }

    /**
     * Starts at 170f and is replaced only by the height picker's callback; it is also the value
     * the picker opens at.
     */
    private var ht: Float = 170f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentNewWizardGuestBinding.inflate(
            inflater, container, false
        )
        // Lets data-bound expressions in the layout follow this fragment's lifecycle.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Consume clicks on the device step layout
        mBinding.constraintlayoutWizardGuestStepDevice.setOnClickListener { }
        // The device step starts hidden, and only goToStepDevice shows it.
        mBinding.constraintlayoutWizardGuestStepDevice.visibility = View.INVISIBLE

        // Bind the view events
        mBinding.mtvWizardGuestBirthday.setOnClickListener { showDatePicker() }
        mBinding.mtvWizardGuestHeight.setOnClickListener { showHeightPicker() }

        // Next button -> device step layout
        mBinding.buttonWizardGuestNext.setOnClickListener {
            // An empty string means both fields passed; any other string is the message shown in
            // the toast.
            val checkResult = checkStep2Fields()
            if (checkResult.isEmpty()) {
                goToStepDevice()
            } else {
                Toast.makeText(context, checkResult, Toast.LENGTH_SHORT).show()
            }
        }

        // Update the text views
        mBinding.mtvWizardGuestBirthday.text = SimpleDateFormat(
            "MMM dd, yyyy"
        ).format(dob.toDate())
        mBinding.mtvWizardGuestHeight.text = ht.toDouble().formatX(1)
    }

    /**
     * Hides the profile step and shows the device step.
     */
    private fun goToStepDevice() {
        // Hiding Next stops the profile step from being submitted again while the device step is
        // shown.
        mBinding.buttonWizardGuestNext.visibility = View.INVISIBLE
        mBinding.textviewWizardGuestDescription.visibility = View.INVISIBLE
        mBinding.textviewWizardGuestTitle.visibility = View.VISIBLE
        mBinding.constraintlayoutWizardGuestStepDevice.visibility = View.VISIBLE

        // bind the event of buttons
        mBinding.layoutWizardGuestStepDevice.buttonWizardStep3Yes.setOnClickListener {
            updateProfileAndFinish(true)
        }
        mBinding.layoutWizardGuestStepDevice.buttonWizardStep3Skip.setOnClickListener {
            updateProfileAndFinish(false)
        }
    }

    private fun updateProfileAndFinish(bindingDevice: Boolean) {
        val dialog = ViLoadingDialog.show(
            requireActivity(), getString(R.string.profile_updating)
        )

        // This throws if auth has no uid.
        val uid = ViApplication.auth.uid!!
        val db = FirebaseFirestore.getInstance()
        // Registry documents are keyed by publicId rather than uid, so this query on the userId
        // field is needed to find the document to update.
        db.collection("userRegistry").whereEqualTo("userId", uid).get()
            .addOnSuccessListener {
                // With no registry match or no publicId, the dialog closes, nothing is saved and
                // the activity stays open.
                if (it.documents.isEmpty()) {
                    dialog.dismiss()
                    return@addOnSuccessListener
                }

                // Only the first matching registry document is used.
                val publicId = it.documents[0].getString("publicId")
                if (publicId == null) {
                    dialog.dismiss()
                    return@addOnSuccessListener
                }

                // The batch commits both writes together or neither; merge keeps any fields not
                // named in the maps.
                val batch = db.batch()
                val userProfileRef = db.collection("users").document(uid)
                val userRegistryRef = db.collection("userRegistry").document(publicId)
                batch.set(userProfileRef, newProfile(), SetOptions.merge())
                batch.set(userRegistryRef, newUserRegistry(), SetOptions.merge())
                batch.commit().addOnSuccessListener {
                    val resultIntent = Intent().apply {
                        // Yes sends true and Skip sends false.
                        putExtra("BUNDLE_BINDING_DEVICE", bindingDevice)
                    }
                    activity?.setResult(Activity.RESULT_OK, resultIntent)
                    activity?.finish()

                    dialog.dismiss()
                }.addOnFailureListener { e ->
                    Timber.w(e)
                    dialog.dismiss()
                }
            }
            .addOnFailureListener { e ->
                Timber.w(e)
                dialog.dismiss()
            }
    }

    /**
     * @return the error message;
     *  "" if there is no error
     */
    private fun checkStep2Fields(): String {
        // Both labels are filled in onViewCreated, so these checks fail only if the text is
        // cleared later.
        if (mBinding.mtvWizardGuestBirthday.text.isNullOrBlank()) {
            return "empty birthday"
        }
        if (mBinding.mtvWizardGuestHeight.text.isNullOrBlank()) {
            return "empty height"
        }
        return ""
    }

    private fun showDatePicker() {
        // Use the current birthday as the default date in the picker
        val c = Calendar.getInstance()
        // This seeds the dialog with the stored birthday; the default opens on year 1980, month
        // index 6, day 1.
        c.time = this.dob.toDate()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        // Create a new instance of DatePickerDialog and show it
        val dialog = DatePickerDialog(
            requireContext(),
            { view, mYear, mMonth, mDay ->
                val datePicker = Calendar.getInstance()
                // A picked date is stored at local midnight, unlike the noon default.
                datePicker.set(mYear, mMonth, mDay, 0, 0, 0)
                datePicker.set(Calendar.MILLISECOND, 0)

                this.dob = Timestamp(datePicker.time)
                val dobStr = SimpleDateFormat("MMM dd, yyyy").format(this.dob.toDate())
                mBinding.mtvWizardGuestBirthday.text = dobStr
            },
            year, month, day
        )
        dialog.setTitle(R.string.profile_birthday)
        // Capping the date at the current moment blocks future birthdays.
        dialog.datePicker.maxDate = Calendar.getInstance().timeInMillis
        dialog.show()
    }

    private fun showHeightPicker() {
        val callback = object : HeightPickerDialog.Callback {
            override fun onHeightSet(height: Float) {
                // ht is updated first so the next show(ht) opens at the chosen height.
                ht = height
                mBinding.mtvWizardGuestHeight.text = ht.toDouble().formatX(1)
            }
        }
        val heightPicker = HeightPickerDialog(requireContext(), callback)
        heightPicker.show(ht)
    }

    private fun getSex(): String {
        // Any state where female isn't checked, including none checked, gives "male".
        return if (mBinding.radiobuttonWizardGuestFemale.isChecked) "female" else "male"
    }

    private fun newProfile(): Map<String, Any> {
        // Username, mobile and email are merged as empty strings, which overwrites any existing
        // values in users/uid.
        return mapOf(
            "username" to "",
            "mobile" to "",
            "email" to "",
            "sex" to getSex(),
            "birthday" to dob,
            "height" to ht,
        )
    }

    private fun newUserRegistry(): Map<String, Any> {
        // displayName is merged into the registry document as an empty string.
        return mapOf("displayName" to "")
    }

}
