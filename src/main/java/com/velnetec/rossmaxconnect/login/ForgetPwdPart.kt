/*
 * Drives the forgot-password panel. findView wires a send button, which validates the typed
 * address and hands it to the delegate, and a cancel button, which hides the panel and returns to
 * sign-in. show makes the panel visible with an empty field.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.Toast
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViUtils
import com.velnetec.rossmaxconnect.databinding.LoginNewForgetPwdBinding

class ForgetPwdPart(
    private val activity: Activity,
    private val binding: LoginNewForgetPwdBinding,
    private val delegate: ForgetPwdPartDelegate
) {

    /**
     * Null or empty fails before Patterns.EMAIL_ADDRESS is checked.
     */
    private fun isEmailValid(email: String?): Boolean {
        return if (email.isNullOrEmpty()) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }
    }

    fun findView() {
        // Checks run in order: finishing activity, network, empty field, then address pattern. The
        // first failure shows its toast and stops, so the delegate only gets a non-empty address
        // that matches the pattern.
        binding.mtvForgetSend.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }

            if (!ViUtils.isNetworkConnect(activity)) {
                Toast.makeText(activity, R.string.message_no_network, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(binding.etForgetEmail.text)) {
                Toast.makeText(activity, R.string.message_empty_email, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (!isEmailValid(binding.etForgetEmail.text.toString())) {
                Toast.makeText(activity, R.string.message_invalid_email, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            val email = binding.etForgetEmail.text.toString()
            delegate.OnSendPasswordResetEmail(email)
        }
        binding.mtvForgetCancel.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }
            hide()
            delegate.onShowSignInPart()
        }
    }

    /**
     * isShown is true only when the root and all its ancestors are visible and attached to a
     * window.
     */
    fun isShow() = binding.root.isShown

    fun show() {
        binding.root.visibility = View.VISIBLE
        binding.etForgetEmail.text?.clear()
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
