/*
 * Callbacks for creating the account, navigating back and the flag that picks the return panel.
 */
package com.velnetec.rossmaxconnect.login

interface SignUpPartDelegate {
    fun isSignInPart(): Boolean
    fun onCreateUserWithEmailAndPassword(email: String, pwd: String)
    fun onShowMultiSingInPart()
    fun onShowSignInPart()
    fun setSignInPart(value: Boolean)
}
