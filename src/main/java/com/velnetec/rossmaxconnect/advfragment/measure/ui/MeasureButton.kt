/*
 * Builds a measure button from an icon, a label whose first line is bold and an optional add
 * control with its own touch area. Appearance comes from XML attributes, which are read once at
 * construction. Later calls can change the label, the enabled state and the click handling of the
 * add control.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewMeasureButtonBinding

class MeasureButton : ConstraintLayout {
    private lateinit var binding: ViewMeasureButtonBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        binding = ViewMeasureButtonBinding.inflate(layoutInflater, this, true)
        // Without attributes nothing is read, so the icon, label, text color and add-control
        // visibility stay as the inflated layout defines them.
        if (attrs != null) {
            loadAttributes(attrs)
        }
    }

    private fun loadAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.MeasureButton, 0, 0).apply {
            try {
                binding.ivIcon.setImageResource(
                    getResourceId(
                        R.styleable.MeasureButton_measureButtonIcon,
                        R.drawable.ic_fun_blood_pressure
                    )
                )

                val text = getText(R.styleable.MeasureButton_measureButtonText)
                val boldSpan = StyleSpan(Typeface.BOLD)
                // A label with a newline bolds only the text before the first newline, so
                // "Blood\nPressure" bolds "Blood" (indices 0 to 5); a single-line label is bold
                // throughout.
                binding.textViewMeasureButton.text = if (text.contains("\n")) {
                    val spannable = SpannableString(text)
                    spannable.setSpan(
                        boldSpan,
                        0,
                        text.indexOf("\n"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable
                } else {
                    val spannable = SpannableString(text)
                    spannable.setSpan(boldSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable
                }

                binding.textViewMeasureButton.setTextColor(
                    getColor(
                        R.styleable.MeasureButton_measureButtonTextColor,
                        Color.WHITE
                    )
                )

                // showAddButton defaults to true; the add view and its touch range are shown or
                // hidden together, and a GONE touch range receives no clicks.
                if (getBoolean(R.styleable.MeasureButton_showAddButton, true)) {
                    binding.viewMeasureAdd.visibility = View.VISIBLE
                    binding.viewTouchRange.visibility = View.VISIBLE
                } else {
                    binding.viewMeasureAdd.visibility = View.GONE
                    binding.viewTouchRange.visibility = View.GONE
                }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Clicks are taken on the touch range view rather than on viewMeasureAdd, so the tappable area
     * follows that view's bounds.
     */
    fun setOnMeasureAddButtonClickListener(listener: OnClickListener) {
        binding.viewTouchRange.setOnClickListener(listener)
    }

    /**
     * Only the label and icon change their enabled state; the add control's touch range is left as
     * it is.
     */
    fun setEnable(isEnabled: Boolean) {
        binding.textViewMeasureButton.isEnabled = isEnabled
        binding.ivIcon.isEnabled = isEnabled
    }

    /**
     * Unlike the attribute path, a single-line string gets no bold span, so setText("Measure")
     * shows plain text while the same label from XML would be bold.
     */
    fun setText(str: String) {
        if (str.contains("\n")) {
            val spannable = SpannableString(str)
            spannable.setSpan(StyleSpan(Typeface.BOLD), 0, str.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.textViewMeasureButton.text = spannable
        } else {
            binding.textViewMeasureButton.text = str
        }
    }
}
