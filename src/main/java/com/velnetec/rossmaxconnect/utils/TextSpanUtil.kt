/*
 * Builds colored text for display: spanTextColor colors a whole string with one resource color,
 * and setContentsColors joins several values with a separator, each value in its own color.
 */
package com.velnetec.rossmaxconnect.utils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R
import java.lang.ref.WeakReference

object TextSpanUtil {

    fun spanTextColor(context: WeakReference<Context?>, text: String?, color: Int): SpannableString {
        val span = SpannableString(text)
        // The context is dereferenced with !!, so this throws if the referenced context has been
        // collected.
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context.get()!!, color)), 0, span.length, 0)
        return span
    }

    /**
     * colors must have at least as many entries as contents, matched by index. For example,
     * ["120", null, 80] gives "120", the two_dash string and "80", joined by "/", with no
     * separator after the last item.
     */
    fun setContentsColors(context: WeakReference<Context?>, contents: Array<Any?>, colors: Array<Int>, splitString: String = "/"): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        contents.indices.forEach {
            // Empty, zero or already-dashed values are shown as the "two dash" placeholder
            if (contents[it]==null || contents[it].toString() == "0" || contents[it].toString() == "0.0" || contents[it].toString() == context.get()?.resources?.getString(R.string.two_dash)) {
                builder.append(spanTextColor(context, context.get()?.resources?.getString(R.string.two_dash), colors[it]))
            } else {
                builder.append(spanTextColor(context, contents[it].toString(), colors[it]))
            }

            if (it != (contents.size-1)) {
                builder.append(splitString)
            }
        }

        return builder
    }
}
