/*
 * Asks a remote appVersion endpoint about the app's version and passes the Gson-parsed reply to an
 * AppVersionCallback. One shared instance is created through a holder object behind a lazy
 * property. Callbacks run on OkHttp's worker thread, not the caller's.
 */
package com.velnetec.rossmaxconnect.okhttp

import android.app.Activity
import com.google.gson.GsonBuilder
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.okhttp.Callback.AppVersionCallback
import com.velnetec.rossmaxconnect.okhttp.Response.VersionCheckerResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response

class ViOkHttpMgr private constructor() {

    companion object {
        // Prevent hazard： Synchronized
        private object Holder {
            val INSTANCE: ViOkHttpMgr = ViOkHttpMgr()
        }
        val instance: ViOkHttpMgr by lazy { Holder.INSTANCE }
    }

    fun appVersion(activity: Activity, app: String, version: String, platform: String, locale: String, callback: AppVersionCallback?) {
        // Nothing is sent and no callback fires if the activity is already finishing.
        if (activity.isFinishing) return

        // The base URL comes from the functions.url system property when it is set, otherwise from
        // a built-in default.
        val httpUrlBuilder = ((System.getProperty("functions.url") ?: "https://functions.example") + "/appVersion").toHttpUrl().newBuilder()
        httpUrlBuilder.addQueryParameter("app", app)
        httpUrlBuilder.addQueryParameter("version", version)
        httpUrlBuilder.addQueryParameter("platform", platform)
        httpUrlBuilder.addQueryParameter("locale", locale)
        val httpUrl = httpUrlBuilder.build().toString()

        val request = Request.Builder()
            .url(httpUrl)
            .build()

        ViApplication.okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
            // This runs for any HTTP status, so an error body also goes to Gson. A null body (via
            // !!) or a parse error is reported through onSuccess with a null response and the
            // exception.
            override fun onResponse(call: Call, response: Response) {
                try {
                    val result = response.body!!.string()
                    val response = GsonBuilder()
                        .create()
                        .fromJson(result, VersionCheckerResponse::class.java)

                    callback?.onSuccess(response, null)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    callback?.onSuccess(null, ex)
                }
            }

            // Only transport failures arrive here, together with the original request.
            override fun onFailure(call: Call, ex: IOException) {
                callback?.onFailure(request, ex)
            }
        })
    }
}
