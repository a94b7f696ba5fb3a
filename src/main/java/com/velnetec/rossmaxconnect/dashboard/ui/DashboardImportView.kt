/*
 * Dashboard card for an imported vital record that shows only its measurement time; it has no
 * clickable icons, so refreshClickUI does nothing.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.velnetec.rossmaxconnect.databinding.ViewDashboardImportBinding
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.utils.VitalUtil

class DashboardImportView : DashboardView {
    var vital: Vital? = null
        set(value) {
            field = value
            invalidateUI()
        }

    private lateinit var binding: ViewDashboardImportBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewDashboardImportBinding.inflate(layoutInflater, this, true)
    }

    override fun refreshClickUI() {  }

    private fun invalidateUI() {
        vital?.let {
            // The seconds of measureTime are scaled to milliseconds for genDateTime, e.g. 90 s
            // becomes 90000; a null vital or time leaves the text unchanged.
            it.measureTime?.let { time ->
                binding.mtvTimeValue.text = VitalUtil.genDateTime(time.seconds * 1000)
            }
        }
    }
}
