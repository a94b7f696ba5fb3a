/*
 * Turns on the blood pressure delegate's edit button whenever FirestoreDoc reports a finished
 * vital fetch, whatever its type.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc

class MeasureBPGetDataCallback(private val delegate: MeasureBPDelegate): FirestoreDoc.GetDataCallback {

    override fun onGetVitalFinished(type: Vital.Type) {

        delegate.mCircleCardView.enableEdit()
    }
}
