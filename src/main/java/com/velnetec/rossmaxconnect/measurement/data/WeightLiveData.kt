/*
 * Groups LiveData for weight records, chart points for weight, BMI and body fat, the latest record
 * and a time filter. The BMI and filter backing fields are private and reached through the BMIData
 * and filterTimeData getters, which return the same instances.
 */
package com.velnetec.rossmaxconnect.measurement.data

import androidx.lifecycle.MutableLiveData
import com.velnetec.rossmaxconnect.datastore.vital.Weight

class WeightLiveData {
    internal val weightListData = MutableLiveData<List<Weight>>()
    internal val weightData = MutableLiveData<List<WeightDataIndex>>()
    private val bmiData = MutableLiveData<List<WeightDataIndex>>()
    internal val bodyFatData = MutableLiveData<List<WeightDataIndex>>()
    internal val weightLastData = MutableLiveData<Weight>()
    private val weightFilterTimeData = MutableLiveData<List<Int>>()

    internal val BMIData: MutableLiveData<List<WeightDataIndex>>
        get() = bmiData

    internal val filterTimeData: MutableLiveData<List<Int>>
        get() = weightFilterTimeData
}
