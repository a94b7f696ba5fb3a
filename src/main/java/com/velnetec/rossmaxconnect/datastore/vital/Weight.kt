/*
 * Wraps a stored FireWeight record as a Vital and turns its raw measurements into display text.
 * Values that are missing or not positive show as "--", and values with health thresholds get a
 * colour span chosen against Standard limits. The device SKU picks which data fields are read (the
 * "2" fields for WG260 models) and which kg-to-pound rounding is used. The unit preference is read
 * again on every call. Each *Value property re-parses the Locale.ROOT text as a Double and falls
 * back to 0.0 when parsing fails, as it does for "--".
 */
package com.velnetec.rossmaxconnect.datastore.vital

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.google.gson.Gson
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.settings.SettingPref
import java.util.Locale
import kotlin.math.roundToInt

class Weight(val wt: FireWeight) : Vital(
    wt.created,
    wt.updated,
    wt.measured,
    wt.deviceSKU,
    wt.deviceMeasured,
    wt.remark
) {
    override var selected: Boolean = false
    /**
     * When true, getDisplayWeight ignores both the locale and the device model: pounds use the
     * plain ratio, and kilograms show 2 decimals below 100 and 1 decimal otherwise.
     */
    var isAvg: Boolean = false
    private val strTwoDash = "--"

    private val colorAlert = Color.parseColor("#A32326")
    private val colorWarning = Color.parseColor("#FFB600")
    private val colorNormal = Color.parseColor("#555555")

    override val vitalType: Vital.Type = Vital.Type.WEIGHT
    override val type: String = Vital.Type.WEIGHT.type

    init {
        // The removed flag is not among the Vital constructor arguments, so it is copied from the
        // record after construction.
        super.removed = wt.removed
    }

    /**
     * The weight is taken in hundredths of a kilogram, so 65.432 kg becomes 6543 and the key is
     * "<seconds>.6543". Two records from the same second whose weights round to the same hundredth
     * get equal keys.
     */
    override val checkSameKey: String get() = deviceRecKey.seconds.toString() + "." + (wt.data.weight * 100).roundToInt()

    override fun toHashMap(): HashMap<String, Any> = wt.toHashMap()

    override fun toString(): String = Gson().toJson(wt)

    fun getDisplayWeight(locale: Locale? = null): CharSequence {
        if (wt.data.weight <= 0.0) return strTwoDash
        if (isAvg) {
            if (unitLBS()) return formatX(kg2lbs(wt.data.weight), 1)
            if (wt.data.weight < 100) return formatX(wt.data.weight, 2)
            return formatX(wt.data.weight, 1)
        }
        // An empty or null SKU on the record falls back to the Vital's deviceSKU, so kg2lbs can
        // still choose the device rounding.
        val deviceModel = if (wt.deviceSKU.isNullOrEmpty()) deviceSKU else wt.deviceSKU
        return if (locale != null) {
            if (unitLBS()) formatX(kg2lbs(wt.data.weight, deviceModel), locale, 1)
            else if (isWG260() && wt.data.weight < 100) formatX(wt.data.weight, locale, 2)
            else if (wt.data.weight < 100) formatX((wt.data.weight * 10).roundToInt() / 10.0, locale, 2)
            else formatX(wt.data.weight, locale, 1)
        } else {
            if (unitLBS()) formatX(kg2lbs(wt.data.weight, deviceModel), 1)
            else if (isWG260() && wt.data.weight < 100) formatX(wt.data.weight, 2)
            else if (wt.data.weight < 100) formatX((wt.data.weight * 10).roundToInt() / 10.0, 2)
            else formatX(wt.data.weight, 1)
        }
    }

    val displayWeightValue: Double get() {
        return try {
            getDisplayWeight(Locale.ROOT).toString().toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    fun getDisplayBMI(locale: Locale? = null): CharSequence {
        if (wt.data.bmi <= 0) return strTwoDash
        // The value is rounded to one decimal before classification so the colour matches the
        // printed number; for example, 29.96 rounds to 30.0 and gets the alert colour.
        val bmiPrint = (wt.data.bmi * 10).roundToInt() / 10.0
        // Both ends of the scale, at or above BMI_H[0] and below BMI_N[0], use the warning colour.
        // Only 30 or more gets the alert colour.
        val color = if (bmiPrint >= 30) colorAlert
        else if (bmiPrint >= Standard.BMI_H[0]) colorWarning
        else if (bmiPrint >= Standard.BMI_N[0]) colorNormal
        else colorWarning
        return if (locale != null) genColorString(formatX(bmiPrint, locale, 1), color)
        else genColorString(formatX(bmiPrint, 1), color)
    }

    val displayBMIValue: Double get() {
        return try {
            getDisplayBMI(Locale.ROOT).toString().toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    /**
     * Uses the same rounding and thresholds as getDisplayBMI, but returns a string resource id
     * instead of a colour.
     */
    val displayBMILevel: Int get() {
        if (wt.data.bmi <= 0) return R.string.empty
        val bmiPrint = (wt.data.bmi * 10).roundToInt() / 10.0
        return if (bmiPrint >= 30) R.string.obese
        else if (bmiPrint >= Standard.BMI_H[0]) R.string.overweight
        else if (bmiPrint >= Standard.BMI_N[0]) R.string.normal
        else R.string.underweight
    }

    val displayBMR: CharSequence get() {
        if (wt.data.bmr <= 0) return strTwoDash
        return formatX(wt.data.bmr, 0)
    }

    fun getDisplayFatPct(locale: Locale? = null, gender: String, age: Int): CharSequence {
        val rawData = if (isWG260()) wt.data.fatPct2 else wt.data.fatPct

        if (rawData == null || rawData <= 0) return strTwoDash
        val fatPct = (rawData * 10).roundToInt() / 10.0
        // The alert colour starts at getBFA, and the band between getBFH[0] and getBFA is a
        // warning.
        val color = if (fatPct >= Standard.getBFA(gender, age)) colorAlert
        else if (fatPct >= Standard.getBFH(gender, age)[0]) colorWarning
        else if (fatPct >= Standard.getBFN(gender, age)[0]) colorNormal
        else colorWarning
        return if (locale != null) genColorString(formatX(fatPct, locale, 1), color)
        else genColorString(formatX(fatPct, 1), color)
    }

    fun getDisplayFatMass(gender: String, age: Int): CharSequence {
        val rawData = if (isWG260()) wt.data.fatPct2 else wt.data.fatPct
        if (rawData == null || rawData <= 0) return strTwoDash
        val fatPct = (rawData * 10).roundToInt() / 10.0
        val color = if (fatPct >= Standard.getBFA(gender, age)) colorAlert
        else if (fatPct >= Standard.getBFH(gender, age)[0]) colorWarning
        else if (fatPct >= Standard.getBFN(gender, age)[0]) colorNormal
        else colorWarning
        // Fat mass uses the rounded percentage, so 20.0% of 70 kg gives 14.0 kg. Pounds go through
        // kg2lbs without a model, so they use the plain ratio.
        val fatMass = (fatPct * wt.data.weight) / 100.0
        return if (unitLBS()) genColorString(formatX(kg2lbs(fatMass), 1), color)
        else genColorString(formatX(fatMass, 1), color)
    }

    val displayFatPctValue: Double get() {
        return try {
            // The empty gender and zero age only affect the colour span, and toString() drops the
            // span, so the parsed number is unaffected.
            getDisplayFatPct(Locale.ROOT, "", 0).toString().toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    val displayWaterPct: CharSequence get() {
        val rawData = if (isWG260()) wt.data.waterPct2 else wt.data.waterPct

        if (rawData == null || rawData <= 0) return strTwoDash
        return formatX(rawData, 1)
    }

    fun getDisplayMuscleMass(pct: Boolean, gender: String, age: Int): CharSequence {
        val rawData = if (isWG260()) wt.data.muscleMass2 else wt.data.muscleMass
        if (rawData == null || rawData <= 0) return strTwoDash
        if (pct) {
            wt.data.weight
            // The percentage mode has no rounding before formatting and no colour.
            val musclePct = (rawData * 100) / wt.data.weight
            return formatX(musclePct, 1)
        } else {
            // The colour is chosen from the muscle percentage rounded to one decimal (30 kg of 60
            // kg gives 50.0), but the text shows the mass itself.
            val musclePct = (((rawData * 100) / wt.data.weight * 10).roundToInt()) / 10.0
            val color = if (musclePct >= Standard.getMMH(gender, age)[0]) colorWarning
            else if (musclePct >= Standard.getMMN(gender, age)[0]) colorNormal
            else colorWarning
            return if (unitLBS()) genColorString(formatX(kg2lbs(rawData), 1), color)
            else genColorString(formatX(rawData, 1), color)
        }
    }

    val displayVisceralFat: CharSequence get() {
        val rawData = if (isWG260()) wt.data.vf2 else wt.data.vf

        // A null value shows "--". Otherwise the value is rounded to an integer, and anything
        // outside 0..30 also shows "--".
        val vf: Int = rawData?.roundToInt() ?: return strTwoDash
        if (vf < 0 || vf > 30) return strTwoDash
        val color = if (vf >= 15) colorAlert
        else if (vf >= Standard.VF_H[0]) colorWarning
        else colorNormal
        return genColorString(vf.formatX(), color)
    }

    val displayBoneMass: CharSequence get() {
        // Only the "2" fields are read here, whatever the device model.
        val rawData = wt.data.boneMass2 ?: return strTwoDash
        if (rawData <= 0) return strTwoDash
        return if (unitLBS()) formatX(kg2lbs(rawData), 1)
        else formatX(rawData, 1)
    }

    val displaySkeletalMuscleMassPct: CharSequence get() {
        val rawData = wt.data.skeletalMusclePct2 ?: return strTwoDash
        if (rawData <= 0) return strTwoDash
        return formatX(rawData, 1)
    }

    val displayPulse: CharSequence get() {
        val rawData = wt.data.pulse2 ?: return strTwoDash
        if (rawData <= 0) return strTwoDash
        return rawData.formatX()
    }

    val isLS212B: Boolean get() = arrayOf("RM_BF_LS212-B", "VU_HS_QR", "VU_HS_LS212-B").contains(wt.deviceSKU)

    fun isWG260(): Boolean = listOf("RM_BF_WG260", "VU_HS_WG260").contains(wt.deviceSKU)

    // Known device models use their own integer rounding; others use the plain ratio.
    private fun kg2lbs(kg: Double, deviceModel: String? = null): Double {
        // The LS212-family branches work in tenths of a kilogram and double the result, giving
        // steps of 0.2 lb; for example, 70.0 kg becomes 700, then 700*11023+5000 = 7721100, then
        // 772, then 1544, which prints as 154.4 lb.
        return when (deviceModel ?: "") {
            "VU_HS_QR" -> {
                (((kg * 10).roundToInt() * 11023 + 5000) / 10000 * 2) / 10.0
            }
            "RM_BF_LS212-B" -> {
                (((kg * 10).roundToInt() * 11023 + 5000) / 10000 * 2) / 10.0
            }
            "VU_HS_LS212-B" -> {
                (((kg * 10).roundToInt() * 11023 + 5000) / 10000 * 2) / 10.0
            }
            "RM_BF_WG260" -> {
                // WG260 works in hundredths of a kilogram. Below 100 kg, 65.00 kg gives
                // 6500*22046/10000 = 14329, then (14329+5)/10 = 1433, which is 143.3 lb. From 100
                // kg up the result is rounded to 0.2 lb steps: 100.00 kg gives 22046, then
                // (22046+10)/20 = 1102, which is 220.4 lb.
                val rawData = (kg * 100).roundToInt()
                if (rawData >= 10000) (((rawData * 22046 / 10000 + 10) / 20) * 2) / 10.0
                else (((rawData * 22046 / 10000 + 5)) / 10) / 10.0
            }
            else -> {
                // Unknown or absent models get the unrounded product with LBS_KG_RATIO.
                kg * LBS_KG_RATIO
            }
        }
    }

    private fun genColorString(str: String, color: Int): SpannableString {
        val ss = SpannableString(str)
        // The span covers the whole text, and EXCLUSIVE_EXCLUSIVE keeps it from extending to text
        // inserted at either edge.
        ss.setSpan(ForegroundColorSpan(color), 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    companion object {
        /**
         * The stored value 1 means pounds. Any other value, including the default 0, means
         * kilograms.
         */
        fun unitLBS(): Boolean = SettingPref.query("WEIGHT UNIT ENUM", 0) == 1

        const val LBS_KG_RATIO = 2.2046
    }
}
