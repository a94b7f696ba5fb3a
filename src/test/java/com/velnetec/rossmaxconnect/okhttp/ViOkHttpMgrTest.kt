/*
 * Runs ViOkHttpMgr.appVersion against the server FunctionsStandIn starts. check turns the callback
 * into a CompletableFuture and waits up to ten seconds for a response or an exception. One test
 * compares three versions' answers; the other points the functions.url property at a closed port
 * and expects the failure path.
 */
package com.velnetec.rossmaxconnect.okhttp

import android.app.Activity
import com.velnetec.rossmaxconnect.FunctionsStandIn
import com.velnetec.rossmaxconnect.okhttp.Callback.AppVersionCallback
import com.velnetec.rossmaxconnect.okhttp.Response.VersionCheckerResponse
import java.io.IOException
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The version check that SplashActivity runs first. */
@RunWith(RobolectricTestRunner::class)
class ViOkHttpMgrTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = FunctionsStandIn.start()
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()

    private fun check(version: String): Any? {
        val answer = CompletableFuture<Any?>()
        ViOkHttpMgr.instance.appVersion(activity, "Rossmax Health Style", version, "android", "en_US", object : AppVersionCallback {
            override fun onSuccess(res: VersionCheckerResponse?, e: Exception?) {
                // A null response completes the future with the exception instead.
                answer.complete(res ?: e)
            }

            override fun onFailure(request: Request, e: IOException) {
                answer.complete(e)
            }
        })
        // get throws TimeoutException if no callback runs within ten seconds, failing the test.
        return answer.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun anOldVersionMustUpdateAndTheCurrentOneGoesOn() {
        val old = check("1.8.0") as VersionCheckerResponse
        val older = check("1.9.0") as VersionCheckerResponse
        val current = check(FunctionsStandIn.LATEST) as VersionCheckerResponse

        // 1.8.0 gets a mandatory update with the store URL; 1.9.0 needs an update that is not
        // mandatory.
        assertEquals(listOf("YES", "YES", FunctionsStandIn.STORE), listOf(old.needUpdate, old.isMandatory, old.updateURL))
        assertEquals(listOf("YES", "NO"), listOf(older.needUpdate, older.isMandatory))
        assertEquals("NO", current.needUpdate)
    }

    @Test
    fun aFailedCallIsReportedSoThatTheAppGoesOn() {
        val url = System.getProperty("functions.url")
        // Port 0 lets the system pick a free port, and use closes the socket at once, so nothing
        // listens there and the call fails with an IOException.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("functions.url", "https://127.0.0.1:$closedPort")
        try {
            assertTrue(check("1.9.0") is IOException)
        } finally {
            System.setProperty("functions.url", url)
        }
    }
}
