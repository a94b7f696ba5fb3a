package com.velnetec.rossmaxconnect.measurement.yaxis

import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JYAxisValueFormatter
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import kotlin.math.ceil

/**
 * Glucose from 0 up, in the user's unit. The top is 200 mg/dL unless a reading in the window is
 * higher; then it is that reading rounded up to a step of 50 mg/dL (5 mmol/L).
 */
class YAxisGlucose(private val chart: JCustomCombinedChart) {
    private val leftAxis by lazy { chart.axisLeft }

    private val labelCount = 5
    private val maxStandardValue = SettingDataUtil.formatGlucoseByUnit(200f)
    private val adjustInterval = if (VitalUtil.isMMOLL()) 5f else 50f

    // 窗口內最高值
    var yMax = 0f
    var maxY = maxStandardValue

    init {
        chart.axisRight.isEnabled = false
        leftAxis.run {
            yOffset = 0f
            setDrawAxisLine(false)
            gridLineWidth = 1f
            gridColor = ContextCompat.getColor(chart.context, R.color.humming_bird)
            textColor = ContextCompat.getColor(chart.context, R.color.nandor)
            valueFormatter = JYAxisValueFormatter(labelCount, VitalUtil.isMMOLL())
            axisMinimum = 0f
            axisMaximum = maxStandardValue
        }
    }

    fun updateYAxis() {
        maxY = if (yMax <= maxStandardValue) maxStandardValue else ceil(yMax / adjustInterval) * adjustInterval
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = maxY
        chart.notifyDataSetChanged()
    }
}
