/*
 * Drives the panel that confirms a password reset email was sent. show records the address and
 * fills in the message text. findView must be called to wire the buttons. After that, resend
 * passes the recorded address to the delegate, and next or back hide the panel before asking the
 * delegate to switch panels. Each click is ignored once the activity is finishing.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.view.View
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.LoginNewCheckEmailBinding
import com.velnetec.rossmaxconnect.function.underline

class CheckYourEmailPart(
    private val activity: Activity,
    private val binding: LoginNewCheckEmailBinding,
    private val delegate: CheckYourEmailPartDelegate
) {

    /**
     * Stays null until show is called, so a resend before that passes null.
     */
    var email: String? = null

    fun findView() {
        binding.mtvCheckEmailResend.underline() // 底線
        binding.mtvCheckEmailResend.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }
            delegate.onSendPasswordResetEmail(email)
        }

        binding.mtvNext.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }
            hide()
            delegate.onShowSignInPart()
        }

        binding.mtvBack.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }
            hide()
            delegate.onShowForgetPwdPart()
        }
    }

    fun isShow() = binding.root.isShown

    fun show(email: String) {
        this.email = email
        binding.root.visibility = View.VISIBLE
        binding.mtvCheckEmailInfo.text = activity.getString(R.string.check_email_info, email)
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }

}
