/*
 * Declares per-uid Vital storage: insert, update, two docId-based removals and queries. Each
 * reports through CloudStoreCallback, and clearCache takes no arguments.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore

import com.velnetec.rossmaxconnect.datastore.vital.Vital

interface IVitalStore {
    fun clearCache()
    /**
     * Only this call and removeVitalData accept a null callback, so callers may skip completion
     * reporting.
     */
    fun insertVitalData(uid: String, vital: Vital, callback: CloudStoreCallback<Vital>?)
    fun updateVitalData(uid: String, vital: Vital, callback: CloudStoreCallback<Vital>)
    fun deleteVitalData(uid: String, docId: String, callback: CloudStoreCallback<String>)
    fun removeVitalData(uid: String, docId: String, callback: CloudStoreCallback<String>?)
    fun queryAllVitalData(uid: String, delDuplicatedData: Boolean, callback: CloudStoreCallback<Map<Vital.Type, List<Vital>>>)
    fun queryVitalData(uid: String, type: Vital.Type, callback: CloudStoreCallback<List<Vital>>)
}
