/*
 * Sets the history dialog's progress maximum to total and its current value to the one-based
 * position of index.
 */
package com.velnetec.rossmaxconnect.fragment.device

class ProgressUpdateCoroutine(private val fragment: DeviceInfoFragment, private val total: Int, private val index: Int) {
    operator fun invoke() {
        fragment.historyDialog.setMax(total);
        // index is zero-based, so index 0 of total 10 shows as 1 of 10.
        fragment.historyDialog.setCurrent(index + 1);
    }
}
