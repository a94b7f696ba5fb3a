package com.velnetec.rossmaxconnect.upgrade

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the screens of UpgradeActivity: the name and e-mail entered on one screen are shown
 * on the next.
 */
class UpgradeViewModel : ViewModel() {
    val name = MutableLiveData<String>()
    val email = MutableLiveData<String>()
}
