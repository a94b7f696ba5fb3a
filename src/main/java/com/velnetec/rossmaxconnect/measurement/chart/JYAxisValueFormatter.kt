/*
 * Formats axis values with formatX, using one decimal when isDecimalShow is true and none when it
 * is false or null, and pins the axis label count.
 */
package com.velnetec.rossmaxconnect.measurement.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.velnetec.rossmaxconnect.function.formatX

class JYAxisValueFormatter(
    private val count: Int,
    private val isDecimalShow: Boolean?,
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {

        return if (isDecimalShow == true) {
            formatX(value.toDouble(), 1)
        } else {
            formatX(value.toDouble(), 0)
        }
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // This runs on every label request, and a null axis skips it.
        axis?.let { it.labelCount = count }
        return super.getAxisLabel(value, axis)
    }


}
