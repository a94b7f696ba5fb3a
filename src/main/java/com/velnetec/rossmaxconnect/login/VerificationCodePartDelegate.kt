/*
 * Callbacks for submitting an entered code and returning to sign-in.
 */
package com.velnetec.rossmaxconnect.login

interface VerificationCodePartDelegate {
    fun onVerifyPhoneNumberWithCode(code: String)
    fun onShowSignInPart()
}
