/*
 * Decodes a scanned health-station QR link into vital-sign records keyed by Vital.Type.
 * convertToVitals accepts the link only when it starts with exactly one of three known prefixes,
 * reads its data query parameter and dispatches on the leading version number to the V1, V2 or V3
 * decoder. Each version packs readings into dot-separated segments of base-62 (V1, V3) or
 * hexadecimal (V2) numbers whose decimal digits are cut into fixed-width fields. Every record gets
 * the decoded measurement time plus a creation time taken at decode, and a reading whose main
 * value is zero is stored as a null entry. Most per-vital failures drop only that vital, while a
 * failure in splitting, dating or dispatch yields an empty map.
 */
package com.velnetec.rossmaxconnect.utils

import android.net.Uri
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.BpData
import com.velnetec.rossmaxconnect.datastore.vital.BpExtension
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.GlucoseData
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Data
import com.velnetec.rossmaxconnect.datastore.vital.Spo2ValueCount
import com.velnetec.rossmaxconnect.datastore.vital.TempData
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object HealthStation {

    /**
     * Accepted link prefixes; none of the three begins with another, so a link can match at most
     * one of them.
     */
    private const val URI = "https://qr-reader.example"
    private const val URI2 = "https://www.vitals-portal.example/mr.html"
    private const val URI2_STG = "https://staging.www.vitals-portal.example/mr.html"
    /**
     * Device SKU written on every record; the V3 weight record takes the wtSKU query parameter
     * instead when it is present.
     */
    private const val SKU = "VU_HS_QR"

    /**
     * Base-62 digit values: '0'-'9' are 0-9, 'a'-'z' are 10-35 and 'A'-'Z' are 36-61, so case
     * matters; "1a" decodes as 1*62+10 = 72. Characters outside these ranges have no entry.
     */
    private val base62Values = buildMap {
        ('0'..'9').forEachIndexed { index, c -> put(c, index) }
        ('a'..'z').forEachIndexed { index, c -> put(c, index + 10) }
        ('A'..'Z').forEachIndexed { index, c -> put(c, index + 36) }
    }

    /**
     * Exceptions from parsing or indexing segments are logged and turned into an empty map. A
     * non-empty result can hold null values for vitals whose reading was zero.
     */
    fun convertToVitals(qrCode: String): Map<Vital.Type, Vital?> {
        try {
            // when(1) compares the constant with the number of matching prefixes, so the branch
            // runs only when exactly one prefix matches; no match falls to the empty map.
            return when (1) {
                listOf(URI, URI2, URI2_STG).count {
                    qrCode.startsWith(it)
                } -> {
                    // A missing or empty data parameter returns early with an empty map.
                    val data = Uri.parse(qrCode).getQueryParameter("data")
                    if (data.isNullOrEmpty()) {
                        return emptyMap()
                    }
                    // The first dot-separated segment is the format version; a non-numeric one
                    // throws NumberFormatException and ends in the catch. V1 and V2 decode the
                    // data string alone, while V3 gets the whole link because it also reads wtSKU.
                    val version = data.split(".")[0].toInt()
                    when (version) {
                        1 -> convertV1(data)
                        2 -> convertV2(data)
                        3 -> convertV3(qrCode)
                        else -> emptyMap()
                    }
                }
                else -> emptyMap()
            }
        } catch (e: Exception) {
            // Logs the exception; control then falls through to the empty map below.
            Timber.w(e)
        }
        return emptyMap()
    }

    /**
     * V1 layout after the version: segment 1 holds blood pressure, glucose and temperature,
     * segment 2 holds SpO2 and weight, segment 3 the time. Fewer than four segments or an
     * unreadable time throws, and convertToVitals then returns an empty map.
     */
    private fun convertV1(data: String): Map<Vital.Type, Vital?> {
        val result = mutableMapOf<Vital.Type, Vital?>()

        val arr = data.split(".")
        val timestamp = Timestamp(parseDateTimeV1(arr[3]))
        result.putAll(parseDataPart1V1(arr[1], timestamp))
        result.putAll(parseDataPart2V1(arr[2], timestamp))
        return result
    }

    /**
     * Base-62 decodes the string, zero-pads the number to 12 decimal digits and reads them as
     * four-digit year, then month, day, hour and minute in the default time zone.
     */
    private fun parseDateTimeV1(data: String): Date {
        var l = 0L
        for (element in data) {
            // unknown characters count as digit 0
            l = l * 62 + (base62Values[element] ?: 0)
        }
        // Padding restores leading zeros the number lost, so every field stays at a fixed
        // position.
        val s = String.format(Locale.ROOT, "%012d", l)
        val sdf = SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT)
        return sdf.parse(s)
    }

    /**
     * The 16 padded digits are fixed fields: 0-2 systolic, 3-5 diastolic, 6-8 pulse, 9-11 glucose,
     * 12 meal code, 13-15 temperature in tenths. Blood pressure and glucose each sit in their own
     * try, so a bad field drops only that vital and leaves its key out of the map; a temperature
     * failure is caught by the outer try after the other two are stored.
     */
    private fun parseDataPart1V1(data: String, timestamp: Timestamp): Map<Vital.Type, Vital?> {
        val now = Timestamp.now()

        // Part1 Parsing: BP + BG + Temperature
        val result = mutableMapOf<Vital.Type, Vital?>()
        try {
            var l = 0L
            for (element in data) {
                l = l * 62 + (base62Values[element] ?: 0)
            }
            val s = String.format(Locale.ROOT, "%016d", l)
            try {
                val bpSys = s.substring(0, 3).toDouble()
                // A zero systolic stores the key with a null value, unlike a parse failure, which
                // leaves the key absent.
                result[Vital.Type.BLOOD_PRESSURE] = if (bpSys > 0) BloodPressure(
                    created = now,
                    updated = now,
                    measureTime = timestamp,
                    deviceSKU = SKU,
                    deviceRecKey = timestamp,
                    data = BpData(
                        systolic = bpSys,
                        diastolic = s.substring(3, 6).toDouble(),
                        pulse = s.substring(6, 9).toInt(),
                        null
                    ),
                    extension = null,
                    null
                ) else {
                    null
                }
            } catch (_: Exception) {
            }
            try {
                val bgData = s.substring(9, 12).toFloat()
                result[Vital.Type.BLOOD_GLUCOSE] = if (bgData > 0) Glucose(
                    created = now,
                    updated = now,
                    measureTime = timestamp,
                    deviceSKU = SKU,
                    deviceRecKey = timestamp,
                    data = GlucoseData(
                        bloodGlucose = bgData,
                        meal = getMealString(s.substring(12, 13).toInt())
                    )
                ) else {
                    null
                }
            } catch (_: Exception) {
            }
            // Temperature is stored in tenths: digits "365" give 36.5.
            val tpData = s.substring(13, 16).toFloat() / 10
            result[Vital.Type.BODY_TEMPERATURE] = if (tpData > 0) Temperature(
                created = now,
                updated = now,
                measureTime = timestamp,
                deviceSKU = SKU,
                deviceRecKey = timestamp,
                data = TempData(
                    bodyTemperature = tpData,
                    null
                )
            ) else {
                null
            }
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * The 19 padded digits hold 0-2 SpO2, 3-5 pulse, 6 the aCTHighest digit, 7-10 weight in tenths
     * of a kilogram, and 11-14 and 15-18 two further tenths values passed as the second and fourth
     * FireWeightData arguments. Only SpO2 has its own try; a weight failure is caught by the outer
     * one.
     */
    private fun parseDataPart2V1(data: String, timestamp: Timestamp): Map<Vital.Type, Vital?> {
        val now = Timestamp.now()
        val result = mutableMapOf<Vital.Type, Vital?>()
        try {
            var l = 0L
            for (element in data) {
                l = l * 62 + (base62Values[element] ?: 0)
            }
            val s = String.format(Locale.ROOT, "%019d", l)
            try {
                val spO2Data = s.substring(0, 3).toInt()
                // A single reading is stored as a one-sample range: highest and lowest both take
                // the same SpO2 and pulse, with duration 1.
                result[Vital.Type.SPO2] = if (spO2Data > 0) Spo2(
                    created = now,
                    updated = now,
                    measureTime = timestamp,
                    deviceSKU = SKU,
                    deviceRecKey = timestamp,
                    data = Spo2Data(
                        aCTHighest = s.substring(6, 7).toInt(),
                        pulseHighest = s.substring(3, 6).toInt(),
                        pulseLowest = s.substring(3, 6).toInt(),
                        spO2Highest = spO2Data,
                        spO2Lowest = spO2Data,
                    ),
                    duration = 1,
                    spo2ValueCount = Spo2ValueCount().apply {
                        // Registers the SpO2 value and the pulse value with a count of 1 each.
                        setValueCount(spO2Data, 1)
                        setValueCount(s.substring(3, 6).toInt(), 1)
                    }
                ) else {
                    null
                }
            } catch (_: Exception) {
            }

            // Digits "0725" give 72.5 kg; zero weight stores a null WEIGHT entry and skips the
            // other weight fields.
            val wtKg = s.substring(7, 11).toInt() / 10.0
            result[Vital.Type.WEIGHT] = if (wtKg > 0.0) {
                Weight(
                    wt = FireWeight(
                        created = now,
                        updated = now,
                        measured = timestamp,
                        deviceMeasured = timestamp,
                        deviceSKU = SKU,
                        data = FireWeightData(
                            wtKg,
                            s.substring(11, 15).toInt() / 10.0,
                            0.0,
                            s.substring(15, 19).toInt() / 10.0,
                            null,
                            0.0,
                            null,
                            0.0,
                            null,
                            0.0,
                        )
                    )
                )
            } else {
                null
            }
        } catch (_: Exception) {
        }
        return result
    }

    /**
     * Maps the one-digit meal code: 1 and 2 have their own labels, and any other value, including
     * 0 and 3-9, falls back to Fasting.
     */
    private fun getMealString(mealCode: Int): String {
        return when (mealCode) {
            1 -> "Preprandial"
            2 -> "Postprandial"
            else -> "Fasting"
        }
    }

    /**
     * V2 segments are hexadecimal: 1 blood pressure, 2 SpO2, 3 and 4 weight, 6 glucose, 7
     * temperature and 8 time. All five keys are always written, null when a reading is zero or
     * fails to parse, while a missing segment or bad time throws to convertToVitals and empties
     * the whole result.
     */
    private fun convertV2(data: String): Map<Vital.Type, Vital?> {
        val result = mutableMapOf<Vital.Type, Vital?>()

        // Explode the data into components
        val arr = data.split(".")
        // One creation time is shared by all five records.
        val now = Timestamp.now()
        val timestamp = Timestamp(parseDateTimeV2(arr[8]))

        result[Vital.Type.BLOOD_PRESSURE] = parseBpV2(data = arr[1], timestamp, now)
        result[Vital.Type.SPO2] = parseSpO2V2(data = arr[2], timestamp, now)
        result[Vital.Type.WEIGHT] = parseWtV2(data1 = arr[3], data2 = arr[4], timestamp, now)
        result[Vital.Type.BLOOD_GLUCOSE] = parseBgV2(data = arr[6], timestamp, now)
        result[Vital.Type.BODY_TEMPERATURE] = parseTpV2(data = arr[7], timestamp, now)

        return result
    }

    /**
     * Converts hex to decimal, zero-pads to 10 digits and reads two-digit year, month, day, hour
     * and minute; SimpleDateFormat resolves the two-digit year relative to the current date.
     */
    private fun parseDateTimeV2(data: String): Date {
        val s = String.format(Locale.ROOT, "%010d", data.toLong(16))
        val sdf = SimpleDateFormat("yyMMddHHmm", Locale.ROOT)
        return sdf.parse(s)
    }

    /**
     * The 13 decimal digits hold 0-2 systolic, 3-5 diastolic, 6-8 pulse and 9-11 a flag number
     * whose bits fill BpExtension: bit 1 the first argument, bit 2 the second, bit 0 the third. A
     * set bit gives true and a clear one null, so flag 5 (binary 101) sets the second and third
     * and leaves the first null.
     */
    private fun parseBpV2(data: String, timestamp: Timestamp, now: Timestamp): BloodPressure? {
        try {
            val s = String.format(Locale.ROOT, "%013d", data.toLong(16))
            val bpSys = s.substring(0, 3).toDouble()
            return if (bpSys > 0) {
                BloodPressure(
                    created = now,
                    updated = now,
                    measureTime = timestamp,
                    deviceSKU = SKU,
                    deviceRecKey = timestamp,
                    data = BpData(
                        systolic = bpSys,
                        diastolic = s.substring(3, 6).toDouble(),
                        pulse = s.substring(6, 9).toInt(),
                        null
                    ),
                    extension = s.substring(9, 12).toInt().let { flag ->
                        BpExtension(
                            if (flag shr 1 and 0b1 == 1) true else null,
                            if (flag shr 2 and 0b1 == 1) true else null,
                            if (flag and 0b1 == 1) true else null,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    },
                    null
                )
            } else {
                null
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Seven decimal digits: 0-2 SpO2, 3-5 pulse, 6 aCTHighest. Hex "EF6F1" is 980721, padded to
     * "0980721", giving SpO2 98, pulse 72 and aCTHighest 1.
     */
    private fun parseSpO2V2(data: String, timestamp: Timestamp, now: Timestamp): Spo2? {
        try {
            val s = String.format(Locale.ROOT, "%07d", data.toLong(16))
            val spO2Data = s.substring(0, 3).toInt()
            return if (spO2Data > 0) {
                Spo2(
                    created = now,
                    updated = now,
                    measureTime = timestamp,
                    deviceSKU = SKU,
                    deviceRecKey = timestamp,
                    data = Spo2Data(
                        aCTHighest = s.substring(6, 7).toInt(),
                        pulseHighest = s.substring(3, 6).toInt(),
                        pulseLowest = s.substring(3, 6).toInt(),
                        spO2Highest = spO2Data,
                        spO2Lowest = spO2Data,
                    ),
                    duration = 1,
                    spo2ValueCount = Spo2ValueCount().apply {
                        setValueCount(spO2Data, 1)
                        setValueCount(s.substring(3, 6).toInt(), 1)
                    }
                )
            } else {
                null
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * The first segment gives weight, muscle and water rate in tenths from digits 0-3, 4-6 and 7-9
     * of 11; the second, decoded only when weight is positive, gives a BMI field from digits 0-2,
     * body fat from 3-4 and skeletal muscle from 5-8 of 9. Zero weight or any failure returns
     * null.
     */
    private fun parseWtV2(
        data1: String,
        data2: String,
        timestamp: Timestamp,
        now: Timestamp
    ): Weight? {
        try {
            var s = String.format(Locale.ROOT, "%011d", data1.toLong(16))
            val wtKg = s.substring(0, 4).toInt() / 10.0
            if (wtKg > 0.0) {
                val muscle = s.substring(4, 7).toInt() / 10.0
                val waterRate = s.substring(7, 10).toInt() / 10.0

                s = String.format(Locale.ROOT, "%09d", data2.toLong(16))
                // The BMI field is scaled by weight: digits "250" with 72.5 kg give 250 * 72.5 /
                // 100 / 10 = 18.125.
                val bmi = s.substring(0, 3).toInt() * wtKg / 100.0 / 10.0
                val bodyFat = s.substring(3, 5).toDouble()
                val skeletalMuscle = s.substring(5, 9).toDouble()
                return Weight(
                    wt = FireWeight(
                        created = now,
                        updated = now,
                        measured = timestamp,
                        deviceMeasured = timestamp,
                        deviceSKU = SKU,
                        data = FireWeightData(
                            wtKg,
                            muscle,
                            skeletalMuscle,
                            waterRate,
                            null,
                            0.0,
                            null,
                            bmi,
                            null,
                            bodyFat,
                        )
                    )
                )
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Six decimal digits: 0-3 glucose in tenths, 4 meal code. Decimal 95510 pads to "095510",
     * giving 95.5 and meal code 1, Preprandial.
     */
    private fun parseBgV2(data: String, timestamp: Timestamp, now: Timestamp): Glucose? {
        try {
            val s = String.format(Locale.ROOT, "%06d", data.toLong(16))
            val bgData = s.substring(0, 4).toFloat() / 10
            return if (bgData > 0) {
                Glucose(
                    created = now,
                    updated = now,
                    measureTime = timestamp,
                    deviceSKU = SKU,
                    deviceRecKey = timestamp,
                    data = GlucoseData(
                        bloodGlucose = bgData,
                        meal = getMealString(s.substring(4, 5).toInt())
                    )
                )
            } else {
                null
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Five decimal digits with temperature in hundredths in digits 0-3: decimal 36500 reads "3650"
     * and gives 36.5.
     */
    private fun parseTpV2(data: String, timestamp: Timestamp, now: Timestamp): Temperature? {
        try {
            val s = String.format(Locale.ROOT, "%05d", data.toLong(16))
            val tpData = s.substring(0, 4).toFloat() / 100
            return if (tpData > 0) {
                Temperature(
                    created = now,
                    updated = now,
                    measureTime = timestamp,
                    deviceSKU = SKU,
                    deviceRecKey = timestamp,
                    data = TempData(
                        bodyTemperature = tpData,
                        null
                    )
                )
            } else {
                null
            }
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * V3 reads two query parameters from the link; its base-62 segments are 1 blood pressure, 2
     * glucose, 3 SpO2, 4 temperature, 5-8 weight and 13 time. Without a data parameter the map
     * stays empty; with too few segments the index error reaches convertToVitals, which returns an
     * empty map.
     */
    private fun convertV3(uriString: String): Map<Vital.Type, Vital?> {
        val result = mutableMapOf<Vital.Type, Vital?>()

        val uri = Uri.parse(uriString)
        val dataParam = uri.getQueryParameter("data")
        val wtSKU = uri.getQueryParameter("wtSKU")

        dataParam?.let { data ->
            val arr = data.split(".")
            arr?.let {
                // Explode the data into components
                val now = Timestamp.now()
                // Unlike V1 and V2, an unreadable time does not discard the scan: the measurement
                // time falls back to the current time.
                val timestamp = parseDateTimeV3(arr[13])?.let {
                    Timestamp(it)
                } ?: now

                result[Vital.Type.BLOOD_PRESSURE] =
                    parseBpV3(arr[1], measTime = timestamp, nowTime = now)
                result[Vital.Type.SPO2] =
                    parseSpO2V3(data = arr[3], measTime = timestamp, nowTime = now)
                // The four weight segments are passed in order, and the record's SKU comes from
                // wtSKU when present.
                result[Vital.Type.WEIGHT] = parseWtV3(
                    data = listOf(arr[5], arr[6], arr[7], arr[8]),
                    sku = wtSKU ?: "VU_HS_QR",
                    measTime = timestamp,
                    nowTime = now
                )
                result[Vital.Type.BLOOD_GLUCOSE] =
                    parseBgV3(data = arr[2], measTime = timestamp, nowTime = now)
                result[Vital.Type.BODY_TEMPERATURE] =
                    parseTpV3(data = arr[4], measTime = timestamp, now = now)
            }
        }
        return result
    }

    /**
     * Decodes base-62 while dropping unknown characters, unlike V1 where they count as 0, then
     * parses the decimal string without padding as yyMMddHHmm. A failure is logged and gives null.
     */
    private fun parseDateTimeV3(data: String): Date? {
        try {
            var result = 0L
            data.mapNotNull { base62Values[it] }.forEach {
                result = result * 62 + it
            }
            // convert result to date
            val s = result.toString()
            val sdf = SimpleDateFormat("yyMMddHHmm", Locale.ROOT)
            return sdf.parse(s)
        } catch (e: Exception) {
            Timber.w("$data: ${e.message}")
        }
        return null
    }

    /**
     * The decoded number is split by decimal division: systolic above the seventh digit, then
     * diastolic, a three-digit pulse field and a one-digit flag. For 1200800721, systolic is 120,
     * diastolic 800721 / 10000 = 80, pulse 0721 / 10 = 72 and flag 1.
     */
    private fun parseBpV3(data: String, measTime: Timestamp, nowTime: Timestamp): BloodPressure? {
        try {
            var result = 0L
            data.mapNotNull { base62Values[it] }.forEach {
                result = result * 62 + it
            }

            val bpSys = (result / 10_000_000L).toInt()
            return if (bpSys > 0) {
                var left = result % 10_000_000L
                val bpData = BpData(
                    systolic = bpSys.toDouble(),
                    diastolic = (left / 10_000L).toInt().toDouble(),
                    pulse = (result % 10_000L / 10L).toInt(),
                    null
                )
                // Only the last decimal digit is the flag; unlike V2 each BpExtension bit becomes
                // true or false, never null, so flag 1 sets only the third argument.
                left = (result % 10)
                BloodPressure(
                    created = nowTime,
                    updated = nowTime,
                    measureTime = measTime,
                    deviceSKU = SKU,
                    deviceRecKey = measTime,
                    data = bpData,
                    extension = BpExtension(
                        left shr 1 and 0b1 == 1L,
                        left shr 2 and 0b1 == 1L,
                        left and 0b1 == 1L,
                        null,
                        null,
                        null,
                        null,
                        null
                    ),
                    null
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w("$data: ${e.message}")
        }
        return null
    }

    /**
     * Digits above the fourth are SpO2, the next three pulse and the last aCTHighest: 980721 gives
     * 98, 72 and 1.
     */
    private fun parseSpO2V3(data: String, measTime: Timestamp, nowTime: Timestamp): Spo2? {
        try {
            var result = 0L
            data.mapNotNull { base62Values[it] }.forEach {
                result = result * 62 + it
            }

            val spO2Data = (result / 10_000L).toInt()
            return if (spO2Data > 0) {
                val pulse = (result % 10_000L / 10L).toInt()
                Spo2(
                    created = nowTime,
                    updated = nowTime,
                    measureTime = measTime,
                    deviceSKU = SKU,
                    deviceRecKey = measTime,
                    data = Spo2Data(
                        aCTHighest = (result % 10L).toInt(),
                        pulseHighest = pulse,
                        pulseLowest = pulse,
                        spO2Highest = spO2Data,
                        spO2Lowest = spO2Data,
                    ),
                    duration = 1,
                    spo2ValueCount = Spo2ValueCount().apply {
                        setValueCount(spO2Data, 1)
                        setValueCount(pulse, 1)
                    }
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w("$data: ${e.message}")
        }
        return null
    }

    /**
     * Decodes four base-62 segments. Segment 0 gives weight in hundredths above the seventh digit,
     * a tenths value from the next three digits and a raw four-digit value; segments 1-3 are
     * decoded only when weight is positive and supply values above their sixth digit in tenths,
     * the last two digits of segment 1, and the two lower three-digit groups of segment 2 in
     * tenths.
     */
    private fun parseWtV3(
        data: List<String>,
        sku: String,
        measTime: Timestamp,
        nowTime: Timestamp
    ): Weight? {
        try {
            var result = 0L
            data[0].mapNotNull { base62Values[it] }.forEach {
                result = result * 62 + it
            }
            // Example: 72502151234 gives weight 7250 (72.5 kg after the division by 100), middle0
            // 215 (21.5) and lower0 1234.
            val wtKg = (result / 10_000_000L).toInt()
            if (wtKg > 0) {
                val middle0 = (result % 10_000_000L / 10_000L).toInt()
                val lower0 = (result % 10_000L).toInt()

                var result1 = 0L
                data[1].mapNotNull { base62Values[it] }.forEach {
                    result1 = result1 * 62 + it
                }
                val upper1 = (result1 / 1_000_000L).toInt()
                val lower1 = (result1 % 100L).toInt()

                var result2 = 0L
                data[2].mapNotNull { base62Values[it] }.forEach {
                    result2 = result2 * 62 + it
                }
                val upper2 = (result2 / 1_000_000L).toInt()
                val middle2 = (result2 % 1_000_000L / 1_000L).toInt()
                val lower2 = (result2 % 1_000L).toInt()

                var result3 = 0L
                data[3].mapNotNull { base62Values[it] }.forEach {
                    result3 = result3 * 62 + it
                }
                val upper3 = (result3 / 1_000_000L).toInt()

                val value3 = upper3 / 10.0
                val value2 = upper2 / 10.0
                val value1 = lower1.toDouble()
                val upperValue1 = upper1 / 10.0
                // Thirteen values are passed here, with each of upperValue1, value3, value2 and
                // value1 filling two consecutive slots.
                return Weight(
                    wt = FireWeight(
                        created = nowTime,
                        updated = nowTime,
                        measured = measTime,
                        deviceMeasured = measTime,
                        deviceSKU = sku,
                        data = FireWeightData(
                            wtKg / 100.0,
                            middle0 / 10.0,
                            lower0.toDouble(),
                            upperValue1,
                            upperValue1,
                            value3,
                            value3,
                            value2,
                            value2,
                            value1,
                            value1,
                            lower2 / 10.0,
                            middle2 / 10.0,
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // The log line prints the whole segment list.
            Timber.w("$data: ${e.message}")
        }
        return null
    }

    /**
     * Glucose is every digit but the last, kept as a whole number with no tenths scaling, and the
     * last digit is the meal code: 1202 gives 120 and Postprandial.
     */
    private fun parseBgV3(data: String, measTime: Timestamp, nowTime: Timestamp): Glucose? {
        try {
            var result = 0L
            data.mapNotNull { base62Values[it] }.forEach {
                result = result * 62 + it
            }

            val bgData = (result / 10L).toInt()
            return if (bgData > 0) {
                Glucose(
                    created = nowTime,
                    updated = nowTime,
                    measureTime = measTime,
                    deviceSKU = SKU,
                    deviceRecKey = measTime,
                    data = GlucoseData(
                        bloodGlucose = bgData.toFloat(),
                        meal = getMealString((result % 10L).toInt())
                    )
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w("$data: ${e.message}")
        }
        return null
    }

    private fun parseTpV3(data: String, measTime: Timestamp, now: Timestamp): Temperature? {
        try {
            var result = 0L
            data.mapNotNull { base62Values[it] }.forEach {
                result = result * 62 + it
            }

            // The whole value is temperature in hundredths: 3650 gives 36.5.
            val temp = result.toInt()
            return if (temp > 0) {
                Temperature(
                    created = now,
                    updated = now,
                    measureTime = measTime,
                    deviceSKU = SKU,
                    deviceRecKey = measTime,
                    data = TempData(
                        bodyTemperature = temp / 100.0f,
                    ),
                    null
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w("$data: ${e.message}")
        }
        return null
    }
}
