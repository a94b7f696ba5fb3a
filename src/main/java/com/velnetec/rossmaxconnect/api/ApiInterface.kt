/*
 * Declares two HTTP endpoints as suspend Retrofit calls; each returns a Response, so callers check
 * status and body themselves.
 */
package com.velnetec.rossmaxconnect.api

import com.velnetec.rossmaxconnect.api.module.RspDeleteAccount
import com.velnetec.rossmaxconnect.api.module.ThirdPartyServiceInfoResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {
    /**
     * A leading slash resolves from the host root, dropping any path in the base URL.
     */
    @GET("/thirdPartyServiceInfoHandler")
    suspend fun getThirdPartyServiceInfoHandler(@Query("region") region: String): Response<ThirdPartyServiceInfoResponse>

    @DELETE("/deleteUser")
    suspend fun deleteAccount(@Query("access_token") token: String): Response<RspDeleteAccount>

}
