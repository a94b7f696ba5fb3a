/*
 * Replaces only the drawing offset of a MarkerView; posX and posY are unused, so the offset is the
 * same wherever the entry lies.
 */
package com.velnetec.rossmaxconnect.measurement.chart

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

/**
 * The marker of the selected entry, drawn centred above it.
 */
class JMarkdown(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = offset
        // A 120 by 60 marker gets offset (-60, -60), so the entry's point meets the marker's
        // bottom centre.
        offset.x = -width / 2f
        offset.y = -height.toFloat()
        return offset
    }
}
