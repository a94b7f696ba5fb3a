/*
 * Checks JTimeSwitcher's float x index, which counts days from a fixed base timestamp, against
 * timestamps built in the default zone, and the window and date label each time frame gives. The
 * switcher's time frame is shared state, so restore puts the Month frame and the default locale
 * back after every test.
 */
package com.velnetec.rossmaxconnect.measurement.chart

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.Locale

class JTimeSwitcherTest {
    private val defaultLocale = Locale.getDefault()

    @After
    fun restore() {
        Locale.setDefault(defaultLocale)
        JTimeSwitcher.switchPress("Month")
    }

    /**
     * clear() zeroes every field not set, so seconds and milliseconds are 0 and the time is local.
     */
    private fun seconds(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0) =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute) }.timeInMillis / 1000

    @Test
    fun indexCountsDaysFromTheBaseAndComesBackToTheMinute() {
        // 129600 s is 1.5 × 86400, so the index counts days from 1546272000.
        assertEquals(1.5f, JTimeSwitcher.calXIndex(1546272000L + 129600L))
        val measured = seconds(2024, Calendar.MARCH, 10, 8, 31)
        val index = JTimeSwitcher.calXIndex(measured)
        // Near 1900 days a float index resolves only about 10 seconds, so the round trip must land
        // back on the whole minute.
        assertEquals(measured * 1000, JTimeSwitcher.calTimeInMillis(index))
        assertEquals(measured, JTimeSwitcher.convertIndexToTimestamp(index).seconds)
    }

    @Test
    fun windowIsThePeriodOfTheTimeFrameThatHoldsTheIndex() {
        val wednesday = JTimeSwitcher.calXIndex(seconds(2024, Calendar.MARCH, 13, 14, 35))
        JTimeSwitcher.switchPress("Week")
        assertEquals(listOf(seconds(2024, Calendar.MARCH, 10), seconds(2024, Calendar.MARCH, 17)),
            JTimeSwitcher.getScaledHighLow(wednesday).map { JTimeSwitcher.calTimeInMillis(it) / 1000 })
        JTimeSwitcher.switchPress("Hour")
        assertEquals(listOf(seconds(2024, Calendar.MARCH, 13, 14), seconds(2024, Calendar.MARCH, 13, 15)),
            JTimeSwitcher.getScaledHighLow(wednesday).map { JTimeSwitcher.calTimeInMillis(it) / 1000 })
    }

    @Test
    fun monthLabelEndsOnTheLastDayOfTheMonthThoughTheWindowIsLonger() {
        Locale.setDefault(Locale.US)
        JTimeSwitcher.switchPress("Month")
        val (start, _) = JTimeSwitcher.getScaledHighLow(JTimeSwitcher.calXIndex(seconds(2023, Calendar.FEBRUARY, 20)))
        assertEquals("Feb 1 - Feb 28, 2023", JTimeSwitcher.getTimeDateFormat(start, start + JTimeSwitcher.backXCount))
    }
}
