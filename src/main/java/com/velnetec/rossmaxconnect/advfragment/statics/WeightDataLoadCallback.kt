/*
 * Once the weight reload finishes, whatever result type arrives, it closes the loading dialog and
 * then calls savePopBack on the fragment.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import androidx.appcompat.app.AlertDialog
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc

class WeightDataLoadCallback(
    private val loading: AlertDialog,
    private val fragment: OverviewDetailFragment
) : FirestoreDoc.GetDataCallback {
    override fun onGetVitalFinished(result: Vital.Type) {
        loading.dismiss()
        fragment.savePopBack()
    }
}
