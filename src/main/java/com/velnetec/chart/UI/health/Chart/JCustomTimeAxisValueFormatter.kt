package com.velnetec.chart.UI.health.Chart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.velnetec.rossmaxconnect.utils.DateUtil
import kotlin.math.roundToLong

/**
 * Labels the minutes of one hour: a value is minutes after hourStartSeconds, the hour's start in seconds.
 */
class JCustomTimeAxisValueFormatter(private val hourStartSeconds: Int) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        DateUtil.getMeasureTime((hourStartSeconds + (value * 60).roundToLong()) * 1000L)
}
