/*
 * Groups a weight reading into one item made of a title and three value children for weight, BMI
 * and body fat. Each setter forwards straight to a child's setValue or setUnit. The title hides
 * itself when it is empty.
 */
package com.velnetec.rossmaxconnect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthDataInfoWtBinding
import com.velnetec.rossmaxconnect.function.gone

class HealthDataInfoWtItemView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding = ItemViewHealthDataInfoWtBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String?) {
        binding.mtvTitle.apply {
            text = title
            // gone receives true for a null or "" title, removing the header from the item.
            gone(title.isNullOrEmpty())
        }
    }

    fun setBmi(bmi: CharSequence) {
        binding.dataInfoBmi.setValue(bmi)
    }

    fun setWeightUnit(unit: String) {
        // Only the weight child gets a runtime unit; the BMI and body-fat children keep whatever
        // unit their layout gave them.
        binding.dataInfoWeight.setUnit(unit)
    }

    fun setWeight(weight: CharSequence) {
        binding.dataInfoWeight.setValue(weight)
    }

    fun setBodyFat(bodyFat: CharSequence) {
        binding.dataInfoBodyFat.setValue(bodyFat)
    }
}
