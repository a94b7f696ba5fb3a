/*
 * Sets up the chart's left Y axis and keeps its range and label formatting in step with the chart
 * data. The constructor styles the axis and sets a default range of 0 to 6. updateYAxis sets the
 * maximum from the data's largest value and the minimum from a value stored earlier by setYMin. It
 * then derives a count from the resulting span, passes it to the label formatter and refreshes the
 * chart.
 */
package com.velnetec.rossmaxconnect.measurement.yaxis

import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.chart.JCustomCombinedChart
import com.velnetec.rossmaxconnect.measurement.chart.JYAxisValueFormatter
import kotlin.math.ceil
import kotlin.math.floor

class YAxisDistribution(private val chart: JCustomCombinedChart) {
    private val TAG = this.javaClass.simpleName

    // y方向 標準値
    private var minStandardValue = 0f
    private val maxStandardValue = 6f
    private val retainY = 0.5f
    private val standardInterval = 1
    private val adjustInterval = 10

    // 現在設定されている 最小値
    private var calYMin = -1.0f
    /**
     * Stays false until setYMin gets a non-null value, so before that updateYAxis leaves the axis
     * minimum unchanged.
     */
    private var isYMinSet = false

    private val leftAxis by lazy {
        chart.axisLeft
    }

    init {
        chart.axisRight.isEnabled = false
        leftAxis.yOffset = 0f
        leftAxis.setDrawAxisLine(false)
        leftAxis.gridLineWidth = 1f
        leftAxis.gridColor = ContextCompat.getColor(chart.context, R.color.humming_bird)
        leftAxis.textColor = ContextCompat.getColor(chart.context, R.color.nandor)
        setYAxisMin(minStandardValue)
        setYAxisMax(maxStandardValue)

        // 最小値は未設定の状態にする
        calYMin = -1f
    }

    fun updateYAxis() {
        // 縦線の最大値と最小値を更新
        setYAxisMax(getDataMaxValue())
        // A null result skips setting the minimum, because setYAxisMin returns early on null.
        setYAxisMin(getDataMinValue())

        // 縦線の間隔を更新
        updateGrid()

        // 更新したグラフ情報で再描画
        chart.notifyDataSetChanged()
    }

    private fun getDataMaxValue(): Float {
        val lineData = chart.data
        // データがない場合は 標準値とY軸の少し大きい値を渡す
        if (lineData == null) {
            return maxStandardValue + retainY
        }

        var dataMaxValue = lineData.yMax

        // データ値が規定値未満の場合、規定値を渡す
        if (dataMaxValue < maxStandardValue) {
            return maxStandardValue
        }

        // 規定範囲を超える数の場合、10に余った数字を少し大きい値を渡す
        dataMaxValue = (adjustInterval * ceil(dataMaxValue.toDouble() / adjustInterval)).toFloat()
        return dataMaxValue + retainY
    }

    private fun getDataMinValue(): Float? {
        // 最小値が未設定の場合は null を渡す
        if (!isYMinSet) {
            return null
        }

        var dataMinValue: Float = minStandardValue

        // データがない場合は標準値を渡す
        if (chart.data == null) {
            return dataMinValue
        } else if (calYMin > minStandardValue) {
            return dataMinValue
        }

        // Rounds down to a multiple of 10: calYMin -3 gives 10*floor(-0.3) = -10. A calYMin of 0
        // gives 0.
        dataMinValue = (adjustInterval * floor(calYMin.toDouble() / adjustInterval)).toFloat()
        return dataMinValue
    }

    fun setYMin(yValue: Any?) {
        if (yValue != null) {
            // Any value is parsed through its string form, so non-numeric input throws
            // NumberFormatException. Null keeps the previous minimum.
            calYMin = (yValue.toString()).toFloat()
            isYMinSet = true
        }
    }

    private fun setYAxisCount(ySize: Int) {
        setLeftAxisCount(ySize)
    }

    private fun setLeftAxisCount(ySize: Int) {
        // 左主軸線の格子線の数を設定
        val axis = leftAxis

        // 数値の書き方指定
        val formatter = JYAxisValueFormatter(ySize, false)
        axis.valueFormatter = formatter
    }

    private fun setYAxisMin(yValue: Float?) {
        if (yValue == null) {
            return
        }

        setLeftAxisMin(yValue)
    }

    private fun setLeftAxisMin(yValue: Float) {
        // 左主軸を格子線の最小値を設定
        val axis = leftAxis
        axis.axisMinimum = yValue
    }

    private fun setYAxisMax(yValue: Float) {
        setLeftAxisMax(yValue)
    }

    private fun setLeftAxisMax(yValue: Float) {
        // 左主軸を格子線の最大値を設定
        val axis = leftAxis
        axis.axisMaximum = yValue
    }

    // 縦線の間隔を調整
    private fun updateGrid() {
        var yCount: Int

        // 各最大値が 規定値を超える場合は 10を分布する
        if (leftAxis.axisMaximum > maxStandardValue + retainY
                || leftAxis.axisMinimum < minStandardValue) {
            // Counts steps of 10, less one: a max of 30.5 and a min of 0 give (30.5-10)/10 = 2.05,
            // truncated to 2.
            yCount = ((leftAxis.axisMaximum - leftAxis.axisMinimum - adjustInterval)
                    / adjustInterval).toInt()
        }
        // 各最大値が 規定値以下の場合は 標準表示
        else {
            // With no data the range is 0 to 6.5, which gives (6.5-0)/1 truncated to 6.
            yCount = ((leftAxis.axisMaximum - leftAxis.axisMinimum)
                    / standardInterval).toInt()
        }

        setYAxisCount(yCount)
    }
}
