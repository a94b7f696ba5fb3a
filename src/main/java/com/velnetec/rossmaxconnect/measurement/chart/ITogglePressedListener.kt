/*
 * A callback that reports a pressed toggle by its name.
 */
package com.velnetec.rossmaxconnect.measurement.chart

interface ITogglePressedListener {
    fun pressedToggle(toggleName: String)
}
