/*
 * Checks that DateUtil builds the measure time from a date picker and a stepped-minute time
 * picker, and that its same-hour test tells two days apart.
 */
package com.velnetec.rossmaxconnect.utils

import android.widget.DatePicker
import android.widget.TimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateUtilTest {

    @Test
    fun steppedMinuteSpinnerIndexBecomesTheMeasureTime() {
        val context = RuntimeEnvironment.getApplication()
        val datePicker = DatePicker(context).apply { updateDate(2024, Calendar.MARCH, 5) }
        // TimerPickerLayout's 5-minute spinner starting at minute 2: index 3 means 10:17.
        val timePicker = TimePicker(context).apply {
            hour = 10
            minute = 3
            // The tag holds the spinner's start minute and step, so minute 3 is read as index 3: 2
            // + 3 × 5 = 17.
            tag = intArrayOf(2, 5)
        }
        // The result lands in DateUtil.measureTime, read back below as a Date.
        DateUtil.getMeasurementTime(Calendar.getInstance(), datePicker, timePicker)

        val picked = Calendar.getInstance().apply { time = DateUtil.measureTime.toDate() }
        assertEquals(listOf(2024, Calendar.MARCH, 5, 10, 17), listOf(picked[Calendar.YEAR],
            picked[Calendar.MONTH], picked[Calendar.DAY_OF_MONTH], picked[Calendar.HOUR_OF_DAY], picked[Calendar.MINUTE]))
    }

    @Test
    fun sameHourOnAnotherDayIsNotTheSameHour() {
        // Only the day differs; seconds and milliseconds stay as they were when each Calendar was
        // made.
        val a = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 10, 0) }
        val b = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 6, 10, 0) }
        assertFalse(DateUtil.isSameHour(a, b))
    }
}
