package com.velnetec.rossmaxconnect.advfragment.statics

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.bp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.click
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.current
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.idle
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.itemTexts
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.swipeLeft
import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import org.robolectric.Shadows.shadowOf
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.glucose
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.main
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.signUp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.spo2
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.store
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.tab
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.temperature
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.weight
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StatisticsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    @Test
    fun dashboardShowsTheLatestValueOfEachVital() {
        val uid = signUp()
        store(uid, bp(5, 118.0), bp(1, 131.0), glucose(4, 99f, "before"), glucose(2, 142f, "after"),
            temperature(3, 36.4f), temperature(1, 37.2f), weight(6, 70.0), weight(2, 68.5), spo2(2 to 97, 1 to 94))
        val activity = main()

        val dashboard = tab(activity, R.id.navi_item_statistics)

        val cards = dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        val text = { id: Int -> itemTexts(cards, id).single() }
        assertEquals(DashboardFragment::class.java, dashboard.javaClass)
        assertEquals(listOf("131", "80", "70"), listOf(R.id.mtv_sys_value, R.id.mtv_dia_value, R.id.mtv_pulse_value).map(text))
        assertEquals("142", text(R.id.mtv_glucose_value))
        assertEquals("37.2", text(R.id.mtv_temp_value))
        assertEquals("68.50", text(R.id.mtv_weight_value))
    }

    /** Opens the history of blood pressure from the dashboard's statistics icon. */
    private fun bpHistory(activity: MainAdvActivity): HealthPageFragment {
        val dashboard = tab(activity, R.id.navi_item_statistics).requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        itemTexts(dashboard, R.id.mtv_sys_value)
        click(dashboard.findViewById(R.id.image_view_dashboard_bp_statistic))
        return current(activity) as HealthPageFragment
    }

    private fun showList(activity: MainAdvActivity, page: HealthPageFragment): RecyclerView {
        shadowOf(activity).clickMenuItem(R.id.chart)
        idle(2)
        return page.requireView().findViewById(R.id.recycler_view)
    }

    @Test
    fun swipingADeviceRecordMarksItRemovedAndSwipingAManualRecordDeletesIt() {
        val uid = signUp()
        store(uid, bp(20, 140.0), bp(10, 125.0, sku = null))
        val activity = main()
        val list = showList(activity, bpHistory(activity))

        swipeLeft(list, 0)
        swipeLeft(list, 0)

        val kept = FirebaseFirestore.getInstance().collection("users/$uid/measurements").get().result.documents.map(::BloodPressure)
        assertEquals(listOf(140.0 to true), kept.map { it.data.systolic to it.removed })
        assertEquals(0, list.adapter!!.itemCount)
    }
}
