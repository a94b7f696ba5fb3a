package com.velnetec.rossmaxconnect.advfragment.statics

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.bp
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
        val text = { id: Int -> HealthScreens.itemTexts(cards, id).single() }
        assertEquals(DashboardFragment::class.java, dashboard.javaClass)
        assertEquals(listOf("131", "80", "70"), listOf(R.id.mtv_sys_value, R.id.mtv_dia_value, R.id.mtv_pulse_value).map(text))
        assertEquals("142", text(R.id.mtv_glucose_value))
        assertEquals("37.2", text(R.id.mtv_temp_value))
        assertEquals("68.50", text(R.id.mtv_weight_value))
    }
}
