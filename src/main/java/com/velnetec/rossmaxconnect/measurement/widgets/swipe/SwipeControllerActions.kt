package com.velnetec.rossmaxconnect.measurement.widgets.swipe

/**
 * What a list does with a row swiped away by SwipeController.
 */
interface SwipeControllerActions {
    fun onRightClicked(position: Int)
}
