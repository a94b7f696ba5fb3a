/*
 * Saves and loads the chosen Lang in the default SharedPreferences under the key LANG, stored as
 * the enum constant's name.
 */
package com.velnetec.rossmaxconnect.lang

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object LangPreference {
    private const val SP_LANG = "LANG"

    /**
     * set Language
     */
    fun setLang(context: Context, lang: Lang) {
        getPref(context).edit().putString(SP_LANG, lang.name).apply()
    }

    /**
     * get Language
     */
    fun getLang(context: Context): Lang {
        val langStr = getPref(context).getString(SP_LANG, null)
        // A missing or unrecognised stored name yields Lang.SYSTEM.
        return Lang.values().firstOrNull { it.name == langStr } ?: Lang.SYSTEM
    }

    private fun getPref(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
