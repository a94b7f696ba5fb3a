/*
 * Finishes a history sync by putting the sync time on the sync view, closing the history dialog
 * and showing a completion snackbar.
 */
package com.velnetec.rossmaxconnect.fragment.device

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.genSnackBar
import java.util.Date

/**
 * syncTime is passed to Date, so it is in epoch milliseconds; cnt picks which message is shown.
 */
class HistoryDataReceiveCoroutine(private val fragment: DeviceInfoFragment, private val syncTime: Long, private val cnt: Int) {
    operator fun invoke() {
        fragment.syncView.setSyncDate(Date(syncTime));
        // The dialog is dismissed here without first checking isShowing.
        fragment.historyDialog.dismiss();
        // For example, cnt 3 shows sync_finish_future_data formatted with 3, while cnt 0 or below
        // shows plain sync_finish.
        genSnackBar(
            fragment,
            fragment.coordinatorView,
            if (cnt > 0) fragment.getString(R.string.sync_finish_future_data, cnt) else fragment.getString(
                R.string.sync_finish
            )
        ).show();
    }
}
