/*
 * Holds LiveData for a weight screen: a loading flag, a FireWeight list, the last exception and a
 * Weight.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight

class WeightViewModel : ViewModel() {
    val loading = MutableLiveData(false)
    val weights = MutableLiveData<List<FireWeight>?>(null)
    val exception = MutableLiveData<Exception?>(null)

    val weight = MutableLiveData<Weight>()

    /**
     * Clears records and error but leaves loading and weight unchanged.
     */
    fun reset() {
        weights.value = null
        exception.value = null
    }
}
