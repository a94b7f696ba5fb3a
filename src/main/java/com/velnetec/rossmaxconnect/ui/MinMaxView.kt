/*
 * Renders a range as three text views: min, a dash and max. Optional XML styling for size, colour
 * and bold is read once and applied to all three alike. Each style setter treats its default value
 * as "not set" and leaves the layout alone. setMinMax fills the texts and, by default, collapses
 * the range to a single value when both bounds are equal.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewMinMaxBinding
import com.velnetec.rossmaxconnect.function.gone
import com.velnetec.rossmaxconnect.function.str

class MinMaxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = ViewMinMaxBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.MinMaxView, 0, 0)
        try {
            // getDimension already returns pixels; a default of 0 means unset, and setTextSize
            // returns early on it.
            setTextSize(typedArray.getDimension(R.styleable.MinMaxView_mmTextSize, 0F))
            // A colour of 0 doubles as "unset", so an explicit #00000000 is ignored as well.
            setTextColor(typedArray.getColor(R.styleable.MinMaxView_mmTextColor, 0))
            setTextBold(typedArray.getBoolean(R.styleable.MinMaxView_mmTextBold, false))
            val min = typedArray.getString(R.styleable.MinMaxView_mmMin)
            val max = typedArray.getString(R.styleable.MinMaxView_mmMax)
            setMinMax(min, max)
        } finally {
            typedArray.recycle()
        }
    }

    private fun setTextSize(sizeInPixels: Float) {
        if (sizeInPixels == 0F) return
        binding.apply {
            // COMPLEX_UNIT_PX is used because the size is already in pixels; the default sp unit
            // would scale it a second time.
            mtvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels)
            mtvDash.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels)
            mtvMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels)
        }
    }

    private fun setTextColor(color: Int) {
        if (color == 0) return
        binding.apply {
            mtvMin.setTextColor(color)
            mtvDash.setTextColor(color)
            mtvMax.setTextColor(color)
        }
    }

    private fun setTextBold(isBold: Boolean) {
        if (isBold == false) return
        binding.apply {
            // A null typeface makes the TextView use the default family in bold; bold is only ever
            // added, never removed.
            mtvMin.setTypeface(null, Typeface.BOLD)
            mtvDash.setTypeface(null, Typeface.BOLD)
            mtvMax.setTypeface(null, Typeface.BOLD)
        }
    }

    fun setMinMax(min: CharSequence?, max: CharSequence?, mergeSame: Boolean = true) {
        // When either bound is missing, both texts show the two_dash string; this branch leaves
        // the visibility of the dash and max unchanged.
        if (min == null || max == null) {
            binding.mtvMin.str(R.string.two_dash)
            binding.mtvMax.str(R.string.two_dash)
            return
        }
        binding.mtvMin.text = min
        binding.mtvMax.text = max
        if (mergeSame) {
            // contentEquals compares characters, so a String and a Spanned with the same text
            // count as equal. For example, "95" and "95" hide the dash and max and leave "95"
            // showing, while "95" and "99" show "95 – 99". With mergeSame false, visibility is not
            // touched at all.
            val same = min.contentEquals(max)
            binding.mtvDash.gone(same)
            binding.mtvMax.gone(same)
        }
    }
}
