/*
 * A row view with a title, a value and an arrow icon, inflated from its own layout and filled from
 * the DeviceInfoView XML attributes. Construction inflates the layout, binds the three children,
 * then applies the attributes, so every setter works once the constructor returns. The shown value
 * can be read back through selectionValue.
 */
package com.velnetec.rossmaxconnect.fragment.device.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.velnetec.rossmaxconnect.R

class DeviceDetailInfoView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    /**
     * Inflation must come before findViews, and findViews before loadAttributes, because the
     * setters write to lateinit views that throw if they are read before assignment.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_device_detail_info, this)
        findViews()
        loadAttributes(context, attrs)
    }

    private lateinit var tvTitle: TextView
    private lateinit var tvValue: TextView
    private lateinit var ivArrow: AppCompatImageView

    private fun findViews() {
        tvTitle = findViewById(R.id.title)
        tvValue = findViewById(R.id.value)
        ivArrow = findViewById(R.id.iv_arrow)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DeviceInfoView,
            0, 0
        )

        setTitle(typedArray.getString(R.styleable.DeviceInfoView_deviceInfoTitle))
        setValue(typedArray.getString(R.styleable.DeviceInfoView_deviceInfoValue))

        // showValue defaults to true, which hides the arrow but keeps its space in the layout;
        // only an explicit false in XML shows the arrow.
        val showValue = typedArray.getBoolean(R.styleable.DeviceInfoView_showValue, true)
        if (showValue) {
            ivArrow.visibility = View.INVISIBLE
        } else {
            ivArrow.visibility = View.VISIBLE
        }
        typedArray.recycle()
    }

    fun setTitle(title: String?) {
        tvTitle.text = title ?: ""
    }

    fun setValue(value: String?) {
        tvValue.text = value ?: ""
    }

    fun setSelectionValue(value: String?){
        tvValue.text = value ?: ""
    }

    val selectionValue: String get() = tvValue.text.toString()
}
