package com.velnetec.rossmaxconnect.fragment.device

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lormetro.vuioht.BLEFunctionType
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.measure.MeasureStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    private fun openDevices(): MainAdvActivity {
        val activity = MeasureStart.launch()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navi_view_main_adv).selectedItemId = R.id.navi_item_menu
        MeasureStart.idle()
        activity.findViewById<View>(R.id.menu_devices).performClick()
        MeasureStart.idle()
        return activity
    }

    @Test
    fun boundDevicesAreListedByCategory() {
        MeasureStart.signUpWithSdk()
        val app = RuntimeEnvironment.getApplication()
        MeasureStart.bind(app, "00:11:22:33:44:11", "RM_FH", "HC700", BLEFunctionType.ROSSMAX_HC700_THERMOMETER, "RM_TM_HC700")
        MeasureStart.bind(app, "00:11:22:33:44:12", "RM_BPM", "X5 BT", BLEFunctionType.ROSSMAX_BLOOD_PRESSURE, "RM_BP_X5")
        val activity = openDevices()
        val list = activity.findViewById<View>(R.id.deviceRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 2000)
        // Blood pressure comes before temperature, each group under its title.
        val texts = MeasureStart.texts(list)
        assertEquals(listOf(app.getString(R.string.device_bp), "X5", app.getString(R.string.device_thermometer), "HC700"), texts)
    }

    @Test
    fun afterTheWizardsBindADeviceTheDeviceListOpens() {
        MeasureStart.signUpWithSdk()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainAdvActivity::class.java).putExtra("BUNDLE_BINDING_DEVICE", true)
        val activity = Robolectric.buildActivity(MainAdvActivity::class.java, intent).setup().get()
        MeasureStart.idle(2)
        assertTrue(MeasureStart.shown(activity) is DeviceInitFragment)
    }

    @Test
    fun aModelTheRegionOffersIsPickedAndAScanThatFindsNothingOffersARescan() {
        MeasureStart.signUpWithSdk()
        val activity = openDevices()
        shadowOf(activity).clickMenuItem(R.id.add)
        MeasureStart.idle(2)
        val add = MeasureStart.shown(activity) as DeviceAddFragment
        val list = add.requireView().findViewById<ExpandableListView>(R.id.list_view)
        val adapter = list.expandableListAdapter
        val offered = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { (adapter.getChild(g, it) as MeasurementDevice).deviceSku } }
        // regions/default of the shipped data lists the JS200 and the WG260 too.
        assertTrue(offered.containsAll(listOf("RM_BP_X5", "RM_BG_JS200", "RM_BF_WG260", "RM_TM_HC700")))
        list.expandGroup(0)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 720, 4000)
        val x5 = (0 until list.childCount).first { MeasureStart.texts(list.getChildAt(it)).contains("X5") }
        list.performItemClick(list.getChildAt(x5), x5, 0)
        MeasureStart.idle()
        val scan = MeasureStart.shown(activity) as DeviceScanFragment
        val button = scan.requireView().findViewById<android.widget.TextView>(R.id.scan)
        button.performClick()
        assertEquals(app(R.string.device_btn_scanning), button.text.toString())
        MeasureStart.idle(6)
        assertEquals(app(R.string.device_btn_rescan), button.text.toString())
    }

    private fun app(id: Int) = RuntimeEnvironment.getApplication().getString(id)
}
