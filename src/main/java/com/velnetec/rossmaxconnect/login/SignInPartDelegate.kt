/*
 * Callbacks a sign-in panel uses to request panel changes and email/password sign-in.
 */
package com.velnetec.rossmaxconnect.login

interface SignInPartDelegate {
    fun onShowForgetPwdPart()
    fun onShowMultiLoginPart()
    fun onShowVerificationCodePart(phoneNumber: String)
    fun onSignInWithEmailAndPassword(email: String, pwd: String)
    fun onShowSignUpPart()
}
