/*
 * Callbacks for the verification screen's resend, confirm and back clicks.
 */
package com.velnetec.rossmaxconnect.login

interface VerificationEmailPartDelegate {
    fun onReSentConfirmationMail()
    fun onConfirmResult()
    fun onShowSignInPart()
}
