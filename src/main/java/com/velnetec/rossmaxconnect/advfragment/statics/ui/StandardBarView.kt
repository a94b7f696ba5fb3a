/*
 * Wraps a StandardBar in an inflated layout and forwards threshold and value setters to it, while
 * setTitleValueUnit fills the wg260ItemView header in one chained call.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.databinding.ViewStandardBarBinding

class StandardBarView : ConstraintLayout {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this one.
     */
    private val binding = ViewStandardBarBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setTitleValueUnit(title: String, value: CharSequence?, unit: String) {
        binding.wg260ItemView.setTitle(title).setValue(value).setUnit(unit)
    }

    fun setLowNormalHigh(low: List<Double>, normal: List<Double>, high: List<Double>) {
        binding.stdBar.setRange(low, normal, high)
    }

    fun setValue(value: Double) {
        binding.stdBar.value = value
    }
}
