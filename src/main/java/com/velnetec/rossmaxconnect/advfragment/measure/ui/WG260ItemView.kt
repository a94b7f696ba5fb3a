/*
 * Builds a result row on a ConstraintLayout with a title, an optional label, a value and a unit.
 * It inflates its view-binding layout attached to itself. Every setter returns the view so calls
 * can be chained. XML attributes go through the same setters, so null handling is identical
 * whether a field is set in code or in layout.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewWg260ItemBinding

class WG260ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(
    context,
    attrs
) {
    /**
     * Property initializers run before init, so the binding exists when loadAttributes calls the
     * setters.
     */
    private val binding = ViewWg260ItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // attrs is null when the view is built in code; attributes are then skipped and the texts
        // stay as the layout defines them.
        if (attrs != null) loadAttributes(context, attrs)
    }

    fun setTitle(title: CharSequence?): WG260ItemView {
        binding.mtvWg260ItemTitle.text = title ?: ""
        return this
    }

    fun setLabel(label: CharSequence?): WG260ItemView {
        // INVISIBLE rather than GONE keeps the label's space, so the other views do not move when
        // a label appears or disappears. A null or empty label both hide it.
        binding.mtvWg260ItemLabel.visibility =
            if (label.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        binding.mtvWg260ItemLabel.text = label ?: ""
        return this
    }

    fun setValue(value: CharSequence?): WG260ItemView {
        // Only null falls back to the two_dash resource; an empty string is shown as blank.
        binding.mtvWg260ItemValue.text = value ?: context.getString(R.string.two_dash)
        return this
    }

    fun setUnit(unit: CharSequence?): WG260ItemView {
        binding.mtvWg260ItemUnit.text = unit ?: ""
        return this
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.WG260ItemView, 0, 0)
        try {
            val title = array.getString(R.styleable.WG260ItemView_wg260ItemTitle)
            setTitle(title)

            val value = array.getString(R.styleable.WG260ItemView_wg260ItemValue)
            setValue(value)

            val unit = array.getString(R.styleable.WG260ItemView_wg260ItemUnit)
            setUnit(unit)
        } finally {
            array.recycle()
        }
    }
}
