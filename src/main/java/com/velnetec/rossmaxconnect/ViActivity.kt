/*
 * Base activity that every subclass uses to pin its configuration: font scale 1.0 and the stable
 * device density, so text and layout sizes ignore the user's display settings. Staging builds also
 * apply the language stored in LangPreference.
 */
package com.velnetec.rossmaxconnect

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import com.velnetec.rossmaxconnect.lang.LangPreference
import com.velnetec.rossmaxconnect.utils.Constant
import java.util.Locale

abstract class ViActivity: AppCompatActivity() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        val newOverride = Configuration()
        newOverride.fontScale = 1.0f
        newOverride.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE
        if (Constant.IS_STAGING) {
            val lang = LangPreference.getLang(base)
            val locale: Locale?
            locale = if (lang.locale != null) lang.locale else base.resources.configuration.locales.get(0)
            Locale.setDefault(locale)
            newOverride.setLocale(locale)
            newOverride.setLayoutDirection(locale)
            // Stored in ViApplication.locale so other code can read the locale that was applied.
            ViApplication.locale = locale!!
        }
        applyOverrideConfiguration(newOverride)
    }
}
