/*
 * Builds blood pressure chart data from the view model's list. It turns readings into BPIndex
 * points, picks the latest reading that is not in the future, filters the original Firestore list
 * again by scene and time of day, and computes the low, average and high values for an index
 * range. bpFiltered writes bpListData first and then calls getBPIndex, which reads that new list,
 * so the two steps must stay in that order. All state lives in HealthViewModel and
 * FirestoreDoc.instance; the object keeps none of its own.
 */
package com.velnetec.rossmaxconnect.measurement.data

import android.annotation.SuppressLint
import android.content.Context

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.utils.VitalUtil

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

/*
將檔案依照功能分開, 定義 object 類別
不用新開 Object 直接使用這裡的 Object
* */

////////////////////////////////////////////////////////////////////////////////////////////////////////
//1. Blood Pressure
object BPObject {
    //產出圖表用 index
    fun getBPIndex(model: HealthViewModel): MutableList<BPIndex> {
        val list = mutableListOf<BPIndex>()
        // tagId is used as the chart x index; when bpListData has no value the result is an empty
        // list.
        model.bpListData.value?.forEach {
            list.add(
                BPIndex(
                    it.tagId,
                    it.data.systolic.toFloat(),
                    it.data.diastolic.toFloat(),
                    it.data.pulse.toFloat(),
                    it.data.scene
                )
            )
        }
        return list
    }

    // 最新血壓
    fun getBPLastData(model: HealthViewModel): BloodPressure? {
        // Readings dated after now are dropped before taking the max; gives null when the list is
        // null or nothing is left.
        return model.bpListData.value?.filter { it.measureTime < Timestamp.now() }
            ?.maxByOrNull { it.measureTime }
    }

    // filter data
    fun bpFiltered(model: HealthViewModel, weakContext: WeakReference<Context>) {
        // Does nothing if the context has already been collected.
        val context = weakContext.get() ?: return
        // Maps the localized filter label back to the scene key stored in the data; any other
        // label, including null, gives null, which turns the scene filter off.
        val scene = when (model.bpFilterSceneData.value) {
            context.getString(R.string.health_bp_filter_basic_bp) -> "BasicBP"
            context.getString(R.string.health_bp_filter_after_drinking) -> "AfterDrinking"
            context.getString(R.string.health_bp_filter_after_exercise) -> "AfterExercising"
            context.getString(R.string.health_bp_filter_after_bath) -> "AfterBathing"
            context.getString(R.string.health_bp_filter_tinnitus) -> "Tinnitus"
            else -> null
        }
        val timeData = model.bpFilterTimeData.value
        // Each missing part falls back to 0, and all four at 0 means no time filter.
        val startHour = timeData?.get(0) ?: 0
        val startMin = timeData?.get(1) ?: 0
        val endHour = timeData?.get(2) ?: 0
        val endMin = timeData?.get(3) ?: 0
        // Must be set before getBPIndex, because that method reads bpListData.
        model.bpListData.value = getFilteredBPList(scene, startHour, startMin, endHour, endMin)
        model.bpIndexListData.value = getBPIndex(model)
    }

    private fun getFilteredBPList(scene: String?, startHour: Int, startMin: Int, endHour: Int, endMin: Int): MutableList<BloodPressure> {
        // Always starts from the unfiltered original list, so filters from earlier calls do not
        // pile up.
        var orgList = FirestoreDoc.instance.originalBPDataAsObject
        // filter scene
        if (!scene.isNullOrEmpty()){
            orgList = orgList.filter {
                it.data.scene == scene
            }
        }
        // filter time
        if (startHour == 0 && startMin == 0 && endHour == 0 && endMin == 0) {
            //沒有特別設定時段, 整天都要算進去
            return orgList.toMutableList()
        } else {
            // Minutes since midnight, e.g. 07:30 gives 450.
            var startMinute: Int = (startHour * 60) + startMin
            //為了方便篩選,預設結束時間是隔天 00:00
            var endMinute: Int = 1440 // 0時0分 -> 24時0份
            //如果有另外設定結束時間, 就改用他設定的時間
            if (endHour != 0 || endMin != 0){
                // An end of 00:00 keeps 1440 (midnight); e.g. 18:00 gives 1080.
                endMinute = (endHour * 60) + endMin
            }
            val timeOkList = orgList.filter {
                // Converts seconds to milliseconds; SimpleDateFormat reads hour and minute in the
                // default time zone.
                val date = Date(1000L * it.measureTime.seconds)
                @SuppressLint("SimpleDateFormat") val sdfH = SimpleDateFormat("HH", Locale.ROOT)
                @SuppressLint("SimpleDateFormat") val sdfM = SimpleDateFormat("mm", Locale.ROOT)
                val h = sdfH.format(date).toInt()
                val m = sdfM.format(date).toInt()
                val pointM = (h * 60) + m
                // The start is inclusive and the end exclusive, so with an end of 18:00 a reading
                // at 18:00 is left out.
                startMinute <= pointM && pointM < endMinute
            }
            return timeOkList.toMutableList()
        }
    }

    // 這一組資訊! start / end (index)
    fun getRangeData(model: HealthViewModel, idxS: Float, idxE: Float): MutableList<BloodPressure>? {
        // Keeps readings in the half-open window [s, e); gives null when bpListData has no value.
        val s = JTimeSwitcher.convertIndexToTimestamp(idxS).seconds
        val e = JTimeSwitcher.convertIndexToTimestamp(idxE).seconds
        return model.bpListData.value?.toMutableList()?.filter {
            val ts = it.measureTime.seconds
            s <= ts && ts < e
        }?.toMutableList()
    }

    //區段低、平均、高值
    fun getChartDataInfo(model: HealthViewModel, startIndex: Float, endIndex: Float): MutableList<MutableList<Double?>> {
        val s = JTimeSwitcher.convertIndexToTimestamp(startIndex)
        val e = JTimeSwitcher.convertIndexToTimestamp(endIndex)
        // Falls back to an empty list so that the three stat helpers still run.
        val seg = model.bpListData.value?.toMutableList()?.filter {
            s.seconds <= it.measureTime.seconds && it.measureTime.seconds < e.seconds
        }?.toMutableList() ?: mutableListOf()

        //低中高組合
        val infoList = mutableListOf(findLowData(seg), findAveData(seg), findHighData(seg))
        return infoList
    }

    // 1-1. low
    private fun findLowData(data: MutableList<BloodPressure>): MutableList<Double?> {
        val min_sys = StatsUtil.minOfDoubleList(data.map { it.data.systolic })
        val min_dia = StatsUtil.minOfDoubleList(data.map { it.data.diastolic })
        val min_pul = StatsUtil.minOfDoubleList(data.map { it.data.pulse.toDouble() })
        return mutableListOf(min_sys, min_dia, min_pul, 0.0)
    }

    // 1-2. ave
    private fun findAveData(data: MutableList<BloodPressure>): MutableList<Double?> {
        // In kPa mode it averages the kPa values and converts the mean back to mmHg. Otherwise it
        // rounds each value to whole mmHg before averaging, e.g. 120.4 and 121.6 become 120 and
        // 122, which average to 121.
        val avg_sys: Double? = if (VitalUtil.isKPA()) {
            val sys_array = data.map { VitalUtil.mmHg2kpa(it.data.systolic) }
            StatsUtil.avgOfDoubleList(sys_array)?.let { VitalUtil.kpa2mmHg(it) }
        } else {
            StatsUtil.avgOfDoubleList(data.map { it.data.systolic.roundToInt().toDouble() })
        }
        val avg_dia: Double? = if (VitalUtil.isKPA()) {
            val dia_array = data.map { VitalUtil.mmHg2kpa(it.data.diastolic) }
            StatsUtil.avgOfDoubleList(dia_array)?.let { VitalUtil.kpa2mmHg(it) }
        } else {
            StatsUtil.avgOfDoubleList(data.map { it.data.diastolic.roundToInt().toDouble() })
        }
        // Pulse is averaged as it is, with no unit conversion and no rounding.
        val avg_pul = StatsUtil.avgOfDoubleList(data.map { it.data.pulse.toDouble() })
        return mutableListOf(avg_sys, avg_dia, avg_pul, 0.0)
    }

    // 1-3. high
    private fun findHighData(data: MutableList<BloodPressure>): MutableList<Double?> {
        val max_sys = StatsUtil.maxOfDoubleList(data.map { it.data.systolic })
        val max_dia = StatsUtil.maxOfDoubleList(data.map { it.data.diastolic })
        val max_pul = StatsUtil.maxOfDoubleList(data.map { it.data.pulse.toDouble() })
        return mutableListOf(max_sys, max_dia, max_pul, 0.0)
    }


}
