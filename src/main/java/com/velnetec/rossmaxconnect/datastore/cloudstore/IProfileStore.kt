/*
 * Declares reads of a Profile or UserRegistry by uid, a UserRegistry lookup by publicId, and a
 * profile update. Every result arrives through CloudStoreCallback.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore

import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.user.UserRegistry

interface IProfileStore {
    fun queryProfileData(uid: String, callback: CloudStoreCallback<Profile>)
    fun queryUserRegistryByUserId(uid: String, callback: CloudStoreCallback<UserRegistry>)
    fun queryUserRegistryByPublicId(publicId: String, callback: CloudStoreCallback<UserRegistry>)
    fun updateProfileData(uid: String, profile: Profile, callback: CloudStoreCallback<Profile>)
}
