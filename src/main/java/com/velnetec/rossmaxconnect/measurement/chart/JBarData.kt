/*
 * Builds one bar data set from distribution indices. Each DistributionIndex gives a bar with x
 * from value and height from sum. The entries list is shared on the object and rebuilt on each
 * getBarData call. Null or empty input yields BarData with an empty set.
 */
package com.velnetec.rossmaxconnect.measurement.chart

import android.content.Context

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.measurement.data.DistributionIndex

object JBarData {
    private val TAG = this.javaClass.simpleName
    private val context: Context by lazy { ViApplication.self.applicationContext }
    private val entries = ArrayList<BarEntry>()

    fun getBarData(distribution: List<DistributionIndex>?): BarData {
        // Clearing first stops bars from an earlier call from staying in the shared list.
        if (entries.isNotEmpty()) entries.clear()
        distribution?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    val index = it[i].value
                    val sum = it[i].sum
                    entries.add(BarEntry(index.toFloat(), sum.toFloat()))
                }
            }
        }

        return BarData(barDataStyle(data = entries)).apply { barWidth = 0.86f }
    }

    /**
     * Uses one colour, hides values and turns highlighting off.
     */
    private fun barDataStyle(data: List<BarEntry>): BarDataSet = BarDataSet(data, "Distribution Data set").apply {
        color = ContextCompat.getColor(context, R.color.picton_70)
        setDrawValues(false)
        isHighlightEnabled = false
    }
}
