package com.velnetec.chart.UI.health.Chart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.velnetec.rossmaxconnect.utils.DateUtil
import kotlin.math.roundToLong

/**
 * Labels the minutes of one hour: a value is minutes after day, the hour's start in seconds.
 */
class JCustomTimeAxisValueFormatter(private val day: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        DateUtil.getMeasureTime((day + (value * 60).roundToLong()) * 1000L)
}
