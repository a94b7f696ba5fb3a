/*
 * Application class that sets up shared objects in onCreate, before any activity runs. It plants
 * the Timber tree and creates the Firebase auth instance set to the app language, along with one
 * OkHttpClient. It also initializes SettingPref and VitalUtil. The companion lateinit fields are
 * read statically, so reading them before onCreate throws.
 */
package com.velnetec.rossmaxconnect

import android.util.Log
import com.google.firebase.auth.FirebaseAuth
import com.velnetec.rossmaxconnect.settings.SettingPref
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.lormetro.vuioht.VUMeasurementApplication
import java.util.Locale
import okhttp3.OkHttpClient
import timber.log.Timber

class ViApplication: VUMeasurementApplication() {

    companion object {
        lateinit var okHttpClient: OkHttpClient
        lateinit var self: ViApplication

        lateinit var auth: FirebaseAuth

        /**
         * Holds the JVM default until onCreate sets it to the first configured locale; in staging
         * builds ViActivity overwrites it.
         */
        var locale: Locale = Locale.getDefault()
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(ViTree())
        self = this
        locale = applicationContext.resources.configuration.locales.get(0)
        auth = FirebaseAuth.getInstance()
        auth.useAppLanguage()
        okHttpClient = OkHttpClient()
        SettingPref.init(applicationContext)
        VitalUtil.init(applicationContext)
    }

    private class ViTree : Timber.DebugTree() {
        companion object{
            private const val VI_TAG = "[lormeTro]"
        }

        /**
         * Gives tags like "[lormeTro] SplashActivity".
         */
        override fun createStackElementTag(element: StackTraceElement): String? {
            return "$VI_TAG " + super.createStackElementTag(element)
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Drops VERBOSE and DEBUG messages, so only INFO and higher priorities are logged.
            if (priority > Log.DEBUG) super.log(priority, tag, message, t)
        }
    }
}
