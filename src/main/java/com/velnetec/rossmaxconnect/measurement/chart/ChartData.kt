/*
 * Turns blood pressure and SpO2 index lists into chart data objects for the charting library.
 * getBPCandleData makes one candle per reading, spanning systolic to diastolic, and picks the
 * candle direction from the pulse pressure. getSpO2CandleData stacks each reading's low-to-high
 * SpO2 range into a four-slot bar, with the coloured slot set by thresholds. getSpO2LineData
 * places a transparent point at each reading's top value. The BP and bar builders also replace the
 * caller's lastEntry contents with their final entry.
 */
package com.velnetec.rossmaxconnect.measurement.chart

import android.content.Context
import android.graphics.Color
import android.graphics.Paint

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.measurement.data.BPIndex
import com.velnetec.rossmaxconnect.measurement.data.PulseOximetryIndex
import com.velnetec.rossmaxconnect.utils.ResourceUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil

import kotlin.math.roundToInt

object ChartData {
    private val context: Context by lazy { ViApplication.self.applicationContext }
    /**
     * Shared across calls. getBPCandleData clears and refills it every time.
     */
    private val arrayList = mutableListOf<CandleEntry>()

    fun getBPCandleData(
        barSpace: Float,
        bpList: List<BPIndex>?,
        lastEntry: MutableList<Entry>
    ): CandleData {
        // Without this clear, candles from an earlier call would pile up in the shared list.
        arrayList.clear()
        // A null list gives no entries, so the candle set is empty and lastEntry is left empty.
        val candleEntries = bpList?.map { bpIndex ->
            val sys = VitalUtil.normalizePressure(bpIndex.sys)
            val dia = VitalUtil.normalizePressure(bpIndex.dia)
            VitalUtil.normalizePressure(20f)
            VitalUtil.normalizePressure(60f)

            // Pulse pressure outside the 20..60 band is drawn as an increasing candle
            if ((bpIndex.sys.roundToInt() - bpIndex.dia.roundToInt()) <= 20f ||
                (bpIndex.sys.roundToInt() - bpIndex.dia.roundToInt()) >= 60f
            ) {
                // The arguments are x, shadow high, shadow low, open, close. Open is dia and close
                // is sys. Example: sys 140 and dia 70 differ by 70, which is at least 60, so this
                // branch runs. The band check uses the rounded raw values, while the candle itself
                // uses the normalized ones.
                CandleEntry(bpIndex.index, sys, sys, dia, sys)
            } else {
                // Open and close are swapped here, so sys above dia draws with decreasingColor.
                // Example: sys 120 and dia 80 differ by 40, which is inside the band, so this
                // branch runs.
                CandleEntry(bpIndex.index, sys, sys, sys, dia)
            }
        } ?: listOf()
        arrayList.addAll(candleEntries)
        // Hands the caller the final candle, or nothing when there are no readings.
        lastEntry.apply {
            clear()
            if (arrayList.isNotEmpty()) add(arrayList.last())
        }

        return CandleData(
            CandleDataSet(arrayList, "Blood Pressure").apply {
                this.barSpace = barSpace
                decreasingColor = ResourceUtil.getColor(R.color.nandor_70)
                decreasingPaintStyle = Paint.Style.FILL
                increasingColor = ResourceUtil.getColor(R.color.mexican_red_70)
                increasingPaintStyle = Paint.Style.FILL
                valueTextColor = Color.TRANSPARENT
            }
        )
    }

    fun getSpO2CandleData(
        barSpace: Float,
        pulseOximetryList: List<PulseOximetryIndex>?,
        timeformat: String,
        lastEntry: MutableList<Entry>
    ): BarData? {
        // Null or empty input gives null, not an empty BarData.
        if (pulseOximetryList.isNullOrEmpty()) return null

        val barEntries = arrayListOf<BarEntry>()
        for (i in pulseOximetryList.indices) {
            // Equal high and low are pushed 0.1 apart so the bar has height. Example: 97/97
            // becomes low 96.9 and high 97.1.
            val spO2Lowest = when (pulseOximetryList[i].data.spO2Highest.toFloat() ==
                    pulseOximetryList[i].data.spO2Lowest.toFloat()) {
                false -> pulseOximetryList[i].data.spO2Lowest.toFloat()
                true -> pulseOximetryList[i].data.spO2Highest - 0.1f
            }
            val spO2Highest = when (pulseOximetryList[i].data.spO2Highest.toFloat() ==
                    pulseOximetryList[i].data.spO2Lowest.toFloat()) {
                false -> pulseOximetryList[i].data.spO2Highest.toFloat()
                true -> pulseOximetryList[i].data.spO2Highest + 0.1f
            }
            // The x offset depends on timeformat. "Day" adds 0.020833334, "Hour" adds nothing, and
            // any other string adds 0.5.
            val index = pulseOximetryList[i].index.plus(
                when (timeformat) {
                    "Day" -> 0.020833334f
                    "Hour" -> 0f
                    else -> 0.5f
                }
            )
            val upToDown = spO2Highest - spO2Lowest
            // The first stack value fills from zero up to the low and is drawn transparent. The
            // range then goes into the blue, yellow or red slot. The thresholds test the raw
            // values, not the widened ones. Example: high 98 and low 93 are not both at least 95
            // but are both at least 90, so the values are [93, 0, 5, 0], a yellow segment from 93
            // to 98.
            val yvals = when {
                pulseOximetryList[i].data.spO2Highest >= 95 &&
                        pulseOximetryList[i].data.spO2Lowest >= 95 -> floatArrayOf(spO2Lowest, upToDown, 0f, 0f)
                pulseOximetryList[i].data.spO2Highest >= 90 &&
                        pulseOximetryList[i].data.spO2Lowest >= 90 -> floatArrayOf(spO2Lowest, 0f, upToDown, 0f)
                else -> floatArrayOf(spO2Lowest, 0f, 0f, upToDown)
            }
            barEntries.add(BarEntry(index, yvals))
        }
        lastEntry.apply {
            clear()
            if (barEntries.isNotEmpty()) add(barEntries.last())
        }

        return BarData(
            BarDataSet(barEntries, "SpO2 Data Set").apply {
                // These four colours match the four stack slots, in order.
                colors = listOf(
                    Color.TRANSPARENT,
                    ContextCompat.getColor(context, R.color.picton_70),
                    ContextCompat.getColor(context, R.color.selective_yellow_70),
                    ContextCompat.getColor(context, R.color.mexican_red_70)
                )
                setDrawValues(false)
                highLightAlpha = 0
                isHighlightEnabled = false
            }
        ).apply {
            // The bar width is double the given spacing.
            barWidth = barSpace * 2
        }
    }

    fun getSpO2LineData(
        pulseOximetryList: List<PulseOximetryIndex>?,
        timeformat: String
    ): LineData? {
        // Null or empty input gives null, as the bar builder does.
        if (pulseOximetryList.isNullOrEmpty()) return null

        val entryList = arrayListOf<Entry>()
        for (i in pulseOximetryList.indices) {
            // This uses the same 0.1 widening as the bar's top, so each point sits on its bar's
            // upper edge.
            val spO2LineValue = when (pulseOximetryList[i].data.spO2Highest.toFloat() ==
                    pulseOximetryList[i].data.spO2Lowest.toFloat()) {
                false -> pulseOximetryList[i].data.spO2Highest.toFloat()
                true -> pulseOximetryList[i].data.spO2Highest + 0.1f
            }
            // These are the same offsets as in the bar builder, so points line up with the bars on
            // x.
            val index = pulseOximetryList[i].index.plus(
                when (timeformat) {
                    "Day" -> 0.020833334f
                    "Hour" -> 0f
                    else -> 0.5f
                }
            )
            entryList.add(Entry(index, spO2LineValue))
        }

        return LineData(
            LineDataSet(entryList, "SpO2 Line Data Set").apply {
                // The line, its circles and the circle holes are all transparent. The points exist
                // but are not seen.
                colors = listOf(Color.TRANSPARENT)
                circleColors = listOf(Color.TRANSPARENT)
                setCircleHoleColor(Color.TRANSPARENT)
                setDrawValues(false)
            }
        )
    }
}
