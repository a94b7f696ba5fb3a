/*
 * Shows an SpO2 summary with a title, a unit and a min-to-max range. During construction it reads
 * four optional XML attributes once and applies them through the public setters. Callers can then
 * overwrite any of them later. The range is forwarded unchanged to a child's setMinMax, which
 * handles missing bounds.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewHealthDataInfoSpo2Binding

class HealthDataInfoSpO2View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: ViewHealthDataInfoSpo2Binding = ViewHealthDataInfoSpo2Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Kotlin runs initializers in declaration order, so binding already exists when
        // loadAttributes calls the setters.
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // Views built in code pass no attrs, so the layout's own defaults stay in place.
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HealthDataInfoSpO2View, 0, 0)
        try {
            typedArray.getString(R.styleable.HealthDataInfoSpO2View_infoSpO2Title)?.let { title -> setTitle(title) }
            typedArray.getString(R.styleable.HealthDataInfoSpO2View_infoSpO2Unit)?.let { unit -> setUnit(unit) }
            // Min and max are passed even when null, so that the child decides what to show for a
            // missing bound.
            val min = typedArray.getString(R.styleable.HealthDataInfoSpO2View_infoSpO2Min)
            val max = typedArray.getString(R.styleable.HealthDataInfoSpO2View_infoSpO2Max)
            setMinMax(min, max)
        } finally {
            // Recycling in finally returns the TypedArray to the theme even if a setter throws.
            typedArray.recycle()
        }
    }

    fun setTitle(title: String) {
        binding.mtvTitle.text = title
    }

    fun setUnit(unit: String) {
        binding.mtvUnit.text = unit
    }

    fun setMinMax(min: CharSequence?, max: CharSequence?) {
        binding.mmvValue.setMinMax(min, max)
    }
}
