package com.velnetec.rossmaxconnect.measurement.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots under a horizontal pager list: one dot of the given radius per page, padding apart,
 * in an area indicatorHeight high; the shown page's dot is in the active color. With rtl the
 * first page is on the right.
 */
class DotsIndicatorDecorator(
    radius: Float?,
    padding: Float?,
    indicatorHeight: Float?,
    @ColorInt private val colorInactive: Int,
    @ColorInt private val colorActive: Int,
    private val rtl: Boolean
) : RecyclerView.ItemDecoration() {

    private val radius = radius ?: 0f
    private val padding = padding ?: 0f
    private val indicatorHeight = indicatorHeight ?: 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = indicatorHeight.toInt()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION }
            ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val width = count * radius * 2 + (count - 1) * padding
        val startX = (parent.width - width) / 2 + radius
        val y = parent.height - indicatorHeight / 2
        for (i in 0 until count) {
            val slot = if (rtl) count - 1 - i else i
            paint.color = if (i == active) colorActive else colorInactive
            c.drawCircle(startX + slot * (radius * 2 + padding), y, radius, paint)
        }
    }
}
