/*
 * Base CardView for the measurement cards: gives each card a white background, elevation from
 * dp_4, corner radius from dp_8 and compat padding, applied at construction.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.velnetec.rossmaxconnect.R

open class ViCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : CardView(context, attributeSet) {
    init {
        initCardView(context)
    }

    private fun initCardView(context: Context) {
        setCardBackgroundColor(Color.WHITE)
        // The dimension is resolved to whole pixels and then converted to the float that CardView
        // expects.
        cardElevation = context.resources.getDimensionPixelSize(R.dimen.dp_4).toFloat()
        radius = context.resources.getDimensionPixelSize(R.dimen.dp_8).toFloat()
        // Compat padding reserves room inside the card's bounds for the shadow, so measurements
        // match on every API level.
        useCompatPadding = true
    }
}
