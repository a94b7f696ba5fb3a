/*
 * Turns the view model's weight and baby-weight records into chart series and low, average and
 * high summaries. weightFiltered reads a time-of-day window from the filter data and rebuilds
 * weightListData from the unfiltered original list. It then derives the weight, BMI and body-fat
 * series from that list, so those series reflect the current filter. The chart-range methods
 * convert float indices to timestamps through JTimeSwitcher and keep records timed at or after the
 * start and before the end. In pound mode, weights are converted to pounds per record before
 * aggregating, and the result is converted back to kilograms.
 */
package com.velnetec.rossmaxconnect.measurement.data

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.datastore.baby.BabyWeight
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Keeps no state of its own; every method reads from the HealthViewModel passed in, and
 * weightFiltered also writes to it.
 */
object WeightObject {

    fun getWeight(model: HealthViewModel): MutableList<WeightDataIndex> {
        val data = mutableListOf<WeightDataIndex>()
        // A null list yields an empty result; one entry is added per record, in list order.
        model.weightListData.value?.forEach {
            data.add(WeightDataIndex(it.tagId, it.wt.data.weight.toFloat(), it.isLS212B))
        }
        return data
    }

    fun getBabyWeightIndexData(model: HealthViewModel): MutableList<WeightDataIndex> {
        val data = mutableListOf<WeightDataIndex>()
        model.babyWeightListData.value?.forEach {
            data.add(WeightDataIndex(it.tagId, it.wt.data.weight.toFloat(), it.isLS212B))
        }
        return data
    }

    fun getBMI(model: HealthViewModel): MutableList<WeightDataIndex> {
        val data = mutableListOf<WeightDataIndex>()
        model.weightListData.value?.forEach {
            data.add(WeightDataIndex(it.tagId, it.wt.data.bmi.toFloat(), it.isLS212B))
        }

        return data
    }

    fun getBodyFat(model: HealthViewModel): MutableList<WeightDataIndex> {
        val data = mutableListOf<WeightDataIndex>()
        model.weightListData.value?.forEach {
            // A missing fat percentage becomes 0f, so this series has the same length as the
            // weight and BMI series.
            data.add(WeightDataIndex(it.tagId,(it.wt.data.fatPct)?.toFloat()?: 0f, it.isLS212B))
        }
        return data
    }

    fun getWeightLastData(model: HealthViewModel): Weight? {

        // Records timed later than now are excluded; the result is null when the list is null or
        // nothing remains.
        return model.weightListData.value
            ?.filter { it.measureTime < Timestamp.now() }
            ?.maxByOrNull{ it.measureTime }
    }

    fun weightFiltered(model: HealthViewModel) {
       // Indices 0–3 are the start hour, start minute, end hour and end minute. With no filter
       // set, the range falls back to the whole day.
       val axisMinTime = model.weightFilterTimeData.value?.get(0)?: 0
       val axisMinTimeMin = model.weightFilterTimeData.value?.get(1)?: 0
       val axisMaxTime = model.weightFilterTimeData.value?.get(2)?: 0
       val axisMaxTimeMin = model.weightFilterTimeData.value?.get(3)?: 0


        // The filtered list must be stored first, because the three series below read
        // weightListData.
        model.weightListData.value = getFilteredWeightList(
            minHour = axisMinTime,
            minMin = axisMinTimeMin,
            maxHour = axisMaxTime,
            maxMin = axisMaxTimeMin
        )
        model.weightData.value = getWeight(model)
        model.bmiData.value = getBMI(model)
        model.bodyFatData.value = getBodyFat(model)
    }

    private fun getFilteredWeightList(
        minHour: Int,
        minMin: Int,
        maxHour: Int,
        maxMin: Int
    ): MutableList<Weight> {
        // Filtering always starts from the original list, so a new window never narrows the result
        // of an earlier one.
        val weightData = FirestoreDoc.instance.originalWeightDataAsObject

        // 如果時間範圍為預設值（全部時間），直接回傳原始資料
        if (minHour == 0 && minMin == 0 && maxHour == 0 && maxMin == 0) {
            return weightData.toMutableList()
        }

        // 轉換時間為分鐘數以便比較（包含分鐘）
        val minTimeInMinutes = minHour * 60 + minMin
        // An end of 00:00 means the end of the day. For example, a 22:30 to 00:00 window spans
        // minutes 1350 to 1440.
        val maxTimeInMinutes = if (maxHour == 0 && maxMin == 0) 24 * 60 else maxHour * 60 + maxMin

        // 過濾符合小時和分鐘範圍的資料
        return weightData.filter { weight ->
            val hour = SimpleDateFormat("HH", Locale.ROOT).format(weight.measureTime.toDate()).toInt()
            // Hour and minute come from the formatter's default time zone, so the same record can
            // fall in a different window on a device set to another zone.
            val minute = SimpleDateFormat("mm", Locale.ROOT).format(weight.measureTime.toDate()).toInt()
            val timeInMinutes = hour * 60 + minute

            // The end is excluded. For example, an 08:00 to 12:00 window keeps 11:59 but drops
            // 12:00.
            timeInMinutes in minTimeInMinutes until maxTimeInMinutes
        }.toMutableList()
    }
    //_____________________________baby
    fun getBabyWeights(model: HealthViewModel, startIdx: Float, endIdx: Float): MutableList<BabyWeight> {

        // Bounds are compared on whole seconds only, so the nanosecond part of each timestamp is
        // ignored.
        val startTs = JTimeSwitcher.convertIndexToTimestamp(startIdx)
        val endTs = JTimeSwitcher.convertIndexToTimestamp(endIdx)
        val data = mutableListOf<BabyWeight>()
        model.babyWeightListData.value?.forEach{
            if(startTs.seconds <= it.measureTime.seconds && it.measureTime.seconds < endTs.seconds){
                // Builds a new BabyWeight from the stored kilogram weight instead of returning the
                // record itself.
                data.add(BabyWeight(it.docId, it.wt.data.weight, it.measureTime, it.deviceSKU))
            }
        }
        return data
    }
    /*baby曲線圖一段時間內的資料 */
    fun getBabyWeightChartDataInfo(model: HealthViewModel, startIndex: Float, endIndex: Float): List<Double?> {

        val startTs = JTimeSwitcher.convertIndexToTimestamp(startIndex)
        val endTs = JTimeSwitcher.convertIndexToTimestamp(endIndex)
        // Uses the same half-open window as getBabyWeights; a null list gives an empty list.
        val data = model.babyWeightListData.value?.filter { startTs.seconds <= it.measureTime.seconds && it.measureTime.seconds < endTs.seconds }?.toMutableList()?: mutableListOf()

        // The order is low, average and high.
        return mutableListOf(findLowBabyWeightData(data), findAveBabyWeightData(data), findHighBabyWeightData(data))
    }

    private fun findLowBabyWeightData(data: MutableList<Weight>): Double? {

        // Compares the stored kilogram weights directly, with no unit conversion.
        return StatsUtil.minOfDoubleList(data.map { it.wt.data.weight })
    }

    private fun findAveBabyWeightData(data: MutableList<Weight>): Double? {

        if(VitalUtil.isLBS()) {
            // 換算為磅：WG260 取兩位小數，其餘取一位小數
            val lbsArr = data.map {
                if (it.isWG260()) (it.wt.data.weight * VitalUtil.RATIO_KG_TO_LBS * 100).roundToInt() / 100.0
                else (it.wt.data.weight * VitalUtil.RATIO_KG_TO_LBS * 10).roundToInt() / 10.0
            }
            // Averages the rounded pound values, then converts back so the caller always receives
            // kilograms.
            return StatsUtil.avgOfDoubleList(lbsArr)?.let { VitalUtil.lbs2kg(it) }
        }
        // In kilogram mode, the stored weights are averaged through avgToHundredths.
        return StatsUtil.avgToHundredths(data.map { it.wt.data.weight })
    }

    private fun findHighBabyWeightData(data: MutableList<Weight>): Double? {

        return StatsUtil.maxOfDoubleList(data.map { it.wt.data.weight })
    }

    fun getWeights(model: HealthViewModel, startIndex: Float, endIndex: Float): MutableList<Weight> {

        val startTs = JTimeSwitcher.convertIndexToTimestamp(startIndex)
        val endTs = JTimeSwitcher.convertIndexToTimestamp(endIndex)
        val data = mutableListOf<Weight>()
        model.weightListData.value?.forEach{
            // Adds the record itself, so the caller shares objects with weightListData.
            if(startTs.seconds <= it.measureTime.seconds && it.measureTime.seconds < endTs.seconds){
                data.add(it)
            }
        }
        return data
    }
    /*曲線圖一段時間內的資料 */
    fun getWeightChartDataInfo(model: HealthViewModel, startIndex: Float, endIndex: Float): List<List<Float?>> {

        val startTs = JTimeSwitcher.convertIndexToTimestamp(startIndex)
        val endTs = JTimeSwitcher.convertIndexToTimestamp(endIndex)
        val data = model.weightListData.value?.filter { startTs.seconds <= it.measureTime.seconds && it.measureTime.seconds < endTs.seconds }?.toMutableList()?: mutableListOf()

        // Each finder returns BMI, weight and fat percentage in that order; the outer list is low,
        // average and high.
        return mutableListOf(findLowWeightData(data), findAveWeightData(data), findHighWeightData(data))
    }

    private fun findLowWeightData(data: MutableList<Weight>): List<Float?> {

        val min_bmi = StatsUtil.minOfDoubleList(data.map { it.wt.data.bmi })
        val min_weight = if(VitalUtil.isLBS()){
            // Each record is converted with its own isLS212B flag, and the minimum is converted
            // back to kilograms.
            val lbsArr = data.map { VitalUtil.kg2lbs(it.wt.data.weight, it.isLS212B)}
            StatsUtil.minOfDoubleList(lbsArr)?.let { VitalUtil.lbs2kg(it) }
        }else{
            StatsUtil.minOfDoubleList(data.map { it.wt.data.weight })
        }
        // Missing or zero fat values are dropped first. For example, 0, 22.5 and 24.1 give a
        // minimum of 22.5 rather than 0.
        val min_fatPct = StatsUtil.minOfDoubleList(data.map { it.wt.data.fatPct ?: 0.0 }.filter{ it > 0.0 })

        return mutableListOf(min_bmi?.toFloat(), min_weight?.toFloat(), min_fatPct?.toFloat())
    }

    private fun findAveWeightData(data: MutableList<Weight>): List<Float?> {

        val ave_bmi = StatsUtil.avgOfDoubleList(data.map { it.wt.data.bmi })
        val ave_weight = if(VitalUtil.isLBS()) {
            val lbsArr = data.map { VitalUtil.kg2lbs(it.wt.data.weight, it.isLS212B)}
            // The pound average is converted back to kilograms, matching what the low and high
            // finders return.
            StatsUtil.avgOfDoubleList(lbsArr)?.let { VitalUtil.lbs2kg(it) }
        }else{
            StatsUtil.avgOfDoubleList(data.map { it.wt.data.weight })
        }
        // Zero and missing fat values are left out of the average. For example, null, 20 and 24
        // average to 22.
        val ave_fatPct = StatsUtil.avgOfDoubleList(data.map { it.wt.data.fatPct ?: 0.0 }.filter { it > 0.0 })

        return mutableListOf(ave_bmi?.toFloat(), ave_weight?.toFloat(), ave_fatPct?.toFloat())
    }

    private fun findHighWeightData(data: MutableList<Weight>): List<Float?> {

        val max_bmi = StatsUtil.maxOfDoubleList(data.map { it.wt.data.bmi })
        val max_weight = if(VitalUtil.isLBS()) {
            val lbsArr = data.map { VitalUtil.kg2lbs(it.wt.data.weight, it.isLS212B)}
            // As with the minimum, the maximum is taken in pounds and returned in kilograms.
            StatsUtil.maxOfDoubleList(lbsArr)?.let { VitalUtil.lbs2kg(it) }
        }else{
            StatsUtil.maxOfDoubleList(data.map { it.wt.data.weight })
        }
        // Drops zero and missing fat values the same way as the low and average finders, so all
        // three summaries cover the same records.
        val max_fatPct = StatsUtil.maxOfDoubleList(data.map { it.wt.data.fatPct ?: 0.0 }.filter { it > 0.0 })

        return mutableListOf(max_bmi?.toFloat(), max_weight?.toFloat(), max_fatPct?.toFloat())
    }
}
