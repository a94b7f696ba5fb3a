/*
 * Builds the measurement home screen: one button per vital (blood pressure, SpO2, glucose, weight,
 * temperature, baby weight) plus an import button. For each vital it checks whether any observed
 * BLE device has a stored SKU in that vital's list. The result enables the button and decides
 * where a tap goes: the live measure screen, or device pairing. Each vital button's add action
 * fills a new Vital from the matching last reading in HealthViewModel and hands it to
 * VitalViewModel.manual before opening manual entry. The screen may also show a formula info
 * dialog, and it requires a second back press within three seconds to exit.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.IAdvFragment
import com.velnetec.rossmaxconnect.advfragment.formula.FormulaInfoFragment
import com.velnetec.rossmaxconnect.advfragment.statics.manual.ManualFragment
import com.velnetec.rossmaxconnect.databinding.FragmentAdvMeasureMainBinding
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.device.DeviceAddFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.combine
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import com.velnetec.rossmaxconnect.vm.VitalViewModel
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager

/**
 * Hosted by MainAdvActivity, with the toolbar hidden and the bottom navigation shown.
 */
class MeasureMainFragment : BaseFragment(), IAdvFragment, BackPressedDelegate {

    /**
     * Activity-scoped, so other fragments in the same activity share this instance; it is created
     * on first access, after the fragment is attached.
     */
    private val vmRegionConfig: RegionConfigViewModel by activityViewModels { RegionConfigViewModel.factory }
    /**
     * The factory needs a Context, which the lazy delegate only asks for on first access.
     */
    private val vmProfile: ProfileViewModel by activityViewModels { ProfileViewModelFactory(requireContext()) }
    /**
     * Set in onCreate, which runs before onViewCreated and the click handlers read it.
     */
    private lateinit var vmHealth: HealthViewModel
    private lateinit var vmVital: VitalViewModel
    private lateinit var binding: FragmentAdvMeasureMainBinding

    /**
     * Zero means no earlier back press has been recorded.
     */
    private var backPressedTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vmHealth = getViewModel(HealthViewModel::class.java)
        vmVital = getViewModel(VitalViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdvMeasureMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Device snapshot taken once, at view creation; the buttons below are not recomputed if
        // this collection changes while the view exists.
        val allDevices = VUBleManager.getInstance().allObserveDevice
        // Blood Pressure
        binding.btnBp.run {
            // Captured by the click listener, so tap behaviour is fixed for the life of this view.
            val hasBPDevice = checkHasBPDevice(allDevices)
            setText(getString(R.string.dashboard_bp) + "\n" + getString(R.string.dashboard_monitoring))
            setEnable(hasBPDevice)
            setOnClickListener { if (hasBPDevice) pushMeasureFragment(Vital.Type.BLOOD_PRESSURE) else toDeviceFragment(Vital.Type.BLOOD_PRESSURE) }
            setOnMeasureAddButtonClickListener {
                // With no last reading, the new BloodPressure keeps its default fields; otherwise
                // the values and the device SKU are copied from it.
                go2Edit(
                    BloodPressure().apply {
                        vmHealth.bpLastData.value?.let { last ->
                            data.systolic = last.data.systolic
                            data.diastolic = last.data.diastolic
                            data.pulse = last.data.pulse
                            deviceSKU = last.deviceSKU
                        }
                    }
                )
            }
        }

        // Oxygen Level
        binding.btnSpo2.run {
            val hasSpO2Device = checkHasSpO2Device(allDevices)
            setText(getString(R.string.dashboard_spo2) + "\n" + getString(R.string.dashboard_monitoring))
            setEnable(hasSpO2Device)
            setOnClickListener { if (hasSpO2Device) pushMeasureFragment(Vital.Type.SPO2) else toDeviceFragment(Vital.Type.SPO2) }
            setOnMeasureAddButtonClickListener {
                go2Edit(
                    Spo2().apply {
                        // Only the range bounds are copied here; unlike blood pressure, no device
                        // SKU is carried over.
                        vmHealth.oxygenLastData.value?.let { last ->
                            data.spO2Lowest = last.data.spO2Lowest
                            data.spO2Highest = last.data.spO2Highest
                            data.pulseLowest = last.data.pulseLowest
                            data.pulseHighest = last.data.pulseHighest
                        }
                    }
                )
            }
        }

        // Blood Glucose
        binding.btnBg.run {
            val hasBGDevice = checkHasBGDevice(allDevices)
            setText(getString(R.string.dashboard_bg) + "\n" + getString(R.string.dashboard_monitoring))
            setEnable(hasBGDevice)
            setOnClickListener { if (hasBGDevice) pushMeasureFragment(Vital.Type.BLOOD_GLUCOSE) else toDeviceFragment(Vital.Type.BLOOD_GLUCOSE) }
            setOnMeasureAddButtonClickListener {
                go2Edit(
                    Glucose().apply {
                        //  default is fasting
                        data.meal = "Fasting"
                        // Runs after the "Fasting" default, so a last reading's meal overrides it;
                        // with no last reading, the meal stays "Fasting".
                        vmHealth.glucoseLastData.value?.let { last ->
                            data.bloodGlucose = last.data.bloodGlucose
                            data.meal = last.data.meal
                        }
                    }
                )
            }
        }

        // Weight
        binding.btnWt.run {
            val hasWeightDevice = checkHasWeightDevice(allDevices)
            setText(getString(R.string.dashboard_weight) + "\n" + getString(R.string.dashboard_management))
            setEnable(hasWeightDevice)
            // Weight opens MeasWTFragment rather than MeasureFragment.
            setOnClickListener { if (hasWeightDevice) pushWTConnectFragment() else toDeviceFragment(Vital.Type.WEIGHT) }
            setOnMeasureAddButtonClickListener {
                go2Edit(
                    Weight(
                        FireWeight().apply {
                            // The last weight reading keeps its fields under wt, so both the SKU
                            // and the value are read through it.
                            vmHealth.weightLastData.value?.let { last ->
                                deviceSKU = last.wt.deviceSKU
                                data.weight = last.wt.data.weight
                            }
                        }
                    ))
            }
        }

        // Body Temperature
        binding.btnTp.run {
            val hasTemperatureDevice = checkHasTemperatureDevice(allDevices)
            setText(getString(R.string.dashboard_temperature) + "\n" + getString(R.string.dashboard_measurement))
            setEnable(hasTemperatureDevice)
            setOnClickListener { if (hasTemperatureDevice) pushMeasureFragment(Vital.Type.BODY_TEMPERATURE) else toDeviceFragment(Vital.Type.BODY_TEMPERATURE) }
            setOnMeasureAddButtonClickListener {
                go2Edit(
                    Temperature().apply {
                        vmHealth.tempLastData.value?.let { last ->
                            data.bodyTemperature = last.data.bodyTemperature
                        }
                    }
                )
            }
        }

        // Baby Measurement
        binding.btnBabyMeasure.run {
            // Baby measurement uses the same weight SKU list as the adult weight button.
            val hasWeightDevice = checkHasWeightDevice(allDevices)
            setText(getString(R.string.dashboard_baby_wt) + "\n" + getString(R.string.dashboard_management))
            setEnable(hasWeightDevice)
            // Assumes the host is MainAdvActivity; the cast throws if it is any other activity.
            setOnClickListener { if (hasWeightDevice) (requireActivity() as MainAdvActivity).switchToBabyMeasurement() else toDeviceFragment(Vital.Type.WEIGHT) }
        }

        // Import Data
        binding.btnImport.run {
            setText(getString(R.string.dashboard_health_data) + "\n" + getString(R.string.dashboard_importing))
            setOnClickListener {
                (requireActivity() as MainAdvActivity).switchToImport()
            }
        }

        // The check only runs while the preference is unset; the observer returns early while
        // either side of the pair is null, so the dialog waits until both the profile and the
        // region config are loaded.
        if (!PreferenceUtil.isUnderstoodTheFormulaInformation(requireContext())) {
            vmProfile.profile.combine(vmRegionConfig.regionConfig).observe(viewLifecycleOwner) {
                val userRegion = it.first?.regionShortCode ?: return@observe
                // A "TW" region never gets the dialog. For example, a profile region "JP" whose
                // code appears in v2Regions shows it.
                if (userRegion == "TW") return@observe
                val enableRegions = it.second?.v2Regions ?: return@observe
                if (enableRegions.contains(userRegion)) {
                    // Shown each time the combined value emits with a matching region, for as long
                    // as the view lifecycle is active.
                    FormulaInfoFragment().show(parentFragmentManager, "Formula")
                }
            }
        }
    }

    /**
     * The vital is stored in vmVital.manual before the fragment is replaced, so the ManualFragment
     * for vital.vitalType can read it. The uid comes from auth.uid with !!, which throws if no
     * user is signed in.
     */
    private fun go2Edit(vital: Vital) {
        vmHealth.caringMode.value = false
        vmHealth.uid.value = ViApplication.auth.uid!!
        vmVital.manual.value = vital
        val target = ManualFragment.Factory.create(vital.vitalType)
        replaceFragment(target)
    }

    private fun toDeviceFragment(vitalType: Vital.Type) {
        val title = getString(R.string.drawer_device)
        // The device-add screen gets the vital type, so pairing starts from the vital the user
        // tapped.
        replaceFragment(DeviceAddFragment.newInstance(title, vitalType))
    }

    private fun pushMeasureFragment(vitalType: Vital.Type) {
        // Sets the uid before navigating, so the measure screen works with the current user; the
        // !! throws if no one is signed in.
        vmHealth.uid.value = ViApplication.auth.currentUser!!.uid
        val target = MeasureFragment().apply {
            arguments = Bundle().apply {
                // MeasureFragment reads the vital type from the "VITAL_TYPE" argument as a
                // Serializable.
                putSerializable("VITAL_TYPE", vitalType)
            }
        }
        replaceFragment(target)
    }

    private fun pushWTConnectFragment() {
        vmHealth.uid.value = ViApplication.auth.currentUser!!.uid
        replaceFragment(MeasWTFragment())
    }

    /**
     * Each map key is looked up with loadDevice; a key with no stored device gives null, which
     * never matches a SKU. An empty map returns false. return@forEach only moves on to the next
     * element, so the loop visits every entry, but result stays true once set. Example: two keys
     * whose SKUs are null and "RM_BP_X5" return true.
     */
    private fun checkHasBPDevice(deviceMap: Map<String, VUBleDevice>): Boolean {
        val skuCodes = deviceMap.keys.map {
            PreferenceUtil.loadDevice(it)?.deviceSku
        }
        if (skuCodes.isEmpty()) return false
        val targetSkuCodes = arrayOf("RM_BP_X3", "RM_BP_X5", "RM_BP_X9", "RM_BP_Z5")
        var result = false
        skuCodes.forEach {
            if (it in targetSkuCodes) {
                result = true
                return@forEach
            }
        }
        return result
    }

    /**
     * Works the same way as the blood pressure check, against the three glucose SKUs.
     */
    private fun checkHasBGDevice(deviceMap: Map<String, VUBleDevice>): Boolean {
        val skuCodes = deviceMap.keys.map {
            PreferenceUtil.loadDevice(it)?.deviceSku
        }
        if (skuCodes.isEmpty()) return false
        val targetSkuCodes = arrayOf("RM_BG_HT100", "RM_BG_HS200", "RM_BG_JS200")

        var result = false
        skuCodes.forEach {
            if (it in targetSkuCodes) {
                result = true
                return@forEach
            }
        }
        return result
    }

    /**
     * Works the same way as the blood pressure check, against the three pulse oximeter SKUs.
     */
    private fun checkHasSpO2Device(deviceMap: Map<String, VUBleDevice>): Boolean {
        val skuCodes = deviceMap.keys.map {
            PreferenceUtil.loadDevice(it)?.deviceSku
        }
        if (skuCodes.isEmpty()) return false
        val targetSkuCodes = arrayOf("RM_PO_SA300", "RM_PO_SA310", "RM_PO_SB210")

        var result = false
        skuCodes.forEach {
            if (it in targetSkuCodes) {
                result = true
                return@forEach
            }
        }
        return result
    }

    /**
     * Works the same way as the blood pressure check, against the two scale SKUs; the weight and
     * baby buttons both use it.
     */
    private fun checkHasWeightDevice(deviceMap: Map<String, VUBleDevice>): Boolean {
        val skuCodes = deviceMap.keys.map {
            PreferenceUtil.loadDevice(it)?.deviceSku
        }
        if (skuCodes.isEmpty()) return false
        val targetSkuCodes = arrayOf("RM_BF_LS212-B", "RM_BF_WG260")

        var result = false
        skuCodes.forEach {
            if (it in targetSkuCodes) {
                result = true
                return@forEach
            }
        }
        return result
    }

    /**
     * Works the same way as the blood pressure check, against a single thermometer SKU.
     */
    private fun checkHasTemperatureDevice(deviceMap: Map<String, VUBleDevice>): Boolean {
        val skuCodes = deviceMap.keys.map {
            PreferenceUtil.loadDevice(it)?.deviceSku
        }
        if (skuCodes.isEmpty()) return false
        val targetSkuCode = arrayOf("RM_TM_HC700")

        var result = false
        skuCodes.forEach {
            if (it in targetSkuCode) {
                result = true
                return@forEach
            }
        }
        return result
    }

    /**
     * Always returns true, so the activity never handles the back press itself. Example: a press
     * at 10000 ms stores the time and shows the toast; a press at 12500 ms is 2500 ms later, under
     * 3000, so it finishes the activity; a press at 13500 ms instead would be 3500 ms later, so it
     * stores the new time and shows the toast again.
     */
    override fun onBackPressed(): Boolean {
        if (backPressedTime != 0L && System.currentTimeMillis() - backPressedTime < 3000L) {
            requireActivity().finish()
        } else {
            backPressedTime = System.currentTimeMillis()
            Toast.makeText(requireContext(), R.string.back_again_exit, Toast.LENGTH_SHORT).show()
        }
        return true
    }

    override val isToolbarVisible get(): Boolean = false
    override val isBottomNaviVisible get(): Boolean = true
}
