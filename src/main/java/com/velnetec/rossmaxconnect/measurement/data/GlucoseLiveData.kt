package com.velnetec.rossmaxconnect.measurement.data

import androidx.lifecycle.MutableLiveData
import com.velnetec.rossmaxconnect.datastore.vital.Glucose

/**
 * Each holder starts with no value until first set, and a value may be set to null, so observers
 * must handle null both before loading and when a list is cleared.
 */
class GlucoseLiveData {
    internal val fastingGlucoseData: MutableLiveData<List<GlucoseDataIndex>> =
            MutableLiveData<List<GlucoseDataIndex>>()
    internal val beforeGlucoseData: MutableLiveData<List<GlucoseDataIndex>> =
            MutableLiveData<List<GlucoseDataIndex>>()
    internal val afterGlucoseData: MutableLiveData<List<GlucoseDataIndex>> =
            MutableLiveData<List<GlucoseDataIndex>>()
    internal val glucoseListData: MutableLiveData<List<Glucose>> =
            MutableLiveData<List<Glucose>>()
    internal val glucoseLastData: MutableLiveData<Glucose> =
            MutableLiveData<Glucose>()
    internal val filterTimeData: MutableLiveData<List<Int>> =
            MutableLiveData<List<Int>>()
    internal val filterMealData: MutableLiveData<String> = MutableLiveData<String>()

}
