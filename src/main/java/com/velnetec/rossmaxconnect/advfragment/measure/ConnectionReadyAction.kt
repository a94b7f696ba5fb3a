/*
 * Reacts to a scale connection becoming ready by stamping the stored device record with the
 * connect time, lighting the circle view and stopping the countdown. It then marks the view model
 * as connected, sets the model flags from the device name, and shows a snackbar naming the device.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import com.google.android.material.snackbar.Snackbar
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.lormetro.vuioht.VUBleDevice

internal class ConnectionReadyAction(private val vuDevice: VUBleDevice, private val fragment: MeasWTFragment) {
    fun run() {
        val toSaveDevice: MeasurementDevice? = PreferenceUtil.loadDevice(vuDevice.id)
        // With no stored record, the timestamp is skipped and saveDevice still receives null.
        toSaveDevice?.lastConnectTimestamp = System.currentTimeMillis()
        PreferenceUtil.saveDevice(vuDevice.id, toSaveDevice)

        fragment.binding.ccvWt.setCircleOn(true)

        fragment.stopCountDown()

        fragment.vmMeasWT.alreadyConnected.value = true

        // check which device
        fragment.vmMeasWT.is212.value = fragment.connectedDevice?.name?.contains("212") ?: false
        // The two flags are set independently, so a name holding both digit strings sets both, and
        // a null device or name gives false.
        fragment.vmMeasWT.is260.value = fragment.connectedDevice?.name?.contains("260") ?: false

        with(fragment) {
            // Prefers the custom name stored under the MAC address, then the advertised name, then
            // empty text.
            val deviceName = PreferenceUtil.loadDevice(connectedDevice?.macAddress)?.customName
                ?: connectedDevice?.name ?: ""
            val connectedText = " ${getString(R.string.wt_connect_connected)}"
            Snackbar.make(binding.viewAnchor, "$deviceName$connectedText", 5000).show()
        }
    }
}
