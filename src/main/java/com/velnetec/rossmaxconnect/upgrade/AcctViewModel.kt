/*
 * Holds two LiveData flags, both false at the start, for create and modify.
 */
package com.velnetec.rossmaxconnect.upgrade

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AcctViewModel : ViewModel() {
    val isCreate = MutableLiveData(false)
    val isModify = MutableLiveData(false)
}
