/*
 * Counts blood pressure readings per level with VitalUtil.genBPLevel, turns the counts into whole
 * percentages and draws six rows, one per level. Each row has a dot in the level's color from
 * BloodPressureChart.levelColorRes, the level name on the left and its percentage on the right.
 * setBpStatics replaces percents and invalidates, so onDraw only reads the stored array.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.utils.VitalUtil
import kotlin.math.roundToInt

/**
 * The share of blood pressure readings at each level, 0 to 5: one row per level with its color,
 * name and percentage.
 */
class BpStatisticView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    companion object {
        private val levelNameRes = arrayOf(
            R.string.bp_level_0,
            R.string.bp_level_1,
            R.string.bp_level_2,
            R.string.bp_level_3,
            R.string.bp_level_4,
            R.string.bp_level_5,
        )
    }

    private val density = resources.displayMetrics.density
    private val rowHeight = 24 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * density }
    private var percents = IntArray(levelNameRes.size)

    /**
     * Each reading is [systolic, diastolic]. Percentages are rounded each on its own, so they may
     * not add up to 100; with no readings all are 0.
     */
    fun setBpStatics(readings: List<Array<Double>>) {
        val counts = IntArray(levelNameRes.size)
        // genBPLevel must return 0 to 5, the indices of counts.
        readings.forEach { counts[VitalUtil.genBPLevel(it[0], it[1])]++ }
        // For example, three readings at three different levels give 33 each, 99 in total.
        percents = IntArray(counts.size) { if (readings.isEmpty()) 0 else (counts[it] * 100f / readings.size).roundToInt() }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width follows the parent's spec, and the height asks for six rows of 24 dp, 144 dp,
        // which resolveSize lets a tighter parent reduce.
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((rowHeight * levelNameRes.size).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        levelNameRes.indices.forEach { level ->
            val baseline = rowHeight * (level + 0.7f)
            paint.color = ContextCompat.getColor(context, BloodPressureChart.levelColorRes[level])
            canvas.drawCircle(rowHeight / 3, baseline - rowHeight / 4, rowHeight / 4, paint)
            paint.color = Color.DKGRAY
            paint.textAlign = Paint.Align.LEFT
            canvas.drawText(context.getString(levelNameRes[level]), rowHeight, baseline, paint)
            paint.textAlign = Paint.Align.RIGHT
            // Right alignment at the view's width puts the percentage flush with the right edge.
            canvas.drawText("${percents[level]} %", width.toFloat(), baseline, paint)
        }
    }
}
