/*
 * Reports an API outcome as a success flag with a message or error text.
 */
package com.velnetec.rossmaxconnect.func.api

interface IApiCallback {
    fun onCompleted(success: Boolean, message: String)
}
