/*
 * Holds mutable row state; the adapter's listener flips isSwitchOn in place.
 */
package com.velnetec.rossmaxconnect.dashboard

import android.graphics.drawable.Drawable

data class SwitchState(
    var title: String,
    var isSwitchOn: Boolean,
    var img: Drawable? = null
)
