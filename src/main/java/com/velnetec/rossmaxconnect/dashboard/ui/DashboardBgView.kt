/*
 * Dashboard card for a blood glucose reading. Assigning bg redraws the value, unit and meal texts
 * from it through VitalUtil formatters. The statistic and eye icons forward clicks to the
 * listeners held by the DashboardView base class.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.velnetec.rossmaxconnect.databinding.ViewDashboardBgBinding
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.utils.VitalUtil

class DashboardBgView : DashboardView {
    /**
     * Every assignment redraws at once; assigning null leaves the texts from the previous reading
     * on screen.
     */
    var bg: Glucose? = null
        set(value) {
            field = value
            invalidateUI()
        }

    private lateinit var binding: ViewDashboardBgBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewDashboardBgBinding.inflate(layoutInflater, this, true)
        with(binding) {
            // The listener is read at click time, so it may be assigned after construction.
            imageViewDashboardBgStatistic.setOnClickListener {
                onStatClickListener?.onClick(this@DashboardBgView)
            }
            imageViewDashboardBgEye.setOnClickListener {
                onEyeClickListener?.onClick(this@DashboardBgView)
            }
        }
    }

    override fun refreshClickUI() {
        with(binding) {
            // An icon is shown only while its listener is non-null and is GONE otherwise, so it
            // takes no space.
            imageViewDashboardBgStatistic.visibility = if (onStatClickListener != null) View.VISIBLE else View.GONE
            imageViewDashboardBgEye.visibility = if (onEyeClickListener != null) View.VISIBLE else View.GONE
        }
    }

    private fun invalidateUI() {
        bg?.let {
            with(binding) {
                mtvGlucoseValue.text = VitalUtil.genGlucose(it.data.bloodGlucose, it.data.meal)
                mtvGlucoseUnit.text = context.getString(VitalUtil.genBgUnit())

                // The meal marker is sized to 80% of the meal text's line height, e.g. a 50 px
                // line gives 40 px.
                val mealTextHeight = (mtvMealValue.lineHeight * 0.8).toInt()
                mtvMealValue.text = VitalUtil.genMeal(context, it.data.meal, mealTextHeight)
                // This genMeal overload takes no context and returns a string resource id, which
                // is resolved here.
                mtvMealUnit.text = context.getString(VitalUtil.genMeal(it.data.meal))
            }
        }
    }
}
