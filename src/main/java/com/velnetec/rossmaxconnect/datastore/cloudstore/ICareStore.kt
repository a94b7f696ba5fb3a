/*
 * Declares the caring relationship between users. Four queries list CaringIn requests, CaringOut
 * requests, followers and followings for a userId, each reporting a list of UserRegistry. Six
 * actions change the relationship between a user and a friend and report only Unit through
 * CloudStoreCallback.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore

import com.velnetec.rossmaxconnect.datastore.user.UserRegistry

interface ICareStore {
    fun queryCaringInRequests(userId: String, callback: CloudStoreCallback<List<UserRegistry>>)
    fun queryCaringOutRequests(userId: String, callback: CloudStoreCallback<List<UserRegistry>>)
    fun queryCaringFollowers(userId: String, callback: CloudStoreCallback<List<UserRegistry>>)
    fun queryCaringFollowings(userId: String, callback: CloudStoreCallback<List<UserRegistry>>)
    /**
     * Actions take full UserRegistry records for both sides, while the queries above need only a
     * userId string.
     */
    fun sendCaringRequest(user: UserRegistry, friend: UserRegistry, callback: CloudStoreCallback<Unit>)
    fun withdrawCaringRequest(user: UserRegistry, friend: UserRegistry, callback: CloudStoreCallback<Unit>)
    fun acceptCaringRequest(user: UserRegistry, friend: UserRegistry, callback: CloudStoreCallback<Unit>)
    fun rejectCaringRequest(user: UserRegistry, friend: UserRegistry, callback: CloudStoreCallback<Unit>)
    fun unfollowCaring(user: UserRegistry, friend: UserRegistry, callback: CloudStoreCallback<Unit>)
    fun stopCaringFollower(user: UserRegistry, friend: UserRegistry, callback: CloudStoreCallback<Unit>)
}
