/*
 * Gson maps the JSON keys isShowThirdPartyInfoPage and thirdPartyInfoPageUrl onto the exist and
 * url properties.
 */
package com.velnetec.rossmaxconnect.api.module

import com.google.gson.annotations.SerializedName

data class ThirdPartyServiceInfoResponse(
    @SerializedName("isShowThirdPartyInfoPage")
    val exist: Boolean,
    @SerializedName("thirdPartyInfoPageUrl")
    val url: String,
)
