/*
 * Both y axes get the same labels, text color and 30 to 220 starting range, with grid lines on the
 * left axis only, so pressure and pulse share one scale until the page sets its own ranges.
 */
package com.velnetec.rossmaxconnect.measurement.yaxis

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.YAxis
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JYAxisValueFormatter

/**
 * Blood pressure on the left axis and pulse on the right. The page sets both ranges itself and then
 * calls invalidate.
 */
class YAxisBP(private val chart: JCustomCombinedChart) {
    /**
     * Resolved on first use, which is the init block below.
     */
    val leftAxis: YAxis by lazy { chart.axisLeft }
    val rightAxis: YAxis by lazy { chart.axisRight }

    private val labelCount = 6
    private val minStandardValue = 30f
    private val maxStandardValue = 220f

    init {
        leftAxis.run {
            yOffset = 0f
            setDrawAxisLine(false)
            gridLineWidth = 1f
            gridColor = ContextCompat.getColor(chart.context, R.color.humming_bird)
            textColor = ContextCompat.getColor(chart.context, R.color.nandor)
            valueFormatter = JYAxisValueFormatter(labelCount, false)
            // The right axis gets the same bounds, so a pulse and a pressure of equal value line
            // up.
            axisMinimum = minStandardValue
            axisMaximum = maxStandardValue
        }
        rightAxis.run {
            yOffset = 0f
            setDrawAxisLine(false)
            setDrawGridLines(false)
            textColor = ContextCompat.getColor(chart.context, R.color.nandor)
            valueFormatter = JYAxisValueFormatter(labelCount, false)
            axisMinimum = minStandardValue
            axisMaximum = maxStandardValue
        }
    }

    fun invalidate() {
        // Makes the chart recompute from its data and axis settings before the redraw, so new
        // ranges take effect.
        chart.notifyDataSetChanged()
        chart.invalidate()
    }
}
