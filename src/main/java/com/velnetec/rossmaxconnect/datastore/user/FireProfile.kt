/*
 * Plain data holder for a profile as Gson sees it: each property maps to a JSON key, so birthday
 * fills dob, height ht, sex gender and username name.
 */
package com.velnetec.rossmaxconnect.datastore.user

import com.google.firebase.Timestamp
import com.google.gson.annotations.SerializedName

data class FireProfile(
    @SerializedName("birthday")
    var dob: Timestamp? = null,
    @SerializedName("email")
    var email: String = "",
    @SerializedName("height")
    var ht: Double = 170.0,
    @SerializedName("mobile")
    var mobile: String = "",
    @SerializedName("regionShortCode")
    var region: String = "",
    @SerializedName("sex")
    var gender: String = "female",
    @SerializedName("username")
    var name: String = ""
)
