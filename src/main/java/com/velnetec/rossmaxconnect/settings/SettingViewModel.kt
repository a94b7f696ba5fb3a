/*
 * Holds the settings screen state as LiveData: a lazily created page-type holder plus, for blood
 * pressure, temperature, weight and blood glucose, a unit flag and low/high threshold pairs. Each
 * threshold is read from SettingPref by a fixed key string together with a literal of the matching
 * type, and the unit flags come from VitalUtil. Setting pages share one instance and read and
 * write these fields directly. Values set with postValue appear only after the main thread runs
 * the posted task, so reading .value right after construction can still return null.
 */
package com.velnetec.rossmaxconnect.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velnetec.rossmaxconnect.utils.VitalUtil

@Suppress("LeakingThis")
class SettingViewModel : ViewModel() {
    private var settingCurrentPageType: MutableLiveData<SettingLiveData.Companion.SettingPageType>? =
        null
    /**
     * Creates a SettingLiveData on the first call and keeps only its page-type LiveData, so every
     * later call returns that same object.
     */
    fun getCurrentPageType(): MutableLiveData<SettingLiveData.Companion.SettingPageType> {
        if (settingCurrentPageType == null) {
            val settingLiveData = SettingLiveData()
            settingCurrentPageType = settingLiveData.getCurrentPageType()
        }
        return settingCurrentPageType!!
    }

    var settingBPUnitChange: MutableLiveData<Boolean>

    var settingBPSYSLow: MutableLiveData<Float>
    var settingBPSYSHigh: MutableLiveData<Float>

    var settingBPDIALow: MutableLiveData<Float>
    var settingBPDIAHigh: MutableLiveData<Float>

    var settingBPPulseLow: MutableLiveData<Int>
    var settingBPPulseHigh: MutableLiveData<Int>

    var settingTempUnitChange: MutableLiveData<Boolean>

    var settingTempLow: MutableLiveData<Float>
    var settingTempHigh: MutableLiveData<Float>

    var settingWeightUnitChange: MutableLiveData<Boolean>

    var settingBGUnitChange: MutableLiveData<Boolean>

    var settingBGFastingLow: MutableLiveData<Float>
    var settingBGFastingHigh: MutableLiveData<Float>

    var settingBGBeforeLow: MutableLiveData<Float>
    var settingBGBeforeHigh: MutableLiveData<Float>

    var settingBGAfterLow: MutableLiveData<Float>
    var settingBGAfterHigh: MutableLiveData<Float>

    /**
     * postValue queues each assignment for the main thread, so these fields hold null until that
     * task runs. Code that reads .value in the same main-thread task that built this model sees
     * null, while observers receive the value afterwards.
     */
    init {
        settingBPUnitChange = MutableLiveData<Boolean>()
        settingBPUnitChange.postValue(VitalUtil.isKPA())


        settingBPSYSLow = MutableLiveData<Float>()
        settingBPSYSLow.postValue(SettingPref.query("BP SYS LOW", 90.0f));
        settingBPSYSHigh = MutableLiveData<Float>()
        settingBPSYSHigh.postValue(SettingPref.query("BP SYS HIGH", 139.0f));

        settingBPDIALow = MutableLiveData<Float>()
        settingBPDIALow.postValue(SettingPref.query("BP DIA LOW", 60.0f));
        settingBPDIAHigh = MutableLiveData<Float>()
        settingBPDIAHigh.postValue(SettingPref.query("BP DIA HIGH", 89.0f));

        settingBPPulseLow = MutableLiveData<Int>()
        settingBPPulseLow.postValue(SettingPref.query("BP PULSE LOW", 60));
        settingBPPulseHigh = MutableLiveData<Int>()
        settingBPPulseHigh.postValue(SettingPref.query("BP PULSE HIGH", 100));

        // Unlike its neighbours, the temperature flag is passed to the constructor, so its value
        // is set at once instead of after a posted task.
        settingTempUnitChange = MutableLiveData<Boolean>(VitalUtil.isF())

        settingTempLow = MutableLiveData<Float>()
        settingTempLow.postValue(SettingPref.query("TEMP LOW", 36.0f));
        settingTempHigh = MutableLiveData<Float>()
        settingTempHigh.postValue(SettingPref.query("TEMP HIGH", 37.0f));

        settingWeightUnitChange = MutableLiveData<Boolean>()
        settingWeightUnitChange.postValue(VitalUtil.isLBS())

        settingBGUnitChange = MutableLiveData<Boolean>()
        settingBGUnitChange.postValue(VitalUtil.isMMOLL())

        settingBGFastingLow = MutableLiveData<Float>()
        settingBGFastingLow.postValue(SettingPref.query("BG FASTING LOW", 70.0f));
        settingBGFastingHigh = MutableLiveData<Float>()
        settingBGFastingHigh.postValue(SettingPref.query("BG FASTING HIGH", 99.0f));

        settingBGBeforeLow = MutableLiveData<Float>()
        settingBGBeforeLow.postValue(SettingPref.query("BG BEFORE LOW", 70.0f));
        settingBGBeforeHigh = MutableLiveData<Float>()
        settingBGBeforeHigh.postValue(SettingPref.query("BG BEFORE HIGH", 99.0f));


        // The after-meal pair uses the same low literal, 70.0f, as the fasting and before-meal
        // pairs, but 180.0f as its high literal where those use 99.0f.
        settingBGAfterLow = MutableLiveData<Float>()
        settingBGAfterLow.postValue(SettingPref.query("BG AFTER LOW", 70.0f));
        settingBGAfterHigh = MutableLiveData<Float>()
        settingBGAfterHigh.postValue(SettingPref.query("BG AFTER HIGH", 180.0f));

    }

}
