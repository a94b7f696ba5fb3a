/*
 * Draws a vertical stack of six blood-pressure level bars and lights them up to a chosen level.
 * Bar views and their colors are looked up once at construction, and both lists are matched by
 * position. XML attributes can set the gap between bars and the color used for unlit bars.
 * setLevel then paints each bar either with its own color or with the hide color.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.velnetec.rossmaxconnect.R

class BpLevelView : ConstraintLayout {

    companion object {
        /**
         * Ordered from level 0 to level 5; index i here pairs with index i in levelColorRes, and
         * setLevel relies on that pairing.
         */
        private val viewLevelRes = arrayOf(
            R.id.view_bp_level_0,
            R.id.view_bp_level_1,
            R.id.view_bp_level_2,
            R.id.view_bp_level_3,
            R.id.view_bp_level_4,
            R.id.view_bp_level_5,
        )

        private val levelColorRes = arrayOf(
            R.color.bp_status_level_0,
            R.color.bp_status_level_1,
            R.color.bp_status_level_2,
            R.color.bp_status_level_3,
            R.color.bp_status_level_4,
            R.color.bp_status_level_5,
        )
    }

    /**
     * Read as a plain integer from the attribute and passed to ConstraintSet.setMargin, which
     * takes pixels; defaults to 1.
     */
    private var levelGap: Int = 1
    /**
     * Background given to every bar above the current level.
     */
    private var hideColor: Int = Color.WHITE

    private lateinit var vLevels: List<View>
    private lateinit var levelColors: List<Int>

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_bp_level, this)
        // Resolved once after inflation so setLevel can index views and colors by position instead
        // of searching each time.
        vLevels = viewLevelRes.map { findViewById<View>(it) }
        levelColors = levelColorRes.map { ContextCompat.getColor(context, it) }
        if (attributeSet != null) {
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.BpLevelView, 0, 0)
                .apply {
                    levelGap = getInt(R.styleable.BpLevelView_bpLevelGap, 1)
                    hideColor = getColor(R.styleable.BpLevelView_bpLevelHideColor, Color.WHITE)
                    recycle()

                    // Margins are only rewritten when attributes are supplied; when the
                    // one-argument constructor passes null, the layout's own margins stay.
                    val rootConstraint = findViewById<ConstraintLayout>(R.id.constraint_layout_bp_level_root)
                    val cs = ConstraintSet()
                    cs.clone(rootConstraint)
                    // Level 5 gets no top margin here, so the gap sits above levels 4 through 0
                    // only.
                    cs.setMargin(R.id.view_bp_level_4, ConstraintSet.TOP, levelGap)
                    cs.setMargin(R.id.view_bp_level_3, ConstraintSet.TOP, levelGap)
                    cs.setMargin(R.id.view_bp_level_2, ConstraintSet.TOP, levelGap)
                    cs.setMargin(R.id.view_bp_level_1, ConstraintSet.TOP, levelGap)
                    cs.setMargin(R.id.view_bp_level_0, ConstraintSet.TOP, levelGap)
                    cs.applyTo(rootConstraint)
                }
        }
    }

    /**
     * Colors every bar at or below level with its own color and the rest with hideColor;
     * setLevel(2) colors bars 0, 1 and 2 and hides 3 to 5, a negative level hides all six, and 5
     * or more shows all.
     */
    fun setLevel(level: Int) {
        vLevels.forEachIndexed { index, view ->
            view.setBackgroundColor(if (level >= index) levelColors[index] else hideColor)
        }
    }
}
