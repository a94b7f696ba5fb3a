/*
 * Scans over Bluetooth LE for one chosen measurement device model, lists the devices it finds and
 * binds the one the user picks. onCreate reads the MeasurementDevice from the arguments and
 * registers DeviceScanCallback with the shared VUBleManager singleton; onDestroy stops the scan
 * and removes that callback. The SKU of that device picks both the description and image shown in
 * onViewCreated and the scan filter list used in scanDevice. Scan results fill deviceList and
 * deviceMap, which MeasurementDeviceAdapter reads directly. A bind tap saves the device through
 * PreferenceUtil, then opens a child naming screen whose result may rename it before two
 * back-stack pops leave.
 */
package com.velnetec.rossmaxconnect.fragment.device

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.utils.BlePermissionHelper
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.vm.AppViewModel
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUBleScanFilter
import com.lormetro.vuioht.VUScanCallback

/**
 * Implements BackPressedDelegate so the host can route a back press to the naming child while it
 * is shown.
 */
class DeviceScanFragment : BaseFragment(), BackPressedDelegate {

    companion object {
        private const val TAG = "DeviceScanFragment"
        /**
         * Minimum gap in milliseconds between refreshes of one listed device, compared against
         * System.currentTimeMillis() differences in onScanResult.
         */
        private const val UPDATE_TIME = 1000
        private const val BUNDLE_DEVICE = "DEVICE"

        /**
         * Packs the title, a PRE_NAVI flag of false and the serialized device into the arguments;
         * the bind handler later rewrites PRE_TITLE and PRE_NAVI in the same Bundle.
         */
        fun newInstance(title: String, measurementDevice: MeasurementDevice): DeviceScanFragment {
            val fragment = DeviceScanFragment()
            val bundle = Bundle()
            bundle.putString("PRE_TITLE", title)
            bundle.putBoolean("PRE_NAVI", false)
            bundle.putSerializable(BUNDLE_DEVICE, measurementDevice)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Reads deviceList directly, so every change to that list must be followed by a notify call to
     * keep the rows in step.
     */
    private val adapter = MeasurementDeviceAdapter()
    /**
     * Set only after the success dialog's OK is pressed; while it is null, back presses are not
     * handled here.
     */
    private var deviceNameFragment: DeviceNameFragment? = null


    private lateinit var vmApp: AppViewModel
    private lateinit var vmProfile: ProfileViewModel
    /**
     * Must arrive under BUNDLE_DEVICE through newInstance, because onViewCreated and scanDevice
     * read it without a check; the bind handler mutates this same object before saving it.
     */
    private lateinit var measurementDevice: MeasurementDevice
    /**
     * Scan results in arrival order, with at most one entry per device id because onScanResult
     * checks ids before appending.
     */
    private lateinit var deviceList: ArrayList<VUBleDevice>
    /**
     * Maps a device id to the millisecond time its row was last added or refreshed, used to
     * throttle updates.
     */
    private lateinit var deviceMap: HashMap<String, Long>

    private lateinit var deviceDesc: TextView
    private lateinit var scanButton: TextView

    override fun onBackPressed(): Boolean {
        // Returns false when no naming child exists, leaving the back press to the host.
        return deviceNameFragment?.onBackPressed() ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vmApp = getViewModel(this, AppViewModel::class.java)
        vmProfile = getViewModel(this, ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))

        arguments?.let {
            @Suppress("DEPRECATION")
            it.getSerializable(BUNDLE_DEVICE)?.let { data ->
                measurementDevice = data as MeasurementDevice
            }
        }

        // Both collections are created before the callback is registered below, since onScanResult
        // reads and writes them.
        deviceList = arrayListOf()
        deviceMap = hashMapOf()

        val vuDeviceManager = VUBleManager.getInstance()
        // setScanCallback takes one callback on the singleton, and onDestroy passes null to it.
        vuDeviceManager.setScanCallback(DeviceScanCallback())
    }

    override fun onDestroy() {
        // The scan is stopped and the callback cleared before super so no later result reaches
        // this fragment's adapter or views.
        stopScan()
        VUBleManager.getInstance().setScanCallback(null)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionBarTitle(measurementDevice.deviceName)
        setToolbarLeftIcon(false)

        val deviceImage = view.findViewById<ImageView>(R.id.deviceImage)
        deviceDesc = view.findViewById(R.id.deviceDesc)
        scanButton = view.findViewById(R.id.scan)
        scanButton.setOnClickListener { scanDevice() }

        // Several SKUs share one description string and differ only in image; an unknown SKU
        // leaves the layout's own text and image.
        when(measurementDevice.deviceSku) {
            "RM_PO_SA300" -> {
                deviceDesc.setText(R.string.device_scan_desc_oximeter_sa300)
                deviceImage.setImageResource(R.drawable.device_scan_oximeter_sa300)
            }
            "RM_PO_SA310" -> {
                deviceDesc.setText(R.string.device_scan_desc_oximeter_sa300)
                deviceImage.setImageResource(R.drawable.device_scan_oximeter_sa310)
            }
            "RM_PO_SB210" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                // Uses the profile value current at this moment; a null profile or any region
                // other than "TW" takes the else image.
                val tempDate = vmProfile.profile.value
                val regionShortCode = tempDate?.regionShortCode
                if (regionShortCode == "TW") {
                    deviceImage.setImageResource(R.drawable.device_scan_sb210_tw)
                } else {
                    deviceImage.setImageResource(R.drawable.device_scan_oximeter_sb210)
                }
            }
            "RM_BP_X3" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                deviceImage.setImageResource(R.drawable.device_scan_bp_x3)
            }
            "RM_BP_X5" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                deviceImage.setImageResource(R.drawable.device_scan_bp_x5)
            }
            "RM_BP_X9" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                deviceImage.setImageResource(R.drawable.device_scan_bp_x9)
            }
            "RM_BP_Z5" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                deviceImage.setImageResource(R.drawable.device_scan_bp_z5)
            }

            "RM_TM_HC700" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                deviceImage.setImageResource(R.drawable.device_scan_thermometer_hc700)
            }
            "RM_BF_WG260" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                deviceImage.setImageResource(R.drawable.device_scan_wg260)
            }
            "RM_BF_LS212-B" -> {
                deviceDesc.setText(R.string.device_scan_desc_bp_x3)
                deviceImage.setImageResource(R.drawable.device_scan_fatscale_ls212b)
            }
            "RM_BG_HS200" -> {
                deviceDesc.setText(R.string.device_scan_desc_bg_ht100)
                deviceImage.setImageResource(R.drawable.device_scan_bg_hs200)
            }
            "RM_BG_HT100" -> {
                deviceDesc.setText(R.string.device_scan_desc_bg_ht100)
                deviceImage.setImageResource(R.drawable.device_scan_bg_ht100)
            }
            "RM_BG_JS200" -> {
                deviceDesc.setText(R.string.device_scan_desc_bg_ht100)
                deviceImage.setImageResource(R.drawable.device_scan_bg_js200)
            }
            else -> {}
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows come from deviceList through the inner adapter.
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
    }


    override fun onStart() {
        super.onStart()

        // onStart runs on every return to the foreground, so the permission and Bluetooth checks
        // below repeat each time.
        setToolbarLeftIcon(true)

        // BLE Permission
        if (!BlePermissionHelper.checkBlePermission(this)) {
            // Missing permission is reported through the shared AppViewModel before this screen is
            // popped.
            vmApp.needPermission.value = AppViewModel.NeedPermission.BLE
            parentFragmentManager.popBackStack()
            return
        }

        // BLE On
        if (!BlePermissionHelper.checkBluetoothOn(this)) {
            // Bluetooth being off pops the screen without setting needPermission.
            parentFragmentManager.popBackStack()
            return
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val vuDeviceManager = VUBleManager.getInstance()
        // The manager interprets the permission result; a status of 0 starts the scan, any other
        // value is logged and the screen is popped.
        val result = vuDeviceManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        if (result == 0) {
            scanDevice()
        } else {
            Log.w(TAG, "onRequestPermissionsResult-status: $result")
            parentFragmentManager.popBackStack()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK for request REQ_CODE closes the screen.
        if (requestCode == BlePermissionHelper.REQ_CODE && resultCode != Activity.RESULT_OK) {
            parentFragmentManager.popBackStack()
            return
        }

        // For request code 1 the location service is checked again and the screen is popped if it
        // is still off; other codes go on to super.
        if (requestCode == 1) {
            val isLocationEnable = VUBleManager.getInstance().isLocationServiceEnable()
            if (!isLocationEnable) {
                parentFragmentManager.popBackStack()
                return
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Clears the previous results, hides the description and disables the button until
     * onScanFinish re-enables it.
     */
    private fun scanDevice() {
        deviceList.clear()
        adapter.notifyDataSetChanged()
        deviceDesc.visibility = View.GONE
        scanButton.isEnabled = false
        scanButton.text = getString(R.string.device_btn_scanning)
        // Each known SKU maps to its own filter generator; an unknown SKU returns here without
        // starting a scan.
        val scanFilterList = when(measurementDevice.deviceSku) {
            "RM_PO_SA300" -> {
                VUBleScanFilter.generateRossmaxPulseOximeterSA300ScanFilterList()
            }
            "RM_PO_SA310" -> {
                VUBleScanFilter.generateRossmaxPulseOximeterSA310ScanFilterList()
            }
            "RM_PO_SB210" -> {
                VUBleScanFilter.generateRossmaxPulseOximeterSB210ScanFilterList()
            }
            "RM_TM_HC700" -> {
                VUBleScanFilter.generateRossmaxThermometerHC700ScanFilterList()
            }
            "RM_BP_X3" -> {
                VUBleScanFilter.generateRossmaxBloodPressureX3ScanFilterList()
            }
            "RM_BP_X5" -> {
                VUBleScanFilter.generateRossmaxBloodPressureX5ScanFilterList()
            }
            "RM_BP_X9" -> {
                VUBleScanFilter.generateRossmaxBloodPressureX9ScanFilterList()
            }
            "RM_BP_Z5" -> {
                VUBleScanFilter.generateRossmaxBloodPressureZ5ScanFilterList()
            }
            "RM_BG_HS200" -> {
                VUBleScanFilter.generateRossmaxBloodGlucoseHS200ScanFilterList()
            }
            "RM_BG_HT100" -> {
                VUBleScanFilter.generateRossmaxBloodGlucoseHT100ScanFilterList()
            }
            "RM_BG_JS200" -> {
                VUBleScanFilter.generateRossmaxBloodGlucoseJS200ScanFilterList()
            }
            "RM_BF_LS212-B" -> {
                VUBleScanFilter.generateRossmaxWeightScaleLS212BScanFilterList()
            }
            "RM_BF_WG260" -> {
                VUBleScanFilter.generateRossmaxWeightScaleWG260ScanFilterList()
            }
            else -> return
        }
        // Results arrive on DeviceScanCallback.onScanResult and the end of the scan on
        // onScanFinish.
        VUBleManager.getInstance().startScan(scanFilterList, 5)
    }

    private fun stopScan() {
        VUBleManager.getInstance().stopScan()
    }

    /**
     * Shown after a successful bind; pressing OK swaps the naming child into
     * frame_layout_device_name.
     */
    private fun showBindingDeviceSuccessDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.device_dialog_binding_success_title)
            .setMessage(R.string.device_dialog_binding_success_msg)
            .setPositiveButton(R.string.cmn_ok) { dialog, _ ->
                dialog.dismiss()
                // The listener is registered before the child is committed, tied to this
                // fragment's lifecycle, so the naming result is not missed.
                childFragmentManager.setFragmentResultListener("REQ_KEY_DEVICE_NAME", this) { requestKey, result ->
                    if (requestKey == "REQ_KEY_DEVICE_NAME") {
                        val customName = result.getString("BUNDLE_DEVICE_NAME", null)
                        // A null name or null MAC address skips the save, but the two pops below
                        // run in every case.
                        if (customName != null) {
                            val macAddress = measurementDevice.macAddress
                            if (macAddress != null) {
                                measurementDevice.customName = customName
                                PreferenceUtil.saveDevice(macAddress, measurementDevice)
                            }
                        }
                    }
                    // Two pops: one for this screen and one for the entry beneath it on the parent
                    // back stack.
                    parentFragmentManager.popBackStack()
                    parentFragmentManager.popBackStack()
                }
                // A null device name is passed to the naming child as an empty string.
                val deviceName = measurementDevice.deviceName ?: ""
                deviceNameFragment = DeviceNameFragment.newInstance(deviceName)
                childFragmentManager.beginTransaction()
                    .replace(R.id.frame_layout_device_name, deviceNameFragment!!)
                    .setReorderingAllowed(true)
                    .commit()
            }
            .show()
    }

    private fun showBindingDeviceFailDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.device_dialog_binding_success_title)
            .setMessage(R.string.device_dialog_binding_fail_msg)
            .setPositiveButton(R.string.cmn_ok, bindingDialogPosClicked)
            .show()
    }


    /**
     * Inner class so it can read deviceList, deviceMap, adapter and the views of the fragment that
     * registered it.
     */
    private inner class DeviceScanCallback : VUScanCallback() {

        override fun onScanResult(device: VUBleDevice) {
            // Linear search by id; a match either refreshes the row or is dropped, and returns
            // before the append below.
            for (item in deviceList) {
                if (item.id == device.id) {
                    // Refresh an already listed device at most once per UPDATE_TIME
                    val time = deviceMap[device.id] ?: 0L
                    val curTime = System.currentTimeMillis()
                    if (curTime - time > UPDATE_TIME) {
                        deviceMap[device.id] = curTime
                        item.rssi = device.rssi
                        adapter.notifyDataSetChanged()
                    }
                    return
                }
            }

            // A new device is timestamped on arrival, so its first refresh must wait UPDATE_TIME.
            deviceMap[device.id] = System.currentTimeMillis()
            deviceList.add(device)
            adapter.notifyDataSetChanged()
        }

        override fun onScanFinish() {
            // context is null once detached, and getString needs it, so the button is left
            // untouched then.
            if (context != null) {
                scanButton.isEnabled = true
                scanButton.text = getString(R.string.device_btn_rescan)
            }
        }
    }


    /**
     * Shared by the fail dialog; popping twice leaves this screen and the entry beneath it.
     */
    private val bindingDialogPosClicked = DialogInterface.OnClickListener { dialog, _ ->
        dialog?.dismiss()
        parentFragmentManager.popBackStack()
        parentFragmentManager.popBackStack()
    }


    /**
     * Inner class that reads deviceList and calls stopScan, the manager and the dialogs of the
     * enclosing fragment.
     */
    private inner class MeasurementDeviceAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_view_scan_device, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return deviceList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val scanDevice = deviceList[position]
            holder.deviceName.text = scanDevice.name

            // The device_rssi format string gets the rssi as text.
            holder.deviceRssi.text = String.format(getString(R.string.device_rssi), scanDevice.rssi.toString())

            // The tag holds the device bound now, so a listener attached for an earlier position
            // still acts on the current row after recycling.
            holder.bindBtn.tag = scanDevice

            // isBindClick lets each holder get its listener once, however often it is rebound.
            if (!holder.isBindClick) {
                holder.isBindClick = true
                holder.bindBtn.setOnClickListener {
                    // Scanning stops before binding so no further results change the list during
                    // the bind.
                    stopScan()
                    val device = it.tag as VUBleDevice
                    // On success the MAC address, add time and default custom name are written to
                    // the shared measurementDevice, which is saved under the device id before the
                    // dialog shows.
                    val result = VUBleManager.getInstance().addObserveDevice(device.id, device)
                    if (result) {
                        measurementDevice.macAddress = device.id
                        measurementDevice.addTimestamp = System.currentTimeMillis()
                        measurementDevice.customName = measurementDevice.deviceName
                        PreferenceUtil.saveDevice(device.id, measurementDevice)
                        showBindingDeviceSuccessDialog()
                        // Rewrites this fragment's own arguments, replacing the values newInstance
                        // set with drawer_device and a PRE_NAVI of true.
                        arguments!!.putString("PRE_TITLE", getString(R.string.drawer_device))
                        arguments!!.putBoolean("PRE_NAVI", true)
                    } else {
                        showBindingDeviceFailDialog()
                    }
                }
            }
        }
    }

    /**
     * Holds the row views and the isBindClick flag that keeps its listener from being attached
     * again.
     */
    private inner class ViewHolder : RecyclerView.ViewHolder {
        var deviceName: TextView
        var deviceRssi: TextView
        var isBindClick = false
        var bindBtn: TextView

        constructor(itemView: View) : super(itemView) {
            deviceName = itemView.findViewById(R.id.deviceName)
            deviceRssi = itemView.findViewById(R.id.rssi)
            bindBtn = itemView.findViewById(R.id.bindButton)
        }
    }
}
