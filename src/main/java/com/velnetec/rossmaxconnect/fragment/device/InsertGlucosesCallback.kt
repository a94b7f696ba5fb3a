/*
 * Moves a glucose upload forward after each cloud-store write of a Vital. While records remain in
 * glucoses, it hands the same list back to the fragment's insertGlucoses. Once the list is empty,
 * it reloads all glucose data into vmHealth.
 */
package com.velnetec.rossmaxconnect.fragment.device

import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc

class InsertGlucosesCallback(
    private val glucoses: MutableList<Glucose>,
    private val fragment: DeviceInfoFragment
) : CloudStoreCallback<Vital> {
    /**
     * success, result and e are never read, so the next step runs even when the write failed.
     */
    override fun onCompleted(success: Boolean, result: Vital?, e: java.lang.Exception?) {
        if (glucoses.isEmpty()) {
            FirestoreDoc.instance.getAllGlucoseDataFromDB(fragment.vmHealth, null)
        } else {
            fragment.insertGlucoses(glucoses);
        }
    }
}
