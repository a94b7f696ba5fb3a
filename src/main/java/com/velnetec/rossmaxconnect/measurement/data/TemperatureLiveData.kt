/*
 * Holds LiveData for temperature records, their chart points, the latest record and a time-of-day
 * filter, exposed through filterTimeData while its backing field stays private.
 */
package com.velnetec.rossmaxconnect.measurement.data

import androidx.lifecycle.MutableLiveData
import com.velnetec.rossmaxconnect.datastore.vital.Temperature

class TemperatureLiveData {
    internal val tempListData = MutableLiveData<List<Temperature>>()
    internal val tempIndexListData = MutableLiveData<List<TempIndex>>()
    internal val tempLastData = MutableLiveData<Temperature>()
    private val tempFilterTimeData = MutableLiveData<List<Int>>()

    internal val filterTimeData: MutableLiveData<List<Int>>
        get() = tempFilterTimeData
}
