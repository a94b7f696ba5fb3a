package com.velnetec.rossmaxconnect.func.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Deletes one baby with its weights through the deleteBaby function. Emits the reply's JSON,
 * {"ok": …, "message": …}; runs on the thread it is subscribed on, which must not be the main one.
 */
class ApiDeleteBaby(private val babyID: String) : Api() {
    override fun subscribeActual(observer: SingleObserver<in String>) {
        observer.onSubscribe(Disposable.empty())
        try {
            val token = Tasks.await(FirebaseAuth.getInstance().currentUser!!.getIdToken(false)).token
            val url = ((System.getProperty("functions.url") ?: "https://functions.example") + "/deleteBaby").toHttpUrl()
                .newBuilder()
                .addQueryParameter("babyId", babyID)
                .addQueryParameter("access_token", token)
                .build()
            OkHttpClient().newCall(Request.Builder().url(url).delete().build()).execute().use { response ->
                observer.onSuccess(response.body!!.string())
            }
        } catch (e: Exception) {
            observer.onError(e)
        }
    }
}
