/*
 * Callbacks that MultiLoginPart uses to start each sign-in route or switch panels.
 */
package com.velnetec.rossmaxconnect.login

interface MultiLoginPartDelegate {
    fun onSignInByGoogle()
    fun onSignInByFb()
    fun onSignInByApple()
    fun onShowSignUp()
    fun onShowSignInPart()
    fun onShowSignWithGeust()
}
