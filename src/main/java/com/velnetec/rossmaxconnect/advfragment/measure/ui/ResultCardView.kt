/*
 * Builds a card showing a title, a value and a unit. The value is styled through spans: it is
 * scaled by a size ratio from XML, colored and made bold. setValue builds that styled text.
 * setValueCs and setSpannableString pass their text through as given, so they skip the styling.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.velnetec.rossmaxconnect.R

class ResultCardView : ViCardView {

    private lateinit var mTitle: TextView
    private lateinit var mValue: TextView
    private lateinit var mUnit: TextView

    /**
     * Multiplier for the value's text size through RelativeSizeSpan; 1.5 draws the value at one
     * and a half times the TextView's size. Defaults to 1.
     */
    private var valueRatio = 1f

    constructor(context: Context) : this(context, null)

    /**
     * findViews has to run before loadAttributes, which writes into the TextViews it looks up.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_result_card, this)
        findViews()
        loadAttributes(context, attributeSet)
    }

    private fun findViews() {
        mTitle = findViewById(R.id.text_view_result_title)
        mValue = findViewById(R.id.text_view__result_value)
        mUnit = findViewById(R.id.text_view__result_unit)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ResultCardView, 0, 0).apply {
            try {
                mTitle.text = getString(R.styleable.ResultCardView_resultCardTitle)
                mTitle.isAllCaps =
                    getBoolean(R.styleable.ResultCardView_resultCardTitleAllCaps, false)
                mUnit.text = getString(R.styleable.ResultCardView_resultCardUnit)
                valueRatio = getFloat(R.styleable.ResultCardView_resultCardValueTextSizeRatio, 1f)
            } finally {
                recycle()
            }
        }
    }

    fun setTitle(title: String) {
        mTitle.text = title
    }

    fun setValue(value: String) {
        // currentTextColor is the TextView's own color, not one from a ForegroundColorSpan, so
        // after setValue(v, red) a call to setValue(v) draws in the base color again.
        setValue(value, mValue.currentTextColor)
    }

    /**
     * Each span covers the whole string, so the ratio, color and bold apply to every character of
     * the value.
     */
    fun setValue(value: String, textColor: Int) {
        val spannable = SpannableString(value)

        spannable.setSpan(
            RelativeSizeSpan(valueRatio),
            0,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            ForegroundColorSpan(textColor),
            0,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mValue.text = spannable
    }

    /**
     * Sets the text as given, with no ratio, color or bold applied.
     */
    fun setValueCs(cs: CharSequence) {
        mValue.text = cs
    }

    fun setSpannableString(spannble: SpannableString) {
        mValue.text = spannble
    }

    fun setUnit(unit: String) {
        mUnit.text = unit
    }
}
