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
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.signUp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.stored
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.GlucoseData
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ManualEntryTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    /** Taps the "+" of a measure button on the Measure tab. */
    private fun add(activity: MainAdvActivity, button: Int): ManualFragment {
        click(current(activity).requireView().findViewById<View>(button).findViewById(R.id.view_touch_range))
        return current(activity) as ManualFragment
    }

    private fun remark(screen: ManualFragment, card: Int, text: String) =
        screen.requireView().findViewById<View>(card).findViewById<EditText>(R.id.cmp_edittext).setText(text)

    private fun pick(screen: ManualFragment, picker: Int, value: Int, decimal: Int? = null) {
        val layout = screen.requireView().findViewById<SinglePickerLayout>(picker)
        layout.setDefaultWheelValue(value, decimal)
        click(layout.findViewById<TextView>(R.id.mtv_done))
    }

    /** Switches on the row titled [title] of the scene or meal card [card]. */
    private fun switchOn(screen: ManualFragment, card: Int, title: Int) {
        val rows = screen.requireView().findViewById<View>(card).findViewById<RecyclerView>(R.id.cmp_recycler)
        val text = screen.getString(title)
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.txt).text == text }
        click(row.findViewById<SwitchCompat>(R.id.swh))
    }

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

        val saved = stored(uid).mapValues { it.value.single() }
        assertEquals(listOf("left arm", "at rest", "lunch", "morning", "after a run"),
            Vital.Type.values().map { saved.getValue(it).remark })
        assertTrue(saved.values.all { it.deviceSKU == null })
        assertEquals("AfterExercising", (saved.getValue(Vital.Type.BLOOD_PRESSURE) as BloodPressure).data.scene)
        assertEquals(GlucoseData(142f, "Postprandial"), (saved.getValue(Vital.Type.BLOOD_GLUCOSE) as Glucose).data)
        assertEquals(38.4f, (saved.getValue(Vital.Type.BODY_TEMPERATURE) as Temperature).data.bodyTemperature, 0.01f)
        val dashboard = tab(activity, R.id.navi_item_statistics).requireView().findViewById<RecyclerView>(R.id.recycler_view_dashboard)
        assertEquals(listOf("142"), itemTexts(dashboard, R.id.mtv_glucose_value))
        assertEquals(listOf("38.4"), itemTexts(dashboard, R.id.mtv_temp_value))
    }
}
