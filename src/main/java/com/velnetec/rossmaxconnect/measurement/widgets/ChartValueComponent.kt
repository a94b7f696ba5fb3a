/*
 * A RelativeLayout that inflates view_chart_component into itself and shows a title, a subtitle
 * and a value. Every constructor runs init, which inflates first and only then copies any
 * ChartValueComponent XML strings into the lazily found TextViews. Callers then fill the value in
 * one of three ways: as one string with one color, as a prebuilt CharSequence, or as spannable
 * text that TextSpanUtil builds from parallel content and color arrays.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.utils.TextSpanUtil
import java.lang.ref.WeakReference

class ChartValueComponent : RelativeLayout {

    /**
     * Found by findViewById on first access, and init only reaches it after the layout has been
     * inflated into this view.
     */
    private val title : TextView by lazy {
        findViewById(R.id.chart_component_title)
    }

    private val subTitle : TextView by lazy {
        findViewById(R.id.chart_component_subtitle)
    }

    private val value : TextView by lazy {
        findViewById(R.id.chart_component_value)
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

    /**
     * The TypedArray is read in full before recycle. An absent attribute gives null, which leaves
     * the title and subtitle at their layout text but sets the value text to empty.
     */
    private fun init(context: Context, attributesSet : AttributeSet?){
        View.inflate(context, R.layout.view_chart_component, this)

        attributesSet?.let { attrs ->
            val values = context.theme.obtainStyledAttributes(attrs, R.styleable.ChartValueComponent, 0, 0)

            val title = values.getString(R.styleable.ChartValueComponent_chartComponentTitle)
            val subTitle = values.getString(R.styleable.ChartValueComponent_chartComponentSubTitle)
            val content = values.getString(R.styleable.ChartValueComponent_chartComponentContent)

            value.text = content
            setTitle(title)
            setSubtitle(subTitle)

            values.recycle()
        }
    }

    private fun setTitle(title: String?){
        title?.let{ this.title.text = it }
    }

    fun setSubtitle(subTitle: String?){
        subTitle?.let{ this.subTitle.text = it }
    }

    fun setContentColor(content: Any?, color: Int) {
        var colorTmp = color
        // Null, "0" and "0.0" count as no reading. For example, 0.0 shows the two_dash string in
        // the nandor color and drops the passed color, while 72 shows "72" in the passed color.
        value.text = if (content != null && content.toString() != "0" && content.toString() != "0.0") {
            content.toString()
        } else {
            colorTmp = ContextCompat.getColor(context, R.color.nandor)
            resources.getString(R.string.two_dash)
        }
        value.setTextColor(colorTmp)
    }

    fun setContentCs(cs: CharSequence) {
        value.text = cs
    }

    /**
     * requireNoNulls throws IllegalArgumentException if any color is null. The result is stored as
     * SPANNABLE text.
     */
    fun setContentsColors(contents: Array<Any?>, colors: Array<Int?>) {
        value.setText(
            TextSpanUtil.setContentsColors(WeakReference(context), contents, colors.requireNoNulls()),
            TextView.BufferType.SPANNABLE
        )
    }

    fun setContentsColors(contents: Array<Any?>, colors: Array<Int?>, splitStr: String) {
        value.setText(
            TextSpanUtil.setContentsColors(WeakReference(context), contents, colors.requireNoNulls(), splitStr),
            TextView.BufferType.SPANNABLE
        )
    }
}
