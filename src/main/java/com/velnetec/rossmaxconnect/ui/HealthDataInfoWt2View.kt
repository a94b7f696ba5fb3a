/*
 * Displays one labelled numeric value with its unit. The title, unit and value come from optional
 * XML attributes read once at construction. The public setters can replace them afterwards. A
 * missing value is shown as a placeholder rather than left blank.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewHealthDataInfoWt2Binding

class HealthDataInfoWt2View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = ViewHealthDataInfoWt2Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        loadAttributes(attrs)
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HealthDataInfoWtView, 0, 0)
        try {
            typedArray.getString(R.styleable.HealthDataInfoWtView_infoWtTitle)?.let { title -> setTitle(title) }
            typedArray.getString(R.styleable.HealthDataInfoWtView_infoWtUnit)?.let { unit -> setUnit(unit) }
            // The attribute is applied only when it is present; otherwise the layout's own text
            // stays until setValue is called.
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
        // Only null becomes "--"; an empty string is shown as empty.
        binding.mtvValue.text = value ?: "--"
    }
}
