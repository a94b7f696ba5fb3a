package com.velnetec.rossmaxconnect.measurement

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.measurement.widgets.swipe.SwipeController

/**
 * Draws the delete area of the row a SwipeController is moving, under the rows.
 */
class SwipeItemDecoration(private val swipeController: SwipeController) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        swipeController.onDraw(c)
    }
}
