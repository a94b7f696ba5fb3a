/*
 * Draws a translucent dark overlay with a transparent rounded square cut out of it, inset by mPad
 * from the view's edges. The overlay is built lazily as a bitmap mask on the first onDraw, once
 * width and height are known. It is cached in mMask and drawn as-is on every later pass.
 */
package com.velnetec.rossmaxconnect.fragment.caring.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import com.velnetec.rossmaxconnect.R

class QrRangeView : View {
    private var mMask: Bitmap? = null
    private val mPorterDuff: PorterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private var mPad: Float
    private var mRound: Float

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        mPad = context.resources.getDimension(R.dimen.dp_20)
        mRound = context.resources.getDimension(R.dimen.dp_3)
    }

    /**
     * The first pass draws nothing: it builds the mask, then invalidates so the next pass draws
     * it.
     */
    override fun onDraw(canvas: Canvas) {
        if (mMask != null) {
            canvas.drawBitmap(mMask!!, 0f, 0f, null)
        } else {
            createMask()
            this.invalidate()
        }
    }

    /**
     * The mask keeps the size the view had when it was first built.
     */
    private fun createMask() {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#B3000000"))

        // The filled bitmap is copied onto this second bitmap, which then gets the hole.
        mMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(mMask)

        val paint = Paint()
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        paint.isAntiAlias = true
        // Clear a rounded square out of the dimmed overlay
        paint.xfermode = mPorterDuff
        // Both vertical bounds use width, so the hole is a square with side width - 2·mPad at the
        // top; e.g. width 1080 and mPad 60 clear 60..1020 on both axes.
        canvas.drawRoundRect(mPad, mPad, width - mPad, width - mPad, mRound, mRound, paint)
    }
}
