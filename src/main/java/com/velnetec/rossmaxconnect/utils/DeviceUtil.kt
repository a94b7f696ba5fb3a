/*
 * Treats a measurement device as NA17 when the device VUBleManager observes at its MAC address is
 * named exactly "RM_BPM".
 */
package com.velnetec.rossmaxconnect.utils

import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.lormetro.vuioht.VUBleManager

class DeviceUtil {
    companion object{
        @JvmStatic
        fun isNA17Device(device: MeasurementDevice): Boolean {
            when (device.deviceSku) {

            }

            val observeDevice = VUBleManager.getInstance().getObserveDevice(device.macAddress)
            // The comparison is case-sensitive, and a null name gives false.
            return "RM_BPM" == observeDevice.name
        }

    }
}
