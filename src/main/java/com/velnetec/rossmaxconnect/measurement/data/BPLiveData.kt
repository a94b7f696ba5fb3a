/*
 * Holds observable values for a blood pressure list, its chart points, the latest reading, and the
 * time and scene filter settings.
 */
package com.velnetec.rossmaxconnect.measurement.data

import androidx.lifecycle.MutableLiveData

import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure

//會用到的變數放這
class BPLiveData {
    internal val BPListData = MutableLiveData<List<BloodPressure>>()
    internal val BPIndexListData = MutableLiveData<List<BPIndex>>()
    internal val BPLastData = MutableLiveData<BloodPressure>()

    internal val filterTimeData = MutableLiveData<List<Int>>()  // 0,0,23,59 預設
    internal val filterSceneData = MutableLiveData<String>()   //空值
}
