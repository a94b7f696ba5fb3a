package com.velnetec.rossmaxconnect.measurement.chart

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.measurement.adapter.Spo2DetailAdapter
import com.velnetec.rossmaxconnect.measurement.data.BPIndex
import com.velnetec.rossmaxconnect.measurement.data.GlucoseDataIndex
import com.velnetec.rossmaxconnect.measurement.data.TempIndex
import com.velnetec.rossmaxconnect.measurement.data.WeightDataIndex
import com.velnetec.rossmaxconnect.utils.SettingDataUtil

/**
 * Line data of the health charts. Each point's x is the reading's index and its y the value in
 * the unit the user chose, the same figure the pages match a selected point by. lastEntry, where
 * given, is cleared and then holds the newest point, if any.
 */
object JLineData {
    private val context: Context by lazy { ViApplication.self.applicationContext }

    /** Pulse of each blood pressure reading, on the right axis. */
    fun getLineData(bpList: List<BPIndex>?): LineData {
        val entries = bpList.orEmpty().map { Entry(it.index, it.pulse) }
        return LineData(lineStyle(entries, "Pulse", R.color.san_marino).apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            isHighlightEnabled = false
        })
    }

    /**
     * All glucose readings in one set, in x order, with each point colored by its meal: fasting,
     * before a meal or after a meal.
     */
    fun getGlucoseLineData(
        fasting: List<GlucoseDataIndex>?,
        before: List<GlucoseDataIndex>?,
        after: List<GlucoseDataIndex>?,
        lastEntry: MutableList<Entry>
    ): LineData {
        val colored = fasting.orEmpty().map { it to R.color.picton_70 } +
                before.orEmpty().map { it to R.color.citron_70 } +
                after.orEmpty().map { it to R.color.selective_yellow_70 }
        val sorted = colored.sortedBy { it.first.index }
        val entries = sorted.map { Entry(it.first.index, SettingDataUtil.formatGlucoseByUnit(it.first.bloodGlucose)) }
        keepLast(entries, lastEntry)
        return LineData(lineStyle(entries, "Glucose", R.color.nandor_70).apply {
            if (sorted.isNotEmpty()) circleColors = sorted.map { ContextCompat.getColor(context, it.second) }
        })
    }

    fun getTempLineData(tempList: List<TempIndex>?, lastEntry: MutableList<Entry>): LineData {
        val entries = tempList.orEmpty().map { Entry(it.index, SettingDataUtil.formatTempByUnit(it.temp)) }
        keepLast(entries, lastEntry)
        return LineData(lineStyle(entries, "Temperature", R.color.orange))
    }

    fun getWeightLineData(weightList: List<WeightDataIndex>?, lastEntry: MutableList<Entry>): LineData {
        val entries = weightList.orEmpty().map { Entry(it.index, SettingDataUtil.formatWeightByUnit(it.data, it.isLS212B)) }
        keepLast(entries, lastEntry)
        return LineData(lineStyle(entries, "Weight", R.color.selective_yellow))
    }

    /**
     * The hourly SpO2 detail: one line per record for SpO2 on the left axis and for pulse on the
     * right axis, and the runs at the lowest SpO2 drawn over them.
     */
    fun getSpO2DetailLineData(
        spo2Lists: List<List<Spo2DetailAdapter.ChartSpo2Item>>?,
        pulseLists: List<List<Spo2DetailAdapter.ChartPulseItem>>?,
        lowestLists: List<List<Spo2DetailAdapter.ChartSpo2Item>>?
    ): LineData {
        val sets = mutableListOf<ILineDataSet>()
        spo2Lists.orEmpty().forEach { list ->
            sets.add(lineStyle(list.map { Entry(it.index, it.spo2.toFloat()) }, "SpO2", R.color.picton_70).apply {
                setDrawCircles(list.size == 1)
            })
        }
        pulseLists.orEmpty().forEach { list ->
            sets.add(lineStyle(list.map { Entry(it.index, it.pulse.toFloat()) }, "Pulse", R.color.mexican_red_70).apply {
                setDrawCircles(list.size == 1)
                axisDependency = YAxis.AxisDependency.RIGHT
                isHighlightEnabled = false
            })
        }
        lowestLists.orEmpty().forEach { list ->
            sets.add(lineStyle(list.map { Entry(it.index, it.spo2.toFloat()) }, "Lowest", R.color.crimson).apply {
                lineWidth = 3f
                isHighlightEnabled = false
            })
        }
        return LineData(sets)
    }

    private fun keepLast(entries: List<Entry>, lastEntry: MutableList<Entry>) {
        lastEntry.clear()
        entries.lastOrNull()?.let { lastEntry.add(it) }
    }

    private fun lineStyle(entries: List<Entry>, label: String, colorRes: Int) = LineDataSet(entries, label).apply {
        val color = ContextCompat.getColor(context, colorRes)
        this.color = color
        circleColor = color
        lineWidth = 2f
        circleRadius = 4f
        setDrawCircleHole(false)
        setDrawValues(false)
    }
}
