/*
 * Base for dashboard cards: each listener setter stores the listener and then calls
 * refreshClickUI, so the subclass can show or hide the matching icon.
 */
package com.velnetec.rossmaxconnect.dashboard.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

abstract class DashboardView : ConstraintLayout {
    /**
     * Runs only from the setters, so a subclass's views must exist before any listener is
     * assigned.
     */
    protected abstract fun refreshClickUI()

    var onEyeClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            refreshClickUI()
        }
    var onStatClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            refreshClickUI()
        }

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
}
