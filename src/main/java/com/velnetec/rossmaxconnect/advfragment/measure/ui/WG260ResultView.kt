/*
 * Displays a body composition measurement as a card of labelled rows and serves as the
 * IWeightResultView. At construction the weight unit string is looked up once and given to the
 * three mass rows. After that, callers only push data through setWeight. That method fills each
 * row from the Weight's display getters, or puts "--" in every row and clears the BMI label when
 * no measurement is given. Rows other than the three mass rows get no unit here, so any unit they
 * show comes from their layout attributes.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.velnetec.rossmaxconnect.databinding.ViewWg260ResultBinding
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.utils.VitalUtil

class WG260ResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViCardView(context, attrs), IWeightResultView {
    private val binding = ViewWg260ResultBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // genWtUnit returns a string resource id, and it is read only in this init block; the mass
        // units are fixed when the card is built.
        val unit = context.getString(VitalUtil.genWtUnit())
        binding.wg260MuscleMass.setUnit(unit)
        binding.wg260BodyFatMass.setUnit(unit)
        binding.wg260BoneMass.setUnit(unit)
    }

    /**
     * gender and age are passed only to the muscle mass, fat mass and fat percentage getters; the
     * other values come from the Weight alone.
     */
    override fun setWeight(wt: Weight?, gender: String, age: Int) {
        if (wt != null) {
            binding.wg260MuscleMass.setValue(wt.getDisplayMuscleMass(false, gender, age))
            binding.wg260BodyFatMass.setValue(wt.getDisplayFatMass(gender, age))
            binding.wg260Bmi.setValue(wt.getDisplayBMI())
            // displayBMILevel is a string resource id. A non-empty level text makes the label
            // visible in the row.
            binding.wg260Bmi.setLabel(context.getString(wt.displayBMILevel))
            binding.wg260BodyFat.setValue(wt.getDisplayFatPct(null, gender, age))
            binding.wg260Vf.setValue(wt.displayVisceralFat)
            binding.wg260Bmr.setValue(wt.displayBMR)
            binding.wg260SkeletalMuscle.setValue(wt.displaySkeletalMuscleMassPct)
            binding.wg260BoneMass.setValue(wt.displayBoneMass)
            binding.wg260BodyWater.setValue(wt.displayWaterPct)
            binding.wg260Pulse.setValue(wt.displayPulse)
        } else {
            // The literal "--" is passed rather than null, so the rows' own null fallback is not
            // used in this branch.
            binding.wg260MuscleMass.setValue("--")
            binding.wg260BodyFatMass.setValue("--")
            binding.wg260Bmi.setValue("--")
            // An empty label makes the BMI row hide the label as INVISIBLE, keeping its space.
            binding.wg260Bmi.setLabel("")
            binding.wg260BodyFat.setValue("--")
            binding.wg260Vf.setValue("--")
            binding.wg260Bmr.setValue("--")
            binding.wg260SkeletalMuscle.setValue("--")
            binding.wg260BoneMass.setValue("--")
            binding.wg260BodyWater.setValue("--")
            binding.wg260Pulse.setValue("--")
        }
    }
}
