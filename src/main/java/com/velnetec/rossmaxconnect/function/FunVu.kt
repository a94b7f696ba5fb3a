/*
 * Turns VUError codes into BpError and TpError values, and formats or rounds numbers for display;
 * when ViApplication.locale's language is ar, formatting uses Locale.GERMANY, otherwise the
 * default locale.
 */
package com.velnetec.rossmaxconnect.function

import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.BpError
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.TpError
import com.lormetro.vuioht.VUError
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Exact match only; any unlisted code, such as 0xE4, becomes BpError.Er.
 */
fun VUError.mapBpError() = when (code) {
    0x00 -> BpError.E0
    0xE1 -> BpError.E1
    0xE2 -> BpError.E2
    0xE3 -> BpError.E3
    0xE5 -> BpError.E5
    0xEE -> BpError.Ee
    else -> BpError.Er
}

/**
 * Exact match only, so 0 or 3 becomes TpError.LowBattery.
 */
fun VUError.mapTpError() = when (code) {
    1 -> TpError.Lo
    2 -> TpError.Hi
    4 -> TpError.E1
    8 -> TpError.Ee
    else -> TpError.LowBattery
}

/**
 * digits is a zero-padded minimum width: 7.formatX(2) gives "07", while the default 1 pads
 * nothing.
 */
fun Int.formatX(digits: Int = 1) = if (ViApplication.locale.language == "ar") {
    String.format(Locale.GERMANY, "%0" + digits +"d", this)
} else {
    String.format("%0" + digits +"d", this)
}

fun Int.formatX(locale: Locale) = String.format(locale, "%d", this)

fun Double.formatX(digits: Int) = if (ViApplication.locale.language == "ar") {
    String.format(Locale.GERMANY, "%." + digits +"f", this)
} else {
    String.format("%." + digits +"f", this)
}

/**
 * Always prints a sign: 2.0.formatX2(1) gives "+2.0".
 */
fun Double.formatX2(digits: Int) = if (ViApplication.locale.language == "ar") {
    String.format(Locale.GERMANY, "%+." + digits +"f", this)
} else {
    String.format("%+." + digits +"f", this)
}

fun Double.formatX(locale: Locale, digits: Int) = String.format(locale, "%." + digits +"f", this)

/**
 * JvmName avoids a JVM clash with the extension Int.formatX(Int), which also compiles to
 * formatX(int, int).
 */
@JvmName("formatXOf")
fun formatX(value: Int, digits: Int = 1) = value.formatX(digits)

@JvmName("formatXOf")
fun formatX(value: Double, digits: Int) = value.formatX(digits)

@JvmName("formatXOf")
fun formatX(value: Double, locale: Locale, digits: Int) = value.formatX(locale, digits)

/**
 * 3.14159 with digits 2 becomes 314.159, rounds to 314, then 3.14; negative digits return the
 * value unchanged.
 */
fun Double.roundX(digits: Int) : Double {
    if (digits < 0) {
        return this
    }
    val factor = 10.0.pow(digits.toDouble())
    return (this * factor).roundToInt() / factor
}
