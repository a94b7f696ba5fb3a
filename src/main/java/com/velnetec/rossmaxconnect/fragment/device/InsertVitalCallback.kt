/*
 * Decides what follows once a vital has been written to cloud storage: readings that remain are
 * handed back to the fragment for insertion, otherwise the stored history for that vital type is
 * reloaded into the fragment's health view model.
 */
package com.velnetec.rossmaxconnect.fragment.device

import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.model.device_data.AbsDeviceData

class InsertVitalCallback constructor(private val dataList: MutableList<AbsDeviceData>, private val fragment: DeviceInfoFragment, private val bleDevice: VUBleDevice, private val vital: Vital) : CloudStoreCallback<Vital?>{

    /**
     * The success flag, result and exception are not read, so the next step depends only on
     * dataList and the vital type.
     */
    override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
        // The same list object is passed on, so what remains in it decides whether another insert
        // happens.
        if (!dataList.isEmpty()) {
            fragment.insertVital(bleDevice, dataList)
        } else {
            val firestoreDoc = FirestoreDoc.instance
            when(vital.vitalType) {
                Vital.Type.BLOOD_PRESSURE -> firestoreDoc.getAllBPDataFromDB(fragment.vmHealth, null)
                Vital.Type.BLOOD_GLUCOSE -> firestoreDoc.getAllGlucoseDataFromDB(fragment.vmHealth, null)
                Vital.Type.BODY_TEMPERATURE -> firestoreDoc.getAllTempDataFromDB(fragment.vmHealth, null)
                Vital.Type.WEIGHT -> firestoreDoc.getAllWeightDataFromDB(fragment.vmHealth, null)
                else -> {}
            }
        }
    }
}
