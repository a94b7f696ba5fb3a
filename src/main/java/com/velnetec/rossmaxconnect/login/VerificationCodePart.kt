/*
 * Runs the phone-code entry panel: it shows the number being verified, passes a non-empty code to
 * the delegate and returns to sign-in on back.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViUtils
import com.velnetec.rossmaxconnect.databinding.LoginNewVerifyMobileBinding

class VerificationCodePart(private val activity: Activity, private val binding: LoginNewVerifyMobileBinding, private val delegate: VerificationCodePartDelegate) {

    fun findView() {
        // Same guards as the other panels; an empty code shows a toast, and any non-empty code
        // goes to the delegate unchecked for length or format.
        binding.verificationCodeNextButton.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }

            if (!ViUtils.isNetworkConnect(activity)) {
                Toast.makeText(activity, R.string.message_no_network, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(binding.etVerifyMobileCode.text)) {
                Toast.makeText(activity, R.string.verification_mobile_toast, Toast.LENGTH_LONG).show()
            } else {
                delegate.onVerifyPhoneNumberWithCode(binding.etVerifyMobileCode.text.toString())
            }
        }

        // Back skips the network check and hides this panel before the delegate shows sign-in.
        binding.verificationCodeBackButton.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }

            hide()
            delegate.onShowSignInPart()
        }
    }

    fun isShow(): Boolean = binding.root.isShown

    /**
     * Clears any earlier code and displays the phone string passed in by the caller.
     */
    fun show(phone: String) {
        binding.root.visibility = View.VISIBLE
        binding.etVerifyMobileCode.text?.clear()
        binding.mtvVerifyMobileNumber.text = phone
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
