/*
 * Shows one labelled reading with title, value and unit TextViews, filled from XML attributes or
 * setters. Null hides a TextView, and any other value, even an empty one, shows it. The view also
 * exposes the value's line height and lets callers recolour the unit.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewSingleBinding

class SingleView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewSingleBinding.inflate(LayoutInflater.from(context), this, true)
        // No attributes means no setter runs, so the layout's own text and visibility stay until
        // code sets them.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleView)
            setTitle(typedArray.getString(R.styleable.SingleView_singleTitle))
            setValue(typedArray.getString(R.styleable.SingleView_singleValue))
            setUnit(typedArray.getString(R.styleable.SingleView_singleUnit))
            typedArray.recycle()
        }
    }

    private lateinit var binding: ViewSingleBinding

    fun setTitle(@StringRes resId: Int) {
        setTitle(context.getString(resId))
    }

    fun setTitle(title: CharSequence?) {
        binding.textViewSingleTitle.text = title
        binding.textViewSingleTitle.visibility = getVisibility(title)
    }

    fun setValue(@StringRes resId: Int) {
        setValue(context.getString(resId))
    }

    fun setValue(value: CharSequence?) {
        binding.textViewSingleValue.text = value
        binding.textViewSingleValue.visibility = getVisibility(value)
    }

    /**
     * Returns the value TextView's current line height in pixels, which reflects its text size and
     * line spacing.
     */
    fun getValueLineHeight() = binding.textViewSingleValue.lineHeight

    fun setUnit(@StringRes resId: Int) {
        setUnit(context.getString(resId))
    }

    fun setUnit(unit: CharSequence?) {
        binding.textViewSingleUnit.text = unit
        binding.textViewSingleUnit.visibility = getVisibility(unit)
    }

    /**
     * The text colour and a single-colour background tint apply to every state; the tint shows
     * only if the unit TextView has a background drawable.
     */
    fun setUnitColor(@ColorInt foreColor: Int, @ColorInt backColor: Int) {
        binding.textViewSingleUnit.setTextColor(foreColor)
        binding.textViewSingleUnit.backgroundTintList = ColorStateList.valueOf(backColor)
    }

    private fun getVisibility(obj: Any?) = if (obj == null) GONE else VISIBLE
}
