/*
 * Shows five body-composition figures for one Weight reading. It implements IWeightResultView, so
 * callers can pass in a reading together with gender and age. A null reading resets every figure
 * to a placeholder.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.databinding.ViewLs212bResultBinding
import com.velnetec.rossmaxconnect.datastore.vital.Weight

class LS212BResultView : ConstraintLayout, IWeightResultView {

    private val binding: ViewLs212bResultBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewLs212bResultBinding.inflate(layoutInflater, this, true)
    }

    override fun setWeight(wt: Weight?, gender: String, age: Int) {
        if (wt != null) {
            binding.svVf.setValue(wt.displayVisceralFat)
            // Gender and age feed only the body fat and muscle mass figures; the other values come
            // from the reading alone.
            binding.svBodyFat.setValue(wt.getDisplayFatPct(null, gender, age))
            binding.svMuscleMass.setValue(wt.getDisplayMuscleMass(true, gender, age))
            binding.svBmi.setValue(wt.getDisplayBMI())
            // The BMI unit slot holds the BMI level text rather than a unit, with white and gray
            // as its two colors.
            binding.svBmi.setUnit(wt.displayBMILevel)
            binding
                .svBmi
                .setUnitColor(Color.WHITE, Color.GRAY)
            binding.svBmr.setValue(wt.displayBMR)
        } else {
            binding.svVf.setValue("--")
            binding.svBodyFat.setValue("--")
            binding.svMuscleMass.setValue("--")
            binding.svBmi.setValue("--")
            // Clearing the level text and making its second color transparent leaves no earlier
            // BMI level visible.
            binding.svBmi.setUnit("")
            binding.svBmi.setUnitColor(Color.WHITE, Color.TRANSPARENT)
            binding.svBmr.setValue("--")
        }
    }
}
