package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R

/**
 * Blood pressure readings as points over the classification zones: diastolic across, systolic
 * up. Each zone takes the color of its level; a reading in a zone is at that level.
 */
class BloodPressureChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    companion object {
        private const val DIA_MIN = 40f
        private const val DIA_MAX = 120f
        private const val SYS_MIN = 80f
        private const val SYS_MAX = 200f

        /**
         * Lower bounds of levels 1 to 5, systolic and diastolic, the limits VitalUtil.genBPLevel
         * uses.
         */
        private val sysBounds = floatArrayOf(120f, 130f, 140f, 160f, 180f)
        private val diaBounds = floatArrayOf(80f, 85f, 90f, 100f, 110f)

        /**
         * Colors of levels 0 to 5, also those of BpStatisticView.
         */
        internal val levelColorRes = arrayOf(
            R.color.bp_status_level_0,
            R.color.bp_status_level_1,
            R.color.bp_status_level_2,
            R.color.bp_status_level_3,
            R.color.bp_status_level_4,
            R.color.bp_status_level_5,
        )
    }

    private val readings = mutableListOf<Pair<Int, Int>>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density

    fun addBloodPressure(sys: Int, dia: Int) {
        readings.add(sys to dia)
    }

    fun clearBloodPressure() {
        readings.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val labelSpace = 28 * density
        val left = labelSpace
        val bottom = height - labelSpace
        val x = { dia: Float -> left + (dia.coerceIn(DIA_MIN, DIA_MAX) - DIA_MIN) / (DIA_MAX - DIA_MIN) * (width - left) }
        val y = { sys: Float -> bottom - (sys.coerceIn(SYS_MIN, SYS_MAX) - SYS_MIN) / (SYS_MAX - SYS_MIN) * bottom }

        // From level 5 down, each zone is drawn over the one above it, anchored at the low corner.
        paint.style = Paint.Style.FILL
        for (level in 5 downTo 0) {
            paint.color = ContextCompat.getColor(context, levelColorRes[level])
            val top = if (level == 5) SYS_MAX else sysBounds[level]
            val right = if (level == 5) DIA_MAX else diaBounds[level]
            canvas.drawRect(left, y(top), x(right), bottom, paint)
        }

        paint.color = Color.DKGRAY
        paint.textSize = 10 * density
        paint.textAlign = Paint.Align.CENTER
        diaBounds.forEach { canvas.drawText(it.toInt().toString(), x(it), bottom + 14 * density, paint) }
        paint.textAlign = Paint.Align.RIGHT
        sysBounds.forEach { canvas.drawText(it.toInt().toString(), left - 4 * density, y(it) + 4 * density, paint) }

        paint.color = Color.BLACK
        readings.forEach { (sys, dia) -> canvas.drawCircle(x(dia.toFloat()), y(sys.toFloat()), 4 * density, paint) }
    }
}
