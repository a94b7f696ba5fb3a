package com.velnetec.rossmaxconnect.datastore.baby

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BabyViewModel : ViewModel() {
    val loading = MutableLiveData(false)
    val babies = MutableLiveData<MutableList<Baby>>()
    val selectedBaby = MutableLiveData<Baby>()
    val errMessage = MutableLiveData<String>()

    /**
     * Gives the current values again so observers run again. babies is set at once: a posted copy
     * would land later and undo a list set in between. postValue also works off the main thread.
     */
    fun refresh() {
        babies.value = babies.value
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
