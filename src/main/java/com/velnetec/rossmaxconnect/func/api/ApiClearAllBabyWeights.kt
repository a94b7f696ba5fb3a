package com.velnetec.rossmaxconnect.func.api

import com.google.firebase.auth.FirebaseAuth
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Deletes the weights of all the signed-in user's babies. Emits the function's JSON reply,
 * {"ok": ..., "message": ...}.
 */
class ApiClearAllBabyWeights : Api() {
    override fun subscribeActual(observer: SingleObserver<in String>) {
        observer.onSubscribe(Disposable.empty())
        FirebaseAuth.getInstance().currentUser!!.getIdToken(true).addOnSuccessListener { result ->
            val url = "${ApiDeleteBaby.BASE_URL}/clearAllBabyWeights".toHttpUrl().newBuilder()
                .addQueryParameter("access_token", result.token)
                .build()
            val request = Request.Builder().url(url).delete().build()
            OkHttpClient().newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    response.use { observer.onSuccess(it.body!!.string()) }
                }

                override fun onFailure(call: Call, e: IOException) {
                    observer.onError(e)
                }
            })
        }.addOnFailureListener { observer.onError(it) }
    }
}
