/*
 * A ConstraintLayout that inflates view_ppg_linechart_value and shows a title, a content value and
 * a unit. Init inflates first, then applies the SingleValueLayout XML attributes for the title and
 * unit text and their visibility; the lazily found TextViews resolve only after that inflate.
 * Callers then set the content as a raw value, as a value with a color, or as a prebuilt
 * CharSequence, and can change the texts and visibility later.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R

class PPGLineChartSingleValueLayout : ConstraintLayout {

    private val title : TextView by lazy {
        findViewById(R.id.title)
    }

    private val contentView : TextView by lazy {
        findViewById(R.id.content)
    }

    private val unit : TextView by lazy {
        findViewById(R.id.unit)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr : Int ) : super (context, attributeSet, defStyleAttr){
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet : AttributeSet?){
        View.inflate(context, R.layout.view_ppg_linechart_value, this)

        attributeSet?.let { attrs ->
            val values = context.theme.obtainStyledAttributes(attrs, R.styleable.SingleValueLayout, 0, 0)

            val title = values.getString(R.styleable.SingleValueLayout_singleValueTitle)
            val unit = values.getString(R.styleable.SingleValueLayout_singleValueUnit)
            // Both visibilities default to VISIBLE and, unlike in ChartValueComponent2, are
            // applied even when VISIBLE. Each int goes straight to View.visibility.
            val titleVis = values.getInt(R.styleable.SingleValueLayout_singleValueTitleVis, View.VISIBLE)
            val unitVis = values.getInt(R.styleable.SingleValueLayout_singleValueUnitVis, View.VISIBLE)

            setTitle(title)
            setTitleVis(titleVis)
            setUnit(unit)
            setUnitVis(unitVis)

            values.recycle()
        }
    }

    fun setTitle(title: String?){
        title?.let{ this.title.text = it }
    }

    fun setTitleVis(vis: Int){
        this.title.visibility = vis
    }

    fun setContent(content: Any?) {
        // Null, "0" or "0.0" show the two_dash string, but unlike setContentColor this leaves the
        // text color unchanged.
        val contentStr = if (content != null && content.toString() != "0" && content.toString() != "0.0") {
            content.toString()
        } else {
            resources.getString(R.string.two_dash)
        }
        contentView.text = contentStr
    }

    fun setContentColor(content: Any?, color: Int) {
        var colorTmp = color
        // For example, null gives the two_dash string in the nandor color and ignores the passed
        // color, while 98 gives "98" in the passed color.
        val contentStr = if (content != null && content.toString() != "0" && content.toString() != "0.0") {
            content.toString()
        } else {
            colorTmp = ContextCompat.getColor(context, R.color.nandor)
            resources.getString(R.string.two_dash)
        }
        contentView.text = contentStr
        contentView.setTextColor(colorTmp)
    }

    fun setContentCs(cs: CharSequence) {
        contentView.text = cs
    }

    fun setUnit(unit: String?){
        unit?.let{ this.unit.text = it }
    }

    fun setUnitVis(vis: Int){
        this.unit.visibility = vis
    }
}
