/*
 * Shows one reading as a title, a value and a unit, all inflated from R.layout.view_vertical_value
 * into this RelativeLayout. Every constructor runs init, which inflates the children and then
 * applies any title, unit and visibility given as XML attributes. Callers then fill the value with
 * setContent, setContentColor, setContentCs or setContentsColors; each replaces the value text,
 * and setContentColor also sets its text color.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.utils.TextSpanUtil
import java.lang.ref.WeakReference

class SingleValueLayout : RelativeLayout {

    /**
     * Lazy, so each child is looked up on first use, which comes only after init has inflated the
     * layout.
     */
    private val titleView: TextView by lazy { findViewById(R.id.title) }
    private val contentView: TextView by lazy { findViewById(R.id.content) }
    private val unitView: TextView by lazy { findViewById(R.id.unit) }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context,
        attributeSet,
        defStyleAttr) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {

        inflate(context, R.layout.view_vertical_value, this)

        // With no AttributeSet, as from the one-argument constructor, nothing is read and the
        // inflated layout keeps its own text and visibility.
        attributeSet?.run {

            val typedArray: TypedArray =
                context.theme
                    .obtainStyledAttributes(attributeSet, R.styleable.SingleValueLayout, 0, 0)

            val title: String? =
                typedArray.getString(R.styleable.SingleValueLayout_singleValueTitle)
            val unit: String? =
                typedArray.getString(R.styleable.SingleValueLayout_singleValueUnit)
            // The value goes straight to setVisibility, so
            // it must be 0, 4 (INVISIBLE) or 8 (GONE).
            val titleVis: Int =
                typedArray.getInt(R.styleable.SingleValueLayout_singleValueTitleVis, View.VISIBLE)
            val unitVis: Int =
                typedArray.getInt(R.styleable.SingleValueLayout_singleValueUnitVis, View.VISIBLE)

            // An attribute left out comes back null, and the setters then leave the inflated text
            // as it is.
            setTitle(title)
            setTitleVis(titleVis)
            setUnit(unit)
            setUnitVis(unitVis)

            // Recycled only after every read, because a TypedArray can't be read once it is
            // returned.
            typedArray.recycle()
        }
    }

    fun setTitle(title: String?) {
        title?.let {
            titleView.text = it
        }
    }

    fun setTitleVis(vis: Int) {
        titleView.visibility = vis
    }

    /**
     * Null, or a value whose string form is exactly "0" or "0.0", shows the two_dash placeholder:
     * Int 0 and Double 0.0 do, while "00" or -0.0 (string "-0.0") are shown as written.
     */
    fun setContent(content: Any?) {
        if (content == null || content.toString() == "0" || content.toString() == "0.0") {
            contentView.text = context.resources.getString(R.string.two_dash)
        } else {
            contentView.text = content.toString()
        }
    }

    fun setContentColor(content: Any?, @ColorInt color: Int) {

        @ColorInt
        val colorUpdated: Int
        if (content == null || content.toString() == "0" || content.toString() == "0.0") {
            contentView.text = context.resources.getString(R.string.two_dash)
            // The placeholder is always drawn in R.color.nandor, so the color argument only
            // applies to real values.
            colorUpdated = ContextCompat.getColor(context, R.color.nandor)
        } else {
            contentView.text = content.toString()
            colorUpdated = color
        }

        contentView.setTextColor(colorUpdated)
    }

    fun setContentCs(cs: CharSequence) {
        contentView.text = cs
    }

    fun setContentsColors(contents: Array<Any?>, @ColorInt colors: Array<Int>) {
        // The spanned text is built by TextSpanUtil, which gets the context only through a
        // WeakReference; SPANNABLE stores the result as spannable text.
        contentView.setText(
            TextSpanUtil.setContentsColors(
                WeakReference(context),
                contents,
                colors
            ), TextView.BufferType.SPANNABLE
        )
    }

    fun setUnit(unit: String?) {
        unit?.let {
            unitView.text = it
        }
    }

    fun setUnitVis(vis: Int) {
        unitView.visibility = vis
    }

}
