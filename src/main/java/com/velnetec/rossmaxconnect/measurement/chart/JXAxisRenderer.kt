/*
 * Splits each x-axis label on newline characters and draws the pieces as stacked lines, so one
 * axis entry can show multi-line text. The chart library calls drawLabel for each label, and every
 * piece reuses the axis label paint, anchor and rotation.
 */
package com.velnetec.rossmaxconnect.measurement.chart

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class JXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer?
) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {
    override fun drawLabel(
        c: Canvas,
        formattedLabel: String?,
        x: Float,
        y: Float,
        anchor: MPPointF?,
        angleDegrees: Float
    ) {
        // A null label draws nothing.
        if (formattedLabel != null) {
            var line: Array<String>
            val values = formattedLabel.split("\n".toRegex()).toTypedArray()
            if (values != null) {
                line = values
                Utils.drawXAxisValue(c, line[0], x, y, mAxisLabelPaint, anchor, angleDegrees)
                // Each extra piece is shifted down by the paint's text size times its index. With
                // text size 30, the third piece (index 2) lands at y + 60.
                for (i in 1 until line.size) {
                    Utils.drawXAxisValue(
                        c,
                        line[i],
                        x,
                        y + mAxisLabelPaint.textSize * i,
                        mAxisLabelPaint,
                        anchor,
                        angleDegrees
                    )
                }
            }
        }
    }
}
