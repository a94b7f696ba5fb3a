/*
 * Turns the SpO2 records in the model's oxygenListData into chart series. The per-day and per-hour
 * series merge every record in the same bucket into one high/low range, and the raw series keeps
 * one entry per record. It also builds a histogram of saturation values over a time window and
 * finds the latest past reading. oxygenFiltered drives the flow: it first replaces oxygenListData
 * with the time-of-day-filtered records, then rebuilds the day, hourly and raw series from that
 * list, so those builders see only filtered data.
 */
package com.velnetec.rossmaxconnect.measurement.data

import android.util.SparseIntArray
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Spo2Data
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object OxygenObject {
    /**
     * Buckets records by the whole day of their tagId; the first record of a day adds an entry,
     * and later ones widen that entry's stored ranges.
     */
    fun getDayData(model: HealthViewModel): MutableList<PulseOximetryIndex> {
        val dataList = mutableListOf<PulseOximetryIndex>()

        // Merges one record into dataList. A new entry's index is the whole day number, and its
        // time is that day count times 86400 seconds plus a fixed offset, e.g. day 3 gives 259200
        // plus the offset.
        fun checkDataNull(tagId: Double, spO2Highest: Int, spO2Lowest: Int, pulseHighest: Int, pulseLowest: Int, aCTHighest: Int) {
            if (dataList.size == 0) {
                dataList.add(
                    PulseOximetryIndex(
                        index = tagId.toFloat(),
                        measureTimeSeconds = tagId.toInt() * 86400 + 1546272000,
                        data = Spo2Data(aCTHighest, pulseHighest, pulseLowest, spO2Highest, spO2Lowest)
                    )
                )
            } else {
                var isExist = false
                for (i in 0 until dataList.size) {
                    // Entries are matched on the integer part of their index, so tagId 3.0 merges
                    // into the entry for day 3; the merged data keeps the larger highs and smaller
                    // lows of both.
                    if (dataList[i].index.toInt() == tagId.toInt()) {
                        dataList.find { it.index.toDouble() == tagId }?.apply {
                            this.data = Spo2Data(
                                    maxOf(aCTHighest, dataList[i].data.aCTHighest),
                                    maxOf(pulseHighest, dataList[i].data.pulseHighest),
                                    minOf(pulseLowest, dataList[i].data.pulseLowest),
                                    maxOf(spO2Highest, dataList[i].data.spO2Highest),
                                    minOf(spO2Lowest, dataList[i].data.spO2Lowest)
                                )
                        }.also {
                            isExist = true
                        }
                    }
                }
                // Only a day not yet in the list gets a new entry, which keeps one entry per day.
                if (!isExist) {
                    dataList.add(
                        PulseOximetryIndex(
                            index = tagId.toFloat(),
                            measureTimeSeconds = tagId.toInt() * 86400 + 1546272000,
                            data = Spo2Data(aCTHighest, pulseHighest, pulseLowest, spO2Highest, spO2Lowest)
                        )
                    )
                }
            }
        }

        // Records are read in list order, and a null list yields an empty result; floor drops the
        // time-of-day fraction of tagId, e.g. 3.76 becomes 3.0.
        model.oxygenListData.value?.forEach { spO2 ->
            val tagId: Double = Math.floor(spO2.tagId.toDouble())
            val spO2Highest: Int = spO2.data.spO2Highest
            val spO2Lowest: Int = spO2.data.spO2Lowest
            val pulseHighest: Int = spO2.data.pulseHighest
            val pulseLowest: Int = spO2.data.pulseLowest
            val aCTHighest: Int = spO2.data.aCTHighest

            checkDataNull(tagId, spO2Highest, spO2Lowest, pulseHighest, pulseLowest, aCTHighest)
        }
        return dataList
    }

    /**
     * Uses the same merging as getDayData, but the buckets are whole hours: the index is the day
     * plus the hour as a fraction of a day.
     */
    fun getHourData(model: HealthViewModel): MutableList<PulseOximetryIndex> {
        val dataList = mutableListOf<PulseOximetryIndex>()

        // The time is the bucket rounded to a whole hour count, times 3600 seconds, plus the same
        // offset; e.g. index 3.75 gives round(90.0) = 90 hours, so 324000 seconds plus the offset.
        fun checkDataNull(tagId: Double, spO2Highest: Int, spO2Lowest: Int, pulseHighest: Int, pulseLowest: Int, aCTHighest: Int, hour: Double) {
            if (dataList.size == 0) {
                dataList.add(
                    PulseOximetryIndex(
                        index = (tagId + hour).toFloat(),
                        measureTimeSeconds = (tagId + hour).let { Math.round(it * 24) }.toInt() * 3600 + 1546272000,
                        data = Spo2Data(aCTHighest, pulseHighest, pulseLowest, spO2Highest, spO2Lowest)
                    )
                )
            } else {
                var isExist = false
                for (i in 0 until dataList.size) {
                    // Here the full float index is compared, so only records in the same day and
                    // hour merge.
                    if (dataList[i].index == (tagId + hour).toFloat()) {
                        dataList.find { it.index == (tagId + hour).toFloat() }?.apply {
                            this.data = Spo2Data(
                                    maxOf(aCTHighest, dataList[i].data.aCTHighest),
                                    maxOf(pulseHighest, dataList[i].data.pulseHighest),
                                    minOf(pulseLowest, dataList[i].data.pulseLowest),
                                    maxOf(spO2Highest, dataList[i].data.spO2Highest),
                                    minOf(spO2Lowest, dataList[i].data.spO2Lowest)
                                )
                        }.also {
                            isExist = true
                        }
                    }
                }
                if (!isExist) {
                    dataList.add(
                        PulseOximetryIndex(
                            index = (tagId + hour).toFloat(),
                            measureTimeSeconds = (tagId + hour).let { Math.round(it * 24) }.toInt() * 3600 + 1546272000,
                            data = Spo2Data(aCTHighest, pulseHighest, pulseLowest, spO2Highest, spO2Lowest)
                        )
                    )
                }
            }
        }
        model.oxygenListData.value?.forEach { spO2 ->
            val tagId: Double = Math.floor(spO2.tagId.toDouble())
            val spO2Highest: Int = spO2.data.spO2Highest
            val spO2Lowest: Int = spO2.data.spO2Lowest
            val pulseHighest: Int = spO2.data.pulseHighest
            val pulseLowest: Int = spO2.data.pulseLowest
            val aCTHighest: Int = spO2.data.aCTHighest

            // Truncates the fraction to a whole hour and converts it back to a fraction of a day:
            // tagId 3.76 gives 0.76 * 24 = 18.24, floor 18, then 18 / 24 = 0.75, so it shares
            // bucket 3.75 with a record at tagId 3.75.
            val hour: Double = Math.floor(((spO2.tagId.toDouble() - tagId)).let { it * 24 }) / 24f

            checkDataNull(tagId, spO2Highest, spO2Lowest, pulseHighest, pulseLowest, aCTHighest, hour)
        }
        return dataList
    }

    /**
     * Adds one entry per record with no merging; the index is the record's own tagId and the time
     * comes from its measureTime seconds.
     */
    fun getRawData(model: HealthViewModel): MutableList<PulseOximetryIndex> {
        val dataList = mutableListOf<PulseOximetryIndex>()

        model.oxygenListData.value?.forEach { spO2 ->
            val tagId: Double = Math.floor(spO2.tagId.toDouble())
            val spO2Highest: Int = spO2.data.spO2Highest
            val spO2Lowest: Int = spO2.data.spO2Lowest
            val pulseHighest: Int = spO2.data.pulseHighest
            val pulseLowest: Int = spO2.data.pulseLowest
            val aCTHighest: Int = spO2.data.aCTHighest
            val hour: Double = Math.floor(((spO2.tagId.toDouble() - tagId)).let { it * 24 })

            dataList.add(
                PulseOximetryIndex(
                    index = spO2.tagId,
                    measureTimeSeconds = spO2.measureTime.seconds.toInt(),
                    data = Spo2Data(aCTHighest, pulseHighest, pulseLowest, spO2Highest, spO2Lowest)
                )
            )
        }

        return dataList
    }

    /**
     * Builds a histogram over records whose measureTime in milliseconds falls inclusively between
     * the times JTimeSwitcher gives for the two indexes. Each entry's value is 100 minus an SpO2
     * reading, and its sum is how many times that reading occurred.
     */
    fun getDistributionData(startIndex: Float, endIndex: Float, model: HealthViewModel): MutableList<DistributionIndex> {
        val minTimeMillis = JTimeSwitcher.calTimeInMillis(startIndex)
        val maxTimeMillis = JTimeSwitcher.calTimeInMillis(endIndex)

        val listSpo2ValueCount: MutableList<SparseIntArray>? = model.oxygenListData.value
            ?.filter { spO2 ->
                spO2.measureTime.seconds * 1000L in minTimeMillis..maxTimeMillis
            }
            ?.map {
                // A record's spo2ValueCount maps readings to counts. When it is empty, the highest
                // and lowest readings are counted once each, or once in total if they are equal,
                // e.g. 98 and 95 give {95: 1, 98: 1}.
                it.spo2ValueCount.valueCount.let { sparseIntArray ->
                    if (sparseIntArray.size() == 0) {
                        SparseIntArray().apply {
                            put(it.data.spO2Highest, 1)
                            if (it.data.spO2Lowest != it.data.spO2Highest) {
                                put(it.data.spO2Lowest, 1)
                            }
                        }
                    } else {
                        sparseIntArray
                    }
                }
            }?.toMutableList()

        // Seeded with values 0 to 100 at sum 0, so a reading in that range increments an existing
        // entry rather than appending a new one.
        var distributionData: MutableList<DistributionIndex> = mutableListOf<DistributionIndex>().apply {
            for (index in 0..100) {
                this.add(
                    DistributionIndex(
                        value = index,
                        sum = 0
                    )
                )
            }
        }

        listSpo2ValueCount?.forEach { sparseIntArray ->
            for (sparseIndex in 0 until sparseIntArray.size()) {
                distributionData.apply {
                    val firstKey = sparseIntArray.keyAt(sparseIndex)
                    val valueCount = sparseIntArray.get(firstKey)
                    // Each occurrence adds one, so key 98 with count 3 adds 3 to the entry of
                    // value 2.
                    for (spo2Index in 0 until valueCount) {
                        distributionData = checkIfValueExist(this, firstKey)
                    }
                }
            }
        }
        // Drops unseen values; sorting by value puts the highest readings first, since value is
        // 100 minus the reading.
        return distributionData.filter {
            it.sum > 0
        }.sortedBy {
            it.value
        }.toMutableList()
    }

    /**
     * Increments the sum of the entry whose value is 100 minus spo2Value, or appends a new entry
     * with sum 1 when none exists, as happens for readings outside 0 to 100. Returns the same list
     * it was given.
     */
    private fun checkIfValueExist(dataList: MutableList<DistributionIndex>, spo2Value: Int): MutableList<DistributionIndex> {
        dataList.find {
            it.value == 100 - spo2Value
        }?.sum?.let {
            dataList.find { distributionIndex ->
                distributionIndex.value == 100 - spo2Value
            }?.apply {
                this.sum = it + 1
            }
        } ?: run {
            dataList.add(
                DistributionIndex(
                    value = 100 - spo2Value,
                    sum = 1
                )
            )
        }
        return dataList
    }

    /**
     * Returns the record with the latest measureTime that is before now; the result is null when
     * the list is unset, empty, or holds only future times.
     */
    fun getOxygenLastData(model: HealthViewModel): Spo2? {
        var lastData: Spo2? = null

        model.oxygenListData.value?.filter {
            it.measureTime < Timestamp.now()
        }?.maxByOrNull {
            it.measureTime
        }?.apply {
            lastData = this
        }

        return lastData
    }

    /**
     * oxygenListData must be replaced first because the day, hourly and raw builders all read it.
     * Unset filter fields default to 00:00 through midnight, so the whole day is kept.
     */
    fun oxygenFiltered(model: HealthViewModel) {
        // Filter list positions are minHour, minMinute, maxHour and maxMinute; an unset list reads
        // as all zeros.
        val minHour: Int = model.oxygenFilterTimeData.value?.get(0) ?: 0
        val minMinute: Int = model.oxygenFilterTimeData.value?.get(1) ?: 0
        val maxHour: Int = model.oxygenFilterTimeData.value?.get(2) ?: 0
        val maxMinute: Int = model.oxygenFilterTimeData.value?.get(3) ?: 0

        model.oxygenListData.value = getFilteredOxygenList(minHour, minMinute, maxHour, maxMinute)

        model.oxygenDayData.value = getDayData(model)//全部天的資料
        model.oxygenHourlyData.value = getHourData(model)//全部小時的資料
        model.oxygenRawData.value = getRawData(model)//全部的資料原始資料
    }

    /**
     * All zeros returns a copy of the full original list from FirestoreDoc.instance. Otherwise the
     * window is in minutes of the day, with the start inclusive and the end exclusive, and an end
     * of 00:00 is read as 1440.
     */
    private fun getFilteredOxygenList(minHour: Int, minMinute: Int, maxHour: Int, maxMinute: Int): MutableList<Spo2> {
        return if (minHour == 0 && minMinute == 0 && maxHour == 0 && maxMinute == 0) {
            FirestoreDoc.instance.originalSpO2DataAsObject.toMutableList()
        } else {
            val minInt: Int = minHour * 60 + minMinute
            val maxInt: Int = if (maxHour == 0 && maxMinute == 0) {
                1440
            } else {
                maxHour * 60 + maxMinute
            }

            FirestoreDoc.instance.originalSpO2DataAsObject.filter { spO2 ->
                val localDateTime: Date = Date(spO2.measureTime.seconds * 1000L)
                // Hour and minute come from SimpleDateFormat in the device's default time zone.
                // For example, a 22:30 to 00:00 filter gives 1350 to 1440 and keeps a record at
                // 23:15 (1395). A start later than the end matches no record.
                val currentInt: Int = SimpleDateFormat("HH", Locale.ROOT).format(localDateTime).toInt() * 60 +
                        SimpleDateFormat("mm", Locale.ROOT).format(localDateTime).toInt()
                minInt <= currentInt && currentInt < maxInt
            }.toMutableList()
        }
    }
}
