/*
 * Wraps one private SharedPreferences file and names the keys for region, unit choices and
 * high/low limits of each measurement. init must run first, because every other method reads the
 * lateinit field and throws UninitializedPropertyAccessException before it is set. Each edit
 * writes one key with apply, which updates memory at once and saves to disk in the background.
 * Each query returns the caller's default when the key is missing.
 */
package com.velnetec.rossmaxconnect.settings

import android.content.Context
import android.content.SharedPreferences

object SettingPref {
    private const val SETTING_PREF_NAME = "SETTING"

    // REGION
    internal const val KEY_REGION = "REGION"

    // WT
    internal const val KEY_WT_UNIT = "WEIGHT UNIT ENUM"

    // BP
    internal const val KEY_BP_UNIT = "BP UNIT ENUM"

    internal const val KEY_BP_SYS_HIGH = "BP SYS HIGH"
    internal const val KEY_BP_SYS_LOW = "BP SYS LOW"

    internal const val KEY_BP_DIA_HIGH = "BP DIA HIGH"
    internal const val KEY_BP_DIA_LOW = "BP DIA LOW"

    internal const val KEY_BP_PULSE_HIGH = "BP PULSE HIGH"
    internal const val KEY_BP_PULSE_LOW = "BP PULSE LOW"

    // Temperature
    internal const val KEY_TP_UNIT = "TEMP UNIT ENUM"
    internal const val KEY_TP_HIGH = "TEMP HIGH"
    internal const val KEY_TP_LOW = "TEMP LOW"

    // Blood Glucose
    internal const val KEY_BG_UNIT = "BG UNIT ENUM"

    internal const val KEY_BG_BEFORE_HIGH = "BG BEFORE HIGH"
    internal const val KEY_BG_BEFORE_LOW = "BG BEFORE LOW"

    internal const val KEY_BG_AFTER_HIGH = "BG AFTER HIGH"
    internal const val KEY_BG_AFTER_LOW = "BG AFTER LOW"

    internal const val KEY_BG_FASTING_HIGH = "BG FASTING HIGH"
    internal const val KEY_BG_FASTING_LOW = "BG FASTING LOW"

    private lateinit var settingPref: SharedPreferences

    fun init(context: Context) {
        settingPref = context.getSharedPreferences(SETTING_PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Removes every key in the file, units and region included, so later queries all fall back to
     * their defaults.
     */
    fun clear() {
        settingPref.edit().clear().apply()
    }

    fun edit(key: String, value: String) {
        settingPref.edit().putString(key, value).apply()
    }

    fun edit(key: String, value: Float) {
        settingPref.edit().putFloat(key, value).apply()
    }

    fun edit(key: String, value: Int) {
        settingPref.edit().putInt(key, value).apply()
    }

    /**
     * Reading a key with a different type than it was written with makes SharedPreferences throw
     * ClassCastException, so each key must keep one type across edit and query.
     */
    fun query(key: String, default: String): String =
        settingPref.getString(key, default) ?: ""

    fun query(key: String, defaultValue: Float): Float =
        settingPref.getFloat(key, defaultValue)

    fun query(key: String, defaultValue: Int): Int =
        settingPref.getInt(key, defaultValue)
}
