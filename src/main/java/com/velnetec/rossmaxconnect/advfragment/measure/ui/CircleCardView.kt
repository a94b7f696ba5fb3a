/*
 * Builds a measurement card with four content states: guide, result, custom layout and error.
 * Exactly one state is shown at a time. Icon, unit and an optional custom layout come from XML
 * attributes. Most setters return the view so calls can be chained. setMeasError picks an
 * illustration and a state from the error type, and setCircleOn hides the low-battery image when
 * it turns the circle on.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.BpError
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.MeasError
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.TpError
import com.velnetec.rossmaxconnect.databinding.ViewCircleCardBinding

class CircleCardView : ViCardView {

    private lateinit var binding: ViewCircleCardBinding

    constructor(context: Context) : this(context, null)

    /**
     * setCircleOn(false) runs last, so a new card starts with its circle view disabled; the
     * low-battery image keeps whatever visibility the layout gives it.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewCircleCardBinding.inflate(layoutInflater, this, true)
        loadAttributes(context, attributeSet)
        setCircleOn(false)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.CircleCardView, 0, 0).apply {
            try {
                // Falls back to the blood-pressure icon when no icon attribute is set.
                val iconId =
                    getResourceId(R.styleable.CircleCardView_circleCardIcon, R.drawable.ic_vital_blood_pressure_on)
                with(binding) {
                    ivResultIcon.setImageResource(iconId)
                    mtvResultUnit.text = getString(R.styleable.CircleCardView_circleCardUnit)
                    val customLayoutId =
                        getResourceId(R.styleable.CircleCardView_circleCardCustomView, 0)
                    // Zero means no custom layout attribute; a given layout is inflated into
                    // rlCustom, which stays hidden until showCustom is called.
                    if (customLayoutId != 0) {
                        val inflater =
                            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        inflater.inflate(customLayoutId, rlCustom, true)
                    }
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if inflating the custom
                // layout throws.
                recycle()
            }
        }
    }

    fun setResult(result: String): CircleCardView {
        binding.mtvResultValue.text = result
        return this
    }

    /**
     * The color set here stays on the TextView, so later setResult(String) calls keep it.
     */
    fun setResult(result: String, textColor: Int): CircleCardView {
        binding.mtvResultValue.text = result
        binding.mtvResultValue.setTextColor(textColor)
        return this
    }

    fun setResultCs(cs: CharSequence): CircleCardView {
        binding.mtvResultValue.text = cs
        return this
    }

    /**
     * BpError.E5 and TpError.LowBattery show a battery illustration instead of error.illusId; only
     * E5 also switches to the guide state, while the TP case leaves the current state as it is.
     * Every other error shows its illusId through showError.
     */
    fun setMeasError(error: MeasError) {
        when (error) {
            is BpError.E5 -> {
                with(binding) {
                    ivLowBattery.setImageResource(R.drawable.illus_bp_low_battery)
                    ivLowBattery.visibility = View.VISIBLE
                }
                showGuide()
            }
            is TpError.LowBattery -> {
                with(binding) {
                    ivLowBattery.setImageResource(R.drawable.illus_tp_low_battery)
                    ivLowBattery.visibility = View.VISIBLE
                }
            }
            else -> {
                with(binding) {
                    ivError.setImageResource(error.illusId)
                    showError()
                }
            }
        }
    }

    fun setUnit(unit: String): CircleCardView {
        binding.mtvResultUnit.text = unit
        return this
    }

    fun setTime(time: String): CircleCardView {
        binding.mtvMeasTime.text = time
        return this
    }

    /**
     * Turning the circle on hides the low-battery image; turning it off does not show that image
     * again.
     */
    fun setCircleOn(on: Boolean) {
        binding.viewCircle.isEnabled = on
        if (on) binding.ivLowBattery.visibility = View.INVISIBLE
    }

    fun setGuideImage(resId: Int): CircleCardView {
        binding.ivGuide.setImageResource(resId)
        return this
    }

    fun setGuidText(text: String): CircleCardView {
        binding.mtvGuide.text = text
        return this
    }

    fun setOnEditClickListener(listener: OnClickListener) {
        binding.ivEditPen.setOnClickListener(listener)
    }

    fun enableEdit() {
        binding.ivEditPen.isEnabled = true
    }

    fun disableEdit() {
        binding.ivEditPen.isEnabled = false
    }

    fun setEditBtnShown(isShown: Boolean) {
        if (isShown) binding.ivEditPen.visibility = View.VISIBLE else binding.ivEditPen.visibility = View.GONE
    }

    /**
     * Added views join rlCustom next to any layout inflated from the attribute, and they appear
     * only in the custom state.
     */
    fun addCustomView(view: View) {
        binding.rlCustom.addView(view)
    }

    /**
     * Each show method sets all four groups, so exactly one of guide, result, custom or error is
     * visible; a new state has to be handled in every one of them.
     */
    fun showGuide() {
        with(binding) {
            groupGuide.visibility = View.VISIBLE
            groupResult.visibility = View.GONE
            rlCustom.visibility = View.GONE
            ivError.visibility = View.GONE
        }
    }

    fun showResult() {
        with(binding) {
            groupGuide.visibility = View.GONE
            groupResult.visibility = View.VISIBLE
            rlCustom.visibility = View.GONE
            ivError.visibility = View.GONE
        }
    }

    fun showCustom() {
        with(binding) {
            groupGuide.visibility = View.GONE
            groupResult.visibility = View.GONE
            rlCustom.visibility = View.VISIBLE
            ivError.visibility = View.GONE
        }
    }

    /**
     * Reached only through setMeasError, for errors that are not battery cases.
     */
    private fun showError() {
        with(binding) {
            groupGuide.visibility = View.GONE
            groupResult.visibility = View.GONE
            rlCustom.visibility = View.GONE
            ivError.visibility = View.VISIBLE
        }
    }
}
