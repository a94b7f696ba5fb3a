/*
 * A compound view that inflates a layout with a title text, a value text and an edit icon, then
 * sets them from XML attributes. The constructor runs inflate, view lookup, attribute loading and
 * then the click wiring, in that order; the lookup must come before the attributes because the
 * setters write to the lateinit fields. Clicks on the whole row go through one internal handler.
 * That handler passes them to the listener stored by setOnClickListener only while the edit icon
 * is shown.
 */
package com.velnetec.rossmaxconnect.fragment.profile.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velnetec.rossmaxconnect.R

class ProfileFieldView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_profile_field, this)
        findViews()
        loadAttributes(context, attrs)
        // Clicks are forwarded only while the edit icon is shown
        super.setOnClickListener {
            // isShown is false when the icon is INVISIBLE or when any ancestor is hidden, so the
            // click is dropped.
            if (mEditButton.isShown) {
                mOnClickListener?.onClick(this)
            }
        }
    }

    private var mOnClickListener: OnClickListener? = null
    private lateinit var mTvTitle: TextView
    private lateinit var mTvValue: TextView
    private lateinit var mEditButton: View

    /**
     * Replacing the super listener here would bypass the edit-icon check, so the listener is only
     * stored.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mOnClickListener = l
    }

    fun setTitle(title: String?) {
        // A null title is shown as an empty string.
        mTvTitle.text = title.orEmpty()
    }

    fun setValue(value: String?) {
        mTvValue.text = value.orEmpty()
    }

    val title: String get() {
        return mTvTitle.text.toString()
    }

    fun getValue(): String {
        return mTvValue.text.toString()
    }

    private fun findViews() {
        mTvTitle = findViewById(R.id.textview_profile_field_title)
        mTvValue = findViewById(R.id.textview_profile_field_value)
        mEditButton = findViewById(R.id.imageview_profile_field_edit)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ProfileFieldView,
            0, 0
        )
        try {
            setTitle(a.getString(R.styleable.ProfileFieldView_title))
            setValue(a.getString(R.styleable.ProfileFieldView_value))
            // With no editVisibility attribute the icon stays visible.
            setEditVisibility(a.getBoolean(R.styleable.ProfileFieldView_editVisibility, true))
            setValueBold(a.getBoolean(R.styleable.ProfileFieldView_valueBold, false))
        } finally {
            a.recycle()
        }
    }

    private fun setEditVisibility(visibility: Boolean) {
        // INVISIBLE keeps the icon's space in the layout and also turns off click forwarding.
        mEditButton.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }

    private fun setValueBold(bold: Boolean) {
        // Keeps the current type family and changes only the bold or normal style.
        mTvValue.setTypeface(mTvValue.typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
