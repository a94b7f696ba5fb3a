/*
 * Turns the view model's temperature records into chart data and summaries. tempFiltered rebuilds
 * model.tempListData from the FirestoreDoc original list, kept whole or narrowed by a time-of-day
 * window, and then derives model.tempIndexListData from it. getTemperatureLastData and
 * getTempChartDataInfo only read tempListData; the latter converts an index range through
 * JTimeSwitcher and returns low, average and high.
 */
package com.velnetec.rossmaxconnect.measurement.data

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

object TempObject {
    /**
     * Each record becomes a point with tagId as x; a null list yields an empty result.
     */
    fun getTempList(model: HealthViewModel): List<TempIndex> = mutableListOf<TempIndex>()
        .also { tempList ->
            model.tempListData.value?.forEach { t ->
                // t is Temperature
                tempList.add(
                    TempIndex(
                        index = t.tagId.toFloat(),
                        temp = t.data.bodyTemperature
                    )
                )
            }
        }

    /**
     * Records at exactly now or later are skipped; the result is null if none qualify.
     */
    fun getTemperatureLastData(model: HealthViewModel): Temperature? {
        // Latest measurement that is not in the future
        return model.tempListData.value
            ?.filter { it.measureTime < Timestamp.now() }
            ?.maxByOrNull { it.measureTime }
    }

    fun tempFiltered(model: HealthViewModel) {
        // The list must be replaced first, because getTempList on the next step reads it. A
        // missing filter falls back to all zeros, which means no filter.
        model.tempListData.value = getFilteredTempList(
            minHour = model.tempFilterTimeData.value?.get(0) ?: 0,
            minMin = model.tempFilterTimeData.value?.get(1) ?: 0,
            maxHour = model.tempFilterTimeData.value?.get(2) ?: 0,
            maxMin = model.tempFilterTimeData.value?.get(3) ?: 0
        )
        model.tempIndexListData.value = getTempList(model)
    }

    private fun getFilteredTempList(minHour: Int, minMin: Int, maxHour: Int, maxMin: Int): List<Temperature> {
        // All four values zero returns a full copy of the original list, so a 00:00 to 00:00
        // window cannot be requested.
        if (minHour == 0 && minMin == 0 && maxHour == 0 && maxMin == 0) {
            return FirestoreDoc.instance.originalTempDataAsObject.toMutableList()
        }
        val minTimeOfDay = minHour * 60 + minMin
        // Times are minutes since midnight; a 00:00 end means end of day, e.g. 08:30 to 00:00
        // keeps 510 <= t < 1440.
        val maxTimeOfDay = if (maxHour == 0 && maxMin == 0) 24 * 60 else maxHour * 60 + maxMin
        return FirestoreDoc.instance.originalTempDataAsObject.filter {
            val date: Date = Date(it.measureTime.seconds * 1000)
            // Hour and minute come from SimpleDateFormat in the default time zone; measureTime
            // nanoseconds are dropped.
            val h = SimpleDateFormat("HH", Locale.ROOT).format(date).toInt() * 60
            val m = SimpleDateFormat("mm", Locale.ROOT).format(date).toInt()
            (minTimeOfDay <= (h + m) && (h + m) < maxTimeOfDay)
        }.toMutableList()
    }

    /**
     * Records in the half-open range [start, end) feed low, average and high in that order; each
     * entry is null when no record falls in range.
     */
    fun getTempChartDataInfo(model: HealthViewModel, startIndex: Float, endIndex: Float): List<Double?> {
        val startTimestamp = JTimeSwitcher.convertIndexToTimestamp(startIndex)
        val endTimestamp = JTimeSwitcher.convertIndexToTimestamp(endIndex)

        val tempChartData = model.tempListData.value?.filter {
            startTimestamp.seconds <= it.measureTime.seconds && it.measureTime.seconds < endTimestamp.seconds
        }?.toMutableList() ?: mutableListOf()

        return mutableListOf(
            findTempLowData(tempChartData),
            findTempAveData(tempChartData),
            findTempHighData(tempChartData)
        )
    }

    private fun findTempLowData(data: List<Temperature>): Double? =
        StatsUtil.minOfDoubleList(
            data.map { it.data.bodyTemperature.toDouble() }
        )

    /**
     * Unlike low and high, which use raw bodyTemperature, the average is taken over display
     * values; in F mode they come from displayTempValueF and the averaged result goes through f2c.
     */
    private fun findTempAveData(data: List<Temperature>): Double? {
        return if (VitalUtil.isF()) {
            StatsUtil.avgOfDoubleList(
                data.map { VitalUtil.displayTempValueF(it.data.bodyTemperature.toDouble()).toDouble() }
            )?.run {
                VitalUtil.f2c(this)
            }
        } else {
            StatsUtil.avgOfDoubleList(
                data.map { VitalUtil.displayTempValueC(it.data.bodyTemperature.toDouble()).toDouble() }
            )
        }
    }

    private fun findTempHighData(data: List<Temperature>): Double? =
        StatsUtil.maxOfDoubleList(
            data.map { it.data.bodyTemperature.toDouble() }
        )

    /**
     * Rounds to one decimal, e.g. 36.64 gives 366.4, then 366, then 36.6.
     */
    private fun roundTo1st(tp: Float) = (tp * 10.0).roundToInt() / 10.0f

}
