package com.velnetec.rossmaxconnect.measurement.yaxis

import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JYAxisValueFormatter
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Body temperature in whole degrees around the window's readings. The page passes the highest and
 * lowest reading in the user's unit, both already widened to the default range of 35 to 38 °C.
 */
class YAxisTemperature(private val chart: JCustomCombinedChart) {
    private val leftAxis by lazy { chart.axisLeft }

    private val defaultMin = 35f
    private val defaultMax = 38f

    var minY = defaultMin
    var maxY = defaultMax

    private var calYMin = defaultMin
    private var calYMax = defaultMax

    init {
        chart.axisRight.isEnabled = false
        leftAxis.run {
            yOffset = 0f
            setDrawAxisLine(false)
            gridLineWidth = 1f
            gridColor = ContextCompat.getColor(chart.context, R.color.humming_bird)
            textColor = ContextCompat.getColor(chart.context, R.color.nandor)
            granularity = 1f
        }
        updateYAxis()
    }

    fun getDefaultMin(): Float = defaultMin

    fun getDefaultMax(): Float = defaultMax

    fun setYMin(value: Float) {
        calYMin = value
    }

    fun setYMax(value: Float) {
        calYMax = value
    }

    fun updateYAxis() {
        // For example, 35.2 to 39.4 gives an axis from 35 to 40.
        minY = floor(calYMin)
        maxY = ceil(calYMax)
        if (maxY <= minY) maxY = minY + 1f
        leftAxis.axisMinimum = minY
        leftAxis.axisMaximum = maxY
        leftAxis.valueFormatter = JYAxisValueFormatter((maxY - minY).toInt() + 1, false)
        chart.notifyDataSetChanged()
    }
}
