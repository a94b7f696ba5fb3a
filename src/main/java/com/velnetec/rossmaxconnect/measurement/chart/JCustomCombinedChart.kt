package com.velnetec.rossmaxconnect.measurement.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import kotlin.math.max
import kotlin.math.min

/**
 * The health pages' chart: a combined chart with multi-line x labels and, behind the grid, up to
 * two shaded bands of the left axis that mark the safe range.
 */
class JCustomCombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CombinedChart(context, attrs, defStyle) {

    private var drawCustomGrid = false
    private var safeLow = 0f
    private var safeHigh = 0f
    private var secondLow = Float.NaN
    private var secondHigh = Float.NaN
    private var gridBottom = 0f
    private var gridTop = 0f
    private val gridPaint = Paint().apply { style = Paint.Style.FILL }

    init {
        description.isEnabled = false
        legend.isEnabled = false
        setDrawGridBackground(false)
        setXAxisRenderer(JXAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.LEFT)))
    }

    /**
     * Shades low..high, kept inside ys..yMax and yMin..yMax, in the color of the resource gridColor.
     */
    fun setDrawCustomGridBackground(enable: Boolean, low: Float, high: Float, ys: Float, yMin: Float, yMax: Float, @ColorRes gridColor: Int) {
        drawCustomGrid = enable
        safeLow = low
        safeHigh = high
        gridBottom = max(ys, yMin)
        gridTop = yMax
        gridPaint.color = ContextCompat.getColor(context, gridColor)
        invalidate()
    }

    /** A second band in the same color and bounds. */
    fun setSecondDrawCustomGridBackground(low: Float, high: Float) {
        secondLow = low
        secondHigh = high
        invalidate()
    }

    override fun drawGridBackground(c: Canvas) {
        super.drawGridBackground(c)
        if (!drawCustomGrid) return
        drawBand(c, safeLow, safeHigh)
        if (!secondLow.isNaN()) drawBand(c, secondLow, secondHigh)
    }

    private fun drawBand(c: Canvas, low: Float, high: Float) {
        val bottom = max(low, gridBottom)
        val top = min(high, gridTop)
        if (top <= bottom) return
        val points = floatArrayOf(0f, bottom, 0f, top)
        getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(points)
        c.drawRect(viewPortHandler.contentLeft(), points[3], viewPortHandler.contentRight(), points[1], gridPaint)
    }
}
