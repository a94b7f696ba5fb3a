/*
 * Single-method callback that receives one Boolean flag through onClicked.
 */
package com.velnetec.rossmaxconnect.measurement.widgets

interface IClickedDone {
    fun onClicked(isClicked: Boolean)
}
