/*
 * Sets up a chart's bottom x-axis in the constructor: range 0 to 59.99, a time formatter built
 * from hourStartSeconds, dashed grid lines, one-unit steps and a five-unit visible window.
 */
package com.velnetec.rossmaxconnect.measurement

import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.velnetec.chart.UI.health.Chart.JCustomTimeAxisValueFormatter
import com.velnetec.rossmaxconnect.R

class DetailXAxis(private val chart: CombinedChart, hourStartSeconds: Int) {
	private val TAG = this.javaClass.simpleName

	private val xAxis: XAxis by lazy {
		chart.xAxis
	}
	private val xAxisValueFormatter = JCustomTimeAxisValueFormatter(hourStartSeconds)
	private val dashLength = 8f

	init {
		xAxis.textColor = ContextCompat.getColor(chart.context, R.color.nandor)
		xAxis.position = XAxis.XAxisPosition.BOTTOM
		xAxis.setDrawAxisLine(false)

		xAxis.axisMinimum = 0f
		xAxis.axisMaximum = 59.99f
		setXValueFormatter()
		setXParam()
		// draw limit lines behind the data
		xAxis.setDrawLimitLinesBehindData(true)

		// vertical grid lines
		xAxis.setGridColor(ContextCompat.getColor(chart.context, R.color.humming_bird))
		xAxis.enableGridDashedLine(dashLength, dashLength, 0f)

	}

	/**
	 * Scrolls so the view starts at backX and resets drag friction to 0.9.
	 */
	fun setXMoveBackward(backX: Float) {
		chart.moveViewToX(backX)
		chart.dragDecelerationFrictionCoef = 0.9f
	}

	private fun setXValueFormatter() {
		xAxis.valueFormatter = xAxisValueFormatter
	}

	private fun setXParam(){
		xAxis.granularity = 1f
		xAxis.labelCount = 6
		// Fixes the visible window at exactly 5 x units, so over the 0 to 59.99 range the chart
		// scrolls through about twelve windows.
		chart.setVisibleXRange(5f, 5f)
	}
}
