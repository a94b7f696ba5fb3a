package com.velnetec.rossmaxconnect.datastore.baby

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BabyViewModel : ViewModel() {
    val loading = MutableLiveData(false)
    val babies = MutableLiveData<MutableList<Baby>>()
    val selectedBaby = MutableLiveData<Baby>()
    val errMessage = MutableLiveData<String>()

    /**
     * Re-posts the current values so observers run again. postValue also works off the main
     * thread.
     */
    fun refresh() {
        babies.postValue(babies.value)
        selectedBaby.postValue(selectedBaby.value)
    }

    /**
     * Returns false when babies is unset, is empty, or no baby has a weight.
     */
    fun isAnyMeasurementExist(): Boolean {
        babies.value?.forEach {
            if (it.weights.isNotEmpty()) {
                return true
            }
        }
        return false
    }
}
