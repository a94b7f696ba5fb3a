/*
 * onChildDraw records the row being swiped and its offset, onSwiped and clearView drop it, and
 * onDraw reads that shared state to paint a red strip with a delete icon over the area the row has
 * uncovered. Only one swipe direction is allowed, chosen by rtl, and onMove refuses every move.
 */
package com.velnetec.rossmaxconnect.measurement.widgets.swipe

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R

/**
 * Swipe-to-delete for the history lists. A row swiped toward the start (toward the end when rtl)
 * past half its width is handed to actions.onRightClicked. While a row moves, onDraw paints the
 * delete area it uncovers; a list calls it from an item decoration. Rows are dragged only when
 * dragEnabled.
 */
class SwipeController(
    private val actions: SwipeControllerActions,
    private val rtl: Boolean,
    private val dragEnabled: Boolean
) : ItemTouchHelper.Callback() {

    private var swipingView: View? = null
    private var swipeX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(0, if (rtl) ItemTouchHelper.RIGHT else ItemTouchHelper.LEFT)

    override fun isLongPressDragEnabled(): Boolean = dragEnabled

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Cleared before the callback, so onDraw stops painting for the removed row even if the
        // list redraws meanwhile.
        swipingView = null
        // The position can be RecyclerView.NO_POSITION if the holder is no longer bound.
        actions.onRightClicked(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only swipes are recorded; other states leave the last swipe in place.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            swipingView = viewHolder.itemView
            swipeX = dX
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Cleared only for the same row, so another row finishing does not wipe a swipe in
        // progress.
        if (swipingView == viewHolder.itemView) swipingView = null
    }

    fun onDraw(c: Canvas) {
        val view = swipingView ?: return
        if (swipeX == 0f) return
        // A left swipe has a negative dX: a row spanning 0 to 1000 swiped by -300 gets a strip
        // from 700 to 1000.
        val left = if (swipeX > 0) view.left.toFloat() else view.right + swipeX
        val right = if (swipeX > 0) view.left + swipeX else view.right.toFloat()
        paint.color = ContextCompat.getColor(view.context, R.color.mexican_red)
        c.drawRect(left, view.top.toFloat(), right, view.bottom.toFloat(), paint)
        ContextCompat.getDrawable(view.context, R.drawable.ic_delete_2)?.let { icon ->
            val size = minOf(icon.intrinsicWidth, view.height)
            // The icon is centred one icon size in from the row's edge: a 48 px icon on a row
            // starting at 0 spans 24 to 72.
            val centerX = if (swipeX > 0) view.left + size else view.right - size
            val top = (view.top + view.bottom - size) / 2
            icon.setBounds(centerX - size / 2, top, centerX + size / 2, top + size)
            c.save()
            // Clipping to the strip reveals the icon gradually as the strip widens.
            c.clipRect(left, view.top.toFloat(), right, view.bottom.toFloat())
            icon.draw(c)
            c.restore()
        }
    }
}
