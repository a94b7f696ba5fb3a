/*
 * Converts stored vital-sign values into the unit chosen in VitalUtil for blood pressure,
 * temperature, weight and glucose. Each formatXByUnit method maps null to 0 and otherwise returns
 * the value unchanged or passes it to the matching converter.
 */
package com.velnetec.rossmaxconnect.utils

import kotlin.math.roundToInt

object SettingDataUtil {

    private const val LBS_KG_RATIO = 2.2046

    fun toMMHG(k: Float): Float { return (k * VitalUtil.RATIO_MMHG_TO_KPA).toFloat() }

    fun toMMHG(k: Double): Double { return k * VitalUtil.RATIO_MMHG_TO_KPA }

    /**
     * Truncates rather than rounds: a quotient of 16.27 becomes 16.2 because toInt drops the
     * fraction after multiplying by 10.
     */
    fun toKPA(m: Float): Float { return (((m / VitalUtil.RATIO_MMHG_TO_KPA) * 10.0).toInt() / 10.0).toFloat() }

    fun toKPA(m: Double): Double { return (((m / VitalUtil.RATIO_MMHG_TO_KPA) * 10.0).toInt() / 10.0) }

    fun formatMMHGByUnit(sys: Float?): Float {
        if (sys == null) {return 0f}
        return when (VitalUtil.isKPA()) {
            false -> sys
            true -> toKPA(sys)
        }
    }

    fun formatMMHGByUnit(sys: Double?): Double {
        if (sys == null) {return 0.0}
        return when (VitalUtil.isKPA()) {
            false -> sys
            true -> toKPA(sys)
        }
    }

    fun getPPD (sys: Float?, dia: Float?): Float {
        if (sys == null || dia == null) {return 0f}
        return when (VitalUtil.isKPA()) {
            false -> sys - dia
            // In kPa mode, each side is converted, rounded to one decimal and then subtracted, so
            // the difference matches the two shown values; 16.0 and 10.6 give 5.4.
            true -> ((((toKPA(sys.toString().toFloat()) * 10f + 0.5).toInt()) / 10f) -
                    (((toKPA(dia.toString().toFloat()) * 10f + 0.5).toInt()) / 10f))
        }
    }

    fun toFahrenheit(c: Float): Float { return (c * 9.0 / 5.0 + 32.0).toFloat() }

    fun toCelsius(f: Float): Float { return ((f - 32.0) * 5.0 / 9.0).toFloat() }

    fun formatTempByUnit(temp: Float?): Float {
        // Zero is treated like null. Celsius is rounded to two decimals and then to one, while
        // Fahrenheit is converted and then rounded to one decimal, so 37.0 becomes 98.6.
        if (temp == null || temp == 0f) {return 0f}
        return (((
                when (VitalUtil.isF()) {
                    true -> toFahrenheit(temp)
                    false -> ((100.0f * temp).roundToInt() / 100.0f)
                }
                ) * 10.0f).roundToInt() / 10.0f)
    }

    fun toKg(p: Double): Double { return p / LBS_KG_RATIO }

    fun toKg(p: Float): Float { return (p / LBS_KG_RATIO).toFloat() }

    fun toPounds(kg: Float, isLS212B: Boolean): Float {
        return when (isLS212B) {
        // This is integer arithmetic in steps of 0.2: 70.0 kg gives 700 * 11023 + 5000 = 7721100,
        // divided by 10000 is 772, times 2 is 1544, and over 10 is 154.4. The other branch gives
        // about 154.32.
        true -> (((kg * 10).roundToInt() * 11023 + 5000) / 10000 *2 / 10.toFloat())
        false -> (kg * LBS_KG_RATIO).toFloat()
        }
    }

    fun formatWeightByUnit(w: Float?, isLS212B: Boolean): Float {
        if (w == null) {return 0f}
        return when (VitalUtil.isLBS()) {
            true -> toPounds(w, isLS212B)
            false -> w
        }
    }

    fun toMMOLL(mgdl: Float): Float { return (mgdl / VitalUtil.RATIO_MGDL_TO_MMOLL).toFloat() }

    fun toMGDL(mooll: Float): Float { return (mooll * VitalUtil.RATIO_MGDL_TO_MMOLL).toFloat() }

    fun formatGlucoseByUnit(g: Float?): Float {
        if (g == null) {return 0f}
        return when (VitalUtil.isMMOLL()) {
            true -> toMMOLL(g)
            false -> g
        }
    }
}
