/*
 * Compound menu row that inflates an icon-and-title layout into itself and fills both from the
 * MenuItemView styleable attributes in XML. All setup happens in the two-argument constructor; the
 * one-argument constructor passes null attributes, so rows created in code keep the layout's own
 * defaults.
 */
package com.velnetec.rossmaxconnect.advfragment.menu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ViewMainMenuItemBinding

class MenuItemView : ConstraintLayout {
    private lateinit var binding: ViewMainMenuItemBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflation must come before loadAttributes, since binding is lateinit and is read there.
        binding = ViewMainMenuItemBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let { loadAttributes(it) }
    }

    private fun loadAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MenuItemView,
            0,
            0
        ).apply {
            try {
                // An absent menuIcon falls back to resource id 0, and an absent menuTitle gives
                // null from getString, leaving the title empty.
                binding.ivIcon.setImageResource(getResourceId(R.styleable.MenuItemView_menuIcon, 0))
                binding.mtvTitle.text = getString(R.styleable.MenuItemView_menuTitle)
            } finally {
                // Runs even if a lookup throws, so the TypedArray is always returned.
                recycle()
            }
        }
    }
}
