/*
 * Snapshot of the inviting user's creation time, display name and IDs, kept inside an Invitation.
 * Every field is nullable and defaults to null.
 */
package com.velnetec.rossmaxconnect.datastore.invitation

import com.google.firebase.Timestamp
import com.google.gson.annotations.SerializedName
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry

data class InvitationUserRegistry (
    @SerializedName("created"     ) val created: Timestamp? = null,
    // user profile
    @SerializedName("displayName" ) val displayName : String? = null,
    // ID
    @SerializedName("publicId"    ) val publicId: String? = null,
    @SerializedName("userId"      ) val userId : String? = null
) {
    companion object {
        /**
         * Passes the four fields by position, so their order must follow the constructor's
         * parameter order.
         */
        fun fromUserRegistry(ur: UserRegistry) : InvitationUserRegistry {
            return InvitationUserRegistry(ur.created, ur.displayName, ur.publicId, ur.userId)
        }
    }

}
