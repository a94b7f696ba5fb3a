/*
 * Presents a titled value with its unit, inflated from its own bound layout. The XML attributes
 * for title, unit and value are read once in init, which runs after the binding initializer. They
 * are routed through the same setters that callers use later. A null value is rendered as a
 * placeholder.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewHealthDataInfoWtBinding

class HealthDataInfoWtView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = ViewHealthDataInfoWtBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // Returns early when there are no attributes, as happens when the view is created from
        // code; the child views then keep their layout text.
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HealthDataInfoWtView, 0, 0)
        try {
            typedArray.getString(R.styleable.HealthDataInfoWtView_infoWtTitle)?.let { title -> setTitle(title) }
            typedArray.getString(R.styleable.HealthDataInfoWtView_infoWtUnit)?.let { unit -> setUnit(unit) }
            // setValue is skipped for a missing attribute, so the layout's initial text remains
            // instead of "--".
            typedArray.getString(R.styleable.HealthDataInfoWtView_infoWtValue)?.let { value -> setValue(value) }
        } finally {
            typedArray.recycle()
        }
    }

    fun setTitle(title: String) {
        binding.mtvTitle.text = title
    }

    fun setUnit(unit: String) {
        binding.mtvUnit.text = unit
    }

    fun setValue(value: CharSequence?) {
        // For example, setValue(null) shows "--" while setValue("72.5") shows "72.5"; an empty
        // string stays blank.
        binding.mtvValue.text = value ?: "--"
    }
}
