/*
 * Holds the settings page-type enum and a MutableLiveData for the current page, which other code
 * reads and writes through getCurrentPageType.
 */
package com.velnetec.rossmaxconnect.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class SettingLiveData: LiveData<Any>() {

    companion object {
        enum class SettingPageType {
            MAIN,
            BP,
            Temp,
            BG,
            Weight
        }
    }

    private val currentType = MutableLiveData<SettingPageType>()

    /**
     * Each call sets MAIN before returning, so fetching this resets any page chosen earlier.
     */
    internal fun getCurrentPageType(): MutableLiveData<SettingPageType> {
        currentType.value = SettingPageType.MAIN
        return currentType
    }
}
