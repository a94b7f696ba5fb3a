/*
 * Holds observable LiveData naming which permission, BLE or CAM, is needed.
 */
package com.velnetec.rossmaxconnect.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AppViewModel: ViewModel() {

    enum class NeedPermission{BLE, CAM}

    val needPermission = MutableLiveData<NeedPermission>()

}
