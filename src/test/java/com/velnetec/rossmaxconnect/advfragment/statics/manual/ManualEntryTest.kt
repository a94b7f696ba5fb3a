/*
 * Drives the manual-entry and record-detail screens of MainAdvActivity under Robolectric and
 * checks what ends up in the store. The helpers form one path: add taps a measure button and
 * returns the ManualFragment that becomes current, an edit lambda sets pickers and scene switches,
 * remark fills a card's text box, and the save button is clicked last, so enter must keep that
 * order on a freshly shown screen. Each test signs up a new user, may seed records with store
 * before main opens the activity, and reads results back with stored or measurements under that
 * user's id.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.manual

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.click
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.current
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.itemTexts
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.tab
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.main
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.rows
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.signUp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.stored
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.GlucoseData
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Detail
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.bp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.hoursAgo
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.measurements
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.openFirst
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.store
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.temperature
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.weight
import com.velnetec.rossmaxconnect.advfragment.statics.OverviewDetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.WG260DetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.ui.StandardBar
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.fragment.health.HealthPageFragment
import java.util.Calendar
import com.velnetec.rossmaxconnect.caring.AppSession
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The fixed screen size lets RecyclerViews lay out their rows, which switchOn and the dashboard
 * checks find among each list's current children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ManualEntryTest {
    companion object {
        /**
         * Starts FunctionsStandIn once for the whole class, before the first test runs.
         */
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    /** Taps the "+" of a measure button on the Measure tab. */
    private fun add(activity: MainAdvActivity, button: Int): ManualFragment {
        // The measure button is a compound view, so the click goes to its inner view_touch_range
        // child; whatever screen is current afterwards is taken as the new entry screen.
        click(current(activity).requireView().findViewById<View>(button).findViewById(R.id.view_touch_range))
        // The cast throws ClassCastException if the tap did not open a ManualFragment, which stops
        // the test at the wrong screen.
        return current(activity) as ManualFragment
    }

    /**
     * Takes a Fragment rather than a ManualFragment so it also fills the remark cards of
     * OverviewDetailFragment.
     */
    private fun remark(screen: Fragment, card: Int, text: String) =
        screen.requireView().findViewById<View>(card).findViewById<EditText>(R.id.cmp_edittext).setText(text)

    /**
     * [decimal] goes to setDefaultWheelValue with [value]; the temperature test passes 38 and 4
     * and expects 38.4 stored, so there the second wheel holds the tenths.
     */
    private fun pick(screen: ManualFragment, picker: Int, value: Int, decimal: Int? = null) {
        val layout = screen.requireView().findViewById<SinglePickerLayout>(picker)
        layout.setDefaultWheelValue(value, decimal)
        // Confirms the wheel with the picker's mtv_done button, as a user would.
        click(layout.findViewById<TextView>(R.id.mtv_done))
    }

    /** Switches on the row titled [title] of the scene or meal card [card]. */
    private fun switchOn(screen: Fragment, card: Int, title: Int) {
        val rows = screen.requireView().findViewById<View>(card).findViewById<RecyclerView>(R.id.cmp_recycler)
        val text = screen.getString(title)
        // Each row's txt label is compared with the resolved string of [title]; single throws if
        // no laid-out row matches or if more than one does.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.txt).text == text }
        // Clicks the SwitchCompat rather than setting isChecked, so its click handling runs.
        click(row.findViewById<SwitchCompat>(R.id.swh))
    }

    /**
     * The edit lambda runs before the remark is typed and before save; the default edit leaves the
     * screen's values as they opened.
     */
    private fun enter(activity: MainAdvActivity, button: Int, remarkCard: Int, remark: String, edit: (ManualFragment) -> Unit = {}) {
        val screen = add(activity, button)
        edit(screen)
        remark(screen, remarkCard, remark)
        click(screen.requireView().findViewById(R.id.button_save))
    }

    @Test
    fun eachVitalEnteredByHandIsSavedWithItsRemarkSceneAndMealThenShownOnTheDashboard() {
        val uid = signUp()
        val activity = main()

        enter(activity, R.id.btn_bp, R.id.bp_remarks, "left arm") {
            switchOn(it, R.id.bp_scenes, R.string.health_bp_filter_after_exercise)
        }
        enter(activity, R.id.btn_spo2, R.id.oxygen_remarks, "at rest")
        enter(activity, R.id.btn_bg, R.id.bg_remark, "lunch") {
            click(it.requireView().findViewById(R.id.bg_data))
            pick(it, R.id.glucose_picker, 142)
            switchOn(it, R.id.bg_scene, R.string.meal_after)
        }
        enter(activity, R.id.btn_wt, R.id.weight_remark, "morning")
        enter(activity, R.id.btn_tp, R.id.temp_remark, "after a run") {
            click(it.requireView().findViewById(R.id.temp_data))
            pick(it, R.id.temp_picker, 38, 4)
        }

        // single throws unless each type holds exactly one record, so a doubled save fails here.
        val saved = stored(uid).mapValues { it.value.single() }
        // The expected remarks follow the declaration order of Vital.Type, not the entry order;
        // adding or reordering enum constants changes this list.
        assertEquals(listOf("left arm", "at rest", "lunch", "morning", "after a run"),
            Vital.Type.values().map { saved.getValue(it).remark })
        // A null deviceSKU marks a record as typed in by hand; the SpO2 test below tells manual
        // from device records the same way.
        assertTrue(saved.values.all { it.deviceSKU == null })
        // The after-exercise switch is stored as the scene code AfterExercising.
        assertEquals("AfterExercising", (saved.getValue(Vital.Type.BLOOD_PRESSURE) as BloodPressure).data.scene)
        // The wheel value 142 is stored as 142f, and the after-meal switch as the code
        // Postprandial.
        assertEquals(GlucoseData(142f, "Postprandial"), (saved.getValue(Vital.Type.BLOOD_GLUCOSE) as Glucose).data)
        // Wheel values 38 and 4 give 38.4; the 0.01 tolerance absorbs float rounding.
        assertEquals(38.4f, (saved.getValue(Vital.Type.BODY_TEMPERATURE) as Temperature).data.bodyTemperature, 0.01f)
        val dashboard = tab(activity, R.id.navi_item_statistics).requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        // Exactly one glucose value text is expected on the dashboard, shown as 142 with no
        // decimals.
        assertEquals(listOf("142"), itemTexts(dashboard, R.id.mtv_glucose_value))
        assertEquals(listOf("38.4"), itemTexts(dashboard, R.id.mtv_temp_value))
    }

    @Test
    fun aManualSpO2TakenFromARecordWithoutPulseKeepsNoPulse() {
        val uid = signUp()
        // A device SpO2 record is seeded before the activity opens, so the manual SpO2 screen has
        // an earlier record alongside it.
        store(uid, Spo2().apply { deviceSKU = "RM_OX_SB220"; addSpo2Detail(Spo2Detail(1, 96, hoursAgo(1), 0)) })
        val activity = main()

        enter(activity, R.id.btn_spo2, R.id.oxygen_remarks, "no pulse")

        // Two SpO2 records exist now; the manual one is picked out by its null deviceSKU.
        val manual = stored(uid).getValue(Vital.Type.SPO2).single { it.deviceSKU == null } as Spo2
        // Pairing lowest and highest pulse checks both bounds in one assertion.
        assertEquals(0 to 0, manual.data.pulseLowest to manual.data.pulseHighest)
    }

    /**
     * Expects exactly one blood pressure record, so an edit must update the seeded record rather
     * than add a second one.
     */
    private fun storedBp(uid: String) = stored(uid).getValue(Vital.Type.BLOOD_PRESSURE).single() as BloodPressure

    @Test
    fun aManualRecordOpensFromTheHistoryAndItsEditIsSaved() {
        val uid = signUp()
        // sku = null makes the seeded record a manual one, which the history opens in
        // ManualBPFragment instead of the overview.
        store(uid, bp(3, 120.0, sku = null))
        val activity = main()

        // openFirst opens the first record behind the dashboard's blood pressure statistic; the
        // cast checks which screen a manual record gets.
        val screen = openFirst(activity, R.id.image_view_dashboard_bp_statistic) as ManualBPFragment
        remark(screen, R.id.bp_remarks, "after coffee")
        switchOn(screen, R.id.bp_scenes, R.string.health_bp_filter_after_drinking)
        click(screen.requireView().findViewById(R.id.button_save))

        val saved = storedBp(uid)
        // listOf<Any?> lets the Double systolic value, the remark and the scene code be compared
        // as one list.
        assertEquals(listOf<Any?>(120.0, "after coffee", "AfterDrinking"), listOf(saved.data.systolic, saved.remark, saved.data.scene))
        // After the save the app is back on the health page.
        assertTrue(current(activity) is HealthPageFragment)
    }

    @Test
    fun aDeviceRecordOpensInTheOverviewWhereItsRemarkAndSceneAreSaved() {
        val uid = signUp()
        // Without sku the bp helper gives the record a device SKU, which routes it to
        // OverviewDetailFragment.
        store(uid, bp(3, 131.0))
        val activity = main()

        val overview = openFirst(activity, R.id.image_view_dashboard_bp_statistic) as OverviewDetailFragment
        remark(overview, R.id.bp_remarks, "after coffee")
        switchOn(overview, R.id.bp_scenes, R.string.health_bp_filter_after_drinking)
        // The overview's save button is btn_save, whereas the manual screens use button_save.
        click(overview.requireView().findViewById(R.id.btn_save))

        val saved = storedBp(uid)
        // The systolic value and the device SKU must come through the edit unchanged next to the
        // new remark and scene.
        assertEquals(listOf<Any?>(131.0, "RM_BP_X5", "after coffee", "AfterDrinking"),
            listOf(saved.data.systolic, saved.deviceSKU, saved.remark, saved.data.scene))
        assertTrue(current(activity) is HealthPageFragment)
    }

    @Test
    fun aTemperatureRecordsBodyPartIsKeptWhenItsRemarkIsSaved() {
        val uid = signUp()
        // Part_TM is set on the seeded record to check that saving the overview keeps a field the
        // test never touches on screen.
        store(uid, temperature(3, 37.2f).apply { data.Part_TM = "Ear" })
        val activity = main()

        val overview = openFirst(activity, R.id.image_view_dashboard_tp_statistic) as OverviewDetailFragment
        remark(overview, R.id.temp_remark, "after a run")
        click(overview.requireView().findViewById(R.id.btn_save))

        // measurements returns each stored record as a map read by dotted field path, hence the
        // key data.Part_TM.
        assertEquals(listOf("after a run", "Ear"), measurements(uid).single().let { listOf(it["remark"], it["data.Part_TM"]) })
    }

    @Test
    fun aWg260RecordShowsItsBodyCompositionBarsAndItsTimeIsChanged() {
        val uid = signUp()
        // A weight record from the RM_BF_WG260 device with body-composition figures opens in
        // WG260DetailFragment.
        store(uid, weight(3, 70.0, "RM_BF_WG260", FireWeightData(70.0, 24.2, fatPct2 = 21.5, muscleMass2 = 52.5, vf2 = 9.4)))
        val activity = main()

        val detail = openFirst(activity, R.id.image_view_dashboard_wt_statistic) as WG260DetailFragment
        val bar = { id: Int -> detail.requireView().findViewById<View>(id) }
        // shown pairs a bar's text label with the value its StandardBar holds, so the displayed
        // and the plotted number are both checked.
        val shown = { id: Int -> bar(id).findViewById<TextView>(R.id.mtv_wg260_item_value).text.toString() to bar(id).findViewById<StandardBar>(R.id.std_bar).value }
        // BMI and fat read the same in text and bar, 9.4 visceral fat is shown as 9 and plotted as
        // 9.0, and muscle mass reads 52.5 while its bar holds 75.0, which is 52.5 as a share of
        // the 70.0 weight.
        assertEquals(listOf("24.2" to 24.2, "21.5" to 21.5, "9" to 9.0, "52.5" to 75.0),
            listOf(R.id.std_bar_bmi, R.id.std_bar_fat_pct2, R.id.std_bar_vf2, R.id.std_bar_muscle_mass).map(shown))

        // Tapping mtv_datetime adds a time picker to the detail's child fragments under the tag
        // WG260; !! fails the test if it is missing.
        click(bar(R.id.mtv_datetime))
        val picker = detail.childFragmentManager.findFragmentByTag("WG260")!!.requireView()
        val clock = picker.findViewById<TimePicker>(R.id.time_picker)
        // Sets 06:45 on the TimePicker; the date part of the record is not checked.
        clock.hour = 6
        clock.minute = 45
        click(picker.findViewById(R.id.mtv_done))
        click(bar(R.id.btn_save))

        val saved = stored(uid).getValue(Vital.Type.WEIGHT).single() as Weight
        // The stored Timestamp is read back through Calendar in the default time zone before hour
        // and minute are compared.
        val measured = Calendar.getInstance().apply { time = saved.wt.measured.toDate() }
        assertEquals(6 to 45, measured[Calendar.HOUR_OF_DAY] to measured[Calendar.MINUTE])
    }

    @Test
    fun aFriendsRecordOpensInTheOverviewReadOnly() {
        // The friend signs up and owns the seeded record before my account exists.
        val friend = AppSession.signUp()
        DataManager.clearCache()
        store(friend.registry.userId, bp(3, 131.0))
        val me = AppSession.signUp()
        // Accepting the caring request straight through DataManager makes me follow the friend
        // without the request screens; the callback's outcome is ignored.
        DataManager.acceptCaringRequest(friend.registry, me.registry, object : CloudStoreCallback<Unit> {
            override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {}
        })
        val activity = main()
        val following = tab(activity, R.id.navi_item_caring).requireView().findViewById<RecyclerView>(R.id.recycler_view_caring)
        // The caring tab must list exactly one followed friend, whose next arrow opens that
        // friend's health page.
        click(following.rows().single().findViewById(R.id.imageview_caring_icare_next))

        // The friend's page is passed to openFirst as the fragment to look in.
        val overview = openFirst(activity, R.id.image_view_dashboard_bp_statistic, current(activity)) as OverviewDetailFragment
        val view = overview.requireView()
        // Read-only here means the save button is gone and the remark box is disabled.
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_save).visibility)
        assertFalse(view.findViewById<View>(R.id.bp_remarks).findViewById<EditText>(R.id.cmp_edittext).isEnabled)
        // The friend's stored systolic value stays 131.0.
        assertEquals(131.0, storedBp(friend.registry.userId).data.systolic, 0.0)
    }
}
