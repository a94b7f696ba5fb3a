/*
 * Shows a weight reading with a body fat figure in a dashboard card. Weight, gender and age each
 * re-render when assigned, because the fat figure depends on all three. Icon visibility and click
 * forwarding follow the same pattern as the temperature card.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.velnetec.rossmaxconnect.databinding.ViewDashboardWtBinding
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.utils.VitalUtil

class DashboardWtView : DashboardView {
    var weight: Weight? = null
        set(value) {
            field = value
            invalidateUI()
        }
    /**
     * Empty and 50 are the values used for the fat figure until a caller assigns real ones.
     */
    var gender: String = ""
        set(value) {
            field = value
            invalidateUI()
        }
    var age: Int = 50
        set(value) {
            field = value
            invalidateUI()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewDashboardWtBinding.inflate(LayoutInflater.from(context), this, true)
        binding.imageViewDashboardWtStatistic.setOnClickListener { onStatClickListener?.onClick(this@DashboardWtView) }
        binding.imageViewDashboardWtEye.setOnClickListener { onEyeClickListener?.onClick(this@DashboardWtView) }
    }

    private lateinit var binding: ViewDashboardWtBinding

    override fun refreshClickUI() {
        binding.imageViewDashboardWtStatistic.isVisible = onStatClickListener != null
        binding.imageViewDashboardWtEye.isVisible = onEyeClickListener != null
    }

    private fun invalidateUI() {
        // Nothing is rendered while weight is null, so a gender or age set first only shows once a
        // weight arrives. getDisplayWeight and getDisplayFatPct are called on the Weight receiver.
        weight?.apply {
            binding.mtvWeightValue.text = getDisplayWeight()
            binding.mtvWeightUnit.text = context.getString(VitalUtil.genWtUnit())
            binding.mtvFatValue.text = getDisplayFatPct(null, gender, age)
        }
    }
}
