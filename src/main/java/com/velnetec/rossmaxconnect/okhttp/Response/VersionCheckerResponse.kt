package com.velnetec.rossmaxconnect.okhttp.Response

import com.google.gson.annotations.SerializedName

/**
 * Reply of the appVersion function. needUpdate and isMandatory are "YES" or "NO".
 */
data class VersionCheckerResponse(
    @SerializedName("needUpdate")
    val needUpdate: String? = null,
    @SerializedName("isMandatory")
    val isMandatory: String? = null,
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("updateURL")
    val updateURL: String? = null,
)
