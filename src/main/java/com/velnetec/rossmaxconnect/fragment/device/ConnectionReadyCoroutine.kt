/*
 * Waits five seconds without blocking the thread, then sets sync status 1 for the device's SKU on
 * the fragment's sync view.
 */
package com.velnetec.rossmaxconnect.fragment.device

import kotlinx.coroutines.delay

class ConnectionReadyCoroutine(private val fragment: DeviceInfoFragment) {
    suspend operator fun invoke() {
        delay(5000)
        // deviceSku must be non-null here or the !! throws.
        fragment.syncView.setSyncStatus(fragment.device.deviceSku!!, 1);
    }
}
