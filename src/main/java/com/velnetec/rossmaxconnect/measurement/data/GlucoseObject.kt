/*
 * Builds glucose views for HealthViewModel from stored readings. bgFiltered rebuilds
 * glucoseListData from FirestoreDoc's original list using the meal and time-of-day filters, then
 * splits that list into per-meal GlucoseDataIndex lists. The chart helpers take glucoseListData
 * within a timestamp range and reduce it to minimum, average and maximum values, either per meal
 * or across all meals. Every public function reads model.glucoseListData.value, so results reflect
 * whatever was last assigned there, and the per-meal getters must run after it is set. Meals are
 * matched on the stored keys "Fasting", "Preprandial" and "Postprandial".
 */
package com.velnetec.rossmaxconnect.measurement.data

import android.content.Context
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

object GlucoseObject {

    /**
     * Copies each reading whose stored meal is "Fasting" into a GlucoseDataIndex with its tag id,
     * value and meal, in list order; an unset glucose list gives an empty list, not null.
     */
    fun getFastingGlucose(model: HealthViewModel): MutableList<GlucoseDataIndex> {
        val fastingList = mutableListOf<GlucoseDataIndex>()
        val glucoseList = model.glucoseListData.value
        if(glucoseList!=null){
            for(item in glucoseList){
                if(item.data.meal == "Fasting") fastingList.add(
                        GlucoseDataIndex(
                                item.tagId,
                                item.data.bloodGlucose,
                                item.data.meal
                        ))
            }
        }
        return fastingList
    }

    /**
     * Same pattern as getFastingGlucose, matching the stored key "Preprandial".
     */
    fun getBeforeGlucose(model: HealthViewModel): MutableList<GlucoseDataIndex> {
        val beforeList = mutableListOf<GlucoseDataIndex>()
        val glucoseList = model.glucoseListData.value
        if(glucoseList!=null){
            for(item in glucoseList){
                if(item.data.meal == "Preprandial") beforeList.add(
                        GlucoseDataIndex(
                                item.tagId,
                                item.data.bloodGlucose,
                                item.data.meal
                        ))
            }
        }
        return beforeList
    }

    /**
     * Same pattern as getFastingGlucose, matching the stored key "Postprandial".
     */
    fun getAfterGlucose(model: HealthViewModel): MutableList<GlucoseDataIndex> {
        val afterList = mutableListOf<GlucoseDataIndex>()
        val glucoseList = model.glucoseListData.value
        if(glucoseList!=null){
            for(item in glucoseList){
                if(item.data.meal == "Postprandial") afterList.add(
                        GlucoseDataIndex(
                                item.tagId,
                                item.data.bloodGlucose,
                                item.data.meal
                        ))
            }
        }
        return afterList
    }

    /**
     * Picks the reading with the latest measureTime strictly before now, so readings stamped in
     * the future are skipped; gives null when the list is unset, empty or holds only future
     * readings.
     */
    fun getBGLastData(model: HealthViewModel): Glucose? {
        return model.glucoseListData.value?.filter { it.measureTime < Timestamp.now() }?.maxByOrNull { it.measureTime }
    }

    fun bgFiltered(model: HealthViewModel, weakContext : WeakReference<Context>) {
        // When the context has been collected nothing is updated, since the localized meal labels
        // can't be read without it.
        if(weakContext.get()==null) return

        // Turns the label shown to the user into the stored meal key; an unset or unmatched label
        // gives null, which getFilteredBGList treats as no meal filter.
        val mealValue = when (model.bgFilterMealData.value){
            weakContext.get()!!.getString(R.string.meal_fasting) -> {
                "Fasting"
            }
            weakContext.get()!!.getString(R.string.meal_before) -> {
                "Preprandial"
            }
            weakContext.get()!!.getString(R.string.meal_after) -> {
                "Postprandial"
            }
            else -> null
        }
        // A missing filter defaults to 00:00 to 00:00, which the time filter reads as all time.
        // A non-null list must hold four entries or get throws.
        val fromHour = model.bgFilterTimeData.value?.get(0)?: 0
        val fromMin = model.bgFilterTimeData.value?.get(1)?: 0
        val toHour = model.bgFilterTimeData.value?.get(2)?: 0
        val toMin = model.bgFilterTimeData.value?.get(3)?: 0

        // Must come before the per-meal getters below, because they read glucoseListData.value
        // rather than taking the filtered list as an argument.
        model.glucoseListData.value = getFilteredBGList(mealValue, fromHour, fromMin, toHour, toMin)
        // For a single-meal filter the other two holders are set to null, not to empty lists, so
        // observers see them as cleared; with no meal filter all three are rebuilt.
        when (model.bgFilterMealData.value){
            weakContext.get()!!.getString(R.string.meal_fasting) -> {
                model.fastingGlucoseData.value = getFastingGlucose(model)
                model.beforeGlucoseData.value = null
                model.afterGlucoseData.value = null
                return
            }
            weakContext.get()!!.getString(R.string.meal_before) -> {
                model.fastingGlucoseData.value = null
                model.beforeGlucoseData.value = getBeforeGlucose(model)
                model.afterGlucoseData.value = null
                return
            }
            weakContext.get()!!.getString(R.string.meal_after) -> {
                model.fastingGlucoseData.value = null
                model.beforeGlucoseData.value = null
                model.afterGlucoseData.value = getAfterGlucose(model)
                return
            }
            else -> {
                model.fastingGlucoseData.value = getFastingGlucose(model)
                model.beforeGlucoseData.value = getBeforeGlucose(model)
                model.afterGlucoseData.value = getAfterGlucose(model)
                return
            }
        }
    }

    /**
     * Starts from FirestoreDoc.instance.originalGlucoseDataAsObject rather than the current view,
     * so each call replaces the previous filter instead of narrowing it; a null or empty meal
     * value keeps every meal.
     */
    private fun getFilteredBGList(
            mealFilterValue: String?,
            fromHour: Int,
            fromMin: Int,
            toHour: Int,
            toMin: Int
    ): MutableList<Glucose> {
        val originalFilteredMealList : MutableList<Glucose> = if (!mealFilterValue.isNullOrEmpty()) {
            FirestoreDoc.instance.originalGlucoseDataAsObject
                    .filter { it.data.meal == mealFilterValue }
                    .toMutableList()
        } else{
            FirestoreDoc.instance.originalGlucoseDataAsObject
                    .toMutableList()
        }
        //Time filter (if time is not 00:00 to 00:00 which means the all time)
        if((((fromHour!=0)||(fromMin!=0)))||((toHour!=0)||(toMin!=0))) {
            // Times become minutes since midnight. Example 06:30 to 00:00: from is 390 and to is
            // 1440, because an end of 00:00 means end of day, so readings from 06:30 through 23:59
            // pass. The window doesn't wrap: 22:00 to 06:00 gives 1320 and 360, which no reading
            // meets.
            val fromTimeValue = (fromHour * 60) + fromMin
            val toTimeValue = if((toHour==0)&&(toMin==0)) 24*60 else (toHour * 60) + toMin
            val originalFilterTimeList : MutableList<Glucose> = mutableListOf()
            for(item in originalFilteredMealList) {
                // SimpleDateFormat formats in its default time zone, so hour and minute are device
                // local time; Locale.ROOT keeps ASCII digits so toInt parses, and the Timestamp's
                // nanoseconds are dropped.
                val tHour = SimpleDateFormat("HH", Locale.ROOT)
                        .format(Date(item.measureTime.seconds*1000))
                        .toInt()*60
                val tMin = SimpleDateFormat("mm", Locale.ROOT)
                            .format(Date(item.measureTime.seconds*1000)).toInt()
                val timeValue = tHour+tMin
                // The start minute is included and the end minute excluded, so a reading at
                // exactly the end time is left out.
                if((fromTimeValue<=timeValue)&&(timeValue<toTimeValue)) originalFilterTimeList.add(item)
            }
            return originalFilterTimeList
        }
        return originalFilteredMealList
    }

    /**
     * Returns three rows, low, average and high, and in each row slot 0 is Preprandial, slot 1
     * Fasting and slot 2 Postprandial. The range compares whole seconds, start inclusive and end
     * exclusive.
     */
    fun getGlucoseChartDataInfo(
            model: HealthViewModel,
            startIndex: Float,
            endIndex: Float
    ): List<List<Float?>> {
        val minTimestamp = JTimeSwitcher.convertIndexToTimestamp(startIndex)
        val maxTimestamp = JTimeSwitcher.convertIndexToTimestamp(endIndex)
        val glucoseRangeData = model.glucoseListData.value?.filter {
            minTimestamp.seconds <= it.measureTime.seconds && it.measureTime.seconds < maxTimestamp.seconds
        }?.toMutableList()
        if (glucoseRangeData != null)
            return mutableListOf(
                    findGlucoseLowData(glucoseRangeData),
                    findGlucoseAveData(glucoseRangeData),
                    findGlucoseHighData(glucoseRangeData)
            )
        // An unset list gives the same shape as an empty range, with every slot of all three rows
        // null.
        return mutableListOf(
                findGlucoseLowData(mutableListOf()),
                findGlucoseAveData(mutableListOf()),
                findGlucoseHighData(mutableListOf())
        )
    }

    /**
     * A slot stays null until a reading of its meal appears, then keeps the smallest value, so a
     * meal absent from the range stays null. Example: Preprandial 110 then 95 leaves slot 0 at 95.
     */
    private fun findGlucoseLowData(rangeDataList: MutableList<Glucose>): MutableList<Float?> {
        val glucoseLowData = mutableListOf<Float?>(null, null, null)
        rangeDataList.forEach {
            val b = if (it.data.meal == "Preprandial") it.data.bloodGlucose else null
            val f = if (it.data.meal == "Fasting") it.data.bloodGlucose else null
            val a = if (it.data.meal == "Postprandial") it.data.bloodGlucose else null
            glucoseLowData[0] = when {
                glucoseLowData[0] == null -> { b }
                b != null -> { minOf(glucoseLowData[0]!!, b) }
                else -> { glucoseLowData[0] }
            }
            glucoseLowData[1] = when {
                glucoseLowData[1] == null -> { f }
                f != null -> { minOf(glucoseLowData[1]!!, f)}
                else -> { glucoseLowData[1] }
            }
            glucoseLowData[2] = when {
                glucoseLowData[2] == null -> { a }
                a != null -> { minOf(glucoseLowData[2]!!, a)}
                else -> { glucoseLowData[2] }
            }
        }

        return glucoseLowData
    }

    private fun findGlucoseAveData(rangeDataList: MutableList<Glucose>): MutableList<Float?> {
        val glucoseAveData = mutableListOf<Float?>(null, null, null)
        // An empty range leaves all three slots null, but once any reading exists a meal with none
        // averages to 0f rather than null. Example: Preprandial 100 and 120 plus one Fasting 90
        // gives [110, 90, 0].
        if (rangeDataList.size > 0) {
            var glucoseSum = mutableListOf<Float>(0f, 0f, 0f)
            var glucoseSumCount = mutableListOf<Int>(0,0,0)
            rangeDataList.forEach {
                val b = if (it.data.meal == "Preprandial") {
                    glucoseSumCount[0]++
                    it.data.bloodGlucose
                } else 0f
                val f = if (it.data.meal == "Fasting"){
                    glucoseSumCount[1]++
                    it.data.bloodGlucose
                } else 0f
                val a = if (it.data.meal == "Postprandial") {
                    glucoseSumCount[2]++
                    it.data.bloodGlucose
                } else 0f
                glucoseSum[0] += b
                glucoseSum[1] += f
                glucoseSum[2] += a
            }
            glucoseAveData[0] = if(glucoseSumCount[0]!=0) glucoseSum[0]/glucoseSumCount[0] else 0f
            glucoseAveData[1] = if(glucoseSumCount[1]!=0) glucoseSum[1]/glucoseSumCount[1] else 0f
            glucoseAveData[2] = if(glucoseSumCount[2]!=0) glucoseSum[2]/glucoseSumCount[2] else 0f
        }
        return glucoseAveData

    }

    /**
     * Non-matching meals contribute 0f, so after the first reading every slot is non-null and a
     * meal with no reading in a non-empty range reports 0f; an empty range leaves all null.
     * Example: a single Fasting 95 gives [0, 95, 0].
     */
    private fun findGlucoseHighData(rangeDataList: MutableList<Glucose>): MutableList<Float?> {
        val glucoseHighData = mutableListOf<Float?>(null, null, null)
        rangeDataList.forEach {
            val b = if (it.data.meal == "Preprandial") it.data.bloodGlucose else 0f
            val f = if (it.data.meal == "Fasting") it.data.bloodGlucose else 0f
            val a = if (it.data.meal == "Postprandial") it.data.bloodGlucose else 0f
            glucoseHighData[0] = when {
                glucoseHighData[0] == null -> { b }
                else -> { maxOf(glucoseHighData[0]!!, b) }
            }
            glucoseHighData[1] = when {
                glucoseHighData[1] == null -> { f }
                else -> { maxOf(glucoseHighData[1]!!, f) }
            }
            glucoseHighData[2] = when {
                glucoseHighData[2] == null -> { a }
                else -> { maxOf(glucoseHighData[2]!!, a) }
            }
        }
        return glucoseHighData
    }

    /**
     * Uses the same range test as getGlucoseChartDataInfo but ignores meal, returning [min, avg,
     * max]; an unset list is treated as empty.
     */
    fun getGlucoseChartDataInfoTotal(
            model: HealthViewModel,
            startIndex: Float,
            endIndex: Float
    ): MutableList<Float?> {
        val minTimestamp = JTimeSwitcher.convertIndexToTimestamp(startIndex)
        val maxTimestamp = JTimeSwitcher.convertIndexToTimestamp(endIndex)
        val totalGlucoseList = model.glucoseListData.value?.filter {
            minTimestamp.seconds <= it.measureTime.seconds && it.measureTime.seconds < maxTimestamp.seconds
        }?.toMutableList() ?: mutableListOf()

        //min
        val bgMin = StatsUtil.min(totalGlucoseList.map { it.data.bloodGlucose })
        //avg
        val bgAvg = if (VitalUtil.isMMOLL()) {
            // When isMMOLL holds, each value goes through mgdl2mmoll and is rounded to one decimal
            // before averaging, and the average goes back through mmoll2mgdl, so it agrees with
            // averaging the one-decimal figures.
            StatsUtil.avg(totalGlucoseList.map { roundTo1st(VitalUtil.mgdl2mmoll(it.data.bloodGlucose)) })
                    ?.let { VitalUtil.mmoll2mgdl(it) }
        } else {
            // Otherwise each value is rounded to a whole number first, averaged by avgOfIntList,
            // and the result converted to Float.
            StatsUtil.avgOfIntList(totalGlucoseList.map { it.data.bloodGlucose.roundToInt() })?.toFloat()
        }
        //max
        val bgMax = StatsUtil.max(totalGlucoseList.map { it.data.bloodGlucose })

        return mutableListOf(bgMin, bgAvg, bgMax)
    }

    private fun roundTo1st(value: Float): Float {
        // Scales by 10 in Double, rounds to the nearest integer and divides back as Float: 5.56
        // becomes 55.6, then 56, then 5.6.
        return (10.0 * value).roundToInt() / 10.0f
    }
}
