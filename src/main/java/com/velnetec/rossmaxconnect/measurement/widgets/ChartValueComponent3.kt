/*
 * A RelativeLayout that inflates view_chart_component_3 but reuses the ChartValueComponent
 * styleable and the chart_component_* view ids, so it takes the same XML attributes as
 * ChartValueComponent. Init inflates first, then copies the title, subtitle and content strings
 * into the lazily found TextViews. Beyond the shared setters it adds
 * setContentColorWithoutTwoDash, which keeps zero readings and colors the text through spans
 * instead of the view's text color.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.utils.TextSpanUtil
import java.lang.ref.WeakReference

class ChartValueComponent3 : RelativeLayout {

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

    private fun init(context: Context, attributesSet : AttributeSet?){
        View.inflate(context, R.layout.view_chart_component_3, this)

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
        // Null, "0" and "0.0" turn into the two_dash string drawn in the nandor color. Anything
        // else is shown in the passed color.
        value.text = if (content != null && content.toString() != "0" && content.toString() != "0.0") {
            content.toString()
        } else {
            colorTmp = ContextCompat.getColor(context, R.color.nandor)
            resources.getString(R.string.two_dash)
        }
        value.setTextColor(colorTmp)
    }

    /**
     * Unlike setContentColor, a zero reading such as 0 shows as "0", and only null becomes a
     * literal "--".
     */
    fun setContentColorWithoutTwoDash(content: Any?, color: Int) {
        if (content != null){
            val spannableString = SpannableString(content.toString())
            // Both spans cover the whole string, so the color and bold come from spans and the
            // TextView's own text color stays as last set. The null branch's "--" is drawn in that
            // leftover color.
            spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            value.text = spannableString
        }else{
            value.text = "--"
        }

    }

    /**
     * requireNoNulls throws IllegalArgumentException on any null color. The splitStr overload
     * below also passes splitStr on to TextSpanUtil.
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

    fun setContentCs(cs: CharSequence) {
        value.text = cs
    }
}
