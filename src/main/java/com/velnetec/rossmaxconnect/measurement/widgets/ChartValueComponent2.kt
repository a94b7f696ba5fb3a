/*
 * A RelativeLayout that inflates view_chart_component_2 and shows a title, a unit and a value.
 * Init inflates before any lazy child lookup, then applies the ChartValueComponent2 XML attributes
 * for the title text, the unit text and the title visibility. The value is later set through the
 * same plain, CharSequence or TextSpanUtil-colored setters as ChartValueComponent, but there is no
 * subtitle.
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

class ChartValueComponent2 : RelativeLayout {

    private val title : TextView by lazy {
        findViewById(R.id.chart_component2_title)
    }

    private val unit : TextView by lazy {
        findViewById(R.id.chart_component2_unit)
    }

    private val value : TextView by lazy {
        findViewById(R.id.chart_component2_value)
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

    private fun init(context: Context, attributesSet : AttributeSet?){
        View.inflate(context, R.layout.view_chart_component_2, this)

        attributesSet?.let { attrs ->
            val values = context.theme.obtainStyledAttributes(attrs, R.styleable.ChartValueComponent2, 0, 0)

            val title = values.getString(R.styleable.ChartValueComponent2_chartComponent2Title)
            val unit = values.getString(R.styleable.ChartValueComponent2_chartComponent2Unit)
            // Defaults to VISIBLE when unset. The int read here is handed straight to
            // View.visibility, so it should be VISIBLE, INVISIBLE or GONE.
            val titleVis = values.getInt(R.styleable.ChartValueComponent2_chartComponent2TitleVis, View.VISIBLE)

            setTitle(title)
            setUnit(unit)

            if (titleVis != View.VISIBLE) {
                // The qualified receiver is needed because the local String val title shadows the
                // TextView property here.
                this@ChartValueComponent2.title.visibility = titleVis
            }

            values.recycle()
        }
    }

    private fun setTitle(title: String?){
        title?.let{ this.title.text = it }
    }

    fun setUnit(unit : String?){
        unit?.let{this.unit.text = it}
    }

    fun setContentColor(content: Any?, color: Int) {
        var colorTmp = color
        // Same rule as in ChartValueComponent: null, "0" or "0.0" become the two_dash string in
        // the nandor color, which overrides the passed color.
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
     * Fails with IllegalArgumentException from requireNoNulls when any color entry is null.
     */
    fun setContentsColors(contents: Array<Any?>, colors: Array<Int?>) {
        value.setText(
            TextSpanUtil.setContentsColors(WeakReference(context), contents, colors.requireNoNulls()),
            TextView.BufferType.SPANNABLE
        )
    }
}
