package com.velnetec.rossmaxconnect

import functions.FunctionsServer

/**
 * Starts the functions stand-in (once per process) and points the app at it through the
 * functions.url setting. Call it before the app makes its HTTP clients.
 */
object FunctionsStandIn {
    const val LATEST = "2.0.0"
    const val MINIMUM = "1.9.0"
    const val STORE = "https://store.example/rossmaxconnect"

    fun start() {
        System.setProperty("functions.url", FunctionsServer.start(LATEST, MINIMUM, STORE))
    }
}
