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

    // Each read resets the flag to false before handing out the live data.
    internal val isModifyData: MutableLiveData<Boolean>
        get() {
            // Reading this property off the main thread throws, because LiveData.setValue must run
            // on the main thread. Observers are also sent false again on every read.
            isModify.value = false
            return isModify
        }
    private val isModify: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    // Each read resets the toolbar to the usual view before handing out the live data.
    internal val toolbarChange: MutableLiveData<SUBVIEW>
        get() {
            // Same main-thread rule as isModifyData. Every read sends USUAL to observers before
            // any caller sets another view.
            isToolbarChange.value = SUBVIEW.USUAL
            return isToolbarChange
        }

    private val isToolbarChange: MutableLiveData<SUBVIEW> = MutableLiveData<SUBVIEW>()

    internal val vitalData = MutableLiveData<Vital>()
    internal val markerData = MutableLiveData<Vital>()
}
