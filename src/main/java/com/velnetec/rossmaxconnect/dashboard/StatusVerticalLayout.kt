/*
 * Shows an image with a main label and two side labels, all taken from XML attributes at
 * construction. After that only the enabled state changes, through setEnable, which always gives
 * the image and the main label opposite states.
 */
package com.velnetec.rossmaxconnect.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R

class StatusVerticalLayout : ConstraintLayout {
    private val image: ImageView by lazy { findViewById<ImageView>(R.id.img) }
    private val txt: TextView by lazy { findViewById<TextView>(R.id.txt) }
    private val txtStart: TextView by lazy { findViewById<TextView>(R.id.txt_start) }
    private val txtEnd: TextView by lazy { findViewById<TextView>(R.id.txt_end) }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)  {
        init(context, attrs)
    }

    @SuppressLint("Recycle", "ResourceType")
    private fun init(context: Context, attrs: AttributeSet?) {
        // inflate layout
        inflate(context, R.layout.view_status_vertical, this)

        // attributes
        attrs ?: return
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.StatusVertical, 0, 0)
        val img = a.getDrawable(R.styleable.StatusVertical_statusImage)
        val text = a.getString(R.styleable.StatusVertical_statusText)
        val startText = a.getString(R.styleable.StatusVertical_statusTextStart)
        val endText = a.getString(R.styleable.StatusVertical_statusTextEnd)
        // The scale defaults to 1, which leaves the image unchanged, and is applied to both axes.
        val scale = a.getFloat(R.styleable.StatusVertical_statusImageScale, 1F)
        // All values are copied out before they are applied, so the typed array can be recycled
        // first; a missing text attribute gives null, which leaves that TextView empty.
        a.recycle()

        image.setImageDrawable(img)
        txt.text = text
        txtStart.text = startText
        txtEnd.text = endText

        // Starts with the image disabled and the main label enabled; without attrs this call is
        // skipped, and both keep their default state.
        setEnable(false)
        setImageScale(scale)
    }

    private fun setImageScale(scale: Float) {
        image.scaleX = scale
        image.scaleY = scale
    }

    fun setEnable(isEnable: Boolean) {
        image.isEnabled = isEnable
        txt.isEnabled = !isEnable
    }

}
