/*
 * Draws a horizontal scale split into under, normal and over zones, with a filled bar showing
 * where value falls along it. setRange stores the three threshold lists plus their concatenation
 * in total, which fixes tick count and spacing, and value positions the fill. Both setters call
 * invalidate, so onDraw rebuilds everything from current state each time.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.velnetec.rossmaxconnect.R
import kotlin.math.min

class StandardBar : View {
    private val paint = Paint().apply { isAntiAlias = true }
    private val path = Path()

    private val low = mutableListOf<Double>()
    private val normal = mutableListOf<Double>()
    private val high = mutableListOf<Double>()
    private val total = mutableListOf<Double>()

    var value: Double = 0.0
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A 500 px width measures as 100 px tall; a zero width falls back to the default
        // measurement.
        val height = width.div(5)
        if (width > 0)
            setMeasuredDimension(width, height)
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Copies the elements into this view's own lists, so total holds low, then normal, then high
     * entries in that order.
     */
    fun setRange(l: List<Double>, n: List<Double>, h: List<Double>) {
        low.clear()
        low.addAll(l)
        normal.clear()
        normal.addAll(n)
        high.clear()
        high.addAll(h)
        total.clear()
        total.addAll(l)
        total.addAll(n)
        total.addAll(h)
        invalidate()
    }

    /**
     * -1 is only a placeholder; the init block replaces each with a resource color.
     */
    private var colorLine = -1
    private var colorUnder = -1
    private var colorNormal = -1
    private var colorOver = -1

    init {
        colorLine = ContextCompat.getColor(context, R.color.std_line)
        colorUnder = ContextCompat.getColor(context, R.color.std_under)
        colorNormal = ContextCompat.getColor(context, R.color.std_normal)
        colorOver = ContextCompat.getColor(context, R.color.std_over)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For a 500 by 100 view: padding 10, bar 480 by 80, aspectRatio 20, pin 5.
        val padding = min(width, height) / 10f
        val barWidth = width - 2 * padding
        val barHeight = height - 2 * padding
        val aspectRatio = barHeight / 4f
        // Ticks are spaced by threshold index, not threshold value; five thresholds over 480 px
        // give step 120.
        val step = barWidth / (total.size - 1)
        val pin = padding / 2f

        paint.strokeWidth = 4f
        canvas.save()
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL)
            // Mirrors horizontally about the centre in right-to-left layouts; the matching restore
            // is the last step of onDraw.
            canvas.scale(-1f, 1f, canvas.width / 2f, canvas.height / 2f)

        paint.style = Paint.Style.FILL
        // Alpha 10 of 255 gives a faint tint; zone edges sit at tick indices low.size and low.size
        // + normal.size, and the over zone runs to the canvas edge.
        paint.color = ColorUtils.setAlphaComponent(colorUnder, 10)
        canvas.drawRect(padding, padding + aspectRatio, padding + low.size * step, padding + barHeight, paint)
        paint.color = ColorUtils.setAlphaComponent(colorNormal, 10)
        canvas.drawRect(padding + low.size * step, padding + aspectRatio, padding + (low.size + normal.size) * step, padding + barHeight, paint)
        paint.color = ColorUtils.setAlphaComponent(colorOver, 10)
        canvas.drawRect(padding + (low.size + normal.size) * step, padding + aspectRatio, canvas.width.toFloat(), padding + barHeight, paint)

        paint.style = Paint.Style.STROKE
        paint.color = colorLine
        path.reset()
        path.moveTo(padding, padding + barHeight)
        path.lineTo(padding, padding + aspectRatio)
        path.lineTo(canvas.width.toFloat(), padding + aspectRatio)
        canvas.drawPath(path, paint)
        (1..total.size).forEach {
            val startX = padding + it * step
            // Zone boundaries get a diamond instead of a tick.
            if (it != low.size && it != low.size + normal.size) canvas.drawLine(startX, padding + aspectRatio, startX, padding + aspectRatio + pin, paint)
        }

        paint.style = Paint.Style.FILL
        if (low.isNotEmpty()) {
            canvas.save()
            val startX = padding + low.size * step
            // A square rotated 45 degrees about the boundary point becomes a diamond; the nested
            // save and restore keep the rotation from reaching later drawing.
            canvas.rotate(45f, startX, padding + aspectRatio)
            val rx = pin / 2f
            paint.color = colorNormal
            canvas.drawRect(startX - rx, padding + aspectRatio - rx, startX + rx, padding + aspectRatio + rx, paint)
            canvas.restore()
        }
        if (normal.isNotEmpty()) {
            canvas.save()
            val startX = padding + (low.size + normal.size) * step
            canvas.rotate(45f, startX, padding + aspectRatio)
            val rx = pin / 2f
            paint.color = colorOver
            canvas.drawRect(startX - rx, padding + aspectRatio - rx, startX + rx, padding + aspectRatio + rx, paint)
            canvas.restore()
        }

        val top = barHeight - aspectRatio
        // With ascending thresholds this is the upper end of value's interval; -1 means value is
        // at or above every threshold.
        val tx = total.indexOfFirst { value < it }
        // Interpolate the value's position between the two thresholds around it
        val ratio = when {
            // Below the first threshold the fill has zero width; with tx at -1 it reaches the
            // right edge of the view.
            tx == 0 -> padding
            // Thresholds 10, 20, 30, 40, 50, step 120, value 25: tx is 2, so x = 10 + 120 × (1 +
            // 5/10) = 190.
            tx > 0 -> padding + step * ((tx - 1) + ((value - total[tx - 1]) / (total[tx] - total[tx - 1])).toFloat())
            else -> padding + barWidth + padding
        }

        if (high.isNotEmpty()) {
            // Color depends only on tx: -1 or above 5 uses over, 0 to 3 uses under (normal when
            // low is empty), 4 and 5 use normal; nothing is filled when high is empty.
            paint.color = when (tx) {
                -1 -> colorOver
                in 0..3 -> if (low.isNotEmpty()) colorUnder else colorNormal
                in 4..5 -> colorNormal
                else -> colorOver
            }
            canvas.drawRect(padding, top, ratio, barHeight, paint)
        }

        canvas.restore()
    }
}
