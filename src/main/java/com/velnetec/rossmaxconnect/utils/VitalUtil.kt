/*
 * Turns raw vital-sign readings (blood pressure in mmHg, pulse, SpO2, glucose in mg/dL,
 * temperature in Celsius, weight in kg) into display text. Each reading is converted to the unit
 * chosen in SettingPref and coloured by comparing it with alert and warning limits. The gen*
 * methods share one path: return "--" for missing input, convert the value and its limits to the
 * same display unit and precision, pick the alert, normal or warning colour, then wrap the
 * formatted number in a ForegroundColorSpan. Limits and unit choices are read from SettingPref on
 * every call, so a settings change takes effect on the next call with no reset. The three colour
 * fields are shared state, and init should run first so they come from app resources rather than
 * the built-in fallbacks.
 */
package com.velnetec.rossmaxconnect.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.settings.SettingPref
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object VitalUtil {

    /**
     * Warning limits. The gen* methods mostly use them as defaults for the user-adjustable ranges
     * read from SettingPref. A value inside the range is normal and a value outside it is a
     * warning.
     */
    const val BP_SYS_WARN_HIGH = 139f
    const val BP_SYS_WARN_LOW = 90f
    const val BP_DIA_WARN_HIGH = 89f
    const val BP_DIA_WARN_LOW = 60f
    /**
     * Alert limits are fixed and are checked before the user range. A reading at or above one
     * (above it, for pulse) gets the alert colour even if the user range would include it.
     */
    const val BP_SYS_ALERT_HIGH = 180.0
    const val BP_DIA_ALERT_HIGH = 110.0
    const val BP_PP_WARN_HIGH = 60f
    const val BP_PP_WARN_LOW = 20f
    const val BP_HB_WARN_HIGH = 100
    const val BP_HB_ALERT_HIGH = 149
    const val BP_HB_WARN_LOW = 60
    const val BG_FASTING_WARN_HIGH = 99f
    const val BG_FASTING_ALERT_HIGH = 126f
    const val BG_FASTING_WARN_LOW = 70f
    const val BG_BEFORE_WARN_HIGH = 99f
    const val BG_BEFORE_ALERT_HIGH = 126f
    const val BG_BEFORE_WARN_LOW = 70f
    const val BG_AFTER_WARN_HIGH = 180f
    const val BG_AFTER_ALERT_HIGH = 200f
    const val BG_AFTER_WARN_LOW = 70f
    const val TP_WARN_HIGH = 37f
    const val TP_WARN_LOW = 36f
    const val TP_ALERT_HIGH = 38.1f
    const val BO_WARN_HIGH = 100
    const val BO_WARN_LOW = 95
    const val BO_ALERT_LOW = 90
    /**
     * Conversion factors as the methods use them: kPa = mmHg / 7.5, mmol/L = mg/dL / 18, lbs = kg
     * * 2.2046.
     */
    const val RATIO_KG_TO_LBS = 2.2046
    const val RATIO_MMHG_TO_KPA = 7.5
    const val RATIO_MGDL_TO_MMOLL = 18.0
    private const val SPAN_FLAG = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    /**
     * Shown instead of a number when a reading is missing or out of the accepted range.
     */
    private const val TWO_DASH = "--"

    /**
     * Fallback colours, used until init replaces them from resources.
     */
    var colorAlert = Color.parseColor("#A32326") // Mexican Red
    var colorWarning = Color.parseColor("#FFB600")
    var colorNormal = Color.parseColor("#555555") // Gray

    /**
     * Reads the three state colours from resources. Spans made after this call use the new
     * colours; spans already made keep the colour they were built with.
     */
    fun init(context: Context) {
        colorAlert = context.getColor(R.color.mexican_red)
        colorWarning = context.getColor(R.color.selective_yellow)
        colorNormal = context.getColor(R.color.nandor)
    }

    /**
     * Formats the epoch-millisecond time with the app-wide locale, so month names follow that
     * locale. A new formatter is created on each call.
     */
    fun genDateTime(timeInMillis: Long): String {
        val dt = Date(timeInMillis)
        val datetime =
            SimpleDateFormat("MMM dd, yyyy HH:mm", ViApplication.locale).format(
                dt
            )
        return datetime
    }

    /**
     * sys must already be in the unit given by kpa; only the limits are converted. With kpa, the
     * 180 mmHg alert limit becomes 180 * 10 / 7.5 = 240 tenths, i.e. 24.0 kPa. The default range
     * 90–139 becomes 12.0–18.5, because 185.3 tenths is truncated to 185. Values below the range
     * get the warning colour, the same as values above it. Zero or negative input gives dashes.
     */
    fun genSys(sys: Double, kpa: Boolean): CharSequence {
        if (sys <= 0)
            return TWO_DASH
        val color = if (kpa) {
            if (sys >= mmHg2kpa(BP_SYS_ALERT_HIGH))
                colorAlert
            else {
                val min = mmHg2kpa(sysMin)
                val max = mmHg2kpa(sysMax)
                if (sys in min..max) colorNormal else colorWarning
            }
        } else {
            if (sys >= BP_SYS_ALERT_HIGH) colorAlert else
                if (sys in sysMin..sysMax) colorNormal else colorWarning
        }
        return genColorString(
            if (kpa)
                formatX(sys, 1)
            else
                formatX(sys, 0), color
        )
    }

    /**
     * Diastolic counterpart of genSys. With kpa the 110 mmHg alert limit is truncated to 146
     * tenths (14.6 kPa). The text has one decimal in kPa and none in mmHg.
     */
    fun genDia(dia: Double, kpa: Boolean): CharSequence {
        if (dia <= 0)
            return TWO_DASH
        val (text, color) =
            if (kpa) {
                val color = if (dia >= mmHg2kpa(BP_DIA_ALERT_HIGH))
                    colorAlert
                else {
                                val min = mmHg2kpa(diaMin)
                                val max = mmHg2kpa(diaMax)
                                if (dia in min..max) colorNormal else colorWarning
                            }
                formatX(dia, 1) to color
            } else {
                val color =
                    if (dia >= BP_DIA_ALERT_HIGH) colorAlert else
                        if (dia in diaMin..diaMax) colorNormal else colorWarning
                formatX(dia, 0) to color
            }
        return genColorString(text, color)
    }

    /**
     * Unlike genSys, this takes the reading in mmHg and converts it using the current unit
     * setting. The value and its limits pass through the same normalizePressure call, so they are
     * compared at the same precision.
     */
    fun genSystolic(
        systolic: Double,
        toInt: Boolean = true,
        cb: ((Double) -> Unit)? = null
    ): CharSequence {
        if (systolic <= 0) {
            return TWO_DASH
        } else {
            // With toInt in kPa the value is truncated to one decimal, e.g. 125 mmHg -> 166.7
            // tenths -> 16.6. In mmHg the Double overload leaves the value unrounded.
            val value = normalizePressure(systolic, toInt)
            val min = normalizePressure(sysMin, toInt)
            val max = normalizePressure(sysMax, toInt)
            val color = if (value >= normalizePressure(BP_SYS_ALERT_HIGH, toInt)) colorAlert else
                if (value in min..max) colorNormal else colorWarning
            // The callback receives the converted display value, not the raw mmHg reading, before
            // the text is built.
            cb?.invoke(value)
            return genColorString(formatX(value, if (isKPA()) 1 else 0), color)
        }
    }

    /**
     * Diastolic counterpart of genSystolic, with the same conversion, callback order and colour
     * rule. It uses the diastolic range and the 110 mmHg alert limit.
     */
    fun genDiastolic(
        diastolic: Double,
        toInt: Boolean = true,
        cb: ((Double) -> Unit)? = null
    ): CharSequence {
        if (diastolic <= 0) {
            return TWO_DASH
        } else {
            val value = normalizePressure(diastolic, toInt)
            val min = normalizePressure(diaMin, toInt)
            val max = normalizePressure(diaMax, toInt)
            val color = if (value >= normalizePressure(BP_DIA_ALERT_HIGH, toInt)) colorAlert else
                if (value in min..max) colorNormal else colorWarning
            cb?.invoke(value)
            return genColorString(formatX(value, if (isKPA()) 1 else 0), color)
        }
    }

    /**
     * True only for an exact match with one of the listed SKU strings; null never matches.
     */
    fun isRossmaxBP(deviceSKU: String?) =
        deviceSKU in listOf("RM_BP_X3", "RM_BP_X5", "RM_BP_X9", "RM_BP_Z5", "VU_HS_QR")

    /**
     * Pulse pressure as the screen would show it. In kPa each side is first turned into tenths
     * (truncated for the listed SKUs, rounded otherwise) and then subtracted, so the result equals
     * the difference of the two shown numbers. Example for 120/80 mmHg: 160 minus 106 (truncated)
     * gives 5.4 kPa, while 160 minus 107 (rounded) gives 5.3. A zero or negative difference
     * returns 0.0.
     */
    fun getDisplayPPValue(systolic: Double, diastolic: Double, deviceSKU: String?): Double {
        if (isKPA()) {
            val sysDisplayValue = if (isRossmaxBP(deviceSKU))
                (systolic * 10 / RATIO_MMHG_TO_KPA).toInt() else
                    (systolic * 10 / RATIO_MMHG_TO_KPA).roundToInt()
            val diaDisplayValue = if (isRossmaxBP(deviceSKU))
                (diastolic * 10 / RATIO_MMHG_TO_KPA).toInt() else
                (diastolic * 10 / RATIO_MMHG_TO_KPA).roundToInt()
            val displayPP = sysDisplayValue - diaDisplayValue
            return if (displayPP <= 0) {
                0.0
            } else {
                val ppValue = displayPP / 10.0
                ppValue
            }
        } else {
            // In mmHg both sides are rounded to whole numbers before subtracting.
            val pp = systolic.roundToInt() - diastolic.roundToInt()
            return if (pp <= 0) {
                0.0
            } else {
                pp.toDouble()
            }
        }
    }

    /**
     * Builds the same pulse pressure as getDisplayPPValue, but as coloured text with only two
     * colours: normal or alert. A zero or negative result becomes dashes only when twoDashInZero
     * is set. Otherwise it is shown as a number in the alert colour.
     */
    fun genPp(
        systolic: Double, diastolic: Double, deviceSKU: String?,
        twoDashInZero: Boolean = false
    ): CharSequence {

        return if (isKPA()) {
            val sysDisplayValue = if (isRossmaxBP(deviceSKU))
                (systolic * 10 / RATIO_MMHG_TO_KPA).toInt() else
                    (systolic * 10 / RATIO_MMHG_TO_KPA).roundToInt()
            val diaDisplayValue = if (isRossmaxBP(deviceSKU))
                (diastolic * 10 / RATIO_MMHG_TO_KPA).toInt() else
                (diastolic * 10 / RATIO_MMHG_TO_KPA).roundToInt()
            val displayPP = sysDisplayValue - diaDisplayValue
            if (displayPP <= 0 && twoDashInZero) {
                TWO_DASH
            } else {
                val ppValue = displayPP / 10.0
                // displayPP is in tenths of kPa, so the normal band runs from 2.8 kPa up to, but
                // not including, 8.0 kPa.
                val color = if (28 <= displayPP && displayPP < 80)
                    colorNormal
                else
                    colorAlert
                genColorString(
                    formatX(
                        ppValue,
                        1
                    ), color
                )
            }
        } else {
            val pp = systolic.roundToInt() - diastolic.roundToInt()
            // In mmHg the normal band is 21 to 59 inclusive; any other difference is
            // alert-coloured.
            if (pp <= 0 && twoDashInZero)
                TWO_DASH
            else
                genColorString(formatX(pp), if (pp in 21..59) colorNormal else colorAlert)
        }
    }

    /**
     * Grades a mmHg reading from 0 to 5, checking the highest band first. Reaching a band with
     * either systolic or diastolic is enough. Both values are rounded first, so 139.6 counts as
     * 140. Example: 135/92 gives 3, because 92 reaches the diastolic 90 step while 135 only
     * reaches the 130 step.
     */
    fun genBPLevel(s: Double, d: Double): Int {
        val systolicValue = s.roundToInt()
        val diastolicValue = d.roundToInt()

        if (systolicValue >= 180 || diastolicValue >= 110) {
            return 5
        } else {
            return if (systolicValue >= 160 || diastolicValue >= 100) {
                4
            } else if (systolicValue >= 140 || diastolicValue >= 90) {
                3
            } else if (systolicValue >= 130 || diastolicValue >= 85) {
                2
            } else if (systolicValue >= 120 || diastolicValue >= 80) {
                1
            } else {
                0
            }
        }
    }

    /**
     * Only exactly zero gives dashes. A pulse above 149 is alert-coloured, one within the user
     * range (default 60–100) is normal, and anything else is a warning.
     */
    fun genPulse(p1: Int): CharSequence {
        return if (p1 == 0)
            TWO_DASH
        else {
            val spannable = SpannableString(formatX(p1))
            val color = if (p1 > BP_HB_ALERT_HIGH) colorAlert else
                if (p1 in pulseMin..pulseMax) colorNormal else colorWarning
            spannable.setSpan(
                ForegroundColorSpan(color),
                0,
                spannable.length,
                SPAN_FLAG
            )
            spannable
        }
    }

    /**
     * Equal readings give one number as plain text, with no colour span. Different readings give
     * smaller and larger joined by format, which follows the locale's order.
     */
    fun genPulse(p1: Int, p2: Int): CharSequence {
        return if (p1 == p2) {
            genPulse(p1).toString()
        } else {
            format(min(p1, p2), max(p1, p2))
        }
    }

    /**
     * The order of the two readings does not matter, and a zero in either gives dashes. Each end
     * is coloured on its own: 95 or more is normal, 90–94 a warning, below 90 an alert. Example:
     * readings 96 and 92 give "92-96", with 92 in the warning colour and 96 in the normal colour.
     */
    fun genSpO2(s1: Int, s2: Int): CharSequence {
        val low = min(s1, s2)
        val high = max(s1, s2)
        return if (low == 0 || high == 0)
            TWO_DASH
        else {
            val lowColor = if (low >= BO_WARN_LOW) colorNormal else
                if (low >= BO_ALERT_LOW) colorWarning else colorAlert
            if (low == high) {
                return genColorString(formatX(low), lowColor)
            } else {
                val highColor = if (high >= BO_WARN_LOW) colorNormal else
                    if (high >= BO_ALERT_LOW) colorWarning else colorAlert
                return TextUtils.concat(
                    genColorString(formatX(low), lowColor),
                    "-",
                    genColorString(formatX(high), highColor)
                )
            }
        }
    }

    /**
     * Accepts activity levels 1 to 6; anything else gives dashes. Levels 5 and 6 are alert, 4 is a
     * warning, and 1 to 3 are normal.
     */
    fun genAct(act: Int): CharSequence {
        if (act !in 1..6)
            return TWO_DASH
        val string = formatX(act)
        val spannable = SpannableString(string)
        val color = if (act in 5..6) colorAlert else
            if (act in 4..4) colorWarning else colorNormal
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            spannable.length,
            SPAN_FLAG
        )
        return spannable
    }

    /**
     * glucose is in mg/dL. Only the exact string "Postprandial" selects the after-meal range and
     * alert limit. Any other meal value, including "Preprandial" and the empty string, uses the
     * fasting ones.
     */
    fun genGlucose(glucose: Float?, meal: String): CharSequence {
        if (glucose == null || glucose <= 0)
            return TWO_DASH
        val isAfterMeal = meal == "Postprandial"
        val min = if (isAfterMeal) bgAfterMin else bgFastingMin
        val max = if (isAfterMeal) bgAfterMax else bgFastingMax
        val alertHigh = if (isAfterMeal) BG_AFTER_ALERT_HIGH else BG_FASTING_ALERT_HIGH

        // In mmol/L the value and limits are compared as rounded tenths. The fasting alert 126
        // mg/dL gives 126 / 18 * 10 = 70, i.e. 7.0. A reading of 100 gives 55.6, rounded to 56 and
        // shown as 5.6.
        return if (isMMOLL()) {
            val bg = (glucose / RATIO_MGDL_TO_MMOLL * 10).roundToInt()
            val m = (min / RATIO_MGDL_TO_MMOLL * 10).roundToInt()
            val x = (max / RATIO_MGDL_TO_MMOLL * 10).roundToInt()
            val a = (alertHigh / RATIO_MGDL_TO_MMOLL * 10).roundToInt()
            val c = if (bg >= a) colorAlert else
                if (bg in m..x) colorNormal else colorWarning
            val bgStr = genColorString(formatX(bg / 10.0, 1), c)
            // An empty meal string returns the text without its colour span.
            if (meal.isNotEmpty())
                bgStr
            else
                bgStr.toString()
        } else {
            // In mg/dL the value and limits are rounded to whole numbers before comparing.
            val bg = glucose.roundToInt()
            val m = min.roundToInt()
            val x = max.roundToInt()
            val a = alertHigh.roundToInt()
            val c = if (bg >= a) colorAlert else
                if (bg in m..x) colorNormal else colorWarning
            val bgStr = genColorString(formatX(bg), c)
            if (meal.isNotEmpty())
                bgStr
            else
                bgStr.toString()
        }
    }

    /**
     * Returns an icon for the meal state as a span that can be concatenated with other text. The
     * getDrawable result is forced non-null, so a missing drawable throws.
     */
    fun genMeal(context: Context, meal: String, height: Int = 0): CharSequence {
        // The ImageSpan covers index 1 to 2, so the "@" is replaced by the icon and the two spaces
        // stay as padding.
        val spannable = SpannableString(" @ ")
        val drawable = ContextCompat.getDrawable(
            context,
            when (meal) {
                "Preprandial" -> R.drawable.ic_apple2
                "Postprandial" -> R.drawable.ic_apple3
                else -> R.drawable.ic_apple1
            }
        )!!
        // A positive height scales the width to keep the aspect ratio, e.g. a 48 x 32 icon at
        // height 16 becomes 24 wide. Zero or a negative height keeps the intrinsic size.
        if (height > 0)
            drawable.setBounds(
                0,
                0,
                (drawable.intrinsicWidth * height) / drawable.intrinsicHeight,
                height
            )
        else
            drawable.setBounds(
                0,
                0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight
            )
        spannable.setSpan(
            ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
            1,
            2,
            SPAN_FLAG
        )
        return spannable
    }

    /**
     * Returns a string resource id for the meal label. As in genGlucose, anything other than the
     * two named values falls back to fasting.
     */
    fun genMeal(meal: String) =
        when (meal) {
            "Preprandial" -> R.string.meal_before
            "Postprandial" -> R.string.meal_after
            else -> R.string.meal_fasting
        }

    /**
     * temp is in Celsius; zero or negative gives dashes. The value and limits are compared as
     * rounded tenths of the display unit. In Fahrenheit the 38.1 °C alert becomes 100.58 °F, i.e.
     * 1006 tenths.
     */
    fun genTemperature(temp: Float): CharSequence {
        if (temp <= 0)
            return TWO_DASH
        return if (isF()) {
            val c = c2f(temp.toDouble())
            val bg = (c * 10).roundToInt()
            val m = (c2f(tpMin.toDouble()) * 10).roundToInt()
            val x = (c2f(tpMax.toDouble()) * 10).roundToInt()
            val a = (c2f(TP_ALERT_HIGH.toDouble()) * 10).roundToInt()
            val color = if (bg >= a) colorAlert else
                if (bg in m..x) colorNormal else colorWarning
            genColorString(formatX(bg / 10.0, 1), color)
        } else {
            val bg = (temp * 10).roundToInt()
            val m = (tpMin * 10).roundToInt()
            val x = (tpMax * 10).roundToInt()
            val a = (TP_ALERT_HIGH * 10).roundToInt()
            val color =
                if (bg >= a) colorAlert else if (bg in m..x) colorNormal else colorWarning
            genColorString(formatX(bg / 10.0, 1), color)
        }
    }

    /**
     * Shows height with one decimal, with no unit conversion or colour.
     */
    fun genHeight(ht: Float): CharSequence = formatX(ht.toDouble(), 1)

    /**
     * Rounds to one decimal. NaN becomes 0 because roundToInt throws on NaN.
     */
    private fun normalizeRound(ori: Float): Float {
        if (ori.isNaN())
            return 0f
        val x: Int = (ori * 10.0).roundToInt()
        return (x / 10.0).toFloat()
    }

    /**
     * Each unit method returns a string resource id chosen by its matching setting.
     */
    fun genBpUnit() =
        if (isKPA()) R.string.kpa else R.string.mmhg

    fun genBgUnit() =
        if (isMMOLL()) R.string.mmoll else R.string.mgdl

    fun genWtUnit() =
        if (isLBS()) R.string.lbs else R.string.kg

    fun genTpUnit() =
        if (isF()) R.string.health_temperature_fahrenheit else R.string.health_temperature_celcius

    /**
     * Converts a stored mmHg value to the display unit. With toInt in kPa it truncates to one
     * decimal, so 139 becomes 18.5. In mmHg both branches round to a whole number. Without toInt,
     * kPa values are left unrounded.
     */
    fun normalizePressure(mmHg: Float, toInt: Boolean = true) =
        if (toInt) {
            if (isKPA()) {
                val x = (mmHg / RATIO_MMHG_TO_KPA * 10).toInt()
                (x / 10.0).toFloat()
            } else {
                mmHg.roundToInt().toFloat()
            }
        } else {
            if (isKPA())
                (mmHg / RATIO_MMHG_TO_KPA).toFloat()
            else {
                mmHg.roundToInt().toFloat()
            }
        }

    /**
     * Turns a display-unit value back to mmHg. In mmHg mode the value is returned unchanged.
     */
    fun denormalizePressure(kpa: Float) =
        if (isKPA()) {
            (kpa * RATIO_MMHG_TO_KPA).toFloat()
        } else
            kpa

    fun kpa2mmHg(kpa: Float): Float =
        kpa2mmHg(kpa.toDouble()).toFloat()

    fun kpa2mmHg(kpa: Double) =
        kpa * RATIO_MMHG_TO_KPA

    // Truncates to one decimal place in kPa
    fun mmHg2kpa(mmHg: Double) =
        (mmHg * 10 / RATIO_MMHG_TO_KPA).toInt() / 10.0

    /**
     * Double overload with the same kPa handling as the Float one, except that mmHg values are
     * returned unrounded in both branches.
     */
    fun normalizePressure(mmHg: Double, toInt: Boolean = true) =
        if (toInt) {
            if (isKPA()) {
                val x = (mmHg / RATIO_MMHG_TO_KPA * 10).toInt()
                (x / 10.0)
            } else
                mmHg
        } else {
            if (isKPA()) mmHg / RATIO_MMHG_TO_KPA else mmHg
        }

    fun denormalizePressure(kpa: Double) =
        if (isKPA()) kpa * RATIO_MMHG_TO_KPA else kpa

    /**
     * Rounds to one decimal only in mmol/L, e.g. 100 mg/dL -> 55.6 tenths -> 56 -> 5.6. In mg/dL
     * the value passes through unchanged.
     */
    fun normalizeGlucose(mgdL: Float): Float {
        return if (isMMOLL()) {
            val x = (mgdL / RATIO_MGDL_TO_MMOLL * 10).roundToInt()
            (x / 10.0).toFloat()
        } else
            mgdL
    }

    /**
     * Multiplies back to mg/dL only when mmol/L is selected.
     */
    fun denormalizeGlucose(mmoll: Float) =
        if (isMMOLL()) (mmoll * RATIO_MGDL_TO_MMOLL).toFloat() else mmoll

    fun mgdl2mmoll(mgdl: Float): Float =
        mgdl2mmoll(mgdl.toDouble()).toFloat()

    fun mgdl2mmoll(mgdl: Double) =
        mgdl / RATIO_MGDL_TO_MMOLL

    fun mmoll2mgdl(mmoll: Float) =
        mmoll2mgdl(mmoll.toDouble()).toFloat()

    fun mmoll2mgdl(mmoll: Double) =
        mmoll * RATIO_MGDL_TO_MMOLL

    /**
     * Converts kg to the weight display unit. For LS212B the pound value comes from integer
     * arithmetic on tenths of a kg: 70.0 kg -> 700 -> 7716100 -> (7716100 + 5000) / 10000 = 772 ->
     * 772 * 2 / 10 = 154.4. The result is therefore always a multiple of 0.2. Other devices
     * multiply by 2.2046 without rounding, and kg values are rounded to one decimal.
     */
    fun normalizeWeight(kg: Float, isLS212B: Boolean): Float {
        return if (isLBS()) {
            if (isLS212B) {
                val kg1 = (kg * 10).roundToInt()
                val lb = kg1 * 11023
                val lb1 = (lb + 5000) / 10000
                val xx =
                    lb1 * 2 / 10f
                xx
            } else {
                (kg * RATIO_KG_TO_LBS).toFloat()
            }
        } else {
            normalizeRound(kg)
        }
    }

    /**
     * Same arithmetic as normalizeWeight, but it ignores the unit setting and always yields
     * pounds.
     */
    fun kg2lbs(kg: Float, isLS212B: Boolean): Float =
        kg2lbs(kg.toDouble(), isLS212B).toFloat()

    /**
     * The LS212B path gives the same multiples of 0.2 as normalizeWeight; other devices give an
     * unrounded result.
     */
    fun kg2lbs(kg: Double, isLS212B: Boolean) =
        if (isLS212B) {
            val kg1 = (kg * 10).roundToInt()
            val lb = kg1 * 11023
            val lb1 = (lb + 5000) / 10000
            (lb1 * 2 / 10.0)
        } else {
            kg * RATIO_KG_TO_LBS
        }

    fun lbs2kg(lbs: Float): Float =
        lbs2kg(lbs.toDouble()).toFloat()

    fun lbs2kg(lbs: Double) =
        lbs / RATIO_KG_TO_LBS

    /**
     * Converts back to kg only in pound mode; both overloads divide by the same ratio.
     */
    fun denormalizeWeight(lbs: Float) =
        if (isLBS()) (lbs / RATIO_KG_TO_LBS).toFloat() else lbs

    fun denormalizeWeight(lbs: Double) =
        if (isLBS()) lbs / RATIO_KG_TO_LBS else lbs

    /**
     * Converts Celsius to the display unit with one decimal. Celsius is rounded twice, first to
     * hundredths and then to tenths. For example, 36.449 -> 3645 -> 364.5 -> 365 -> 36.5, where a
     * single rounding would give 36.4.
     */
    fun normalizeTemperature(c: Float) =
        if (isF()) {
            val x = (c2f(c.toDouble()) * 10).roundToInt()
            (x / 10.0).toFloat()
        } else {
            val x = (c.toDouble() * 100).roundToInt()
            ((x / 10.0).roundToInt() / 10.0).toFloat()
        }

    fun denormalizeTemperature(f: Float) =
        if (isF()) f2c(f.toDouble()).toFloat() else f

    /**
     * Applies the same two-step Celsius rounding as normalizeTemperature, on a Double and without
     * checking the unit setting.
     */
    fun displayTempValueC(c: Double): Double {
        val x = (c * 100).roundToInt()
        return (x / 10.0).roundToInt().toDouble() / 10
    }

    /**
     * Converts Celsius to Fahrenheit and rounds to one decimal, regardless of the unit setting.
     */
    fun displayTempValueF(c: Double): Double {
        val f = c2f(c)
        val x = (f.toDouble() * 10).roundToInt()
        return x / 10.0
    }

    fun c2f(c: Float): Float =
        c2f(c.toDouble()).toFloat()

    /**
     * For example, 37 °C gives 98.6 °F. f2c is the exact inverse and does no rounding.
     */
    fun c2f(c: Double) =
        c * 9.0 / 5.0 + 32.0

    fun f2c(f: Float): Float =
        f2c(f.toDouble()).toFloat()

    fun f2c(f: Double) =
        (f - 32) * 5.0 / 9.0

    /**
     * Each unit check reads its setting on every call with default 0. Only a stored value of 1
     * selects the alternate unit (kPa, mmol/L, lbs, °F).
     */
    fun isKPA() =
        SettingPref.query("BP UNIT ENUM", 0) == 1

    fun isMMOLL() =
        SettingPref.query("BG UNIT ENUM", 0) == 1

    fun isLBS() =
        SettingPref.query("WEIGHT UNIT ENUM", 0) == 1

    fun isF() =
        SettingPref.query("TEMP UNIT ENUM", 0) == 1

    /**
     * Range limits are read from SettingPref on each access, with the warning constants as
     * defaults. They stay in base units (mmHg, mg/dL, °C), and callers convert them.
     */
    private val sysMin: Double
        get() = SettingPref.query("BP SYS LOW", BP_SYS_WARN_LOW).toDouble()

    private val sysMax: Double
        get() = SettingPref.query("BP SYS HIGH", BP_SYS_WARN_HIGH).toDouble()

    private val diaMin: Double
        get() = SettingPref.query("BP DIA LOW", BP_DIA_WARN_LOW).toDouble()

    private val diaMax: Double
        get() = SettingPref.query("BP DIA HIGH", BP_DIA_WARN_HIGH).toDouble()

    private val ppMin
        get() = BP_PP_WARN_LOW

    private val ppMax
        get() = BP_PP_WARN_HIGH

    private val pulseMin
        get() = SettingPref.query("BP PULSE LOW", BP_HB_WARN_LOW)

    private val pulseMax
        get() = SettingPref.query("BP PULSE HIGH", BP_HB_WARN_HIGH)

    private val bgFastingMin
        get() = SettingPref.query("BG FASTING LOW", BG_FASTING_WARN_LOW)

    private val bgFastingMax
        get() = SettingPref.query("BG FASTING HIGH", BG_FASTING_WARN_HIGH)

    private val bgBeforeMin
        get() = SettingPref.query("BG BEFORE LOW", BG_BEFORE_WARN_LOW)

    private val bgBeforeMax
        get() = SettingPref.query("BG BEFORE HIGH", BG_BEFORE_WARN_HIGH)

    private val bgAfterMin
        get() = SettingPref.query("BG AFTER LOW", BG_AFTER_WARN_LOW)

    private val bgAfterMax
        get() = SettingPref.query("BG AFTER HIGH", BG_AFTER_WARN_HIGH)

    private val tpMin
        get() = SettingPref.query("TEMP LOW", TP_WARN_LOW)

    private val tpMax
        get() = SettingPref.query("TEMP HIGH", TP_WARN_HIGH)

    /**
     * Colours the whole text with one span. SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at
     * either edge does not take the colour.
     */
    private fun genColorString(text: String, color: Int): SpannableString {
        val spannable = SpannableString(text.toString())
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            spannable.length,
            SPAN_FLAG
        )
        return spannable
    }

    // Arabic locale shows the range in reversed order
    fun format(v1: Int, v2: Int): String {
        // Only the language code is checked, so every Arabic region gets the reversed order.
        return if (ViApplication.locale.language != "ar")
            String.format("%s-%s", formatX(v1), formatX(v2))
        else
            String.format("%s-%s", formatX(v2), formatX(v1))
    }

}
