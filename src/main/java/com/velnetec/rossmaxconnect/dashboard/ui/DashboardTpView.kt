/*
 * Shows one temperature reading in a dashboard card. Assigning tp re-renders the value and unit
 * text, and the base class's listener setters decide whether the statistic and eye icons appear.
 * Clicks on those icons go to the listeners, with this card as the clicked view.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.velnetec.rossmaxconnect.databinding.ViewDashboardTpBinding
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.utils.VitalUtil

class DashboardTpView : DashboardView {
    var tp: Temperature? = null
        set(value) {
            field = value
            invalidateUI()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewDashboardTpBinding.inflate(LayoutInflater.from(context), this, true)
        // The listener is read at click time, so a listener assigned later still takes effect
        // without rebinding.
        binding.imageViewDashboardTpStatistic.setOnClickListener { onStatClickListener?.onClick(this@DashboardTpView) }
        binding.imageViewDashboardTpEye.setOnClickListener { onEyeClickListener?.onClick(this@DashboardTpView) }
    }

    private lateinit var binding: ViewDashboardTpBinding

    override fun refreshClickUI() {
        binding.imageViewDashboardTpStatistic.isVisible = onStatClickListener != null
        binding.imageViewDashboardTpEye.isVisible = onEyeClickListener != null
    }

    private fun invalidateUI() {
        // When tp or its data is null nothing is written, so the value and unit already on screen
        // stay.
        tp?.data?.let {
            binding.mtvTempValue.text = VitalUtil.genTemperature(it.bodyTemperature)
            binding.mtvTempUnit.text = context.getString(VitalUtil.genTpUnit())
        }
    }
}
