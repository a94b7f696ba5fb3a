/*
 * Shows a title and value pair, filled from layout XML attributes or from the setters. Unlike the
 * single and double views it never changes visibility, so passing null just leaves the TextView
 * empty.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewHorizontalBinding

class HorizontalView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewHorizontalBinding.inflate(LayoutInflater.from(context), this, true)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalView)
            // An attribute missing from the XML yields null here, which clears the text rather
            // than hiding the view.
            setTitle(typedArray.getString(R.styleable.HorizontalView_horizontalTitle))
            setValue(typedArray.getString(R.styleable.HorizontalView_horizontalValue))
            typedArray.recycle()
        }
    }

    private lateinit var binding: ViewHorizontalBinding

    /**
     * Expression body over the CharSequence overload; the result is Unit.
     */
    fun setTitle(@StringRes resId: Int) = setTitle(context.getString(resId))
    fun setTitle(title: CharSequence?) {
        binding.textViewHorizontalTitle.text = title
    }

    fun setValue(@StringRes resId: Int) = setValue(context.getString(resId))
    fun setValue(value: CharSequence?) {
        binding.textViewHorizontalValue.text = value
    }
}
