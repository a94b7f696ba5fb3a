/*
 * Builds a result row on a ConstraintLayout like WG260ItemView, but with only a title, a value and
 * a unit and no label. It inflates its own binding attached to itself. Its chainable setters are
 * also used when reading the wg260Item2 XML attributes.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewWg260Item2Binding

class WG260ItemView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {
    /**
     * Initialized before init runs, so loadAttributes can use the bound views.
     */
    private val binding = ViewWg260Item2Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (attrs != null) loadAttributes(context, attrs)
    }

    fun setTitle(title: CharSequence?): WG260ItemView2 {
        binding.mtvWg260Item2Title.text = title ?: ""
        return this
    }

    fun setValue(value: CharSequence?): WG260ItemView2 {
        // A null value, including a missing XML attribute, shows the two_dash string instead of an
        // empty field.
        binding.mtvWg260Item2Value.text = value ?: context.getString(R.string.two_dash)
        return this
    }

    fun setUnit(unit: CharSequence?): WG260ItemView2 {
        binding.mtvWg260Item2Unit.text = unit ?: ""
        return this
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        // An unset attribute yields null here, so an unset value still shows the two_dash
        // placeholder.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.WG260ItemView2, 0, 0)
        try {
            val title = array.getString(R.styleable.WG260ItemView2_wg260Item2Title)
            setTitle(title)

            val value = array.getString(R.styleable.WG260ItemView2_wg260Item2Value)
            setValue(value)

            val unit = array.getString(R.styleable.WG260ItemView2_wg260Item2Unit)
            setUnit(unit)
        } finally {
            array.recycle()
        }
    }
}
