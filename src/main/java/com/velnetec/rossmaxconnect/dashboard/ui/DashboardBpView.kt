/*
 * Dashboard card for a blood pressure reading. Assigning bp writes the systolic, diastolic, pulse
 * pressure, unit and pulse texts through VitalUtil. It also shows a warning icon when any
 * irregularity flag in the reading's extension is raised. The statistic and eye icons forward
 * clicks to the base class listeners and are hidden while those listeners are null.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.velnetec.rossmaxconnect.databinding.ViewDashboardBpBinding
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.BpExtension
import com.velnetec.rossmaxconnect.utils.VitalUtil

class DashboardBpView : DashboardView {
    /**
     * Assigning null skips the redraw, so the last reading stays visible.
     */
    var bp: BloodPressure? = null
        set(value) {
            field = value
            invalidateUI()
        }

    private lateinit var binding: ViewDashboardBpBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewDashboardBpBinding.inflate(layoutInflater, this, true)
        with(binding) {
            imageViewDashboardBpStatistic.setOnClickListener {
                onStatClickListener?.onClick(this@DashboardBpView)
            }
            imageViewDashboardBpEye.setOnClickListener {
                onEyeClickListener?.onClick(this@DashboardBpView)
            }
        }
    }

    override fun refreshClickUI() {
        with(binding) {
            imageViewDashboardBpStatistic.visibility = if (onStatClickListener != null) View.VISIBLE else View.GONE
            imageViewDashboardBpEye.visibility = if (onEyeClickListener != null) View.VISIBLE else View.GONE
        }
    }

    private fun invalidateUI() {
        bp?.let {
            with(binding) {
                mtvSysValue.text = VitalUtil.genSystolic(it.data.systolic)
                mtvDiaValue.text = VitalUtil.genDiastolic(it.data.diastolic)
                // Pulse pressure is derived from both systolic and diastolic, with the device SKU
                // also passed to the formatter.
                mtvPpValue.text = VitalUtil.genPp(it.data.systolic, it.data.diastolic, it.deviceSKU)
                mtvBpUnit.text = context.getString(VitalUtil.genBpUnit())
                mtvPulseValue.text = VitalUtil.genPulse(it.data.pulse)

                // INVISIBLE rather than GONE keeps the icon's space, so the surrounding texts do
                // not shift when the warning toggles.
                ivBpWarning.visibility = if (isWarning(it.extension))
                    View.VISIBLE
                else
                    View.INVISIBLE
            }
        }
    }

    /**
     * Comparisons use == true, so a null flag counts as not raised; cuffFit works the other way
     * and warns only when it is explicitly false. For example, an extension with every flag null
     * except cuffFit = false gives a warning, while a null cuffFit does not.
     */
    private fun isWarning(ext: BpExtension?): Boolean =
        when (ext) {
            null -> false
            else -> ext.ARR == true
                    || ext.AFib == true
                    || ext.PC == true
                    || ext.IHB == true
                    || ext.tachycardia == true
                    || ext.bradycardia == true
                    || ext.bodyMovement == true
                    || ext.cuffFit == false
        }
}
