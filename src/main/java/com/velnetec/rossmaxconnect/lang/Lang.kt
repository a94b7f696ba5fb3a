/*
 * Lists the selectable app languages, each with a display string resource and a Locale; SYSTEM
 * carries a null Locale.
 */
package com.velnetec.rossmaxconnect.lang

import com.velnetec.rossmaxconnect.R
import java.util.Locale

/**
 * LangPreference stores the constant name, so renaming a constant makes saved choices read back as
 * SYSTEM.
 */
enum class Lang(val nameId: Int, val locale: Locale?) {
    SYSTEM(R.string.staging_system, null),
    ENGLISH(R.string.staging_english, Locale.ENGLISH),
    CHINESE_T(R.string.staging_chinese_t, Locale.TRADITIONAL_CHINESE),
    FRENCH(R.string.staging_french, Locale.FRENCH),
    GERMANY(R.string.staging_germany, Locale.GERMANY),
    ITALIAN(R.string.staging_italian, Locale.ITALIAN),
    THAI(R.string.staging_thai, Locale("th")),
    ARABIC(R.string.staging_arabic, Locale("ar")),
    MALAY(R.string.staging_malay, Locale("ms"))
}
