/*
 * Holds three observable values for a measurement web view: whether it is shown (starts false),
 * the selected Vital.Type and the latest MeasError.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.MeasError
import com.velnetec.rossmaxconnect.datastore.vital.Vital

class WebViewModel: ViewModel() {
    val isShown = MutableLiveData(false)
    val type = MutableLiveData<Vital.Type>()
    val error = MutableLiveData<MeasError>()
}
