package com.velnetec.rossmaxconnect.measurement.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.velnetec.rossmaxconnect.datastore.vital.Vital

class HealthLiveData: LiveData<Any>() {

    companion object {
        enum class TYPE {
            BP,
            Temp,
            BG,
            Oxygen,
            Weight,
            BabyWeight
        }

        enum class SUBVIEW {
            USUAL,
            MODIFY,
            OXYGEN_DETAIL
        }
    }

    internal val currentType = MutableLiveData<TYPE>()

    internal val pageData = MutableLiveData<String>()

    // A read sets the flag to false only if it has no value yet, then hands out the live data.
    internal val isModifyData: MutableLiveData<Boolean>
        get() {
            // Reading this property off the main thread before a value exists throws, because
            // LiveData.setValue must run on the main thread.
            if (isModify.value == null) isModify.value = false
            return isModify
        }
    private val isModify: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    // A read sets the toolbar to the usual view only if it has no value yet, then hands out the live data.
    internal val toolbarChange: MutableLiveData<SUBVIEW>
        get() {
            // Same main-thread rule as isModifyData. The first read sends USUAL to observers if
            // no caller has set a view yet.
            if (isToolbarChange.value == null) isToolbarChange.value = SUBVIEW.USUAL
            return isToolbarChange
        }

    private val isToolbarChange: MutableLiveData<SUBVIEW> = MutableLiveData<SUBVIEW>()

    internal val vitalData = MutableLiveData<Vital>()
    internal val markerData = MutableLiveData<Vital>()
}
