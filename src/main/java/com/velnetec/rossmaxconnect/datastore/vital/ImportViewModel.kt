/*
 * Shares imported vitals, keyed by type and possibly null, through observable LiveData.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ImportViewModel : ViewModel() {
    val importData = MutableLiveData<Map<Vital.Type, Vital?>>()
}
