package com.velnetec.chart.UI.health.Chart

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Labels the minutes of one hour: a value is minutes after day, the hour's start in seconds.
 */
class JCustomTimeAxisValueFormatter(private val day: Int) : ValueFormatter() {
    private val format = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun getFormattedValue(value: Float): String =
        format.format(Date((day + (value * 60).roundToLong()) * 1000L))
}
