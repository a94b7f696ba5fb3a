/*
 * Chart marker that, on an hourly oxygen view, finds the SpO2 item whose index equals the
 * highlighted x and publishes it through the view model before redrawing.
 */
package com.velnetec.rossmaxconnect.measurement

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel

class DetailMarkDown(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {

	/**
	 * Must be set through setModel before the marker draws, because refreshContent reads it.
	 */
	private lateinit var model: HealthViewModel

	fun setModel(model: HealthViewModel) {
		this.model = model
	}

	override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
		val offset = offset
		val width = this.width.toFloat()
		val height = this.height.toFloat()
		offset.y = -height * 1.5f
		offset.x = 0f
		// The marker sits 1.5 heights above the point; once posX passes half the marker width, it
		// also shifts left by half. For example, width 200 at posX 150 gives an x offset of -100.
		if (posX > width / 2) {
			offset.x = -width / 2
		}
		return offset
	}

	/**
	 * Stops at the first match; with no match, a null entry or another type, the base refresh is
	 * skipped.
	 */
	override fun refreshContent(e: Entry?, highlight: Highlight?) {
		if (model.currentType.value == HealthLiveData.Companion.TYPE.Oxygen && JTimeSwitcher.isHourlyOxygenDetail()) {
			model.oxygenDetailSpO2ListData.value?.let { list2d ->
				for (list in list2d) {
					for (item in list) {
						if (item.index == e?.x) {
							model.markerDetailSpO2.value = item
							super.refreshContent(e, highlight)
							return
						}
					}
				}
			}
		}
	}

}
