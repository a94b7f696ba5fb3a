/*
 * Persists app state in the default shared preferences: measurement devices are stored as Gson
 * JSON keyed by their MAC address, next to boolean flags and per-permission denial counters.
 * Device entries go through the application instance and the other helpers through the caller's
 * context, but both reach the same default preferences file, so clearAll also deletes saved
 * devices. Every write uses apply(), so later reads in the process see the change at once while
 * the disk write finishes in the background.
 */
package com.velnetec.rossmaxconnect.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice

class PreferenceUtil {

    companion object {
        private const val IMPORT_HINT_VIEWED = "IMPORT_HINT_VIEWED"
        private const val UNDERSTOOD = "UNDERSTOOD"

        /**
         * Passing null deletes the entry for that address instead of storing anything, so
         * loadDevice then returns null for it.
         */
        @JvmStatic
        fun saveDevice(macAddress: String, device: MeasurementDevice?) {
            val pref = PreferenceManager.getDefaultSharedPreferences(ViApplication.self)
            if (device == null) { pref.edit().remove(macAddress).apply() }
            else { pref.edit().putString(macAddress, Gson().toJson(device)).apply() }
        }

        @JvmStatic
        fun loadDevice(macAddress: String?): MeasurementDevice? {
            // A null or empty address, or an address with no stored entry, yields null.
            if (macAddress.isNullOrEmpty()) { return null }
            val pref = PreferenceManager.getDefaultSharedPreferences(ViApplication.self)
            val str = pref.getString(macAddress, null)
            return if (str != null) Gson().fromJson(str, MeasurementDevice::class.java) else null
        }

        @JvmStatic
        fun isImportHintViewed(context: Context): Boolean {
            return getPref(context).getBoolean(IMPORT_HINT_VIEWED, false)
        }

        @JvmStatic
        fun setImportHintViewed(context: Context, viewed: Boolean) {
            getPref(context).edit().putBoolean(IMPORT_HINT_VIEWED, viewed).apply()
        }

        @JvmStatic
        private fun getPref(context: Context): SharedPreferences {
            return PreferenceManager.getDefaultSharedPreferences(context)
        }

        @JvmStatic
        fun isPermissionDeniedTwice(context: Context, perm: String): Boolean {
            return getPref(context).getInt("PERM_$perm", 0) >= 2
        }

        /**
         * The counter under "PERM_" plus the permission name stops at 2, so after two calls
         * isPermissionDeniedTwice stays true until clearAll, and further calls write nothing.
         */
        @JvmStatic
        fun permissionDenied(context: Context, perm: String) {
            val key = "PERM_$perm"
            val count = getPref(context).getInt(key, 0)
            if (count < 2) {
                getPref(context).edit().putInt(key, count + 1).apply()
            }
        }

        @JvmStatic
        fun isUnderstoodTheFormulaInformation(context: Context): Boolean {
            return getPref(context).getBoolean(UNDERSTOOD, false)
        }

        @JvmStatic
        fun understoodTheFormulaInformation(context: Context) {
            getPref(context).edit().putBoolean(UNDERSTOOD, true).apply()
        }

        fun clearAll(context: Context) {
            getPref(context).edit().clear().apply()
        }
    }
}
