/*
 * Shows one weight and body-composition record held in WeightViewModel.weight and lets the user
 * change its measured time and remark, then save it. onCreate reads the save-state argument and
 * gets the view models. onViewCreated fills the value views and the BMI and visceral-fat bars,
 * then resolves a profile to get gender and age for the muscle-mass and body-fat ranges. That
 * profile is the user's own or a cached or fetched caring profile. Edits are written straight into
 * the weight object, which the save button sends through DataManager, reloads all weight data into
 * vmHealth and then leaves by the route that saveState picks.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.MeasureMainFragment
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel
import com.velnetec.rossmaxconnect.databinding.FragmentDetailWg260Binding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.FireProfile
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.vital.Standard
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.picker.frag.DateTimePickerFragment
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

class WG260DetailFragment : BaseFragment(), BackPressedDelegate, DateTimePickerFragment.Callback {

    private lateinit var binding: FragmentDetailWg260Binding
    lateinit var vmHealth: HealthViewModel
    private lateinit var vmProfile: ProfileViewModel
    private lateinit var vmWeight: WeightViewModel
    private val vmRegionConfig: RegionConfigViewModel by activityViewModels { RegionConfigViewModel.factory }
    /**
     * Chooses how the screen is left after saving and whether back resets the list state; set once
     * from the arguments in onCreate.
     */
    private var saveState: Int = SAVE_NORMAL

    companion object {
        const val ARG_SAVE_STATE = "SAVE_STATE"
        const val SAVE_NORMAL = 0
        const val SAVE_TO_MAIN = 1
        const val SAVE_TO_LIST = 2

        /**
         * Puts the mode in the arguments Bundle rather than a field, so it is still there when the
         * system recreates the fragment.
         */
        fun newInstance(saveState: Int = SAVE_NORMAL) = WG260DetailFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_SAVE_STATE, saveState)
            }
        }
    }

    /**
     * Only SAVE_TO_LIST resets vmHealth to the list page, clears the modify flag and restores the
     * usual toolbar; both branches return false.
     */
    override fun onBackPressed(): Boolean {
        if (saveState == SAVE_TO_LIST) {
            vmHealth.currentPage.value = "LIST"
            vmHealth.isCurrentPageModify.value = false
            vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
            return false
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing Bundle or key falls back to SAVE_NORMAL.
        saveState = arguments?.getInt(ARG_SAVE_STATE, SAVE_NORMAL) ?: SAVE_NORMAL
        // The view models must exist before onCreateView, because the binding receives vmHealth
        // there.
        vmProfile = getViewModel(this, ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))
        vmHealth = getViewModel(this, HealthViewModel::class.java)
        vmWeight = getViewModel(this, WeightViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDetailWg260Binding.inflate(inflater, container, false).also {
            // Binding observers follow the view lifecycle, so they stop when the view is destroyed
            // while the fragment is kept.
            it.lifecycleOwner = viewLifecycleOwner
            it.vmHealth = vmHealth
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarLeftIcon(true)
        setActionBarTitle(getString(R.string.dashboard_weight))

        // set datetime
        val dateTime = vmWeight.weight.value?.wt?.measured?.toDate()?.time ?: System.currentTimeMillis()
        // Falls back to the current time when there is no record or no measured timestamp.
        binding.mtvDatetime.text = DateUtil.getMeasureDateTime(dateTime)
        binding.mtvDatetime.setOnClickListener {
            val date = vmWeight.weight.value?.wt?.measured?.toDate() ?: Date()
            // The picked time comes back through onDone, because this fragment implements the
            // picker's Callback.
            DateTimePickerFragment.newInstance(date).show(childFragmentManager, "WG260")
        }

        // Setup Unit
        setupUnit()

        // Setup vm profile (for weight standard)
        if (vmHealth.uid.value != null && vmHealth.uid.value != ViApplication.auth.uid) {
            // Reached only when vmHealth.uid is set and differs from the signed-in uid; an empty
            // uid skips profile setup, so the muscle-mass and body-fat bars stay unfilled.
            val uid = vmHealth.uid.value ?: ""
            if (uid.isNotEmpty()) {
                // A cached caring profile is used directly; otherwise it is queried and, if found,
                // stored in caringProfiles for later visits.
                vmProfile.caringProfiles.value?.get(uid)?.let {
                    setupItemsWithProfile(mapProfileToNewProfile(it))
                } ?: DataManager.queryProfileData(uid, object : CloudStoreCallback<Profile> {
                    override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                        if (result != null) vmProfile.caringProfiles.value?.put(uid, result)
                        // Stops if the view was destroyed before the query returned; a null result
                        // still reaches setupItemsWithProfile through an empty FireProfile.
                        if (view == null) return
                        setupItemsWithProfile(mapProfileToNewProfile(result))
                    }
                })
            }
        } else {
            setupItemsWithProfile(mapProfileToNewProfile(vmProfile.profile.value))
        }

        // setup BMI, Visceral Fat
        setupBmi()
        // BMI and visceral fat use fixed Standard ranges, so they do not wait for the profile.
        setupVf()

        // setup each value
        vmWeight.weight.value?.let {
            binding.svWeight.setValue(it.getDisplayWeight())
            binding.wg260Bmr.setValue(it.displayBMR)
            binding.wg260SkeletalMassPct.setValue(it.displaySkeletalMuscleMassPct)
            binding.wg260BoneMass.setValue(it.displayBoneMass)
            binding.wg260WaterPct2.setValue(it.displayWaterPct)
            binding.wg260Pulse2.setValue(it.displayPulse)
            // The device name is refreshed whenever the region config emits, and the observer ends
            // with the view lifecycle.
            vmRegionConfig.regionConfig.observe(viewLifecycleOwner) { config ->
                binding.cvDevice.findViewById<TextView>(R.id.value_input)?.text =
                    sku2name(it.wt?.deviceSKU, config.names)
            }

            // Needs both wt and its updated timestamp to be non-null, or this throws.
            val modifyDate = DateUtil.getLastModifyDate(it.wt!!.updated!!.toDate().time)
            binding.cvDevice.findViewById<TextView>(R.id.value_modify)?.text = modifyDate

            // setup remark
            binding.cvRemark.findViewById<EditText>(R.id.cmp_edittext)?.also { editText ->
                editText.setText(it.wt?.remark)
                // In caring mode the remark is read-only and its edit button is hidden.
                editText.isEnabled = vmHealth.caringMode.value != true
                // The watcher is added after setText, so loading the stored remark does not write
                // it back.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun afterTextChanged(p0: Editable?) {
                        // Changes the weight object in place without a new LiveData emission; the
                        // text reaches storage only when save is pressed.
                        vmWeight.weight.value?.wt?.remark = p0?.toString()
                    }

                })
            }
            binding.cvRemark.findViewById<View>(R.id.btn_right_top)?.visibility =
                if (vmHealth.caringMode.value == true) View.GONE else View.VISIBLE
        }

        // save weight data
        binding.btnSave.setOnClickListener {
            // Does nothing when there is no record to save.
            vmWeight.weight.value?.let { weight ->
                val dialog = ViLoadingDialog.show(requireContext())
                // The record is stored under the signed-in user's uid.
                DataManager.updateVitalData(ViApplication.auth.uid!!, weight, object : CloudStoreCallback<Vital> {
                    override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                        // On success all weight data is reloaded into vmHealth before the dialog
                        // closes and the screen leaves, so other screens see the saved record; on
                        // failure only the dialog closes and the user stays here.
                        if (success) {
                            FirestoreDoc.instance.getAllWeightDataFromDB(vmHealth, object : FirestoreDoc.GetDataCallback {
                                override fun onGetVitalFinished(type: Vital.Type) {
                                    dialog.dismiss()
                                    savePopBack()
                                }
                            })
                        } else dialog.dismiss()
                    }
                })
            }
        }
    }

    /**
     * Changes only the in-memory record and the label; the new time is stored when save is
     * pressed.
     */
    override fun onDone(datetime: Date) {
        vmWeight.weight.value?.wt?.measured = Timestamp(datetime)
        binding.mtvDatetime.text = DateUtil.getMeasureDateTime(datetime.time)
    }

    private fun setupUnit() {
        // One weight unit is shared by total weight, fat mass and bone mass so the three always
        // match.
        val unit = getString(VitalUtil.genWtUnit())
        binding.svWeight.setUnit(unit)
        binding.wg260FatMass.setUnit(unit)
        binding.wg260BoneMass.setUnit(unit)
    }

    private fun setupItemsWithProfile(profile: FireProfile?) {
        // Without a profile, gender defaults to "female" and age to 50.
        val gender = profile?.gender ?: "female"
        val age = profile?.dob?.let {
            val nowYear = Calendar.getInstance()[Calendar.YEAR]
            val birthYear = Calendar.getInstance().apply { timeInMillis = it.toDate().time }[Calendar.YEAR]
            // Age is the difference of calendar years only, so someone whose birthday is still
            // ahead this year is counted one year older.
            nowYear - birthYear
        } ?: 50

        // Setup Muscle Mass
        setupMuscleMass(gender, age)

        // Setup Body Fat
        setupBodyFat(gender, age)
    }

    private fun setupMuscleMass(gender: String, age: Int) {
        val mmTitle = getString(R.string.muscle_mass)
        // The text shows getDisplayMuscleMass, while the bar position is the percentage from
        // calMuscleMassPct.
        val mmDisplay = vmWeight.weight.value?.getDisplayMuscleMass(false, gender, age)
        val unit = getString(VitalUtil.genWtUnit())
        binding.stdBarMuscleMass.setTitleValueUnit(mmTitle, mmDisplay, unit)
        binding.stdBarMuscleMass.setLowNormalHigh(
            Standard.getMML(gender, age),
            Standard.getMMN(gender, age),
            Standard.getMMH(gender, age)
        )
        // The low, normal and high thresholds depend on gender and age, so this step must follow
        // the profile lookup.
        binding.stdBarMuscleMass.setValue(calMuscleMassPct(vmWeight.weight.value?.wt?.data))
    }

    /**
     * Returns muscleMass2 as a percentage of weight; for example, 30.0 over 60.0 gives 50.0. A
     * null record, a zero weight or a null muscleMass2 gives 0.0.
     */
    private fun calMuscleMassPct(data: FireWeightData?): Double {
        data?.let {
            // Checking for zero first avoids dividing by a zero weight.
            if (it.weight == 0.0) {
                return 0.0
            } else {
                it.muscleMass2?.let { mm ->
                    return mm * 100.0 / it.weight
                }
            }
        }
        return 0.0
    }

    private fun setupBodyFat(gender: String, age: Int) {
        val bfTitle = getString(R.string.body_fat)
        // Thresholds come from Standard by gender and age; the display text comes from
        // getDisplayFatPct.
        val bfDisplay = vmWeight.weight.value?.getDisplayFatPct(null, gender, age)
        val bfUnit = getString(R.string.percentage)
        binding.stdBarFatPct2.setTitleValueUnit(bfTitle, bfDisplay, bfUnit)
        binding.stdBarFatPct2.setLowNormalHigh(
            Standard.getBFL(gender, age),
            Standard.getBFN(gender, age),
            Standard.getBFH(gender, age)
        )
        // A missing fatPct2 puts the bar at 0.0.
        binding.stdBarFatPct2.setValue(vmWeight.weight.value?.wt?.data?.fatPct2 ?: 0.0)
        // Fat mass is also derived with gender and age, so it is set here rather than in the value
        // block.
        binding.wg260FatMass.setValue(vmWeight.weight.value?.getDisplayFatMass(gender, age))
    }

    private fun setupBmi() {
        val bmiTitle = getString(R.string.bmi)
        val bmiDisplay = vmWeight.weight.value?.getDisplayBMI()
        val bmiUnit = ""
        binding.stdBarBmi.setTitleValueUnit(bmiTitle, bmiDisplay, bmiUnit)
        // BMI thresholds are fixed constants and do not depend on the profile.
        binding.stdBarBmi.setLowNormalHigh(Standard.BMI_L, Standard.BMI_N, Standard.BMI_H)
        binding.stdBarBmi.setValue(vmWeight.weight.value?.wt?.data?.bmi ?: 0.0)
    }

    private fun setupVf() {
        val vfTitle = getString(R.string.dash_visceral_fat)
        val vfDisplay = vmWeight.weight.value?.displayVisceralFat
        val vfUnit = getString(R.string.level)
        binding.stdBarVf2.setTitleValueUnit(vfTitle, vfDisplay, vfUnit)
        binding.stdBarVf2.setLowNormalHigh(Standard.VF_L, Standard.VF_N, Standard.VF_H)
        // The bar position is rounded to a whole level; for example, vf2 of 7.6 becomes 8.0, and a
        // missing value becomes 0.0.
        binding.stdBarVf2.setValue(vmWeight.weight.value?.wt?.data?.vf2?.roundToInt()?.toDouble() ?: 0.0)
    }

    /**
     * SAVE_NORMAL pops this fragment and SAVE_TO_MAIN replaces content_frame with
     * MeasureMainFragment tagged with the weight type. SAVE_TO_LIST, or any other value, goes to
     * the activity's back handling.
     */
    internal fun savePopBack() {
        when (saveState) {
            SAVE_NORMAL -> parentFragmentManager.popBackStack()
            SAVE_TO_MAIN -> replaceFragment(MeasureMainFragment(), R.id.content_frame, Vital.Type.WEIGHT.type)
            else -> requireActivity().onBackPressed()
        }
    }

    /**
     * Copies the fields the detail view needs, converting height to Double; a null profile yields
     * a default FireProfile.
     */
    private fun mapProfileToNewProfile(oldProfile: Profile?): FireProfile {
        oldProfile?.also {
            return FireProfile(
                it.birthday,
                it.email,
                it.height.toDouble(),
                it.mobile,
                it.regionShortCode,
                it.sex,
                it.username,
            )
        } ?: return FireProfile()
    }

    /**
     * No SKU means manual entry, and a "VU_HS" prefix shows the import label. Otherwise the
     * region's name table is used, with a two-dash label for unknown SKUs.
     */
    private fun sku2name(sku: String?, names: Map<String, String>): String {
        if (sku.isNullOrEmpty()) return getString(R.string.manual)
        if (sku.startsWith("VU_HS")) return getString(R.string.health_station_importing)
        return names[sku] ?: getString(R.string.two_dash)
    }
}
