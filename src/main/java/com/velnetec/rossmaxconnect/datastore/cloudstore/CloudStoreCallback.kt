/*
 * Reports a store outcome as a success flag, a nullable result and a nullable exception.
 */
package com.velnetec.rossmaxconnect.datastore.cloudstore

interface CloudStoreCallback<T> {
    fun onCompleted(success: Boolean, result: T?, e: Exception?)
}
