/*
 * Drives the device screens of MainAdvActivity under Robolectric, using FakeBleDevice objects as
 * the Bluetooth devices. It covers listing bound devices, arriving from the binding wizard,
 * picking a model and scanning, binding and naming, renaming and unbinding, and syncing stored
 * history. Devices are bound directly through MeasureStart helpers. The test then navigates Menu →
 * Devices with openDevices and clicks through the fragments, idling the main looper after each
 * step so transactions and callbacks complete. Results are read from the views, from
 * PreferenceUtil and VUBleManager, and from the measurements HealthScreens reports for the user.
 * X5WithHistory answers the vendor record and clock commands, so the sync can be checked byte by
 * byte.
 */
package com.velnetec.rossmaxconnect.fragment.device

import android.bluetooth.BluetoothGattCharacteristic
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.lormetro.vuioht.BLEFunctionType
import com.lormetro.vuioht.VUBleManager
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.rows
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.fragment.device.ui.UserPickerLayout
import com.velnetec.rossmaxconnect.measure.MeasureStart
import com.velnetec.rossmaxconnect.measure.MeasureStart.weigh
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.stubs.ble.FakeBleDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    companion object {
        /**
         * Started once before the class's tests.
         */
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    private fun openDevices(): MainAdvActivity {
        val activity = MeasureStart.launch()
        HealthScreens.tab(activity, R.id.navi_item_menu)
        activity.findViewById<View>(R.id.menu_devices).performClick()
        HealthScreens.idle()
        return activity
    }

    @Test
    fun boundDevicesAreListedByCategory() {
        MeasureStart.signUpWithSdk()
        val app = RuntimeEnvironment.getApplication()
        // The thermometer is bound first, yet the expected list puts the blood pressure group
        // first, so the order follows the category and not the binding order.
        MeasureStart.bind(app, "00:11:22:33:44:11", "RM_FH", "HC700", BLEFunctionType.ROSSMAX_HC700_THERMOMETER, "RM_TM_HC700")
        MeasureStart.bind(app, "00:11:22:33:44:12", "RM_BPM", "X5 BT", BLEFunctionType.ROSSMAX_BLOOD_PRESSURE, "RM_BP_X5")
        val activity = openDevices()
        // Blood pressure comes before temperature, each group under its title.
        val texts = activity.findViewById<RecyclerView>(R.id.deviceRecyclerView).rows().flatMap { HealthScreens.texts(it) }
        // Each group gives its title row followed by its device rows: title, model, title, model.
        assertEquals(listOf(app.getString(R.string.device_bp), "X5", app.getString(R.string.device_thermometer), "HC700"), texts)
    }

    @Test
    fun afterTheWizardsBindADeviceTheDeviceListOpens() {
        MeasureStart.signUpWithSdk()
        // With BUNDLE_BINDING_DEVICE set, the activity is expected to land on DeviceInitFragment.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainAdvActivity::class.java).putExtra("BUNDLE_BINDING_DEVICE", true)
        val activity = Robolectric.buildActivity(MainAdvActivity::class.java, intent).setup().get()
        HealthScreens.idle(2)
        assertTrue(HealthScreens.current(activity) is DeviceInitFragment)
    }

    /** Menu → Devices → add → the model whose row reads [model]; its scan screen. */
    private fun scanScreen(activity: MainAdvActivity, model: String, offered: (List<String?>) -> Unit = {}): DeviceScanFragment {
        shadowOf(activity).clickMenuItem(R.id.add)
        HealthScreens.idle(2)
        val add = HealthScreens.current(activity) as DeviceAddFragment
        val list = add.requireView().findViewById<ExpandableListView>(R.id.list_view)
        val adapter = list.expandableListAdapter
        // offered sees every SKU of every group before any click, not only the SKUs of the group
        // expanded below.
        offered((0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { (adapter.getChild(g, it) as MeasurementDevice).deviceSku } })
        // Only the first group is expanded, so model must be in it. Otherwise indexOfFirst gives
        // -1 and rows[row] throws.
        list.expandGroup(0)
        val rows = list.rows()
        val row = rows.indexOfFirst { HealthScreens.texts(it).contains(model) }
        list.performItemClick(rows[row], row, 0)
        HealthScreens.idle()
        return HealthScreens.current(activity) as DeviceScanFragment
    }

    @Test
    fun aModelTheRegionOffersIsPickedAndAScanThatFindsNothingOffersARescan() {
        MeasureStart.signUpWithSdk()
        // regions/default of the shipped data lists the JS200 and the WG260 too.
        val scan = scanScreen(openDevices(), "X5") { assertTrue(it.containsAll(listOf("RM_BP_X5", "RM_BG_JS200", "RM_BF_WG260", "RM_TM_HC700"))) }
        val button = scan.requireView().findViewById<TextView>(R.id.scan)
        button.performClick()
        // Right after the click the button shows the scanning label. With nothing advertising, it
        // offers a rescan once idling ends.
        assertEquals(app(R.string.device_btn_scanning), button.text.toString())
        HealthScreens.idle(6)
        assertEquals(app(R.string.device_btn_rescan), button.text.toString())
    }

    @Test
    fun aScannedMonitorIsBoundAndNamed() {
        MeasureStart.signUpWithSdk()
        // Only this monitor is expected in the scan list, and its RSSI of -60 appears in the row
        // text.
        FakeBleDevice("00:11:22:33:44:21").advertise("RM_BPM", -60, MeasureStart.uuid16(0x1810))
        // Another model's monitor that the X5's scan filter passes by.
        FakeBleDevice("00:11:22:33:44:22").advertise("RM_FH", -50, MeasureStart.uuid16(0x1809))
        val activity = openDevices()
        val scan = scanScreen(activity, "X5")
        scan.requireView().findViewById<View>(R.id.scan).performClick()
        HealthScreens.idle()
        val found = scan.requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()
        // The single row reads the name, the formatted RSSI, then the bind label; the RM_FH
        // advertiser adds no row.
        assertEquals(listOf("RM_BPM", app(R.string.device_rssi).format("-60"), app(R.string.device_btn_bind)), found.flatMap { HealthScreens.texts(it) })
        // Binding asks for confirmation in an AlertDialog. Accepting shows DeviceNameFragment
        // inside the scan screen's frame_layout_device_name.
        found[0].findViewById<View>(R.id.bindButton).performClick()
        HealthScreens.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HealthScreens.idle()
        val naming = scan.childFragmentManager.findFragmentById(R.id.frame_layout_device_name) as DeviceNameFragment
        naming.requireView().findViewById<View>(R.id.chip_bedroom).performClick()
        // Back after picking a chip closes the naming screen and the scan, landing on
        // DeviceInitFragment with the device stored under the chip's name.
        back(activity)
        HealthScreens.idle()
        assertTrue(HealthScreens.current(activity) is DeviceInitFragment)
        val bound = PreferenceUtil.loadDevice("00:11:22:33:44:21")!!
        // The stored SKU is the picked model's RM_BP_X5, not the advertised name.
        assertEquals(listOf("RM_BP_X5", app(R.string.device_name_bedroom)), listOf(bound.deviceSku, bound.customName))
        // VUBleManager now observes the address with the blood pressure function.
        assertTrue(VUBleManager.getInstance().getObserveDevice("00:11:22:33:44:21").functionTypeList.contains(BLEFunctionType.ROSSMAX_BLOOD_PRESSURE))
    }

    @Test
    fun anOpenedDeviceIsRenamedAndUnbound() {
        MeasureStart.signUpWithSdk()
        val mac = "00:11:22:33:44:31"
        MeasureStart.bind(RuntimeEnvironment.getApplication(), mac, "RM_BPM", "X5 BT", BLEFunctionType.ROSSMAX_BLOOD_PRESSURE, "RM_BP_X5")
        val activity = openDevices()
        // Row 0 is the group title, so row 1 is the bound device.
        activity.findViewById<RecyclerView>(R.id.deviceRecyclerView).rows()[1].performClick()
        HealthScreens.idle()
        val info = HealthScreens.current(activity) as DeviceInfoFragment
        info.requireView().findViewById<View>(R.id.deviceNameView).performClick()
        HealthScreens.idle()
        val naming = info.childFragmentManager.findFragmentById(R.id.frame_layout_device_name) as DeviceNameFragment
        naming.requireView().findViewById<View>(R.id.chip_living_room).performClick()
        back(activity)
        HealthScreens.idle()
        // Back here closes only the naming child: the info screen stays current with no child
        // fragments left.
        assertTrue(HealthScreens.current(activity) === info && info.childFragmentManager.fragments.isEmpty())
        assertTrue(HealthScreens.texts(info.requireView().findViewById(R.id.deviceNameView)).contains(app(R.string.device_name_living_room)))
        assertEquals(app(R.string.device_name_living_room), PreferenceUtil.loadDevice(mac)!!.customName)
        // Unbinding removes both the stored device and its VUBleManager observation, then returns
        // to DeviceInitFragment.
        info.requireView().findViewById<View>(R.id.btnUnbind).performClick()
        HealthScreens.idle()
        assertTrue(HealthScreens.current(activity) is DeviceInitFragment)
        assertEquals(null, PreferenceUtil.loadDevice(mac))
        assertEquals(null, VUBleManager.getInstance().getObserveDevice(mac))
    }

    /** An X5 with stored readings: it answers a record request with their count and then each reading, and acknowledges a clock setting. */
    private class X5WithHistory(mac: String, val readings: List<Calendar>) : FakeBleDevice(mac) {
        /**
         * These are the characteristics the sync is expected to use: a readable model string, the
         * measurement characteristic with indications, two notifying ones, and VENDOR. VENDOR is
         * both written and notifying, so command frames arrive on it and answers go back on it.
         */
        init {
            addCharacteristic(MeasureStart.uuid16(0x180A), MeasureStart.uuid16(0x2A24), BluetoothGattCharacteristic.PROPERTY_READ)
            setValue(MeasureStart.uuid16(0x2A24), "X5 BT".toByteArray())
            addCharacteristic(MeasureStart.uuid16(0x1810), MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE)
            addCharacteristic(MeasureStart.uuid16(0x1810), MeasureStart.uuid16(0x2A36), BluetoothGattCharacteristic.PROPERTY_NOTIFY)
            addCharacteristic(MeasureStart.uuid16(0x1210), MeasureStart.uuid16(0x1211), BluetoothGattCharacteristic.PROPERTY_NOTIFY)
            addCharacteristic(MeasureStart.uuid16(0x1210), VENDOR, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY)
        }

        /** 0xA5, length, command, argument, then the 16-bit sum of the length, command and argument. */
        private fun frame(command: Int, argument: Int) = (5 + command + argument).let { byteArrayOf(0xA5.toByte(), 5, command.toByte(), argument.toByte(), (it shr 8).toByte(), it.toByte()) }

        override fun onWrite(characteristic: UUID, value: ByteArray) {
            // value[2] is the command byte of the written frame; commands other than 0x10 and 0x11
            // get no answer.
            when (value[2].toInt()) {
                0x10 -> {
                    // The count of readings goes first, then one measurement notification for each
                    // reading.
                    notify(VENDOR, frame(0xAA, readings.size))
                    // flags: time stamp and pulse; 120/80 mmHg, the record number where the mean goes, pulse 70
                    readings.forEachIndexed { i, at ->
                        val year = at.get(Calendar.YEAR)
                        // The year is written low byte first. Calendar.MONTH counts from 0, hence
                        // the + 1. The record number i + 1 starts at 1.
                        notify(MEASUREMENT, byteArrayOf(0x06, 120, 0, 80, 0, (i + 1).toByte(), 0, year.toByte(), (year shr 8).toByte(), (at.get(Calendar.MONTH) + 1).toByte(),
                            at.get(Calendar.DAY_OF_MONTH).toByte(), at.get(Calendar.HOUR_OF_DAY).toByte(), at.get(Calendar.MINUTE).toByte(), 0, 70, 0))
                    }
                }
                // A clock setting is acknowledged with command 0xA6 and argument 1.
                0x11 -> notify(VENDOR, frame(0xA6, 1))
            }
        }

        companion object {
            val MEASUREMENT: UUID = MeasureStart.uuid16(0x2A35)
            val VENDOR: UUID = MeasureStart.uuid16(0x1212)
        }
    }

    @Test
    fun user2sHistoryIsSyncedWithoutFutureRecordsAndThenTheClockIsSet() {
        val uid = MeasureStart.signUpWithSdk()
        val mac = "00:11:22:33:44:41"
        MeasureStart.bind(RuntimeEnvironment.getApplication(), mac, "RM_BPM", "X5 BT", BLEFunctionType.ROSSMAX_BLOOD_PRESSURE, "RM_BP_X5")
        // 51 readings a minute apart, then one dated the day after tomorrow.
        val readings = (0..50).map { Calendar.getInstance().apply { set(2024, 2, 1, 8, it) } } + Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        // It takes the place of the stand-in that bind made.
        val x5 = X5WithHistory(mac, readings)
        val activity = openDevices()
        activity.findViewById<RecyclerView>(R.id.deviceRecyclerView).rows()[1].performClick()
        HealthScreens.idle(2)
        val info = HealthScreens.current(activity).requireView()
        info.findViewById<View>(R.id.userView).performClick()
        // Position 1 of the picker wheel is expected to select user 2, as the record request's
        // argument 0x02 shows.
        info.findViewById<UserPickerLayout>(R.id.userPicker).pickerWheel.setSelectedItemPosition(1, false)
        info.findViewById<View>(R.id.done_txt).performClick()
        info.findViewById<View>(R.id.syncBtn).performClick()
        HealthScreens.idle(2)
        val saved = HealthScreens.measurements(uid)
        // 51 of the 52 readings are saved; the one dated in the future is left out.
        assertEquals(51, saved.size)
        // The 120 in the measurement bytes arrives as the Systolic value 120.0.
        assertTrue(saved.all { it["deviceSKU"] == "RM_BP_X5" && it["data.Systolic"] == 120.0 })
        // The user 2 record request, then the clock setting.
        val written = x5.getWritten(X5WithHistory.VENDOR)
        // Bytes 2 and 3 of the first frame are command 0x10 and argument 0x02. After it comes
        // exactly one more write, the 0x11 clock setting.
        assertEquals(listOf(0x10, 0x02), written[0].slice(2..3).map { it.toInt() })
        assertEquals(listOf(0x11), written.drop(1).map { it[2].toInt() })
    }

    @Test
    fun aWg260sHistoryIsSyncedWithItsWeight() {
        val uid = MeasureStart.signUpWithSdk()
        // bindScale returns the FakeBleDevice, so the test can make it weigh.
        val scale = MeasureStart.bindScale(RuntimeEnvironment.getApplication(), "00:11:22:33:44:51", "RM_BF_WG260", "RM_BF_WG260")
        val activity = openDevices()
        activity.findViewById<RecyclerView>(R.id.deviceRecyclerView).rows()[1].performClick()
        HealthScreens.idle(2)
        // 72.50 kg, which the scale keeps in its history
        scale.weigh(7250)
        HealthScreens.idle(2)
        HealthScreens.current(activity).requireView().findViewById<View>(R.id.syncBtn).performClick()
        HealthScreens.idle(2)
        // single requires exactly one saved measurement.
        val saved = HealthScreens.measurements(uid).single()
        // The raw 7250 arrives as 72.5 in data.Weight, one hundredth of the raw value.
        assertEquals(listOf("Weight", "RM_BF_WG260", 72.5), listOf(saved["type"], saved["deviceSKU"], saved.getDouble("data.Weight")))
    }

    private fun back(activity: MainAdvActivity) {
        // Activity tracks the back key on key down and acts on it at key up, so both events are
        // sent.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun app(id: Int) = RuntimeEnvironment.getApplication().getString(id)
}
