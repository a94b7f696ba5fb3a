/*
 * Resets the fragment's measurement view when a connection is retried.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

internal class ConnectionRetryAction(private val fragment: MeasWTFragment) {

    fun run() {
        // reset views
        fragment.resetMeasView()
    }
}
