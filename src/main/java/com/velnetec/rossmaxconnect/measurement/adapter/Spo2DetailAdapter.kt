/*
 * Shows up to one hour of SpO2 records, from the start timestamp, as a RecyclerView list and
 * builds chart series for them. setSpo2Data filters and reverses the records, fetches missing
 * detail samples, then calls refreshAdapter, which builds per-record chart groups and preselects
 * the record with the lowest SpO2. mSpo2, mChartSpo2Items and mChartPulseItems share indexing:
 * group i belongs to record i. Row taps and refreshAdapter both report the chosen 5-minute slot
 * and the lowest-value runs through Callback.
 */
package com.velnetec.rossmaxconnect.measurement.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthSpo2Binding
import com.velnetec.rossmaxconnect.datastore.cloudstore.firebase.FirebaseVitalStore
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.util.Calendar

class Spo2DetailAdapter(private var startTimestamp: Timestamp, var callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Callback {
        /**
         * Receives the slot start in days from the fixed reference, the slot midpoint in minutes
         * from startTimestamp, the runs of globally lowest SpO2 points and the selected row.
         */
        fun onIntervalSelected(
            adapter: Spo2DetailAdapter,
            startIndex: Float,
            midIndex: Float,
            lowestChartSpo2Items: List<List<ChartSpo2Item>>,
            position: Int
        )

        fun onLoadDetailDone()
    }

    /**
     * Divides a difference in seconds into minutes, so chart indices are minutes after
     * startTimestamp.
     */
    private val mTimeUnitHour = 60.0f
    private val mTimeUnitDay = 24 * 60 * 60.0f
    /**
     * -1 means no row is highlighted.
     */
    private var mSelectedPos = -1
    val mSpo2 = mutableListOf<Spo2>()

    private val mChartItems = mutableListOf<ChartItem>()
    private val mChartSpo2Items = mutableListOf<MutableList<ChartSpo2Item>>()
    private val mChartPulseItems = mutableListOf<MutableList<ChartPulseItem>>()

    fun getChartSpo2Items(): List<List<ChartSpo2Item>> {
        return mChartSpo2Items
    }

    fun getChartPulseItems(): List<List<ChartPulseItem>> {
        return mChartPulseItems
    }

    fun setSpo2Data(ctx: Context, uid: String, spo2Data: List<Spo2>) {
        val cal = Calendar.getInstance()
        cal.time = startTimestamp.toDate()
        // The window is half-open, [start, start + 1 hour), so a record exactly one hour later is
        // excluded.
        cal.add(Calendar.HOUR, 1)

        val endTimestamp = Timestamp(cal.time)
        mSpo2.clear()
        mChartSpo2Items.clear()
        mChartPulseItems.clear()

        spo2Data.forEach {
            if (it.measureTime >= startTimestamp && it.measureTime < endTimestamp) {
                mSpo2.add(it)
            }
        }

        // Reverses the filtered order, so adapter positions follow the reversed input order.
        mSpo2.reverse()

        notifyDataSetChanged()

        // With no records in the window, refreshAdapter and onLoadDetailDone are never called.
        if (mSpo2.size != 0) {
            // Counts finished records, both queried and skipped. The refresh runs once, when the
            // last one finishes, whatever order the queries complete in.
            var idx = 0

            val firebaseVitalStore = FirebaseVitalStore()
            val loading = ViLoadingDialog.show(ctx)

            mSpo2.forEach {
                // Records with a null or empty SKU or the VU_HS_QR SKU never query detail. Neither
                // do records whose detail list is already filled.
                val isQxSpo2 = it.deviceSKU.isNullOrEmpty() || it.deviceSKU == "VU_HS_QR"
                if (it.spo2Detail.isEmpty() && !isQxSpo2) {
                    firebaseVitalStore.querySpo2Detail(uid, it, object : FirebaseVitalStore.SpO2DetailCallback {
                        override fun onDone() {
                            idx++

                            if (idx == mSpo2.size) {
                                refreshAdapter(cal)
                                loading.dismiss()
                            }
                        }

                    })
                } else {
                    idx++

                    if (idx == mSpo2.size) {
                        refreshAdapter(cal)
                        loading.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Requires mSpo2 to be non-empty, as setSpo2Data ensures, because findLowestChartSpo2Items
     * calls first() on the groups.
     */
    fun refreshAdapter(cal: Calendar) {
        generateChartItemList()

        var lowest = Int.MAX_VALUE
        var lowestObj: Spo2? = null
        mSelectedPos = -1
        // The strict comparison keeps the earliest position when records tie on spO2Lowest.
        mSpo2.forEachIndexed { i, obj ->
            if (lowest > obj.data.spO2Lowest) {
                lowest = obj.data.spO2Lowest
                lowestObj = obj
                mSelectedPos = i
            }
        }

        // Resets cal before each helper because both helpers shift the calendar in place.
        cal.time = lowestObj?.measureTime?.toDate()
        val indicesAtDay = cal5minutesIndicesInDay(cal)
        cal.time = lowestObj?.measureTime?.toDate()
        val indicesAtHour = cal5minutesIndicesInHour(cal)
        val chartSpo2Items = findLowestChartSpo2Items()

        callback.onIntervalSelected(this, indicesAtDay[0], indicesAtHour[1], chartSpo2Items, mSelectedPos)
        notifyItemChanged(mSelectedPos)

        callback.onLoadDetailDone()
    }

    private class HealthSpO2ViewHolder(val binding: ItemViewHealthSpo2Binding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = ItemViewHealthSpo2Binding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )

        return HealthSpO2ViewHolder(viewHolder)
    }

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    override fun onBindViewHolder(_viewHolder: RecyclerView.ViewHolder, _idx: Int) {
        var viewHolder = (_viewHolder as HealthSpO2ViewHolder).binding
        val spo2 = mSpo2[_idx]

        val startMs = spo2.measureTime.seconds * 1000L
        // Duration is added in seconds before conversion to milliseconds.
        val endMs = (spo2.measureTime.seconds + spo2.duration) * 1000L
        val dateStr = DateUtil.getMeasureDate(startMs)
        val startTimeStr = DateUtil.getMeasureTime(startMs)
        val endTimeStr = DateUtil.getMeasureTime(endMs)

        viewHolder.mtvDate.text = dateStr
        viewHolder.mmvTime.setMinMax(startTimeStr, endTimeStr, false)

        // Passes the same value twice to get a single formatted number for each end of the range.
        val spo2min = VitalUtil.genSpO2(spo2.data.spO2Lowest, spo2.data.spO2Lowest)
        val spo2max = VitalUtil.genSpO2(spo2.data.spO2Highest, spo2.data.spO2Highest)
        viewHolder.mmvSpo2.setMinMax(spo2min, spo2max)

        val pulsemin = VitalUtil.genPulse(spo2.data.pulseLowest, spo2.data.pulseLowest)
        val pulsemax = VitalUtil.genPulse(spo2.data.pulseHighest, spo2.data.pulseHighest)
        viewHolder.mmvPulse.setMinMax(pulsemin, pulsemax)

        var backgroundColor = Color.WHITE
        if (mSelectedPos == _idx) {
            backgroundColor = Color.LTGRAY
        }
        viewHolder.root.setBackgroundColor(backgroundColor)
        // The tag holds the bound position, which the click listener reads back.
        viewHolder.root.tag = _idx
        viewHolder.root.setOnClickListener { view ->
            val idx = view.tag as Int
            val prevSelectedPos = mSelectedPos
            mSelectedPos = idx

            val tempSpo2 = mSpo2[idx]
            val cal = Calendar.getInstance()
            cal.time = tempSpo2.measureTime.toDate()
            val indicesAtDay = cal5minutesIndicesInDay(cal)
            cal.time = tempSpo2.measureTime.toDate()
            val indicesAtHour = cal5minutesIndicesInHour(cal)
            // The runs are the global lowest points across all records, not just the tapped
            // record's.
            val chartSpo2Items = findLowestChartSpo2Items()

            callback.onIntervalSelected(this, indicesAtDay[0], indicesAtHour[1], chartSpo2Items, mSelectedPos)

            // Redraws the old and new rows so the grey highlight moves.
            notifyItemChanged(prevSelectedPos)
            notifyItemChanged(mSelectedPos)
        }
    }

    override fun getItemCount() = mSpo2.size

    private fun generateChartItemList() {
        mSpo2.forEach {
            val spo2List = it.spo2Detail

            if (spo2List.size > 1) {
                // Sorts the detail list in place by time, so the first sample is the earliest.
                spo2List.sortBy { it.measureTime }
            }

            if (it.spo2Detail.size > 0) {
                // Shifts the series so the first sample lands at the record's measureTime. With
                // start 10:00:00, record 10:20:00 and first sample 10:20:30, delta is 30. A sample
                // at 10:21:30 gives (1290 − 30) / 60 = 21.0.
                val delta = it.spo2Detail[0].measureTime.seconds - it.measureTime.seconds
                val chartSpo2Items = mutableListOf<ChartSpo2Item>()
                val chartPulseItems = mutableListOf<ChartPulseItem>()

                it.spo2Detail.forEach {
                    val idx = (it.measureTime.seconds - startTimestamp.seconds - delta) / mTimeUnitHour
                    mChartItems.add(ChartItem(idx, it.spO2, it.pulse))

                    chartSpo2Items.add(ChartSpo2Item(idx, it.spO2))
                    chartPulseItems.add(ChartPulseItem(idx, it.pulse))
                }

                mChartSpo2Items.add(chartSpo2Items)
                mChartPulseItems.add(chartPulseItems)
            } else {
                // Without detail, the record is drawn at its own minute index. The highest SpO2 is
                // always drawn, and the lowest is added only when it differs.
                val chartSpo2Items = mutableListOf<ChartSpo2Item>()
                val chartPulseItems = mutableListOf<ChartPulseItem>()
                val idx = (it.measureTime.seconds - startTimestamp.seconds) / mTimeUnitHour

                mChartItems.add(ChartItem(idx, it.data.spO2Highest, it.data.pulseHighest))

                chartSpo2Items.add(ChartSpo2Item(idx, it.data.spO2Highest))

                if (it.data.spO2Lowest != it.data.spO2Highest) {
                    chartSpo2Items.add(ChartSpo2Item(idx, it.data.spO2Lowest))
                }

                // A pulse point is added only when positive, so a pulse group may be empty.
                if (it.data.pulseHighest > 0) {
                    chartPulseItems.add(ChartPulseItem(idx, it.data.pulseHighest))
                }

                mChartSpo2Items.add(chartSpo2Items)
                mChartPulseItems.add(chartPulseItems)
            }
        }
    }

    /**
     * Returns [slot start, midpoint, slot end] in days from the reference. Steps are applied in
     * place to cal.
     */
    private fun cal5minutesIndicesInDay(cal: Calendar): FloatArray {
        var array = FloatArray(3)
        // Kotlin binds the unary minus before %, so minute 37 gives −2, moving back to minute 35.
        cal.add(Calendar.MINUTE, (-cal.get(Calendar.MINUTE) % 5))
        cal.add(Calendar.SECOND, -cal.get(Calendar.SECOND))
        array[0] = (Timestamp(cal.time).seconds - 1546272000) / mTimeUnitDay // 2019/1/1
        cal.add(Calendar.MINUTE, 5)
        array[2] = (Timestamp(cal.time).seconds - 1546272000) / mTimeUnitDay // end of the 5-minute interval
        cal.add(Calendar.MINUTE, -2)
        cal.add(Calendar.SECOND, -30)
        array[1] = (Timestamp(cal.time).seconds - 1546272000) / mTimeUnitDay // middle of the 5-minute interval
        return array
    }

    /**
     * Same slot arithmetic in minutes from startTimestamp. With start 10:00:00 and a time of
     * 10:37:42, the slot is 10:35:00–10:40:00 and the result is [35.0, 37.5, 40.0].
     */
    private fun cal5minutesIndicesInHour(cal: Calendar): FloatArray {
        var array = FloatArray(3)
        cal.add(Calendar.MINUTE, (-cal.get(Calendar.MINUTE) % 5))
        cal.add(Calendar.SECOND, -cal.get(Calendar.SECOND))
        array[0] = (Timestamp(cal.time).seconds - startTimestamp.seconds) / mTimeUnitHour
        cal.add(Calendar.MINUTE, 5)
        array[2] = (Timestamp(cal.time).seconds - startTimestamp.seconds) / mTimeUnitHour
        cal.add(Calendar.MINUTE, -2)
        cal.add(Calendar.SECOND, -30)
        array[1] = (Timestamp(cal.time).seconds - startTimestamp.seconds) / mTimeUnitHour
        return array
    }

    data class ChartItem(
        var index: Float,
        var spo2: Int,
        var pulse: Int
    )

    data class ChartSpo2Item(
        var index: Float,
        var spo2: Int,
    )

    data class ChartPulseItem(
        var index: Float,
        var pulse: Int,
    )

    /**
     * Finds the smallest SpO2 value across all groups. Every group holds at least one item,
     * because the no-detail branch always adds the highest value, so minOf does not fail.
     */
    private fun findLowestChartSpo2Items(): List<List<ChartSpo2Item>> {
        var lowest = mChartSpo2Items.first().minOf { it.spo2 }

        mChartSpo2Items.forEach {
            val spoXX = it.minOf { item -> item.spo2 }
            if (lowest > spoXX) {
                lowest = spoXX
            }
        }

        val result = mutableListOf<List<ChartSpo2Item>>()

        /**
         * Splits each group into runs of consecutive items equal to the minimum. With minimum 90,
         * the group 95, 90, 90, 93, 90 yields the run [90, 90] and the run [90].
         */
        mChartSpo2Items.forEach {
            var tempResult = mutableListOf<ChartSpo2Item>()
            it.forEachIndexed { index, obj ->
                if (obj.spo2 == lowest) {
                    tempResult.add(obj)

                    // consecutive lowest items stay in the same group
                    if (index + 1 < it.size && it[index + 1].spo2 == lowest) {
                    } else {
                        result.add(tempResult)
                        tempResult = mutableListOf()
                    }
                }
            }

            if (tempResult.size > 0) {
                result.add(tempResult)
            }
        }

        return result
    }
}
