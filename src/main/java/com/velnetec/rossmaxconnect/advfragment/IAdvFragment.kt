package com.velnetec.rossmaxconnect.advfragment

/**
 * Implemented by fragments that decide whether the host's toolbar and bottom navigation are shown.
 */
interface IAdvFragment {
    /**
     * Boolean indicating if the bottom navigation menu is visible.
     */
    val isBottomNaviVisible: Boolean

    /**
     * Boolean indicating if the toolbar is visible.
     */
    val isToolbarVisible: Boolean
}
