/*
 * Shows the details of one stored measuring device and, for models that can return stored
 * readings, connects over Bluetooth, pulls their history and uploads it. The device arrives
 * serialized in the arguments and is read in onCreate; it is the shared state that the views, the
 * preferences store and the upload code all read and change. onStart registers
 * ConnectionStateListener and DataReceiveListener with the VUBleManager singleton and starts
 * auto-connecting; pressing sync shows the progress dialog and, through SyncHandler, asks the
 * device for records. Received history is filtered to dates before tomorrow, split into batches of
 * at most 50, and written one record at a time through DataManager callbacks, after which health
 * data is refreshed. onStop disconnects and onDestroy closes the manager and clears its callbacks,
 * both only when history sync was enabled.
 */
package com.velnetec.rossmaxconnect.fragment.device

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.MeasureAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.HistoryDataListener
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.fragment.device.ui.DeviceDetailInfoView
import com.velnetec.rossmaxconnect.fragment.device.ui.DeviceSyncView
import com.velnetec.rossmaxconnect.fragment.device.ui.HistoryProgressDialog
import com.velnetec.rossmaxconnect.fragment.device.ui.UserPickerLayout
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.wheelpicker.WheelPicker
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.utils.BlePermissionHelper
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.DeviceUtil
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.utils.ResourceUtil
import com.velnetec.rossmaxconnect.vm.AppViewModel
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.model.device_data.AbsDeviceData
import com.lormetro.vuioht.model.device_data.VUBloodPressure
import com.lormetro.vuioht.model.device_data.VUGlucose
import com.lormetro.vuioht.model.device_data.VUGlucoseMeal
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUTemperaturePart
import com.lormetro.vuioht.model.device_data.VUWeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import kotlin.math.min

class DeviceInfoFragment : BaseFragment(), BackPressedDelegate {

    companion object {
        private const val EXTRA_DEVICE = "EXTRA_DEVICE"

        /**
         * Builds the fragment with the device under EXTRA_DEVICE, plus a title and a navigation
         * flag under PRE_TITLE and PRE_NAVI; onCreate casts EXTRA_DEVICE without a fallback, so it
         * must be present.
         */
        @JvmStatic
        fun newInstance(title: String, measurementDevice: MeasurementDevice) =
            DeviceInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_DEVICE, measurementDevice)
                    putString("PRE_TITLE", title)
                    putBoolean("PRE_NAVI", true)
                }
            }
    }

    private val vmRegionConfig: RegionConfigViewModel by activityViewModels { RegionConfigViewModel.factory }

    /**
     * Set once in onViewCreated from canDeviceGetHistoryData; onStart, onStop and onDestroy read
     * it so that listeners, connection and cleanup happen only for devices that sync history.
     */
    private var canGetHistoryData = false

    lateinit var device: MeasurementDevice

    lateinit var vmHealth: HealthViewModel
    private lateinit var vmProfile: ProfileViewModel

    /**
     * These lookups go through requireView, so they may only be touched after onCreateView has
     * returned the layout; an earlier access throws IllegalStateException.
     */
    private val modelView: DeviceDetailInfoView by lazy { requireView().findViewById(R.id.modelView) }
    private val deviceNameView: DeviceDetailInfoView by lazy { requireView().findViewById(R.id.deviceNameView) }
    private val dateAdded: DeviceDetailInfoView by lazy { requireView().findViewById(R.id.dateAddedView) }
    private val userView: DeviceDetailInfoView by lazy { requireView().findViewById(R.id.userView) }

    val syncView: DeviceSyncView by lazy { requireView().findViewById(R.id.syncView) }
    private val userPicker: UserPickerLayout by lazy { requireView().findViewById(R.id.userPicker) }

    lateinit var coordinatorView: CoordinatorLayout
    private lateinit var unbindBtn: View

    private lateinit var vmApp: AppViewModel

    private lateinit var bleDevice: VUBleDevice

    private var deviceNameFragment: DeviceNameFragment? = null
    /**
     * Filled only by processUserView, which runs only for isNA17Device devices other than
     * RM_BP_X9; SyncHandler reads it only on that same path, so it is not read before being set.
     */
    private lateinit var userType: Array<String>

    /**
     * Created in onCreateView, so the sync click listener and the callbacks that show, update or
     * dismiss it need the view to exist first.
     */
    lateinit var historyDialog: HistoryProgressDialog
    private lateinit var syncHandler: SyncHandler

    private val syncClickListener = View.OnClickListener { view ->
        historyDialog.setOnShowListener {
            // Each time the dialog is shown, progress resets to 0 of 0 and the window is sized to
            // 200 by 150 dp, before onProgressUpdate fills in real counts.
            historyDialog.setCurrent(0)
            historyDialog.setMax(0)
            historyDialog.window!!.setLayout(
                ResourceUtil.dpToPx(200f).toInt(),
                ResourceUtil.dpToPx(150f).toInt()
            )
        }
        historyDialog.show()
        // The record request goes out as message 0 about 100 ms after the dialog is shown;
        // onPause, onDisconnected and onConnectionRetry remove that pending message, so no request
        // is sent after the screen pauses or the link drops.
        syncHandler.sendEmptyMessageDelayed(0, 100)
    }

    /**
     * Holds the fragment only through a WeakReference so a queued message does not keep a
     * destroyed fragment alive; if the fragment is gone, the message does nothing.
     */
    private class SyncHandler(fragment: DeviceInfoFragment) : Handler() {
        private val weakRef = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            weakRef.get()?.apply {
                // For isNA17Device devices, RM_BP_X9 always gets ALL_RECORD. Otherwise, the
                // selected label gives USER1_RECORD when it equals the first sync_user entry,
                // USER2_RECORD for the second, and ALL_RECORD for anything else. Every other
                // device gets ALL_RECORD. The RM_BP_X9 test must stay first because userType is
                // never filled for that model.
                val getWhatRecord = if (DeviceUtil.isNA17Device(device)) {
                    when {
                        device.deviceSku == "RM_BP_X9" -> VUBleDevice.VUGetRecordCommand.ALL_RECORD

                        userView.selectionValue == userType[0] -> {
                            VUBleDevice.VUGetRecordCommand.USER1_RECORD
                        }

                        userView.selectionValue == userType[1] -> {
                            VUBleDevice.VUGetRecordCommand.USER2_RECORD
                        }

                        else -> VUBleDevice.VUGetRecordCommand.ALL_RECORD
                    }
                } else {
                    VUBleDevice.VUGetRecordCommand.ALL_RECORD
                }
                bleDevice.getRecord(getWhatRecord)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if EXTRA_DEVICE is missing, so the fragment must be built through
        // newInstance.
        device = arguments?.getSerializable(EXTRA_DEVICE) as MeasurementDevice
        syncHandler = SyncHandler(this)

        vmApp = getViewModel(AppViewModel::class.java)
        vmProfile = getViewModel(
            ProfileViewModel::class.java,
            ProfileViewModelFactory(requireContext())
        )
        vmHealth = getViewModel(HealthViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        historyDialog = HistoryProgressDialog(requireContext())

        return inflater.inflate(
            R.layout.fragment_device_info,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setActionBarTitle(getTitle(device.deviceCategory))
        setToolbarLeftIcon(true)

        vmRegionConfig.regionConfig.observe(viewLifecycleOwner) { regionConfig ->
            val names = regionConfig.names
            // The model label comes from the region configuration's names map keyed by SKU and is
            // refreshed on each emission; a SKU absent from the map passes null to setValue.
            modelView.setValue(names[device.deviceSku])
        }

        // The display name prefers the custom name, then the device name, then a placeholder.
        deviceNameView.setValue(device.customName ?: device.deviceName ?: "--")
        deviceNameView.setOnClickListener { editDeviceName() }
        dateAdded.setValue(DateUtil.getMeasureDate(device.addTimestamp))

        canGetHistoryData = canDeviceGetHistoryData(device)

        val macAddress = device.macAddress
        // This one VUBleDevice is used for connecting, requesting records, disconnecting and
        // unbinding, so every later call targets this MAC address.
        bleDevice = VUBleManager.getInstance().getObserveDevice(macAddress)

        // History-capable devices always show the sync row with status 0. The user row shows only
        // for isNA17Device models other than RM_BP_X9; its picker starts hidden and opens when the
        // row is clicked.
        if (canGetHistoryData) {
            if (DeviceUtil.isNA17Device(device)) {
                if (device.deviceSku != "RM_BP_X9") {
                    userView.visibility = View.VISIBLE
                    userPicker.visibility = View.GONE
                    userView.setOnClickListener {
                        userPicker.visibility = View.VISIBLE
                    }

                    processUserView()
                } else {
                    userView.visibility = View.GONE
                    userPicker.visibility = View.GONE
                }
            } else {
                userView.visibility = View.GONE
                userPicker.visibility = View.GONE
            }

            syncView.visibility = View.VISIBLE
            // A last-sync timestamp of 0 means the device was never synced, and no date is shown.
            if (device.lastSyncTimestamp > 0L) {
                syncView.setSyncDate(Date(device.lastSyncTimestamp))
            } else {
                syncView.setSyncDate(null)
            }
            syncView.setSyncStatus(device.deviceSku!!, 0)
            syncView.setSyncBtnClickListener(syncClickListener)
        } else {
            userView.visibility = View.GONE
            userPicker.visibility = View.GONE
            syncView.visibility = View.GONE
        }

        coordinatorView = view.findViewById(R.id.coordinatorLayout)
        unbindBtn = view.findViewById(R.id.btnUnbind)

        // Unbinding disconnects first. After 300 ms it removes the device from the manager's
        // observed set, clears its stored preferences entry and leaves the screen.
        unbindBtn.setOnClickListener {
            VUBleManager.getInstance().disconnect(bleDevice)
            Handler().postDelayed({
                VUBleManager.getInstance().delObserveDevice(bleDevice)
                PreferenceUtil.saveDevice(macAddress!!, null)
                activity?.onBackPressed()
            }, 300)
        }
    }

    override fun onStart() {
        super.onStart()

        // Without Bluetooth permission, the app view model is told to request it and this screen
        // is popped; with Bluetooth off, the screen is popped without a request.
        if (!BlePermissionHelper.checkBlePermission(this)) {
            vmApp.needPermission.value = AppViewModel.NeedPermission.BLE
            parentFragmentManager.popBackStack()
            return
        }

        if (!BlePermissionHelper.checkBluetoothOn(this)) {
            parentFragmentManager.popBackStack()
            return
        }

        if (canGetHistoryData) {
            // Fresh listener instances are registered on every start; onDestroy sets both back to
            // null.
            VUBleManager.getInstance().setOnConnectionStateChangeListener(
                ConnectionStateListener()
            )
            VUBleManager.getInstance().setOnMeasurementReceiveListener(
                DataReceiveListener()
            )
            // Asks for the device clock to be set after connecting only when the device name is
            // RM_FH.
            bleDevice.setSyncDatetimeAfterConnected(bleDevice.name == "RM_FH")
            VUBleManager.getInstance().autoconnect(bleDevice)
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops any record request still queued by the sync button.
        syncHandler.removeMessages(0)
    }

    override fun onStop() {
        super.onStop()
        if (canGetHistoryData) {
            VUBleManager.getInstance().disconnect(bleDevice)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (canGetHistoryData) {
            // Mirrors onStart: the manager is closed and its scan, connection and measurement
            // callbacks are nulled only when this fragment registered them.
            VUBleManager.getInstance().close()
            VUBleManager.getInstance().setScanCallback(null)
            VUBleManager.getInstance().setOnConnectionStateChangeListener(null)
            VUBleManager.getInstance().setOnMeasurementReceiveListener(null)
        }
    }

    override fun onBackPressed(): Boolean {
        // Gives an open name editor the first chance to handle back; with none open, the press is
        // not consumed.
        return deviceNameFragment?.onBackPressed() ?: false
    }

    private fun getTitle(deviceCategory: String?): String {
        // The category is matched against key strings from resources; an unknown or null category
        // yields an empty title.
        return when (deviceCategory) {
            getString(R.string.device_bp_key) -> {
                getString(R.string.device_bp)
            }
            getString(R.string.device_tp_key) -> {
                getString(R.string.device_thermometer)
            }
            getString(R.string.device_bg_key) -> {
                getString(R.string.device_bg)
            }
            getString(R.string.device_bo_key) -> {
                getString(R.string.device_pulse_oximeter)
            }
            getString(R.string.device_wt_key) -> {
                getString(R.string.device_body_fat)
            }
            else -> {
                ""
            }
        }
    }

    private fun processUserView() {
        // A null or unrecognised default user falls back to the first sync_user entry. That
        // fallback is set on the device object but saved to preferences only once the user picks
        // from the wheel.
        userType = requireActivity().resources.getStringArray(R.array.sync_user)
        if (device.defaultUser == null) {
            device.defaultUser = userType[0]
            userView.setSelectionValue(userType[0])
        } else {
            if (userType.contains(device.defaultUser)) {
                userView.setSelectionValue(device.defaultUser)
            } else {
                device.defaultUser = userType[0]
                userView.setSelectionValue(userType[0])
            }
        }

        userPicker.setWheelValueString(userType.toMutableList())
        // Both the Done button and scrolling the wheel write the chosen label to the row and the
        // device and save the device, so the stored default follows the wheel even without Done.
        userPicker.setDoneClickListener(object : IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                val index = userPicker.pickerWheel.currentItemPosition
                userView.setSelectionValue(userType[index])
                userPicker.visibility = View.GONE

                device.defaultUser = userType[index]
                PreferenceUtil.saveDevice(device.macAddress!!, device)
            }
        })
        userPicker.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
                userView.setSelectionValue(userType[position])
                device.defaultUser = userType[position]
                PreferenceUtil.saveDevice(device.macAddress!!, device)
            }
        })
    }

    /**
     * True for every isNA17Device device and for the listed SKUs; a null SKU is not in the list
     * and gives false.
     */
    private fun canDeviceGetHistoryData(device: MeasurementDevice): Boolean {
        if (DeviceUtil.isNA17Device(device)) {
            return true
        }

        return listOf(
            "RM_TM_HC700",
            "RM_BG_HT100",
            "RM_BG_HS200",
            "RM_BG_JS200",
            "RM_BF_LS212-B",
            "RM_BF_WG260"
        ).contains(device.deviceSku)
    }

    inner class ConnectionStateListener : VUBleManager.VUOnConnectionStateChangeListener {

        /**
         * Status 1 is shown once the link is ready; disconnect and retry set it back to 0 and
         * close the progress dialog.
         */
        override fun onConnectionReady(bleDevice: VUBleDevice?) {
            // These callbacks launch on the main dispatcher because they update views.
            GlobalScope.launch(Dispatchers.Main) {
                syncView.setSyncStatus(device.deviceSku!!, 1)
            }
        }

        override fun onDisconnected(bleDevice: VUBleDevice?, reason: Int) {
            syncHandler.removeMessages(0)

            GlobalScope.launch(Dispatchers.Main) {
                historyDialog.dismiss()
                syncView.setSyncStatus(device.deviceSku!!, 0)
            }
        }

        override fun onConnectionRetry(bleDevice: VUBleDevice?, retryCount: Int) {
            syncHandler.removeMessages(0)

            GlobalScope.launch(Dispatchers.Main) {
                historyDialog.dismiss()
                syncView.setSyncStatus(device.deviceSku!!, 0)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onTimeoutExpired(bleDevice: VUBleDevice?) {

        }

        override fun onUnsupportedModel(bleDevice: VUBleDevice?) {
        }
    }

    inner class DataReceiveListener : HistoryDataListener() {

        /**
         * Each report sets both the maximum and the current index, so the dialog follows the
         * device's own count.
         */
        override fun onProgressUpdate(bleDevice: VUBleDevice?, total: Int, index: Int) {
            GlobalScope.launch(Dispatchers.Main) {
                historyDialog.setMax(total)
                historyDialog.setCurrent(index)
            }
        }

        override fun onHistoryDataReceive(
            bleDevice: VUBleDevice?,
            dataList: List<AbsDeviceData>?,
            dataType: Class<*>?
        ) {
            // The sync time and the saved device are updated as soon as history arrives, even when
            // the list is empty or every record is filtered out.
            val syncTimeStamp = System.currentTimeMillis()
            device.lastSyncTimestamp = syncTimeStamp
            PreferenceUtil.saveDevice(device.macAddress!!, device)
            val filterDataList = extractBeforeToday(dataList).toMutableList()

            val skippedCount = (dataList?.size ?: 0) - filterDataList.size

            GlobalScope.launch(Dispatchers.Main) {
                historyDialog.dismiss()
                syncView.setSyncDate(Date(syncTimeStamp))
            }

            if (filterDataList.isNotEmpty()) {

                // This local device shadows the fragment's field and is reloaded from preferences
                // by the connected device's id; its SKU decides the trim below.
                val device =
                    PreferenceUtil.loadDevice(bleDevice?.id)
                // For these two scales only the last 10 records in list order are kept: with 13
                // records, the first 3 are removed.
                if (device?.deviceSku in listOf("RM_BF_LS212-B", "RM_BF_WG260")) {
                    while (filterDataList.size > 10) {
                        filterDataList.removeAt(0)
                    }
                }

                // Glucose lists take a separate path so that records with colliding timestamps can
                // be moved apart before upload; other types go to insertVital unchanged.
                if (dataType?.name == VUGlucose::class.java.name) {
                    val glucoseList =
                        filterDataList.map { it as VUGlucose }.toMutableList()

                    // BEFORE_MEAL maps to Preprandial, AFTER_MEAL to Postprandial, and any other
                    // meal value to Fasting; insertVital uses the same mapping.
                    val mealList = glucoseList.map { glucose ->
                        val meal: String = when (glucose.meal) {
                            VUGlucoseMeal.BEFORE_MEAL -> {
                                "Preprandial"
                            }

                            VUGlucoseMeal.AFTER_MEAL -> {
                                "Postprandial"
                            }

                            else -> {
                                "Fasting"
                            }
                        }
                        MeasureAdapter.convertVUBG2VitalBG(
                            bleDevice!!,
                            glucose,
                            meal,
                            glucose.date!!
                        ) as Glucose
                    }
                    // records sharing the same second get shifted one second apart
                    val mealGroup = mealList.groupBy { it.deviceRecKey.seconds }

                    // Within a group sorted by key, the record at index i gains i seconds: three
                    // readings at 08:00:05 become 08:00:05, 08:00:06 and 08:00:07. Groups of one
                    // are left unchanged.
                    mealGroup.forEach { (_, group) ->
                        if (group.size > 1) {
                            group.sortedBy { it.deviceRecKey }.forEachIndexed { i, g ->
                                if (i > 0) { // leave the first value
                                    val cal = Calendar.getInstance()
                                    cal.timeInMillis = g.deviceRecKey.toDate().time
                                    cal.add(Calendar.SECOND, i)
                                    g.deviceRecKey = Timestamp(Date(cal.timeInMillis))
                                }
                            }
                        }
                    }
                    val addFakeTimeMeal = mutableListOf<Glucose>()
                    mealGroup.forEach { s ->
                        addFakeTimeMeal.addAll(s.value)
                    }
                    // Groups come back in map order, so the flattened list is sorted again by the
                    // adjusted keys before batching.
                    val sortedMeal = addFakeTimeMeal.sortedBy { it.deviceRecKey }.toMutableList()

                    // Each batch is copied out and its range cleared from sortedMeal through the
                    // sub-list view, so the loop ends only when every record has been
                    // taken. Batches are at most 50: 120 records run as 50, 50, then 20.
                    while (sortedMeal.size > 0) {
                        val subSortedMeal =
                            sortedMeal.subList(0, min(50, sortedMeal.size))
                        val batch = subSortedMeal.toMutableList()
                        subSortedMeal.clear()
                        insertGlucoses(batch)
                    }
                } else {

                    // Here the raw device records are batched, and each record is converted inside
                    // insertVital rather than beforehand.
                    while (filterDataList.size > 0) {
                        val subDataList =
                            filterDataList.subList(0, min(50, filterDataList.size))
                        val batch = subDataList.toMutableList()
                        subDataList.clear()
                        insertVital(bleDevice!!, batch)
                    }
                }


                // The device clock is set to the phone's current time only when some records were
                // kept; onSetDateTimeFinish ignores the outcome.
                bleDevice?.setDateTime(Date())
            }
        }

        override fun onSetDateTimeFinish(bleDevice: VUBleDevice?, success: Boolean) {
        }

        override fun onCommandTimeout(bleDevice: VUBleDevice?, command: Int) {
            // Unlike the other callbacks, this one launches in the fragment's lifecycleScope, so
            // the dismissal is cancelled once the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                historyDialog.dismiss()
            }
        }
    }

    // keeps only records dated before tomorrow
    private fun extractBeforeToday(dataList: List<AbsDeviceData>?): MutableList<AbsDeviceData> {
        return if (!dataList.isNullOrEmpty()) {
            // The cutoff is local midnight at the start of tomorrow. At 15:00 on the 3rd, it is
            // 00:00 on the 4th, so a record at 23:59 on the 3rd is kept and one at 00:00 on the
            // 4th is dropped. Null or empty input returns a new empty list.
            val today = Calendar.getInstance()

            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            today.add(Calendar.DAY_OF_MONTH, 1)

            val result = mutableListOf<AbsDeviceData>()
            dataList.forEach { absDeviceData ->
                if (absDeviceData.date.before(today.time)) {
                    result.add(absDeviceData)
                }
            }

            result
        } else {
            mutableListOf()
        }
    }

    /**
     * Takes the first record off the shared list, converts it by type and inserts it. The
     * completion callback calls insertVital again with the shorter list, so one batch goes up
     * record by record, and the next record follows whether or not the last insert succeeded. Once
     * the list is empty, health data is refreshed through FirestoreDoc, once per batch.
     */
    internal fun insertVital(bleDevice: VUBleDevice, dataList: MutableList<AbsDeviceData>) {
        if (dataList.isEmpty()) {
            return
        }

        val data = dataList[0]
        dataList.removeAt(0)

        val vital: Vital? = when (data) {
            is VUBloodPressure -> MeasureAdapter.convertVUBP2VitalBP(bleDevice, data, data.date)

            is VUGlucose -> {
                val meal: String = when (data.meal) {
                    VUGlucoseMeal.BEFORE_MEAL -> {
                        "Preprandial"
                    }
                    VUGlucoseMeal.AFTER_MEAL -> {
                        "Postprandial"
                    }
                    else -> {
                        "Fasting"
                    }
                }
                MeasureAdapter.convertVUBG2VitalBG(bleDevice, data, meal, data.date!!)
            }

            is VUTemperature -> {
                // Temperature readings whose part is OBJECT are not converted and are skipped.
                if (data.temperaturePart != VUTemperaturePart.OBJECT) {
                    MeasureAdapter.convertVUTP2VitalTP(
                        bleDevice,
                        data,
                        data.date
                    )
                } else {
                    null
                }
            }

            is VUWeight -> {
                // Weight conversion uses the formula version the region config picks for the
                // profile's region code; with no profile loaded, the code passed is null.
                val regionCode = vmProfile.profile.value?.regionShortCode
                val isLS212Formula = vmRegionConfig.isLS212BFormulaV2(regionCode)

                MeasureAdapter.vuWeightToWeight(
                    bleDevice,
                    data,
                    data.date,
                    isV2 = isLS212Formula
                )
            }
            else -> null
        }

        vital?.let {
            DataManager.insertVitalData(ViApplication.auth.uid!!, it, object : CloudStoreCallback<Vital> {
                override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                    if (dataList.isEmpty()) {
                        FirestoreDoc.instance.refreshAllData(vmHealth)
                    } else {
                        insertVital(bleDevice, dataList)
                    }
                }
            })
        } ?: kotlin.run {
            // A record that converts to null is skipped by moving straight to the next one, or by
            // refreshing if it was the last.
            if (dataList.isEmpty()) {
                FirestoreDoc.instance.refreshAllData(vmHealth)
            } else {
                insertVital(bleDevice, dataList)
            }
        }
    }

    /**
     * Works like insertVital, but for records already converted to Glucose, which keep the shifted
     * deviceRecKey values assigned during sync.
     */
    internal fun insertGlucoses(glucoses: MutableList<Glucose>) {
        if (glucoses.isEmpty()) {
            return
        }

        val g = glucoses[0]
        glucoses.removeAt(0)

        DataManager.insertVitalData(ViApplication.auth.uid!!, g, object : CloudStoreCallback<Vital> {
            override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                if (glucoses.isEmpty()) {
                    FirestoreDoc.instance.refreshAllData(vmHealth)
                } else {
                    insertGlucoses(glucoses)
                }
            }
        })
    }

    private fun editDeviceName() {
        // The result listener is registered before the editor is added so that its answer is
        // caught. On any result, the title and name row are refreshed and the editor is removed
        // and forgotten. The name is saved only when it is non-null and the device has a MAC
        // address.
        childFragmentManager.setFragmentResultListener(
            "REQ_KEY_DEVICE_NAME",
            this@DeviceInfoFragment
        ) { requestKey, bundle ->
            when (requestKey) {
                "REQ_KEY_DEVICE_NAME" -> {
                    val deviceName = bundle.getString("BUNDLE_DEVICE_NAME", null)
                    if (deviceName != null) {
                        val macAddress = device.macAddress
                        if (macAddress != null) {
                            device.customName = deviceName
                            PreferenceUtil.saveDevice(macAddress, device)
                        }
                    }
                }
            }
            setActionBarTitle(getTitle(device.deviceCategory))
            deviceNameView.setValue(device.customName ?: device.deviceName ?: "--")
            childFragmentManager.beginTransaction().remove(deviceNameFragment!!).commit()
            deviceNameFragment = null
        }

        // The editor starts from the custom name, else the device name, else an empty string.
        deviceNameFragment =
            DeviceNameFragment.newInstance(device.customName ?: device.deviceName ?: "")

        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_device_name, deviceNameFragment!!)
            .setReorderingAllowed(true)
            .commit()
    }
}
