/*
 * Callbacks reporting whether a sign-in attempt succeeded or failed.
 */
package com.velnetec.rossmaxconnect.login

interface LoginPageDelegate {
    fun onSignInSuccess()
    fun onSignInFail()
}
