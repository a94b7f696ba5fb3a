/*
 * Swaps the fragment's BLE connection to the observed device at macAddress and restarts the
 * countdown.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import kotlinx.coroutines.delay

internal suspend fun MeasWTFragment.reconnectDevice(macAddress: String) {
    VUBleManager.getInstance().disconnect(selectedDevice)
    // If no VUBleDevice is observed at that address, the old device stays selected but
    // disconnected.
    delay(500L)
    (VUBleManager.getInstance().allObserveDevice[macAddress] as? VUBleDevice)?.let { nextDevice ->
        selectedDevice = nextDevice
        VUBleManager.getInstance().autoconnect(nextDevice)
        restartCountDown()
    }
}
