/*
 * Keeps BLE work from starting until Bluetooth access is granted and the adapter is on. Each check
 * returns true only when nothing is missing. When something is missing, it has already started the
 * system request and returns false. The caller can then stop and try again later.
 */
package com.velnetec.rossmaxconnect.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import com.lormetro.vuioht.VUBleManager

object BlePermissionHelper {
    const val REQ_CODE = 0
    fun checkBlePermission(fragment: Fragment): Boolean {
        // Below Android 12, location service is checked before location permission. Only the first
        // missing item is requested on each call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!VUBleManager.getInstance().isLocationServiceEnable()) {
                VUBleManager.getInstance().requestLocationService(fragment.requireActivity() as Activity)
                return false
            }
            if (!VUBleManager.getInstance().isGetLocationPermission()) {
                VUBleManager.getInstance().requestLocationPermission(fragment)
                return false
            }
        } else if (!VUBleManager.getInstance().checkBlePermission()) {
            VUBleManager.getInstance().requestBluetoothPermission(fragment.requireActivity() as Activity)
            return false
        }
        return true
    }

    fun checkBluetoothOn(fragment: Fragment): Boolean {
        if (!VUBleManager.getInstance().isEnabled()) {
            // The result goes back to the fragment's activity-result callback with request code 0,
            // which comes from REQ_CODE.
            fragment.startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                REQ_CODE
            )
            return false
        }
        return true
    }
}
