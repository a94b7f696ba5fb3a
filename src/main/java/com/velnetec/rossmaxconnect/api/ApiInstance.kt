/*
 * Builds one Retrofit service lazily on first use of api, with Gson conversion, RxJava 3 call
 * adapters and an OkHttp client whose log lines go to Timber.
 */
package com.velnetec.rossmaxconnect.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object ApiInstance {
    /**
     * The functions.url setting (see README) replaces this host.
     */
    private val BASE_URL: String get() = System.getProperty("functions.url") ?: "https://functions.example"
    /**
     * The base URL is read when this block first runs, so later changes to the property have no
     * effect.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(OkHttpClient.Builder().apply { addInterceptor(logging) }.build())
            .build()
    }

    private val logging: HttpLoggingInterceptor by lazy {
        HttpLoggingInterceptor { Timber.i(it) }.apply {
            // BASIC logs request and response lines only, without headers or bodies.
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }

    val api: ApiInterface by lazy { retrofit.create(ApiInterface::class.java) }
}
