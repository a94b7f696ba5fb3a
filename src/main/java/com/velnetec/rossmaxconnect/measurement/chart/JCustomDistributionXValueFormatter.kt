package com.velnetec.rossmaxconnect.measurement.chart

import com.github.mikephil.charting.formatter.ValueFormatter

class JCustomDistributionXValueFormatter : ValueFormatter() {
    private val TAG = this.javaClass.simpleName
    private val valueStrList = mutableListOf<String>()

    init {
        for (i in 0..100) valueStrList.add(i.toString())
        // After reversing, index i holds 100 minus i, so 3.4 rounds to 3 and reads "97".
        valueStrList.reverse()
    }

    override fun getFormattedValue(value: Float): String {
        // Axis values may be fractional, so round to the nearest index before the lookup.
        val index: Int = Math.round(value)
        // Values that round outside 0 to 100 get no label.
        return when (index) {
            in 0 until valueStrList.size -> return valueStrList[index]
            else -> return ""
        }
    }
}
