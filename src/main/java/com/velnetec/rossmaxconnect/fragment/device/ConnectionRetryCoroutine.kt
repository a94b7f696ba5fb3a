/*
 * Sets sync status 0 for the device's SKU on the sync view, then closes the history dialog if it
 * is showing.
 */
package com.velnetec.rossmaxconnect.fragment.device

class ConnectionRetryCoroutine(private val fragment: DeviceInfoFragment) {
    operator fun invoke() {
        fragment.syncView.setSyncStatus(fragment.device.deviceSku!!, 0);
        if (fragment.historyDialog.isShowing) fragment.historyDialog.dismiss();
    }
}
