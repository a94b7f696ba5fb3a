/*
 * Sets the left and right y-axis ranges of a combined chart for weight readings and body fat
 * percentage. The constructor styles both axes and applies a default left range from the
 * unit-converted 60 and 65 values. After that, updateWeightAxis or updateBabyWeightAxis recompute
 * the ranges from a list of readings and refresh the chart. Each range is built from a step equal
 * to the data spread over three, snapped to 1–5, a multiple of ten, or 100. The axis then spans
 * five steps from a start tied to the data midpoint, never below zero.
 */
package com.velnetec.rossmaxconnect.measurement.yaxis

import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.datastore.baby.BabyWeight
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JYAxisValueFormatter
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class YAxisWeight(
    private val chart: JCustomCombinedChart
) {
    private val TAG = javaClass.simpleName
    private val leftAxis by lazy {
        chart.axisLeft
    }
    private val rightAxis by lazy {
        chart.axisRight
    }

    var defaultMin = 60f
    var defaultMax = 65f
    /**
     * Default bounds converted to the user's weight unit; they seed minY, maxY and the initial
     * left-axis range.
     */
    private val minStandardValue = SettingDataUtil.formatWeightByUnit(defaultMin, false)
    private val maxStandardValue = SettingDataUtil.formatWeightByUnit(defaultMax, false)
    private var standardInterval = if(VitalUtil.isLBS()) 20f else 10f

    var minY = minStandardValue
    var maxY = maxStandardValue

    /**
     * Added to each max passed to setYAxisMax before it reaches the axis; nothing in this class
     * assigns it, so it stays 0.
     */
    private var retainY = 0f
    private var calYMin:Float = -1f
    private var calYMax:Float = -1f


    init {
        leftAxis.run {
            yOffset = 0f
            setDrawAxisLine(false)
            gridLineWidth = 1f   // 設置水平格線的寬度
            gridColor = ContextCompat.getColor(
                chart.context,
                R.color.humming_bird
            )
            textColor = ContextCompat.getColor(chart.context, R.color.nandor)
        }
        rightAxis.run {
            yOffset = 0f
            setDrawAxisLine(false)
            gridLineWidth = 1f   // 設置水平格線的寬度
            gridColor = ContextCompat.getColor(
                chart.context,
                R.color.humming_bird
            )
            textColor = ContextCompat.getColor(chart.context, R.color.nandor)
        }

        setYAxisMin(minStandardValue)
        setYAxisMax(maxStandardValue)
        calYMin = -1f
        calYMax = -1f
    }

    /**
     * A non-null value must be a Float or the cast throws ClassCastException; null leaves the
     * stored value unchanged.
     */
    fun setYMin(value: Any?) {
        value?.let {
            calYMin = it as Float
        }
    }

    fun setYMax(value: Any?) {
        value?.let {
            calYMax = it as Float
        }
    }

    private fun setYAxisMin(min: Float?) {
        if(min == null) return
        setLeftAxisMin(min)
        minY = min
    }

    private fun setLeftAxisMin(min: Float) {
        leftAxis.axisMinimum = min
    }

    /**
     * The axis gets max plus retainY, while maxY keeps the unshifted max.
     */
    private fun setYAxisMax(max: Float) {
        setLeftAxisMax(retainY + max)
        maxY = max
    }

    private fun setLeftAxisMax(max: Float) {
        leftAxis.axisMaximum = max
    }

    /**
     * Weights go on the left axis and positive fat percentages on the right. Both axes share one
     * formatter and five labels, and notifyDataSetChanged at the end redraws the chart with the
     * new ranges.
     */
    fun updateWeightAxis(list: List<Weight>?) {
        val labelCount = 5
        val valueFormatter = JYAxisValueFormatter(labelCount, false)
        leftAxis.valueFormatter = valueFormatter
        leftAxis.setLabelCount(labelCount)

        // 計算剛好的值 (體重)
        if (list.isNullOrEmpty()) {
            // A null or empty list gets a fixed 60–65 range in raw numbers, not the unit-converted
            // defaults.
            leftAxis.axisMaximum = 65f
            leftAxis.axisMinimum = 60f
        } else {
            val displayWeightValue = list.map{it.displayWeightValue}
            val min = displayWeightValue.min()
            val max = displayWeightValue.max()
            // The step is the spread split into three, rounded up. 1–5 stay as they are, 6–59 go
            // up to the next ten, 60 or more become 100, and 0 (all readings equal) becomes 1.
            // E.g. 60.2 to 72.8 gives ceil(4.2)=5.
            var interval = ceil((max - min) / 3.0f).roundToInt()
            interval = if (interval <= 0) 1
            else if (interval in 6..59) ceil(interval / 10.0).roundToInt() * 10
            else if (interval >= 60) 100
            else interval

            // The midpoint is rounded up to a multiple of the step, and the axis starts three
            // steps below it and spans five. E.g. midpoint 66.5 with step 5 gives 70, so the axis
            // runs 55 to 80; max(0, …) stops a negative start.
            val middle =
                ceil((max + min) / 2.0f / interval).roundToInt() * interval
            val axisMin = Math.max(0, middle-(interval*3)).toFloat()
            val axisMax = axisMin + interval*5
            leftAxis.axisMinimum =  axisMin // 依據中間值往上或向下取整
            leftAxis.axisMaximum = axisMax
        }

        chart.axisRight.setEnabled(true)
        rightAxis.valueFormatter = valueFormatter
        rightAxis.setLabelCount(labelCount)

        // 計算剛好的值 (體脂)
        if (list.isNullOrEmpty()) {
            rightAxis.axisMaximum = 30f
            rightAxis.axisMinimum = 25f
        } else {
            // Readings with zero or negative fat percentage are dropped; if none remain, the right
            // axis falls back to 25–30.
            val fatPctValues = list.filter{it.displayFatPctValue > 0}.map{it.displayFatPctValue}
            val min = fatPctValues.minOrNull()
            val max = fatPctValues.maxOrNull()
            if (min != null && max != null) {
                var interval = ceil((max - min) / 3.0f).roundToInt()
                interval = if (interval <= 0) 1
                else if (interval in 6..59) ceil(interval / 10.0).roundToInt() * 10
                else if (interval >= 60) 100
                else interval

                // Unlike the weight axis, the midpoint is rounded down and the start sits two
                // steps below it. E.g. 20 to 26 gives step 2, midpoint floor(11.5)*2=22, range 18
                // to 28.
                val middle =
                    floor((max + min) / 2.0f / interval).roundToInt() * interval
                val axisMin = Math.max(0, middle-(interval*2)).toFloat()
                val axisMax = axisMin + interval*5
                rightAxis.axisMinimum =  axisMin // 依據中間值往上或向下取整
                rightAxis.axisMaximum = axisMax
            } else {
                rightAxis.axisMaximum = 30f
                rightAxis.axisMinimum = 25f
            }
        }

        chart.notifyDataSetChanged()
    }

    /**
     * The left axis is computed the same way as in updateWeightAxis, but the right axis is
     * disabled instead of given a range.
     */
    fun updateBabyWeightAxis(list: List<BabyWeight>?) {
        val labelCount = 5
        val valueFormatter = JYAxisValueFormatter(labelCount, false)
        leftAxis.valueFormatter = valueFormatter
        leftAxis.setLabelCount(labelCount)

        // 計算剛好的值 (體重)
        if (list.isNullOrEmpty()) {
            leftAxis.axisMaximum = 65f
            leftAxis.axisMinimum = 60f
        } else {
            val displayWeightValue = list.map{it.displayWeightValue}
            val min = displayWeightValue.min()
            val max = displayWeightValue.max()
            var interval = ceil((max - min) / 3.0f).roundToInt()
            interval = if (interval <= 0) 1
            else if (interval in 6..59) ceil(interval / 10.0).roundToInt() * 10
            else if (interval >= 60) 100
            else interval

            val middle =
                ceil((max + min) / 2.0f / interval).roundToInt() * interval
            val axisMin = Math.max(0, middle-(interval*3)).toFloat()
            val axisMax = axisMin + interval*5
            leftAxis.axisMinimum =  axisMin // 依據中間值往上或向下取整
            leftAxis.axisMaximum = axisMax
        }

        chart.axisRight.setEnabled(false)

        chart.notifyDataSetChanged()
    }
}
