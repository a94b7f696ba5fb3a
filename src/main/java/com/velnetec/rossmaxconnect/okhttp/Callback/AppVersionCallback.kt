package com.velnetec.rossmaxconnect.okhttp.Callback

import com.velnetec.rossmaxconnect.okhttp.Response.VersionCheckerResponse
import java.io.IOException
import okhttp3.Request

/**
 * Result of ViOkHttpMgr.appVersion. onSuccess gets a null response, with the exception, when the
 * reply could not be read; onFailure means the request did not get through.
 */
interface AppVersionCallback {
    fun onSuccess(res: VersionCheckerResponse?, e: Exception?)

    fun onFailure(request: Request, e: IOException)
}
