/*
 * Helpers for server calls. exportCsv builds a query URL and hands it to the system
 * DownloadManager. deleteBaby and clearAllBabyWeights each subscribe to an Api single, run it on
 * the IO scheduler and turn its JSON reply into an IApiCallback result on the main thread. A parse
 * failure or stream error is reported as false with the exception text, so a non-null callback
 * hears once per call.
 */
package com.velnetec.rossmaxconnect.func

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.velnetec.rossmaxconnect.func.api.ApiClearAllBabyWeights
import com.velnetec.rossmaxconnect.func.api.ApiDeleteBaby
import com.velnetec.rossmaxconnect.func.api.IApiCallback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import org.json.JSONObject

object FunctionHelper {
    /**
     * Enqueues a download of the measurements CSV export.
     *
     * @param
     * start
     * The beginning of the time window.
     * end
     * The end of the time window.
     * utcOffset
     * The string represention of time offset, e.g. +08:00.
     * token
     * The Firebase Authentication ID token, sent as access_token.
     *
     */
    @JvmOverloads
    fun exportCsv(context: Context, start: Long, end: Long, utcOffset: String, token: String) {
        // URLEncoder.encode here takes a charset name, so the charset is passed as its string
        // form.
        val charset = StandardCharsets.UTF_8.toString()
        val queryStart = "?start=$start"
        val queryEnd = "&end=$end"
        // Encoding turns "+08:00" into "%2B08%3A00"; a raw '+' would be read as a space.
        val queryUtcOffset = "&utc_offset=" + URLEncoder.encode(utcOffset, charset)
        val queryToken = "&access_token=$token"
        // The system property "functions.url" overrides the base URL when set; otherwise a fixed
        // default is used.
        val url = (System.getProperty("functions.url") ?: "https://functions.example") + "/measurementsExportCsv" +
                queryStart + queryEnd + queryUtcOffset + queryToken
        val dm =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadRequest =
            DownloadManager.Request(Uri.parse(url))
        // The system service runs the download on its own, and nothing reports completion back
        // here.
        dm.enqueue(downloadRequest)
    }

    /**
     * Deletes the baby with the given babyID.
     *
     * @param babyID:
     * The ID of the baby to delete.
     */
    @JvmOverloads
    fun deleteBaby(babyID: String, cb: IApiCallback?) {
        // subscribeOn moves the request off the main thread, and observeOn delivers both outcomes
        // on the UI thread, so callbacks may touch views.
        ApiDeleteBaby(babyID).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<String>() {
                override fun onSuccess(response: String) {
                    try {
                        // The reply must be a JSON object with boolean "ok" and string "message";
                        // non-JSON text or a missing key throws and ends in the catch below.
                        val json = JSONObject(response)
                        cb?.onCompleted(
                            json.getBoolean("ok"),
                            json.getString("message")
                        )
                    } catch (e: Exception) {
                        cb?.onCompleted(false, e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    cb?.onCompleted(false, e.toString())
                }
            })
    }

    @JvmOverloads
    fun clearAllBabyWeights(cb: IApiCallback?) {
        // Same flow and reply format as deleteBaby, with no argument.
        ApiClearAllBabyWeights().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableSingleObserver<String>() {
                override fun onSuccess(response: String) {
                    try {
                        val json = JSONObject(response)
                        cb?.onCompleted(
                            json.getBoolean("ok"),
                            json.getString("message")
                        )
                    } catch (e: Exception) {
                        cb?.onCompleted(false, e.toString())
                    }
                }

                override fun onError(e: Throwable) {
                    cb?.onCompleted(false, e.toString())
                }
            })
    }
}
