/*
 * Drives the first login panel. Its buttons create an account through cbCreateAcct or call the
 * delegate to sign in, continue as guest, or use onSignInByGoogle, onSignInByFb or
 * onSignInByApple. Every button except sign-in passes through checkContinuable first. show and
 * hide toggle the panel and swap loginLayout's background between bg_login and ic_bg.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViUtils
import com.velnetec.rossmaxconnect.databinding.LoginNewMultiPartBinding

class MultiLoginPart(
    private val activity: Activity,
    private val binding: LoginNewMultiPartBinding,
    private val delegate: MultiLoginPartDelegate,
    private val loginLayout: ConstraintLayout,
    private val cbCreateAcct: () -> Unit
) {

    /**
     * Time of the last accepted guarded click, shared by all guarded buttons; the starting value
     * of 0 lets the first click through.
     */
    private var clickTime = 0L

    fun findView() {
        binding.imgCreateAccount.setOnClickListener {
            if (!checkContinuable()) {
                return@setOnClickListener
            }
            cbCreateAcct.invoke()
        }

        // Not throttled and needs no network, since it only switches panels.
        binding.signInButton.setOnClickListener {
            hide()
            delegate.onShowSignInPart()
        }

        binding.guestButton.setOnClickListener {
            if (!checkContinuable()) {

                return@setOnClickListener
            }
            delegate.onShowSignWithGeust()
        }

        binding.googleRelativeLayout.setOnClickListener {
            if (!checkContinuable()) {
                return@setOnClickListener
            }
            delegate.onSignInByGoogle()
        }

        binding.fbRelativeLayout.setOnClickListener {
            if (!checkContinuable()) {
                return@setOnClickListener
            }
            delegate.onSignInByFb()
        }

        binding.buttonSignInByApple.setOnClickListener {
            if (!checkContinuable()) {
                return@setOnClickListener
            }
            delegate.onSignInByApple()
        }
    }

    fun isShow() = binding.root.isShown

    fun show() {
        binding.root.visibility = View.VISIBLE
        loginLayout.setBackgroundResource(R.drawable.bg_login)
    }

    fun hide() {
        binding.root.visibility = View.GONE
        loginLayout.setBackgroundResource(R.drawable.ic_bg)
    }

    /**
     * Example: a click accepted at 10000 ms blocks any guarded button at 11500 (1500 < 3000) but
     * allows one at 13000. Rejected clicks leave clickTime unchanged, so a failed network check
     * starts no wait.
     */
    private fun checkContinuable() : Boolean {
        //防誤觸，時間限制
        return if (System.currentTimeMillis() - clickTime < 3000) {
            false
        } else {
            if (activity.isFinishing) {
                return false
            }

            //需要網路，做網路防呆
            if (!ViUtils.isNetworkConnect(activity)) {
                Toast.makeText(activity, R.string.message_no_network, Toast.LENGTH_LONG).show()
                return false
            }

            clickTime = System.currentTimeMillis()
            true
        }
    }
}
