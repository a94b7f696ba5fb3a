/*
 * Shows a card with two groups, each made of a title, a value and a unit text view. The init block
 * inflates the twin layout into the card itself, looks up the six text views, and then applies the
 * XML attributes. The attributes set titles, all-caps flags and units, but never values; values
 * arrive only through the public setters. findViews must run before loadAttributes, because the
 * lateinit fields are read there and would throw if not yet assigned.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.velnetec.rossmaxconnect.R

class TwinResultCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ViCardView(context, attributeSet) {
    private lateinit var mTitle: TextView
    private lateinit var mValue: TextView
    private lateinit var mUnit: TextView
    private lateinit var mTitle2: TextView
    private lateinit var mValue2: TextView
    private lateinit var mUnit2: TextView

    /**
     * Order matters here: the views must exist in the hierarchy before findViewById can resolve
     * them, and the fields must be set before attributes are applied.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_result_card_twin, this)
        this.findViews()
        this.loadAttributes(context, attributeSet)
    }

    private fun findViews() {
        this.mTitle = findViewById(R.id.text_view_result_title)
        this.mValue = findViewById(R.id.text_view__result_value)
        this.mUnit = findViewById(R.id.text_view__result_unit)
        this.mTitle2 = findViewById(R.id.text_view_result_title2)
        this.mValue2 = findViewById(R.id.text_view__result_value2)
        this.mUnit2 = findViewById(R.id.text_view__result_unit2)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Zero for both defStyleAttr and defStyleRes means only the attributes written in the XML
        // tag or its style are read, with no theme default style.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.TwinResultCardView, 0, 0)

        try {
            // 第一组
            val title = array.getString(R.styleable.TwinResultCardView_twinResultCardTitle)
            // getString returns null for an unset attribute, which leaves the title empty.
            this.mTitle.text = title

            // Without the attribute the title keeps its case as written; it is not upper-cased.
            val isTitleAllCaps = array.getBoolean(
                R.styleable.TwinResultCardView_twinResultCardTitleAllCaps,
                false
            )
            this.mTitle.isAllCaps = isTitleAllCaps

            val unit = array.getString(R.styleable.TwinResultCardView_twinResultCardUnit)
            this.mUnit.text = unit

            // 第二组
            val title2 = array.getString(R.styleable.TwinResultCardView_twinResultCardTitle2)
            this.mTitle2.text = title2

            val isTitleAllCaps2 = array.getBoolean(
                R.styleable.TwinResultCardView_twinResultCardTitleAllCaps2,
                false
            )
            this.mTitle2.isAllCaps = isTitleAllCaps2

            val unit2 = array.getString(R.styleable.TwinResultCardView_twinResultCardUnit2)
            this.mUnit2.text = unit2
        } finally {
            // Recycling in finally returns the TypedArray even if a lookup throws.
            array.recycle()
        }
    }

    fun setTitle(title: String) {
        this.mTitle.text = title
    }

    fun setValue(value: String) {
        this.mValue.text = value
    }

    /**
     * textColor is a packed ARGB colour int, not a resource id, and it stays on the view for later
     * values set without a colour.
     */
    fun setValue(value: String, textColor: Int) {
        this.mValue.text = value
        this.mValue.setTextColor(textColor)
    }

    /**
     * Takes a CharSequence, so spans such as differently sized parts are kept.
     */
    fun setValueCs(cs: CharSequence) {
        this.mValue.text = cs
    }

    fun setTitle2(title: String) {
        this.mTitle2.text = title
    }

    fun setValue2(value: String) {
        this.mValue2.text = value
    }

    fun setValue2(value: String, textColor: Int) {
        this.mValue2.text = value
        this.mValue2.setTextColor(textColor)
    }

    fun setValue2Cs(cs: CharSequence) {
        this.mValue2.text = cs
    }

    /**
     * Writes one string into both unit views, replacing any separate units that came from the two
     * unit attributes.
     */
    fun setUnit(unit: String) {
        this.mUnit.text = unit
        this.mUnit2.text = unit
    }
}
