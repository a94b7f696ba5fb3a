/*
 * Closes the history dialog if it is open, then shows the sync error message as a snackbar
 * anchored to the fragment's coordinator view.
 */
package com.velnetec.rossmaxconnect.fragment.device

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.genSnackBar

class CommandTimeoutCoroutine(private val fragment: DeviceInfoFragment) {
    operator fun invoke() {
        if (fragment.historyDialog.isShowing) fragment.historyDialog.dismiss();
        genSnackBar(
            fragment,
            fragment.coordinatorView,
            fragment.getString(R.string.sync_error_message)
        ).show();
    }
}
