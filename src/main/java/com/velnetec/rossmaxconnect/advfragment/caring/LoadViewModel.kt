/*
 * Holds one observable Boolean flag, caringLoaded, which starts as false until something sets it.
 */
package com.velnetec.rossmaxconnect.advfragment.caring

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel for Caring page
 */
class LoadViewModel : ViewModel() {
    val caringLoaded = MutableLiveData<Boolean>().apply { value = false }
}
