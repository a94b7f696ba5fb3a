/*
 * Inflates a row holding a title, an EditText and a unit area, and fills the title, the unit and
 * their visibility from XML attributes. It then locks the EditText against the soft keyboard and
 * the cursor. Callers push display values in through the setEditValue and setDualEditValue
 * methods, and setEditValue and setDualEditValueInt show zeros as a dash string. Enabling editing
 * and remarkEdit both load a new background drawable, so an alpha set earlier through
 * editTextBackground does not carry over.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.formatX
import kotlin.math.roundToInt

class SingleValueHorizonLayout : ConstraintLayout {

    private val edit: EditText by lazy { findViewById(R.id.horizon_content) }
    private val title: TextView by lazy { findViewById(R.id.horizon_title) }
    private val unit: TextView by lazy { findViewById(R.id.horizon_unit) }

    private val clUnit: View by lazy { findViewById(R.id.cl_unit) }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    /**
     * Unlike the one-argument form, these overloads take a non-null AttributeSet, so the attribute
     * block in init always runs for them.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        inflate(context, R.layout.view_horizon_value, this)

        attributeSet?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.SingleValueHorizonLayout,
                0,
                0
            )

            val horizonTitleText =
                typedArray.getString(R.styleable.SingleValueHorizonLayout_singleHorizonValueTitle)

            // The default 0 equals View.VISIBLE, so the title and unit show unless the attribute
            // says otherwise.
            val horizonTitleVis =
                typedArray.getInt(
                    R.styleable.SingleValueHorizonLayout_singleHorizonValueTitleVis,
                    0
                )

            val horizonUnitText =
                typedArray.getString(R.styleable.SingleValueHorizonLayout_singleHorizonValueUnit)

            val horizonUnitVis =
                typedArray.getInt(
                    R.styleable.SingleValueHorizonLayout_singleHorizonValueUnitVis,
                    0
                )


            // Blank or missing text leaves the inflated text in place. Visibility values are
            // applied as raw View constants.
            setTitle(horizonTitleText)
            setTitleVis(horizonTitleVis)
            setUnit(horizonUnitText)
            setUnitVis(horizonUnitVis)
            typedArray.recycle()
        }

        // The keyboard and cursor stay off by default, and only remarkEdit turns them back on.
        edit.showSoftInputOnFocus = false
        edit.isCursorVisible = false
    }

    private fun setTitle(titleText: String?) {
        if (!titleText.isNullOrBlank())
            title.text = titleText
    }

    private fun setTitleVis(vis: Int) {
        title.visibility = vis
    }

    private fun setUnit(unitText: String?) {
        if (!unitText.isNullOrBlank())
            unit.text = unitText
    }

    private fun setUnitVis(vis: Int) {
        clUnit.visibility = vis
    }

    fun changeUnit(unitText: String?) {
        if (!unitText.isNullOrBlank())
            unit.text = unitText
    }

    fun setEditValue(value: Any?, icon: Int? = null) {
        // A null value becomes "0" and so also shows the dash. Only the exact strings "0" and
        // "0.0" match, so "-0.0" or "0.00" print as given.
        val valueString = value?.toString() ?: "0"
        val finalString = if (valueString == "0" || valueString == "0.0")
            context.resources.getString(R.string.two_dash)
        else
            valueString

        edit.setText(finalString, TextView.BufferType.EDITABLE)
        edit.setCompoundDrawablesRelativeWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
    }

    fun setDualEditValueInt(value1: Int?, value2: Int?) {
        // If either value is null, the field keeps its previous text.
        if (value1 == null || value2 == null)
            return

        // Each half is checked on its own. For example, 120 and 0 show the formatted 120 beside a
        // dash in the value_dual format.
        val finalString1 = if (value1 == 0)
            context.getString(R.string.two_dash)
        else
            value1.formatX()
        val finalString2 = if (value2 == 0)
            context.getString(R.string.two_dash)
        else
            value2.formatX()

        edit.setText(
            context.getString(
                R.string.value_dual,
                finalString1,
                finalString2
            ), TextView.BufferType.EDITABLE
        )
    }

    fun setDualEditValueFloat(value1: Float?, value2: Float?, isUnitFloat: Boolean = false) {
        if (value1 == null || value2 == null)
            return

        // Values are rounded to one decimal place: 36.75 times 10 is 367.5, roundToInt gives 368,
        // and dividing by 10.0 gives 36.8. Zeros are not replaced by a dash in either branch.
        if (isUnitFloat)
            edit.setText(
                context.getString(
                    R.string.value_dual,
                    ((value1.times(10)).roundToInt() / 10.0).formatX(1),
                    ((value2.times(10)).roundToInt() / 10.0).formatX(1)
                )
            )
        else
            edit.setText(
                context.getString(
                    R.string.value_dual,
                    value1.toDouble().formatX(0),
                    value2.toDouble().formatX(0)
                )
            )
    }

    val editText: EditText get() {
        return edit
    }

    fun editableEdit(editable: Boolean) {
        when (editable) {
            true -> enableEdit()
            false -> disableEdit()
        }
    }

    fun editTextBackground(alpha: Int) {
        // Drawable alpha runs from 0, fully transparent, to 255, opaque, and it acts on whichever
        // background is set at the time of the call.
        edit.background.alpha = alpha
    }

    private fun disableEdit() {
        // Only touch focus is removed. A background loaded by an earlier enableEdit stays in
        // place.
        edit.isFocusableInTouchMode = false
    }

    private fun enableEdit() {
        edit.background = context.getDrawable(R.drawable.bg_horizon_edittext)
        edit.isFocusableInTouchMode = true
    }

    fun remarkEdit() {
        edit.background = context.getDrawable(R.drawable.bg_horizon_edittext)
        edit.isFocusableInTouchMode = true
        edit.showSoftInputOnFocus = true
        edit.isCursorVisible = true
        // Switches to multi-line, sentence-capitalised text input, undoing the locked display
        // state set in init.
        edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        edit.isSingleLine = false
        edit.gravity = Gravity.START
        edit.typeface = Typeface.DEFAULT
    }

}
