/*
 * A LinearLayout that inflates the login title layout into itself and, when built from XML, shows
 * the loginTitle attribute as its title in all caps.
 */
package com.velnetec.rossmaxconnect.login.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.velnetec.rossmaxconnect.R

class TitleLinearLayout: LinearLayout {
    private val TAG: String = javaClass.simpleName

    /**
     * The title view exists only after init has inflated the layout, so the first access must come
     * after inflation, which is where init makes it.
     */
    private val title: TextView by lazy { findViewById<TextView>(R.id.title) }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributesSet: AttributeSet?) {
        //"Inflate" the layout.xml and append it to the LinearLayout
        View.inflate(context, R.layout.view_login_title_subtitle, this)

        // The one-argument constructor passes null, so a view built in code keeps the inflated
        // title unchanged and all caps is not set.
        if (attributesSet != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attributesSet,
                R.styleable.LoginLinearTitle,
                0,
                0
            )
            title.isAllCaps = true
            title.text = attributes.getString(R.styleable.LoginLinearTitle_loginTitle)

            attributes.recycle()
        }
    }
}
