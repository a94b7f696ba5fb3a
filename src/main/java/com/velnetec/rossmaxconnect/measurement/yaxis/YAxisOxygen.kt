package com.velnetec.rossmaxconnect.measurement.yaxis

import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JYAxisValueFormatter
import kotlin.math.floor

/**
 * SpO2 from 90 to 100 %, with 1 % to spare on each side. A window with a lower reading lowers the
 * bottom to that reading rounded down to a step of 5.
 */
class YAxisOxygen(private val chart: JCustomCombinedChart) {
    private val leftAxis by lazy { chart.axisLeft }

    // y方向 標準値
    private val minStandardValue = 90
    private val maxStandardValue = 100
    private val retainY = 1f
    private val adjustInterval = 5

    // An empty window gives a maximum of 0 and a minimum of 100, which keep the standard range.
    private var calYMin = maxStandardValue
    private var calYMax = 0

    init {
        chart.axisRight.isEnabled = false
        leftAxis.run {
            yOffset = 0f
            setDrawAxisLine(false)
            gridLineWidth = 1f
            gridColor = ContextCompat.getColor(chart.context, R.color.humming_bird)
            textColor = ContextCompat.getColor(chart.context, R.color.nandor)
            granularity = adjustInterval.toFloat()
        }
        updateYAxis()
    }

    fun setYMin(value: Int) {
        calYMin = value
    }

    fun setYMax(value: Int) {
        calYMax = value
    }

    fun updateYAxis() {
        // For example, a lowest reading of 87 gives a bottom of 85, so the axis runs from 84 to 101.
        val bottom = if (calYMin < minStandardValue) {
            floor(calYMin.toFloat() / adjustInterval) * adjustInterval
        } else {
            minStandardValue.toFloat()
        }
        leftAxis.axisMinimum = bottom - retainY
        leftAxis.axisMaximum = maxStandardValue + retainY
        leftAxis.valueFormatter = JYAxisValueFormatter(((maxStandardValue - bottom) / adjustInterval).toInt() + 1, false)
        chart.notifyDataSetChanged()
    }
}
