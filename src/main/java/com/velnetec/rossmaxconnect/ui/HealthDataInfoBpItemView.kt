/*
 * Inflates its bound layout into itself and pushes a blood-pressure reading into the child views.
 * Systolic and diastolic go to one combined child, while pulse pressure and pulse go to their own
 * text views. One unit string labels two fields. No state is kept beyond the binding, so the
 * setters can be called in any order and any number of times.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthDataInfoBpBinding
import com.velnetec.rossmaxconnect.function.gone

class HealthDataInfoBpItemView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding = ItemViewHealthDataInfoBpBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String?) {
        binding.mtvTitle.apply {
            text = title
            // The text is set first, then gone receives true when the title is null or "", so an
            // absent title takes the view out of the row.
            gone(title.isNullOrEmpty())
        }
    }

    fun setBpUnit(unit: String) {
        // The same unit string is written to both the blood-pressure and pulse-pressure labels, so
        // they cannot show different units.
        binding.mtvBpUnit.text = unit
        binding.mtvPpUnit.text = unit
    }

    fun setSys(sys: CharSequence) {
        binding.sdValue.setSys(sys)
    }

    fun setDia(dia: CharSequence) {
        binding.sdValue.setDia(dia)
    }

    fun setPp(pp: CharSequence) {
        binding.mtvPpValue.text = pp
    }

    fun setPulse(pulse: CharSequence) {
        binding.mtvPulseValue.text = pulse
    }
}
