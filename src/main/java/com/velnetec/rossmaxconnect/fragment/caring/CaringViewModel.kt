/*
 * Holds which of two caring modes is selected and passes each click on to an optional listener;
 * uiMode is set before the listener runs, so the listener and any observers already see the new
 * mode.
 */
package com.velnetec.rossmaxconnect.fragment.caring

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CaringViewModel : ViewModel() {

    interface ClickListener {
        fun onICareClicked()
        fun onManagementClicked()
    }

    companion object {
        const val UI_MODE_ICARE = 0
        const val UI_MODE_MANAGEMENT = 1
    }

    /**
     * Has no value until the first click.
     */
    var uiMode: MutableLiveData<Int> = MutableLiveData()

    var clickListener: ClickListener? = null

    fun clickICare() {
        uiMode.value = UI_MODE_ICARE
        clickListener?.onICareClicked()
    }

    fun clickManagement() {
        uiMode.value = UI_MODE_MANAGEMENT
        clickListener?.onManagementClicked()
    }
}
