/*
 * A settings screen for one measurement type: blood pressure, temperature, weight or glucose. The
 * type is passed as a serialized argument. onCreate reads the type and the shared
 * SettingViewModel. onCreateView inflates the layout for that type, and onViewCreated builds the
 * matching SettingPage and calls its initView. On back press, the page's current values are read
 * as a map of strings and written to SettingPref under the same keys, with fixed defaults for
 * missing entries. The type must be read in onCreate before the view callbacks run, and
 * settingPage is set only in onViewCreated.
 */
package com.velnetec.rossmaxconnect.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.settings.SettingBloodPressurePage
import com.velnetec.rossmaxconnect.settings.SettingGlucosePage
import com.velnetec.rossmaxconnect.settings.SettingLiveData
import com.velnetec.rossmaxconnect.settings.SettingPage
import com.velnetec.rossmaxconnect.settings.SettingPref
import com.velnetec.rossmaxconnect.settings.SettingTemperaturePage
import com.velnetec.rossmaxconnect.settings.SettingViewModel
import com.velnetec.rossmaxconnect.settings.SettingWeightPage

import java.lang.ref.WeakReference

class SettingPageFragment : BaseFragment(), BackPressedDelegate {
    private val TAG = javaClass.simpleName
    /**
     * Set in onCreate from the "TYPE" argument, and used to choose the layout, the page class and
     * which keys are saved.
     */
    private lateinit var type: SettingLiveData.Companion.SettingPageType
    private lateinit var settingPage: SettingPage
    private lateinit var vmSetting: SettingViewModel

    override fun onBackPressed(): Boolean {
        when(type) {
            SettingLiveData.Companion.SettingPageType.BP -> {
                // A unit value of "1" is stored as 1, and anything else, including a missing key,
                // is stored as 0.
                SettingPref.edit("BP UNIT ENUM", if (settingPage.getSettingValue()["BP UNIT ENUM"] == "1") 1 else 0)

                // Each limit is cast to String? and parsed. For example, "120" gives 120f, and a
                // missing key gives the default 90f. A string that cannot be parsed makes toFloat
                // throw NumberFormatException.
                SettingPref.edit("BP SYS LOW", (settingPage.getSettingValue()["BP SYS LOW"] as String?)?.toFloat() ?: 90f)
                SettingPref.edit("BP SYS HIGH", (settingPage.getSettingValue()["BP SYS HIGH"] as String?)?.toFloat() ?: 139f)

                SettingPref.edit("BP DIA LOW", (settingPage.getSettingValue()["BP DIA LOW"] as String?)?.toFloat() ?: 60f)
                SettingPref.edit("BP DIA HIGH", (settingPage.getSettingValue()["BP DIA HIGH"] as String?)?.toFloat() ?: 89f)

                // Pulse limits are parsed as Int, so a value such as "72.5" makes toInt throw.
                SettingPref.edit("BP PULSE LOW", (settingPage.getSettingValue()["BP PULSE LOW"] as String?)?.toInt() ?: 60)
                SettingPref.edit("BP PULSE HIGH", (settingPage.getSettingValue()["BP PULSE HIGH"] as String?)?.toInt() ?: 100)
            }
            SettingLiveData.Companion.SettingPageType.Temp -> {
                SettingPref.edit("TEMP UNIT ENUM", if (settingPage.getSettingValue()["TEMP UNIT ENUM"] == "1") 1 else 0)
                SettingPref.edit("TEMP LOW", (settingPage.getSettingValue()["TEMP LOW"] as String?)?.toFloat() ?: 36f)
                SettingPref.edit("TEMP HIGH", (settingPage.getSettingValue()["TEMP HIGH"] as String?)?.toFloat() ?: 37f)
            }
            SettingLiveData.Companion.SettingPageType.Weight -> {
                // For weight only the unit is saved; no limits are written.
                SettingPref.edit("WEIGHT UNIT ENUM", if (settingPage.getSettingValue()["WEIGHT UNIT ENUM"] == "1") 1 else 0)
            }
            SettingLiveData.Companion.SettingPageType.BG -> {
                SettingPref.edit("BG UNIT ENUM", if (settingPage.getSettingValue()["BG UNIT ENUM"] == "1") 1 else 0)

                SettingPref.edit("BG BEFORE LOW", (settingPage.getSettingValue()["BG BEFORE LOW"] as String?)?.toFloat() ?: 70f)
                SettingPref.edit("BG BEFORE HIGH", (settingPage.getSettingValue()["BG BEFORE HIGH"] as String?)?.toFloat() ?: 99f)

                SettingPref.edit("BG AFTER LOW", (settingPage.getSettingValue()["BG AFTER LOW"] as String?)?.toFloat() ?: 70f)
                SettingPref.edit("BG AFTER HIGH", (settingPage.getSettingValue()["BG AFTER HIGH"] as String?)?.toFloat() ?: 180f)

                SettingPref.edit("BG FASTING LOW", (settingPage.getSettingValue()["BG FASTING LOW"] as String?)?.toFloat() ?: 70f)
                SettingPref.edit("BG FASTING HIGH", (settingPage.getSettingValue()["BG FASTING HIGH"] as String?)?.toFloat() ?: 99f)
            }
            else -> {}
        }
        // Returns false for every type, once any saving is done.
        return false
    }

    companion object {


        /**
         * The type is stored under "TYPE", the key that onCreate reads back.
         */
        fun newInstance(type: SettingLiveData.Companion.SettingPageType): SettingPageFragment {
            val fragment = SettingPageFragment()
            val args = Bundle()
            args.putSerializable("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vmSetting = getViewModel(this, SettingViewModel::class.java)
        // The cast is to a non-null type, so a missing "TYPE" argument throws here.
        type = arguments?.getSerializable("TYPE") as SettingLiveData.Companion.SettingPageType
    }
    override fun onResume() {
        super.onResume()
        // The title comes from the "PRE_TITLE" argument, or null when it is absent.
        setActionBarTitle(arguments?.getString("PRE_TITLE"))
        setToolbarLeftIcon(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout chosen here must match the SettingPage class built for the same type in
        // onViewCreated.
        return when(type) {
            SettingLiveData.Companion.SettingPageType.BP -> {
                inflater.inflate(R.layout.setting_blood_pressure, container, false)
            }
            SettingLiveData.Companion.SettingPageType.Temp -> {
                inflater.inflate(R.layout.setting_temperature, container, false)
            }
            SettingLiveData.Companion.SettingPageType.Weight -> {
                inflater.inflate(R.layout.setting_weight, container, false)
            }
            SettingLiveData.Companion.SettingPageType.BG -> {
                inflater.inflate(R.layout.setting_glucose, container, false)
            }
            else -> inflater.inflate(R.layout.setting_blood_pressure, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when(type) {
            SettingLiveData.Companion.SettingPageType.BP -> {
                // The page gets this fragment through a WeakReference and shares the fragment's
                // view model.
                settingPage = SettingBloodPressurePage(WeakReference(this), vmSetting)
            }
            SettingLiveData.Companion.SettingPageType.Temp -> {
                settingPage = SettingTemperaturePage(WeakReference(this), vmSetting)
            }
            SettingLiveData.Companion.SettingPageType.Weight -> {
                settingPage = SettingWeightPage(WeakReference(this), vmSetting)
            }
            SettingLiveData.Companion.SettingPageType.BG -> {
                settingPage = SettingGlucosePage(WeakReference(this), vmSetting)
            }
            else -> {}
        }

        // Runs each time the view is created, after the page for the current type is assigned.
        settingPage.initView()
    }
}
