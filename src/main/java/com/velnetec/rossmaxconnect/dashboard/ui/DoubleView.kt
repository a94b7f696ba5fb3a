/*
 * Shows two label groups side by side, left and right, each with a title, value and unit TextView.
 * Text comes from layout XML attributes or from the setters. Each setter hides its TextView (GONE)
 * when given null and shows it otherwise.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewDoubleBinding

class DoubleView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewDoubleBinding.inflate(LayoutInflater.from(context), this, true)
        // Without attributes, as when the view is built in code, no setter runs and the inflated
        // layout's own text and visibility remain.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleView)
            // getString returns null for an attribute not set in XML, so that TextView is hidden;
            // for example, a tag with only doubleValueLeft shows just the left value.
            setTitleLeft(typedArray.getString(R.styleable.DoubleView_doubleTitleLeft))
            setValueLeft(typedArray.getString(R.styleable.DoubleView_doubleValueLeft))
            setUnitLeft(typedArray.getString(R.styleable.DoubleView_doubleUnitLeft))
            setTitleRight(typedArray.getString(R.styleable.DoubleView_doubleTitleRight))
            setValueRight(typedArray.getString(R.styleable.DoubleView_doubleValueRight))
            setUnitRight(typedArray.getString(R.styleable.DoubleView_doubleUnitRight))
            // The TypedArray must be recycled after the last read and not used afterwards.
            typedArray.recycle()
        }
    }

    private lateinit var binding: ViewDoubleBinding

    /**
     * context.getString never yields null, so the resource overloads always leave the TextView
     * visible.
     */
    fun setTitleLeft(@StringRes resId: Int) {
        setTitleLeft(context.getString(resId))
    }

    fun setTitleLeft(title: CharSequence?) {
        binding.textViewDoubleTitleLeft.text = title
        binding.textViewDoubleTitleLeft.visibility = getVisibility(title)
    }

    fun setValueLeft(@StringRes resId: Int) {
        setValueLeft(context.getString(resId))
    }

    fun setValueLeft(value: CharSequence?) {
        binding.textViewDoubleValueLeft.text = value
        binding.textViewDoubleValueLeft.visibility = getVisibility(value)
    }

    fun setUnitLeft(@StringRes resId: Int) {
        setUnitLeft(context.getString(resId))
    }

    fun setUnitLeft(unit: CharSequence?) {
        binding.textViewDoubleUnitLeft.text = unit
        binding.textViewDoubleUnitLeft.visibility = getVisibility(unit)
    }

    fun setTitleRight(@StringRes resId: Int) {
        setTitleRight(context.getString(resId))
    }

    fun setTitleRight(title: CharSequence?) {
        binding.textViewDoubleTitleRight.text = title
        binding.textViewDoubleTitleRight.visibility = getVisibility(title)
    }

    fun setValueRight(@StringRes resId: Int) {
        setValueRight(context.getString(resId))
    }

    fun setValueRight(value: CharSequence?) {
        binding.textViewDoubleValueRight.text = value
        binding.textViewDoubleValueRight.visibility = getVisibility(value)
    }

    fun setUnitRight(@StringRes resId: Int) {
        setUnitRight(context.getString(resId))
    }

    fun setUnitRight(unit: CharSequence?) {
        binding.textViewDoubleUnitRight.text = unit
        binding.textViewDoubleUnitRight.visibility = getVisibility(unit)
    }

    /**
     * Only null hides; an empty string keeps the view VISIBLE, holding its layout slot with no
     * text.
     */
    private fun getVisibility(obj: Any?) = if (obj == null) GONE else VISIBLE
}
