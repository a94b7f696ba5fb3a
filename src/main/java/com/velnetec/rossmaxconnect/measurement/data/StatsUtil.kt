/*
 * Null-returning min, max and average helpers for the chart code; averages of Float and Double
 * lists round each value before averaging, then round the result.
 */
package com.velnetec.rossmaxconnect.measurement.data

import kotlin.math.roundToInt

object StatsUtil {

    /**
     * Unlike the other averages, this one does no rounding.
     */
    fun avgOfIntList(data: List<Int>): Double? {
        if (data.isEmpty()) {
            return null
        }
        return data.average()
    }

    fun avg(data: List<Float>): Float? =
        avgOfDoubleList(data.map { it.toDouble() })?.toFloat()

    fun avgOfDoubleList(data: List<Double>): Double? {
        return if (data.isEmpty()) {
            null
        } else {
            // Each value is rounded to tenths first, e.g. [1.24, 1.36] gives 12 and 14, average
            // 13, result 1.3; NaN input makes roundToInt throw.
            data.map { (it * 10).roundToInt() }.average().roundToInt() / 10.0
        }
    }

    fun avgToHundredths(data: List<Double>): Double? {
        return if (data.isEmpty()) {
            null
        } else {
            // Same as avgOfDoubleList, but at hundredths.
            data.map { (it * 100).roundToInt() }.average().roundToInt() / 100.0
        }
    }

    fun min(data: List<Float>): Float? = minOfDoubleList(
        data.map { it.toDouble() }
    )?.toFloat()

    fun minOfDoubleList(data: List<Double>): Double? = data.minByOrNull { it }

    fun max(data: List<Float>): Float? = maxOfDoubleList(
        data.map { it.toDouble() }
    )?.toFloat()

    fun maxOfDoubleList(data: List<Double>): Double? = data.maxByOrNull { it }

}
