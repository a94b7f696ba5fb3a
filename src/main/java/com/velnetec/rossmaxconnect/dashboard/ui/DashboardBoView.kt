/*
 * Dashboard card for an SpO2 summary. Assigning bo fills minimum–maximum ranges for oxygen
 * saturation and pulse, plus the highest activity value, all formatted by VitalUtil. The statistic
 * and eye icons forward clicks to the base class listeners and are hidden while those listeners
 * are null.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.velnetec.rossmaxconnect.databinding.ViewDashboardBoBinding
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.utils.VitalUtil

class DashboardBoView : DashboardView {
    /**
     * Assigning null, or a reading whose data is null, skips the redraw and leaves the previous
     * values on screen.
     */
    var bo: Spo2? = null
        set(value) {
            field = value
            invalidateUI()
        }

    private lateinit var binding: ViewDashboardBoBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewDashboardBoBinding.inflate(layoutInflater, this, true)
        with(binding) {
            imageViewDashboardBoStatistic.setOnClickListener {
                onStatClickListener?.onClick(this@DashboardBoView)
            }
            imageViewDashboardBoEye.setOnClickListener {
                onEyeClickListener?.onClick(this@DashboardBoView)
            }
        }
    }

    override fun refreshClickUI() {
        with(binding) {
            imageViewDashboardBoStatistic.visibility = if (onStatClickListener != null) View.VISIBLE else View.GONE
            imageViewDashboardBoEye.visibility = if (onEyeClickListener != null) View.VISIBLE else View.GONE
        }
    }

    private fun invalidateUI() {
        bo?.let { spo2 ->
            spo2.data?.let {
                // Each bound is formatted on its own by passing the same reading as both
                // arguments; the two formatted bounds then go to setMinMax together.
                val minSpo2 = VitalUtil.genSpO2(it.spO2Lowest, it.spO2Lowest)
                val maxSpo2 = VitalUtil.genSpO2(it.spO2Highest, it.spO2Highest)
                val minPulse = VitalUtil.genPulse(it.pulseLowest, it.pulseLowest)
                val maxPulse = VitalUtil.genPulse(it.pulseHighest, it.pulseHighest)
                // Only the highest activity value is shown; there is no lowest counterpart.
                val maxAct = VitalUtil.genAct(it.aCTHighest)

                with(binding) {
                    mmvSpo2Value.setMinMax(minSpo2, maxSpo2)
                    mmvPulseValue.setMinMax(minPulse, maxPulse)
                    mtvActValue.text = maxAct
                }
            }
        }
    }
}
