/*
 * Callbacks through which CheckYourEmailPart requests a resend or a panel switch.
 */
package com.velnetec.rossmaxconnect.login

interface CheckYourEmailPartDelegate {
    fun onSendPasswordResetEmail(email: String?)
    fun onShowSignInPart()
    fun onShowForgetPwdPart()
}
