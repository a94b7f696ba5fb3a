/*
 * Shows a blood-pressure pair as systolic, slash and diastolic. Styling attributes for size,
 * colour and bold are read once in init and applied alike to all three text views. Values can be
 * set either as text or as string resource ids through the overloaded setters. The text of each
 * side is independent, so sys and dia can be updated separately.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewSyaDiaBinding
import com.velnetec.rossmaxconnect.function.str

class SysDiaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: ViewSyaDiaBinding = ViewSyaDiaBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SysDiaView, 0, 0)
        try {
            // A size of 0 and a colour of 0 act as "unset" defaults; the matching setters return
            // early on them.
            setTextSize(typedArray.getDimension(R.styleable.SysDiaView_sdTextSize, 0F))
            setTextColor(typedArray.getColor(R.styleable.SysDiaView_sdTextColor, 0))
            setTextBold(typedArray.getBoolean(R.styleable.SysDiaView_sdTextBold, false))
            // A missing sdSys or sdDia attribute yields null, which replaces any text the layout
            // gave that side with empty text.
            setSys(typedArray.getString(R.styleable.SysDiaView_sdSys))
            setDia(typedArray.getString(R.styleable.SysDiaView_sdDia))
        } finally {
            typedArray.recycle()
        }
    }

    private fun setTextSize(sizeInPixels: Float) {
        if (sizeInPixels == 0F) return
        binding.apply {
            // The unit is set to pixels because getDimension already returned pixels.
            mtvSys.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels)
            mtvSlash.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels)
            mtvDia.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeInPixels)
        }
    }

    private fun setTextColor(color: Int) {
        if (color == 0) return
        binding.apply {
            mtvSys.setTextColor(color)
            mtvSlash.setTextColor(color)
            mtvDia.setTextColor(color)
        }
    }

    private fun setTextBold(isBold: Boolean) {
        // Bold is only ever applied; a false value leaves the current typeface as it is.
        if (isBold == false) return
        binding.apply {
            mtvSys.setTypeface(null, Typeface.BOLD)
            mtvSlash.setTypeface(null, Typeface.BOLD)
            mtvDia.setTypeface(null, Typeface.BOLD)
        }
    }

    fun setSys(sys: CharSequence?) {
        binding.mtvSys.text = sys
    }

    /**
     * This overload takes a string resource id and resolves it through the str extension rather
     * than treating the Int as text.
     */
    fun setSys(@StringRes strId: Int) {
        binding.mtvSys.str(strId)
    }

    fun setDia(dia: CharSequence?) {
        binding.mtvDia.text = dia
    }

    fun setDia(@StringRes strId: Int) {
        binding.mtvDia.str(strId)
    }
}
