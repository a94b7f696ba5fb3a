/*
 * Scan events with empty default bodies, so a subclass overrides only the events it needs.
 */
package com.lormetro.vuioht;

public abstract class VUScanCallback {
    public void onScanResult(VUBleDevice device) {
    }

    public void onScanFailed(int errorCode) {
    }

    public void onScanFinish() {
    }
}
