package com.velnetec.rossmaxconnect.measurement.chart

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.velnetec.rossmaxconnect.R

/**
 * The x axis of the SpO2 distribution chart: one bar per SpO2 value, where x is 100 minus the
 * value, so the highest SpO2 comes first.
 */
class JCustomDistributionXAxis(private val chart: CombinedChart) {
    private val xAxis: XAxis by lazy { chart.xAxis }

    init {
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(chart.context, R.color.nandor)
        xAxis.granularity = 1f
        // A bar 0.86 wide at x 0 starts at -0.43.
        xAxis.axisMinimum = -0.5f
        xAxis.valueFormatter = JCustomDistributionXValueFormatter()
    }
}
