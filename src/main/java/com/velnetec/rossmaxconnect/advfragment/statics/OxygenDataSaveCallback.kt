/*
 * Reacts to the outcome of saving an SpO2 reading. On success it reloads all SpO2 data into
 * vmHealth and hands the open dialog to OxygenDataLoadCallback, which closes it and pops back; on
 * failure it only closes the dialog, posting no result and showing no message.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import androidx.appcompat.app.AlertDialog
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import timber.log.Timber

class OxygenDataSaveCallback(
    private val fragment: OverviewDetailFragment,
    private val loading: AlertDialog
) : CloudStoreCallback<Vital> {
    override fun onCompleted(isComplete: Boolean, data: Vital?, error: Exception?) {
        if (isComplete) {
            Timber.d("updateSpO2Data success.")
            FirestoreDoc.instance.getAllSpO2DataFromDB(
                fragment.vmHealth,
                OxygenDataLoadCallback(loading, fragment)
            )
        } else {
            loading.dismiss()
        }
    }
}
