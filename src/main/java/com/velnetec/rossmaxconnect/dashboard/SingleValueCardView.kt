/*
 * Shows one reading as a card with a title, a value, a unit and an optional icon, inflated from a
 * layout into this RelativeLayout. The constructors inflate the layout before anything else, so
 * the lazily found child views exist when a setter first reads them. XML attributes set the title,
 * unit and title caps once. Callers then push values through the setters: plain text goes to the
 * content view, and SpO2 or pulse ranges go to a MinMaxView shown in its place.
 */
package com.velnetec.rossmaxconnect.dashboard

import android.annotation.SuppressLint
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
import com.velnetec.rossmaxconnect.ui.MinMaxView
import com.velnetec.rossmaxconnect.utils.VitalUtil

/**
 * custom view for a single value
 * title, content, unit
 */
class SingleValueCardView : RelativeLayout {
    /**
     * These lookups are resolved on first use and depend on init having inflated the layout, which
     * both constructors do first.
     */
    private val title: TextView by lazy { findViewById<TextView>(R.id.title) }
    private val content: TextView by lazy { findViewById<TextView>(R.id.content) }
    private val mmvContent: MinMaxView by lazy { findViewById<MinMaxView>(R.id.mmv_content) }
    private val unit: TextView by lazy { findViewById<TextView>(R.id.unit) }
    private val icon: View by lazy { findViewById<View>(R.id.view_icon) }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    @SuppressLint("Recycle", "ResourceType")
    private fun init(context: Context, attrs: AttributeSet?) {
        // inflate layout
        inflate(context, R.layout.view_new_cv_vertical, this)

        // customize layout
        if (attrs == null) return
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.SingleValueCV, 0, 0)
        val title = a.getString(R.styleable.SingleValueCV_singleValueCVTitle)
        val unit = a.getString(R.styleable.SingleValueCV_singleValueCVUnit)
        // visibility attributes are read but not applied
        a.getInt(R.styleable.SingleValueCV_singleValueCVTitleVis, View.VISIBLE)
        a.getInt(R.styleable.SingleValueCV_singleValueCVUnitVis, View.VISIBLE)
        val titleAllCaps = a.getBoolean(R.styleable.SingleValueCV_singleValueCVTitleAllCaps, false)
        this.title.isAllCaps = titleAllCaps
        this.setTitle(title)
        this.setUnit(unit)

        a.recycle()
    }

    /**
     * A null title means the attribute was absent, so the layout's own text is kept; setUnit
     * follows the same rule.
     */
    private fun setTitle(title: String?) {
        title ?: return
        this.title.text = title
    }

    fun setUnit(unit: String?) {
        unit ?: return
        this.unit.text = unit
    }

    /**
     * Returns the text on screen, so after a zero or null value it is the dash string, not "0".
     */
    val contentString: String get() = content.text.toString()

    fun setContentSize(textSize: Float) {
        content.textSize = textSize
    }


    /**
     * Only the exact strings "0" and "0.0" count as empty: Int 0 and Double 0.0 become dashes,
     * while the string "0.00" is shown as is.
     */
    fun setContent(content: Any?) {
        // check if the content is 0. If it is, change it to show '--'
        if (content == null || content.toString() == "0" || content.toString() == "0.0") {
            this.content.text = context.resources.getString(R.string.two_dash)
        } else {
            this.content.text = content.toString()
        }
    }

    /**
     * Uses the same zero rule as setContent, but whenever dashes are shown the passed color is
     * replaced by R.color.nandor.
     */
    fun setContentColor(content: Any?, color: Int) {
        // show '--' in the default color when there is no value
        var mColor = color
        val text = content
        if (text == null || text.toString() == "0" || text.toString() == "0.0") {
            mColor = ContextCompat.getColor(this.context, R.color.nandor)
            this.content.text = context.resources.getString(R.string.two_dash)
        } else {
            this.content.text = content.toString()
        }
        this.content.setTextColor(mColor)
    }

    /**
     * There is no zero check here, so 0 is shown as "0" in the given color and in bold, with both
     * spans covering the whole text; null clears the text.
     */
    fun setContentColorWithoutTwoDash(content: Any?, color: Int) {
        if (content != null) {
            val spannable = SpannableString(content.toString())
            spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.content.text = spannable
        } else{
            this.content.text = ""
        }
    }

    fun setContentCs(cs: CharSequence) {
        content.text = cs
    }

    /**
     * The content view is made INVISIBLE rather than GONE, so its space in the layout stays;
     * nothing in this class makes it visible again, so later setContent calls write into a hidden
     * view.
     */
    fun setSpO2Text(low: Int, high: Int) {
        content.visibility = View.INVISIBLE
        mmvContent.visibility = View.VISIBLE

        val lowCS: CharSequence = VitalUtil.genSpO2(low, low)
        val highCS: CharSequence = VitalUtil.genSpO2(high, high)
        mmvContent.setMinMax(lowCS, highCS)
    }

    fun setPulseText(low: Int, high: Int) {
        content.visibility = View.INVISIBLE
        mmvContent.visibility = View.VISIBLE

        val lowCS: CharSequence = VitalUtil.genPulse(low, low)
        val highCS: CharSequence = VitalUtil.genPulse(high, high)
        mmvContent.setMinMax(lowCS, highCS)
    }

    fun setIcon(iconResId: Int) {
        // A resource id of 0 means none, so the icon is left untouched rather than cleared.
        if (iconResId == 0) return
        icon.visibility = View.VISIBLE
        icon.setBackgroundResource(iconResId)
    }

    fun setIconVis(vis: Int) {
        icon.visibility = vis
    }

}
