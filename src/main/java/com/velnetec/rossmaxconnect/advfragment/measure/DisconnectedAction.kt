/*
 * Resets the fragment's measurement view after the scale disconnects.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

internal class DisconnectedAction(private val fragment: MeasWTFragment) {
    fun run() {
        fragment.resetMeasView()
    }
}
