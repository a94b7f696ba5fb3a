package com.velnetec.rossmaxconnect

/**
 * Lets a component handle back presses; returning true stops further handling.
 */
interface BackPressedDelegate {

    /**
     * The result indicates whether the [BackPressedDelegate] has consumed the back-pressed event.
     */
    fun onBackPressed(): Boolean
}
