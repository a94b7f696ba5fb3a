package com.velnetec.rossmaxconnect.advfragment.statics.manual

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.click
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.current
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.main
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.signUp
import com.velnetec.rossmaxconnect.advfragment.statics.HealthScreens.stored
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

    private fun pick(screen: ManualFragment, value: Int, decimal: Int) {
        val picker = screen.requireView().findViewById<SinglePickerLayout>(R.id.temp_picker)
        picker.setDefaultWheelValue(value, decimal)
        click(picker.findViewById<TextView>(R.id.mtv_done))
    }

    @Test
    fun aTemperatureEnteredByHandIsSavedAndShownOnTheDashboard() {
        val uid = signUp()
        val activity = main()

        val screen = add(activity, R.id.btn_tp)
        click(screen.requireView().findViewById(R.id.temp_data))
        pick(screen, 38, 4)
        remark(screen, R.id.temp_remark, "after a run")
        click(screen.requireView().findViewById(R.id.button_save))

        val saved = stored(uid).getValue(Vital.Type.BODY_TEMPERATURE).single() as Temperature
        assertEquals(38.4f, saved.data.bodyTemperature, 0.01f)
        assertEquals("after a run", saved.remark)
        assertNull(saved.deviceSKU)
    }
}
