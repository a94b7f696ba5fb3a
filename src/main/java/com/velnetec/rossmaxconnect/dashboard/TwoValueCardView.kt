/*
 * Custom card view that shows two values, each with a title, a content text and a unit, plus an
 * optional icon beside the second value. Construction inflates the layout into this view, then
 * applies titles, units and their visibilities from XML attributes. The child views are looked up
 * lazily, so they resolve only after that inflation. Callers then push values through the content
 * setters, which turn a zero or null value into a placeholder string and can also recolour the
 * text.
 */
package com.velnetec.rossmaxconnect.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.velnetec.rossmaxconnect.R

class TwoValueCardView : RelativeLayout {
    /**
     * Each child view is resolved on first access by findViewById, so every use must come after
     * init has inflated the layout, as it does within init itself.
     */
    private val title: TextView by lazy { findViewById(R.id.title) }
    private val content: TextView by lazy { findViewById(R.id.content) }
    private val unit: TextView by lazy { findViewById(R.id.unit) }

    private val title2: TextView by lazy { findViewById(R.id.title2) }
    private val content2: TextView by lazy { findViewById(R.id.content2) }
    private val unit2: TextView by lazy { findViewById(R.id.unit2) }
    private val icon2: View by lazy { findViewById(R.id.view_icon2) }


    /**
     * Built from code with no attributes, so titles and units keep whatever the inflated layout
     * holds.
     */
    constructor(context: Context)
        : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet)
        : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
        : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Inflating first is what makes the lazy child lookups valid for the attribute handling
        // below.
        inflate(context, R.layout.view_new_cv_vertical_twin, this)
        attrs?.let {
            // Both default style arguments are 0, so values come only from the XML attributes and
            // the theme.
            val attribute = context.theme.obtainStyledAttributes(attrs, R.styleable.TwoValueCV, 0, 0)
            try {
                val titleStr = attribute?.getString(R.styleable.TwoValueCV_twoValueCVTitle)
                val unitStr = attribute?.getString(R.styleable.TwoValueCV_twoValueCVUnit)
                // getInt always yields a value, defaulting to View.VISIBLE, so a visibility is
                // always applied whenever attributes exist.
                val titleVis = attribute?.getInt(R.styleable.TwoValueCV_twoValueCVTitleVis, View.VISIBLE)
                val unitVis = attribute?.getInt(R.styleable.TwoValueCV_twoValueCVUnitVis, View.VISIBLE)

                titleStr?.let { title -> setTitle(title) }
                unitStr?.let { unit -> setUnit(unit) }
                titleVis?.let { vis -> title.visibility = vis }
                unitVis?.let { vis -> unit.visibility = vis }

                // 第二組
                val titleStr2 = attribute?.getString(R.styleable.TwoValueCV_twoValueCVTitle2)
                val unitStr2 = attribute?.getString(R.styleable.TwoValueCV_twoValueCVUnit2)
                val titleVis2 = attribute?.getInt(R.styleable.TwoValueCV_twoValueCVTitleVis2, View.VISIBLE)
                val unitVis2 = attribute?.getInt(R.styleable.TwoValueCV_twoValueCVUnitVis2, View.VISIBLE)

                titleStr2?.let { title -> setTitle2(title) }
                unitStr2?.let { unit -> setUnit2(unit) }
                titleVis2?.let { vis -> title2.visibility = vis }
                unitVis2?.let { vis -> unit2.visibility = vis }
            } finally {
                // Recycled in finally so the typed array is released even if a setter throws.
                attribute?.recycle()
            }
        }

    }

    /**
     * Private, so titles are set only from XML attributes during construction; a null title is
     * ignored.
     */
    private fun setTitle(titleStr: String?) {
        titleStr?.let {
            title.text = titleStr
        }
    }

    /**
     * A null unit is ignored, leaving the current text in place.
     */
    fun setUnit(unitStr: String?) {
        unitStr?.let {
            unit.text = unitStr
        }
    }

    /**
     * Returns the displayed text, which is the two_dash placeholder rather than a number when the
     * last value was zero or null.
     */
    val contentString: String get() {
        return content.text.toString()
    }

    fun setContentSize(size: Float) {
        content.textSize = size
    }

    fun setContent(value: Any?) {
        // A value whose string form is "0" or "0.0" counts as missing; null passes through
        // takeUnless as null (its string is "null") and is missing too. For example 72 shows "72",
        // while 0, 0.0 or 0f show the two_dash placeholder.
        val strValue = value.takeUnless { it.toString() == "0" || it.toString() == "0.0" }
        content.text = when (strValue != null) {
            true -> "$strValue"
            false -> resources.getString(R.string.two_dash)
        }
    }

    fun setContentColor(value: Any?, @ColorInt color: Int) {
        // Same zero and null test as setContent; a real value is drawn in the given colour, while
        // the placeholder always uses the nandor colour and ignores the argument.
        val strValue = value.takeUnless { it.toString() == "0" || it.toString() == "0.0" }
        // Declared without a value because each when branch assigns it exactly once before use.
        val txtColor: Int
        content.text = when (strValue != null) {
            true -> {
                txtColor = color
                "$strValue"
            }
            false -> {
                txtColor = ContextCompat.getColor(context!!, R.color.nandor)
                resources.getString(R.string.two_dash)
            }
        }
        content.setTextColor(txtColor)
    }

    private fun setTitle2(titleStr2: String?) {
        titleStr2?.let {
            title2.text = titleStr2
        }
    }

    fun setUnit2(unitStr2: String?) {
        unitStr2?.let {
            unit2.text = unitStr2
        }
    }

    val content2String: String get() {
        return content2.text.toString()
    }

    fun setContent2Size(size: Float) {
        content2.textSize = size
    }

    /**
     * Mirrors setContent for the second value, with the same zero and null handling.
     */
    fun setContent2(value: Any?) {
        val strValue = value.takeUnless { it.toString() == "0" || it.toString() == "0.0" }
        content2.text = when (strValue != null) {
            true -> "$strValue"
            false -> resources.getString(R.string.two_dash)
        }
    }

    /**
     * Mirrors setContentColor for the second value, including the fixed placeholder colour.
     */
    fun setContent2Color(value: Any?, @ColorInt color: Int) {
        val strValue = value.takeUnless { it.toString() == "0" || it.toString() == "0.0" }
        val txtColor: Int
        content2.text = when (strValue != null) {
            true -> {
                txtColor = color
                "$strValue"
            }
            false -> {
                txtColor = ContextCompat.getColor(context!!, R.color.nandor)
                resources.getString(R.string.two_dash)
            }
        }
        content2.setTextColor(txtColor)
    }

    /**
     * Sets the text directly, skipping the zero check and leaving the text colour unchanged, so
     * any spans in cs are kept.
     */
    fun setContentCs(cs: CharSequence) {
        content.text = cs
    }

    fun setContent2Cs(cs: CharSequence) {
        content2.text = cs
    }

    fun setIcon2(iconResId: Int) {
        // A resource id of 0 means no icon: the call returns without touching the icon's
        // visibility. Any other id shows the icon and sets it as the background.
        if (iconResId == 0)
            return

        icon2.visibility = View.VISIBLE
        icon2.setBackgroundResource(iconResId)
    }

    /**
     * Sets visibility directly, for example to hide an icon that setIcon2 made visible.
     */
    fun setIcon2Vis(vis: Int) {
        icon2.visibility = vis
    }
}
