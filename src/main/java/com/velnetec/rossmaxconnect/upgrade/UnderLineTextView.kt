/*
 * Underlines all the text it is given by wrapping that text in a span before handing it to the
 * base view.
 */
package com.velnetec.rossmaxconnect.upgrade

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView

class UnderLineTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : MaterialTextView(context, attrs) {

    /**
     * The one-argument setText delegates to this overload, so text set either way is underlined;
     * null is passed through unchanged.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        val content = if (text == null) {
            null
        } else {
            SpannableString(text).apply {
                // The span runs from 0 to length, so every character is covered.
                setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        super.setText(content, type)
    }

}
