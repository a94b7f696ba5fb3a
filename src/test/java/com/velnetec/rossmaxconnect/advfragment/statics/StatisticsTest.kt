/*
 * Checks the Statistics tab against measurements stored for a new user: the latest value on each
 * dashboard card, each vital's history chart and list, the filter screen, the SpO2 day detail and
 * swipe removal. Each test signs up, stores vitals through DataManager with the HealthScreens
 * builders, then starts MainAdvActivity so the data is loaded. Values are read from RecyclerView
 * items with itemTexts, which scrolls each item into view first. Builder arguments are hours
 * before now, so a smaller number means a newer record.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.at
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.bp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.click
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.current
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.glucose
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.history
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.hoursAgo
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.idle
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.itemTexts
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.main
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.measurements
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.showList
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.signUp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.spin
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.spo2
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.store
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.swipeLeft
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.tab
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.temperature
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.weight
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.fragment.health.FilterFragment
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StatisticsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    /**
     * The newer of each pair must be shown: bp(1, 131.0) over bp(5, 118.0), 142 over 99, 37.2 over
     * 36.4 and 68.5 over 70.0.
     */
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
        // Diastolic 80 and pulse 70 come from the fixed values the bp builder puts in every
        // reading.
        assertEquals(listOf("131", "80", "70"), listOf(R.id.mtv_sys_value, R.id.mtv_dia_value, R.id.mtv_pulse_value).map(text))
        assertEquals("142", text(R.id.mtv_glucose_value))
        assertEquals("37.2", text(R.id.mtv_temp_value))
        // Weight is shown with two decimals, so 68.5 reads "68.50".
        assertEquals("68.50", text(R.id.mtv_weight_value))
    }

    /**
     * The three readings are 110, 140 and 125, so the lowest is 110, the average (110 + 140 + 125)
     * / 3 = 125 and the highest 140.
     */
    @Test
    fun eachVitalsHistoryListsItsRecordsAndBloodPressuresChartShowsLowestAverageHighest() {
        val uid = signUp()
        store(uid, bp(30, 110.0), bp(20, 140.0), bp(10, 125.0), glucose(4, 99f, "Fasting"), glucose(2, 142f, "Postprandial"),
            temperature(3, 36.4f), temperature(1, 37.2f), weight(6, 70.0), weight(2, 68.5))
        val activity = main()

        val page = history(activity, R.id.image_view_dashboard_bp_statistic)
        val info = page.requireView().findViewById<RecyclerView>(R.id.rv_bp_data_info)
        // Titles are compared in lower case so only the words must match, not their case.
        assertEquals(listOf("Lowest", "Average", "Highest").map { it.lowercase() }, itemTexts(info, R.id.mtv_title).map { it.lowercase() })
        assertEquals(listOf("110", "125", "140"), itemTexts(info, R.id.sd_value, R.id.mtv_sys))
        // The list is newest first: 125 (10 h ago), 140 (20 h), 110 (30 h).
        assertEquals(listOf("125", "140", "110"), itemTexts(showList(activity, page), R.id.mtv_sys))
        val listed = { icon: Int, value: Int -> itemTexts(showList(activity, history(activity, icon)), value) }
        assertEquals(listOf("142", "99"), listed(R.id.image_view_dashboard_bg_statistic, R.id.mtv_bg_value))
        assertEquals(listOf("37.2", "36.4"), listed(R.id.image_view_dashboard_tp_statistic, R.id.mtv_tp_value))
        assertEquals(listOf("68.50", "70.00"), listed(R.id.image_view_dashboard_wt_statistic, R.id.mtv_wt_value))
    }

    @Test
    fun filterByTimeSceneAndMealKeepsTheMatchingRecordsAndBackReturnsToTheHistory() {
        val uid = signUp()
        // at sets measureTime only, to yesterday at the given time; the builder's other timestamps
        // stay hours ago.
        store(uid, bp(30, 110.0, "AfterExercising").at(8, 30), bp(20, 140.0, "BasicBP").at(9, 0),
            bp(10, 125.0, "AfterExercising").at(20, 15), glucose(4, 99f, "Fasting"), glucose(2, 142f, "Postprandial"))
        val activity = main()
        /** Filters [page]'s list to the hours [hours] (start and end wheel rows) and the scene or meal [sceneRows] rows down, and presses Back. */
        fun filtered(page: HealthPageFragment, value: Int, hours: Pair<Int, Int>?, sceneRows: Int): List<String> {
            showList(activity, page)
            shadowOf(activity).clickMenuItem(R.id.filter)
            idle(2)
            val view = (current(activity) as FilterFragment).requireView()
            // Focusing a field's inner EditText is what opens the pickers for that field.
            val focus = { field: Int -> view.findViewById<View>(field).findViewById<EditText>(R.id.horizon_content).requestFocus().also { idle() } }
            val wheel = { picker: Int -> view.findViewById<SinglePickerLayout>(picker).pickerWheel }
            hours?.let {
                focus(R.id.edit_filter_time)
                spin(wheel(R.id.picker_start_hour), it.first)
                spin(wheel(R.id.picker_end_hour), it.second)
            }
            focus(R.id.edit_filter_scene)
            spin(wheel(R.id.picker_scene), sceneRows)
            activity.onBackPressed()
            idle(2)
            // Back must return to the same history page instance, not a new one.
            assertSame(page, current(activity))
            return itemTexts(page.requireView().findViewById(R.id.recycler_view), value)
        }

        // Only the 08:30 reading must remain. The 09:00 reading has another scene, and the 20:15
        // one has the same scene as 08:30 but a later hour.
        assertEquals(listOf("110"), filtered(history(activity, R.id.image_view_dashboard_bp_statistic), R.id.mtv_sys, 8 to 12, 3))
        // With the time left unset, the scene wheel three rows down must keep only the
        // postprandial 142.
        assertEquals(listOf("142"), filtered(history(activity, R.id.image_view_dashboard_bg_statistic), R.id.mtv_bg_value, null, 3))
    }

    @Test
    fun leavingTheFilterTimeUnsetKeepsAReadingTakenAt2359() {
        val uid = signUp()
        // A reading at 23:59 yesterday checks the end of the day when the filter time is left
        // unset.
        store(uid, temperature(30, 36.4f).at(23, 59))
        val activity = main()
        val page = history(activity, R.id.image_view_dashboard_tp_statistic)
        showList(activity, page)
        shadowOf(activity).clickMenuItem(R.id.filter)
        idle(2)
        activity.onBackPressed()
        idle(2)
        assertEquals(listOf("36.4"), itemTexts(page.requireView().findViewById(R.id.recycler_view), R.id.mtv_tp_value))
    }

    @Test
    fun spo2DayChartOpensTheHourlyDetailOfTheMarkedRecordAndBackClosesIt() {
        val uid = signUp()
        // Two SpO2 details, 97 and 93, both two hours ago, so they fall in one hour of the day
        // chart.
        store(uid, spo2(2 to 97, 2 to 93).apply { measureTime = hoursAgo(2) })
        val activity = main()
        val page = history(activity, R.id.image_view_dashboard_bo_statistic)
        val view = page.requireView()
        idle(2)

        // The middle tab of the tab bar is pressed to show the day chart, then the detail icon
        // opens that day's hourly rows.
        click(view.findViewById<View>(R.id.auto_fit).findViewById(R.id.textview_vi_tab_mid))
        click(view.findViewById(R.id.imageview_spo2_detail))
        val detail = view.findViewById<View>(R.id.detail_page)
        val rows = view.findViewById<RecyclerView>(R.id.recycler_view_spo2_detail)
        assertEquals(View.VISIBLE, detail.visibility)
        // The hour's row must show the lower value, 93, as its minimum and 97 as its maximum.
        assertEquals(listOf("93"), itemTexts(rows, R.id.mmv_spo2, R.id.mtv_min))
        assertEquals(listOf("97"), itemTexts(rows, R.id.mmv_spo2, R.id.mtv_max))

        activity.onBackPressed()
        idle()
        assertSame(page, current(activity))
        // Back only hides the detail, leaving it INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, detail.visibility)
    }

    @Test
    fun swipingADeviceRecordMarksItRemovedAndSwipingAManualRecordDeletesIt() {
        val uid = signUp()
        // The 140 reading has the default device SKU, and the 125 reading has none, so it counts
        // as entered by hand.
        store(uid, bp(20, 140.0), bp(10, 125.0, sku = null))
        val activity = main()
        val list = showList(activity, history(activity, R.id.image_view_dashboard_bp_statistic))

        // The newest record is on top, so the first swipe takes 125 and the second takes 140,
        // which has then moved up to position 0.
        swipeLeft(list, 0)
        swipeLeft(list, 0)

        val kept = measurements(uid).map(::BloodPressure)
        // Only the device reading is left in Firestore, flagged as removed; the manual one is
        // gone.
        assertEquals(listOf(140.0 to true), kept.map { it.data.systolic to it.removed })
        // Both records leave the list, whether deleted or only flagged as removed.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
