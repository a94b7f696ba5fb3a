/*
 * A FrameLayout that inflates a fixed card layout with a title, a top-right image and a content
 * container, then fills these from XML attributes. Every constructor calls init, which inflates
 * the card first so that the lazy child lookups below can find their views. Callers can replace
 * the container's content with setLayout and show or hide the corner image. They can also bind a
 * value into an EditText, after which a click anywhere on the card focuses that field and opens
 * the keyboard.
 */
package com.velnetec.rossmaxconnect.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.velnetec.rossmaxconnect.R

class CardViewWithTitle : FrameLayout {

    /**
     * Each lookup resolves on first use, which comes after init has inflated the card layout, so
     * the child already exists.
     */
    private val rightTopImg by lazy {
        findViewById<ImageView>(R.id.btn_right_top)
    }
    private val titleView by lazy {
        findViewById<TextView>(R.id.title)
    }
    private val layoutContainer by lazy {
        findViewById<RelativeLayout>(R.id.layout)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    fun setLayout(@LayoutRes layoutRes: Int) {
        // Clearing first means repeated calls replace the content instead of stacking layouts, and
        // attachToRoot true adds the inflated view straight into the container.
        layoutContainer.removeAllViews()
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(layoutRes, layoutContainer, true)
    }

    fun setEditValue(edit: EditText?, value: Any?, @DrawableRes icon: Int? = null) {
        // A null field, a null value, or a value whose text is "0" or "0.0" returns early. In that
        // case the text, icon and click listener stay as they were, so a weight of 0.0 leaves the
        // field unchanged.
        if (edit == null || value == null || value.toString() == "0" || value.toString() == "0.0") return
        edit.setText(value.toString(), TextView.BufferType.EDITABLE)
        // A null icon becomes 0, which clears the left drawable.
        edit.setCompoundDrawablesWithIntrinsicBounds(icon ?: 0, 0, 0, 0)
        // The listener sits on the whole card and replaces any earlier one, so it always targets
        // the EditText from the latest successful call.
        setOnClickListener {
            edit.requestFocus()
            edit.setSelection(edit.text.length)
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    fun rightTopImgVis(vis: Int) {
        rightTopImg.visibility = vis
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        View.inflate(context, R.layout.view_cardview_title, this)
        attributeSet?.let {
            // The array is read completely and recycled before any view is updated.
            val typeArray = context.theme.obtainStyledAttributes(it, R.styleable.CardViewWithTitle, 0, 0)
            val title = typeArray.getString(R.styleable.CardViewWithTitle_cardViewTitle)
            val rightImg = typeArray.getDrawable(R.styleable.CardViewWithTitle_cardViewRightImage)
            val cardViewLayout = typeArray.getResourceId(R.styleable.CardViewWithTitle_cardViewLayout, 0)
            // The title stays VISIBLE when the attribute is absent.
            val titleVis = typeArray.getInt(R.styleable.CardViewWithTitle_cardViewTitleVis, View.VISIBLE)
            typeArray.recycle()
            titleView.visibility = titleVis
            title?.let {
                titleView.text = it
            }
            rightImg?.let {
                rightTopImg.setImageDrawable(it)
            }
            // A resource id of 0 means no content layout was given, so the container keeps
            // whatever the card layout defines.
            if (cardViewLayout != 0) {
                setLayout(cardViewLayout)
            }
        }
    }
}
