/*
 * Sets up the left and right Y axes of a combined chart and later lowers the left axis when
 * readings fall below its standard range. The init block fixes the right axis at 29 to 211 with no
 * grid lines, and the left axis at 89 to 101 with grid lines; each bound is the standard value
 * widened by retainY. Both axes get a JYAxisValueFormatter built with a count of 6. After that,
 * updateYAxis is the only public entry and changes only the left axis.
 */
package com.velnetec.rossmaxconnect.measurement

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.YAxis
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JYAxisValueFormatter

class DetailYAxis(
    private val chart: JCustomCombinedChart,
) {
    private val TAG = DetailYAxis::class.java.simpleName

    private val rightAxis by lazy { chart.axisRight }
    private val leftAxis by lazy { chart.axisLeft }
    /**
     * Padding applied outside each standard bound, so a reading exactly at 30, 210, 90 or 100 sits
     * inside the axis range rather than on its edge.
     */
    private val retainY: Float = 1.0F

    private val rightMinStandardValue = 30f
    private val rightMaxStandardValue = 210f
    private val rightStandardInterval = 30
    private val leftMinStandardValue = 90f
    private val leftMaxStandardValue: Float = 100f
    private val leftStandardInterval = 2f

    init {
        rightAxis.yOffset = 0f
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.textColor = ContextCompat.getColor(chart.context, R.color.nandor)
        setRightAxisMax(rightMaxStandardValue + retainY)
        setRightAxisMin(rightMinStandardValue - retainY)
        setRightAxisCount(6)

        leftAxis.yOffset = 0f
        leftAxis.setDrawAxisLine(false)
        leftAxis.gridLineWidth = 1f
        leftAxis.gridColor = ContextCompat.getColor(chart.context, R.color.humming_bird)
        leftAxis.textColor = ContextCompat.getColor(chart.context, R.color.nandor)
        setLeftAxisMax(leftMaxStandardValue + retainY)
        setLeftAxisMin(leftMinStandardValue - retainY)
        setLeftAxisCount(6)
    }

    /**
     * Only the left axis is changed, and max is read only for the granularity test. For min 85 and
     * max 99, both tests pass: granularity becomes 5 and the bottom becomes 84. For min 92,
     * granularity goes back to 2 but the bottom is not reset, so an earlier lowered minimum stays.
     */
    fun updateYAxis(max: Int, min: Int) {
        // Below the standard minimum, a wide range uses a coarser label step and lowers the axis bottom
        leftAxis.granularity = if (min < leftMinStandardValue && max - min > 12) 5.0F else 2.0F
        if (min < leftMinStandardValue) {
            setLeftAxisMin(min - retainY)
        }
    }

    private fun setRightAxisCount(count: Int) {
        val spO2YAxisVF = JYAxisValueFormatter(count, false)
        rightAxis.valueFormatter = spO2YAxisVF
    }

    private fun setLeftAxisCount(count: Int) {
        val spO2YAxisVF = JYAxisValueFormatter(count, false)
        leftAxis.valueFormatter = spO2YAxisVF
    }

    private fun setRightAxisMin(min: Float) {
        rightAxis.axisMinimum = min
    }

    private fun setLeftAxisMin(min: Float) {
        leftAxis.axisMinimum = min
    }

    private fun setRightAxisMax(max: Float) {
        rightAxis.axisMaximum = max
    }

    private fun setLeftAxisMax(max: Float) {
        leftAxis.axisMaximum = max
    }

}
