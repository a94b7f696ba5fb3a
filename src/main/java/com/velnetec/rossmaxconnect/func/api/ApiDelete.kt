package com.velnetec.rossmaxconnect.func.api

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Calls the app's function of that name with DELETE, the given query and the user's ID token.
 * Emits the reply's JSON, {"ok": …, "message": …}; runs on the thread it is subscribed on, which
 * must not be the main one.
 */
abstract class ApiDelete(private val function: String, private vararg val query: Pair<String, String>) : Api() {
    override fun subscribeActual(observer: SingleObserver<in String>) {
        observer.onSubscribe(Disposable.empty())
        try {
            val token = Tasks.await(FirebaseAuth.getInstance().currentUser!!.getIdToken(false)).token
            val url = ((System.getProperty("functions.url") ?: "https://functions.example") + "/" + function).toHttpUrl()
                .newBuilder()
            query.forEach { (name, value) -> url.addQueryParameter(name, value) }
            url.addQueryParameter("access_token", token)
            OkHttpClient().newCall(Request.Builder().url(url.build()).delete().build()).execute().use { response ->
                observer.onSuccess(response.body!!.string())
            }
        } catch (e: Exception) {
            observer.onError(e)
        }
    }
}
