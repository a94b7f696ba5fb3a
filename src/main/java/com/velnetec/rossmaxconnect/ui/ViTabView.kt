/*
 * Draws a segmented bar of two to four text tabs over background views, with one tab index shown
 * as selected. The constructor inflates the layout and looks up the child views. It then reads
 * colors, tab count and labels from styled attributes, builds tinted on and off backgrounds, and
 * wires the clicks. Every selection change ends in refresh, which repaints all backgrounds and
 * text colors from mSelectedTab. Clicks go through one shared listener that reads the tab index
 * from the label's tag and reports to the optional Callback; the selectedTab setter repaints
 * without calling it.
 */
package com.velnetec.rossmaxconnect.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.velnetec.rossmaxconnect.R
import android.content.Context
import timber.log.Timber

/**
 * ⬛️ ⬜ ⬛️ ⬜ ⬛️ Tab View (max 4 tabs)
 */
class ViTabView : ConstraintLayout {
    /**
     * Tab indexes; they are stored as the tags of the label views and compared against
     * mSelectedTab.
     */
    companion object {
        const val TAB_LEFT = 0
        const val TAB_MID = 1
        const val TAB_MID2 = 2
        const val TAB_RIGHT = 3
    }

    constructor(context: Context) : this(context, null)
    /**
     * Step order matters: views must be found before the attributes set their text, and colors
     * must be read before initDrawables tints with them. Drawables must exist before initViews
     * calls refresh, or the lateinit fields throw. Property initializers, mOnTabClick included,
     * run before this body, so defaults such as Color.RED are overwritten here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_vi_tab, this)

        // init views, styles
        findViews()
        context.theme.obtainStyledAttributes(
                attrs, R.styleable.ViTabView, 0, 0
        ).apply {
            try {
                mPrimaryColor = getColor(
                    R.styleable.ViTabView_tabPrimaryColor, ContextCompat.getColor(context,R.color.colorPrimary)
                )
                mSecondaryColor = getColor(
                        R.styleable.ViTabView_tabSecondaryColor, Color.WHITE
                )
                // The count defaults to 3 and is clamped to 2..4, so 1 becomes 2 and 5 becomes 4.
                mTabCount = getInt(R.styleable.ViTabView_tabCount, 3)
                mTabCount = if (mTabCount < 2) 2 else if (mTabCount > 4) 4 else mTabCount
                // A missing label attribute gives null, which is turned into empty text.
                mLeft.text = getString(R.styleable.ViTabView_textLeft).orEmpty()
                mMid.text = getString(R.styleable.ViTabView_textMid).orEmpty()
                mMid2.text = getString(R.styleable.ViTabView_textMid2).orEmpty()
                mRight.text = getString(R.styleable.ViTabView_textRight).orEmpty()
            } finally {
                // Recycling in finally releases the typed array even if reading an attribute
                // throws.
                recycle()
            }
        }
        initDrawables(context)

        initViews()
    }

    // region vars
    private lateinit var drawableOnLeft: Drawable
    /**
     * On drawables are tinted with the primary color, and off drawables get a primary-colored
     * stroke. There is one pair per position, and both middle tabs share the mid pair.
     */
    private lateinit var drawableOnMid: Drawable
    private lateinit var drawableOnRight: Drawable
    private lateinit var drawableOffLeft: Drawable
    private lateinit var drawableOffMid: Drawable
    private lateinit var drawableOffRight: Drawable

    // tab callback
    private var mCallback: Callback? = null

    // color
    private var mPrimaryColor = Color.RED
    private var mSecondaryColor = Color.WHITE

    private lateinit var viewLeft: View // left
    private lateinit var viewMid: View  // middle
    private lateinit var viewMid2: View  // middle2
    private lateinit var viewRight: View // right

    private lateinit var mLeft: TextView
    private lateinit var mMid: TextView
    private lateinit var mMid2: TextView
    private lateinit var mRight: TextView

    /**
     * Holds only 2, 3 or 4 after clamping; it decides which middle labels are hidden.
     */
    private var mTabCount = 3
    /**
     * Index of the highlighted tab, one of the TAB_ constants; it starts on the left tab.
     */
    private var mSelectedTab = 0
    // endregion

    interface Callback {
        /**
         * tabChanged is false when the already selected tab is clicked again.
         */
        fun onTabClicked(tab: Int, tabChanged: Boolean)
    }

    fun setCallback(callback: Callback) {
        mCallback = callback
    }

    /**
     * Setting this repaints at once but does not notify the callback; an index outside 0..3
     * matches no branch in refresh, so the previous look stays.
     */
    var selectedTab: Int
        get() = mSelectedTab
        set(value) {
            mSelectedTab = value
            refresh()
        }

    /**
     * Simulates a click, so unlike selectedTab it goes through mOnTabClick and notifies the
     * callback. It does nothing while tabs are disabled by isEnableTab(false), and unknown values
     * are ignored.
     */
    fun tabTo(tab: Int) {
        when (tab) {
            TAB_LEFT -> mLeft.performClick()
            TAB_MID -> mMid.performClick()
            TAB_MID2 -> mMid2.performClick()
            TAB_RIGHT -> mRight.performClick()
        }
    }

    private fun initDrawables(context: Context) {
        drawableOnLeft = loadDrawableOn(context, R.drawable.shape_vi_tab_on_left)
        drawableOnMid = loadDrawableOn(context, R.drawable.shape_vi_tab_on_mid)
        drawableOnRight = loadDrawableOn(context, R.drawable.shape_vi_tab_on_right)

        drawableOffLeft = loadDrawableOff(context, R.drawable.shape_vi_tab_off_left)
        drawableOffMid = loadDrawableOff(context, R.drawable.shape_vi_tab_off_mid)
        drawableOffRight = loadDrawableOff(context, R.drawable.shape_vi_tab_off_right)
    }

    private fun loadDrawableOn(context: Context, @DrawableRes drawableId: Int): Drawable {
        // The resource must resolve or the !! throws; the tint is set on the object returned by
        // wrap, which is what ends up as a background.
        var drawable = AppCompatResources.getDrawable(context, drawableId)!!
        drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(drawable, mPrimaryColor)
        return drawable
    }

    private fun loadDrawableOff(context: Context, @DrawableRes drawableId: Int): Drawable {
        // The stroke width is the pixel size of the dp_1 dimension.
        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dp_1) // 1dp
        var drawable = AppCompatResources.getDrawable(context, drawableId)!!
        drawable = DrawableCompat.wrap(drawable)

        // Expects a LayerDrawable whose first layer is a GradientDrawable. If either cast throws,
        // a warning is logged and the drawable is returned without the colored stroke.
        try {
            val layerDrawable = drawable as LayerDrawable
            val gradientDrawable = layerDrawable.getDrawable(0) as GradientDrawable
            gradientDrawable.setStroke(strokeWidth, mPrimaryColor)
        } catch (e: Exception) {
            Timber.w(e)
        }

        return drawable
    }

    private fun findViews() {
        viewLeft = findViewById<View>(R.id.view_left)
        viewMid = findViewById<View>(R.id.view_mid)
        viewMid2 = findViewById<View>(R.id.view_mid2)
        viewRight = findViewById<View>(R.id.view_right)

        mLeft = findViewById<TextView>(R.id.textview_vi_tab_left)
        mMid = findViewById<TextView>(R.id.textview_vi_tab_mid)
        mMid2 = findViewById<TextView>(R.id.textview_vi_tab_mid2)
        mRight = findViewById<TextView>(R.id.textview_vi_tab_right)
    }

    private fun initViews() {
        // Tags carry each label's index so the shared listener can tell which tab was clicked.
        mLeft.tag = TAB_LEFT
        mMid.tag = TAB_MID
        mMid2.tag = TAB_MID2
        mRight.tag = TAB_RIGHT

        mLeft.setOnClickListener(mOnTabClick)
        mMid.setOnClickListener(mOnTabClick)
        mMid2.setOnClickListener(mOnTabClick)
        mRight.setOnClickListener(mOnTabClick)

        // With 2 tabs only the left and right labels remain, with 3 the second middle label is
        // hidden, and 4 shows all.
        when (mTabCount) {
            2 -> {
                mMid.visibility = View.GONE
                mMid2.visibility = View.GONE
            }
            3 -> {
                mMid2.visibility = View.GONE
            }
        }

        refresh()
    }

    /**
     * Each branch sets all four backgrounds and text colors, so the result depends only on
     * mSelectedTab. The selected tab gets the filled background and secondary text, the others the
     * outlined background and primary text; for example TAB_MID2 fills viewMid2 and makes mMid2
     * white by default.
     */
    private fun refresh() {
        when (mSelectedTab) {
            TAB_LEFT -> {
                viewLeft.background = drawableOnLeft
                viewMid.background = drawableOffMid
                viewMid2.background = drawableOffMid
                viewRight.background = drawableOffRight

                mLeft.setTextColor(mSecondaryColor)
                mMid.setTextColor(mPrimaryColor)
                mMid2.setTextColor(mPrimaryColor)
                mRight.setTextColor(mPrimaryColor)
            }
            TAB_MID -> {
                viewLeft.background = drawableOffLeft
                viewMid.background = drawableOnMid
                viewMid2.background = drawableOffMid
                viewRight.background = drawableOffRight

                mLeft.setTextColor(mPrimaryColor)
                mMid.setTextColor(mSecondaryColor)
                mMid2.setTextColor(mPrimaryColor)
                mRight.setTextColor(mPrimaryColor)
            }
            TAB_MID2 -> {
                viewLeft.background = drawableOffLeft
                viewMid.background = drawableOffMid
                viewMid2.background = drawableOnMid
                viewRight.background = drawableOffRight

                mLeft.setTextColor(mPrimaryColor)
                mMid.setTextColor(mPrimaryColor)
                mMid2.setTextColor(mSecondaryColor)
                mRight.setTextColor(mPrimaryColor)
            }
            TAB_RIGHT -> {
                viewLeft.background = drawableOffLeft
                viewMid.background = drawableOffMid
                viewMid2.background = drawableOffMid
                viewRight.background = drawableOnRight

                mLeft.setTextColor(mPrimaryColor)
                mMid.setTextColor(mPrimaryColor)
                mMid2.setTextColor(mPrimaryColor)
                mRight.setTextColor(mSecondaryColor)
            }
        }
    }

    /**
     * Passing false detaches the shared listener from every label, so taps and tabTo no longer
     * change the selection; true restores it.
     */
    fun isEnableTab(isEnable: Boolean) {
        val tabClickListener = if (isEnable) mOnTabClick else null
        mLeft.setOnClickListener(tabClickListener)
        mMid.setOnClickListener(tabClickListener)
        mMid2.setOnClickListener(tabClickListener)
        mRight.setOnClickListener(tabClickListener)
    }

    /**
     * A null argument leaves that label unchanged, so named arguments can update a single tab.
     */
    fun setText(left: String? = null, mid1: String? = null, mid2: String? = null, right: String? = null) {
        left?.also { mLeft.text = it }
        mid1?.also { mMid.text = it }
        mid2?.also { mMid2.text = it }
        right?.also { mRight.text = it }
    }

    /**
     * Declared last but initialized before the constructor body runs, so initViews attaches a
     * non-null listener.
     */
    private val mOnTabClick = OnClickListener { v -> // same tab: callback with tabChanged = false
        if (v != null && v.tag == mSelectedTab) {
            mCallback?.onTabClicked(mSelectedTab, false)
        } else {
            // A different tab was clicked: the new index is stored before the callback, so
            // selectedTab already returns it inside onTabClicked, and the repaint follows.
            mSelectedTab = v?.tag as Int
            mCallback?.onTabClicked(mSelectedTab, true)
            refresh()
        }
    }
}
