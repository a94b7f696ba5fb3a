/*
 * Holds one observable Vital, in LiveData named manual, for observers.
 */
package com.velnetec.rossmaxconnect.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velnetec.rossmaxconnect.datastore.vital.Vital

class VitalViewModel: ViewModel() {

    val manual = MutableLiveData<Vital>()

}
