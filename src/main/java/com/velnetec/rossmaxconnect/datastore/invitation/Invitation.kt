/*
 * Holds an invitation record: its expiry, its used flag and the inviter's registry snapshot. The
 * keys are mapped through Gson annotations, and every field has a default.
 */
package com.velnetec.rossmaxconnect.datastore.invitation

import com.google.firebase.Timestamp
import com.google.gson.annotations.SerializedName

data class Invitation (
    @SerializedName("expiredTime"   ) val expiredTime   : Timestamp? = null,
    @SerializedName("used"          ) val used          : Boolean = false,
    @SerializedName("userRegistry"  ) val userRegistry  : InvitationUserRegistry = InvitationUserRegistry(),
)
