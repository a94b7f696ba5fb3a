/*
 * Callbacks that ForgetPwdPart uses to send a reset email or return to sign-in.
 */
package com.velnetec.rossmaxconnect.login

interface ForgetPwdPartDelegate {
   fun  OnSendPasswordResetEmail(emailAddress: String)
   fun onShowSignInPart()
}
