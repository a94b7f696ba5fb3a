/*
 * Drives a sign-in panel that switches between email/password and phone-number modes and passes
 * checked input on to a SignInPartDelegate. findView must be called once to wire all listeners.
 * The radio buttons, focus on either input field and a country change all set the mode, and phone
 * mode hides the password field and forgot-password link. A sign-in click checks the active mode:
 * email mode hands the email and password to the delegate, while phone mode starts Firebase phone
 * verification with the injected callbacks, hides this panel and asks the delegate to show the
 * code-entry panel.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.ViUtils
import com.velnetec.rossmaxconnect.databinding.LoginNewSignInPartBinding
import com.velnetec.rossmaxconnect.function.underline
import com.velnetec.rossmaxconnect.upgrade.PasswordWatcher
import java.util.concurrent.TimeUnit

class SignInPart(private val activity: Activity, private val binding: LoginNewSignInPartBinding, private val delegate: SignInPartDelegate, private val callback: PhoneAuthProvider.OnVerificationStateChangedCallbacks) {

    /**
     * Set on each phone sign-in click to the country code with plus followed by the typed digits,
     * e.g. "+44" and "7700900123" give "+447700900123".
     */
    private var phoneNumber = ""

    /**
     * Gives false for null or empty input, otherwise whether the whole string matches the
     * platform's email pattern.
     */
    private fun isEmailValid(email: String?): Boolean {
        return if (email.isNullOrEmpty()) {
            false
        } else Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun findView() {
        binding.mtvSignInForgotPassword.underline()

        // Sets both buttons explicitly so only one mode stays checked, and reveals the password
        // field and forgot link that phone mode hides.
        binding.rbSignInEmail.setOnClickListener {
            binding.rbSignInEmail.isChecked = true
            binding.rbSignInMobile.isChecked = false

            binding.etSignInPassword.visibility = View.VISIBLE
            binding.mtvSignInForgotPassword.visibility = View.VISIBLE

            binding.etSignInEmail.requestFocus()
        }

        // Focusing the email field switches to email mode, but only when it is not already
        // checked, so repeated focus changes leave the state alone.
        binding.etSignInEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !binding.rbSignInEmail.isChecked) {
                binding.rbSignInEmail.isChecked = true
                binding.rbSignInMobile.isChecked = false

                binding.etSignInPassword.visibility = View.VISIBLE
                binding.mtvSignInForgotPassword.visibility = View.VISIBLE
            }
        }

        // Enter moves focus on to the password field and consumes the key; other keys return false
        // so normal typing still reaches the field.
        binding.etSignInEmail.setOnKeyListener { view1, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                view1.clearFocus()
                binding.etSignInPassword.requestFocus()
                true
            } else {
                false
            }
        }

        // Enter submits by clicking the sign-in view, so it runs the same checks as a tap.
        binding.etSignInPassword.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.mtvSignInClick.requestFocus()
                binding.mtvSignInClick.performClick()
                true
            } else {
                false
            }
        }

        // In right-to-left locales the password field gets right-to-left text direction, a
        // plain-text input type without suggestions and a PasswordWatcher with an empty callback;
        // other locales keep the layout's own settings.
        if (TextUtils.getLayoutDirectionFromLocale(ViApplication.locale) ==  View.LAYOUT_DIRECTION_RTL) {
            binding.etSignInPassword.apply {
                textDirection = View.TEXT_DIRECTION_RTL
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                addTextChangedListener(PasswordWatcher(this) { })
            }
        }

        // Does nothing while the activity is finishing and shows a toast with no network;
        // otherwise this panel is hidden before the delegate shows the forgot-password panel.
        binding.mtvSignInForgotPassword.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }

            if (!ViUtils.isNetworkConnect(activity)) {
                Toast.makeText(activity, R.string.message_no_network, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            hide()
            delegate.onShowForgetPwdPart()
        }

        binding.rbSignInMobile.setOnClickListener {
            binding.rbSignInEmail.isChecked = false
            binding.rbSignInMobile.isChecked = true

            // INVISIBLE rather than GONE keeps the views' layout space, so the surrounding views
            // do not shift when the mode changes.
            binding.etSignInPassword.visibility = View.INVISIBLE
            binding.mtvSignInForgotPassword.visibility = View.INVISIBLE

            binding.etSignInMobile.requestFocus()
        }

        // Picking a country means phone sign-in, so the mode flips to mobile if it was not
        // already.
        binding.ccp.setOnCountryChangeListener {
            if (!binding.rbSignInMobile.isChecked) {
                binding.rbSignInEmail.isChecked = false
                binding.rbSignInMobile.isChecked = true

                binding.etSignInPassword.visibility = View.INVISIBLE
                binding.mtvSignInForgotPassword.visibility = View.INVISIBLE
            }
        }

        binding.etSignInMobile.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !binding.rbSignInMobile.isChecked) {
                binding.rbSignInEmail.isChecked = false
                binding.rbSignInMobile.isChecked = true

                binding.etSignInPassword.visibility = View.INVISIBLE
                binding.mtvSignInForgotPassword.visibility = View.INVISIBLE
            }
        }

        binding.etSignInMobile.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.mtvSignInClick.requestFocus()
                binding.mtvSignInClick.performClick()
                true
            } else {
                false
            }
        }

        // Checks run in order and each failure stops the click: a finishing activity silently, no
        // network with a toast, then the checks for the active mode.
        binding.mtvSignInClick.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }

            if (!ViUtils.isNetworkConnect(activity)) {
                Toast.makeText(activity, R.string.message_no_network, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            if (binding.rbSignInEmail.isChecked) {
                // The empty check runs before the format check, so a blank email gets the
                // empty-input message rather than the invalid-email one.
                if (TextUtils.isEmpty(binding.etSignInEmail.text) || TextUtils.isEmpty(binding.etSignInPassword.text)) {
                    Toast.makeText(activity, R.string.message_empty_email_pwd, Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                if (!isEmailValid(binding.etSignInEmail.text.toString())) {
                    Toast.makeText(activity, R.string.message_invalid_email, Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                val email = binding.etSignInEmail.text.toString()
                val password = binding.etSignInPassword.text.toString()
                delegate.onSignInWithEmailAndPassword(email, password)
            } else {
                // Only emptiness is checked here; whether the number is well formed is left to the
                // verification request and its callbacks.
                if (TextUtils.isEmpty(binding.etSignInMobile.text)) {
                    Toast.makeText(activity, R.string.message_empty_moble, Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                }

                phoneNumber = binding.ccp.selectedCountryCodeWithPlus + binding.etSignInMobile.text

                // Verification runs asynchronously; its results reach the injected callback, bound
                // to the activity, with a 60-second timeout.
                val option = PhoneAuthOptions.newBuilder()
                    .setPhoneNumber(phoneNumber)       // Phone number to verify
                    .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                    .setActivity(activity)             // Activity (for callback binding)
                    .setCallbacks(callback)            // OnVerificationStateChangedCallbacks
                    .build()
                PhoneAuthProvider.verifyPhoneNumber(option)

                // The code-entry panel is shown straight after the request is sent, without
                // waiting for any callback.
                hide()
                delegate.onShowVerificationCodePart(phoneNumber)
            }
        }

        // Cancel skips the network check and returns to the multi-login panel.
        binding.mtvSignInCancel.setOnClickListener {
            if (activity.isFinishing) {
                return@setOnClickListener
            }

            hide()
            delegate.onShowMultiLoginPart()
        }
    }

    /**
     * isShown is true only when the root and all its ancestors are visible and the view is
     * attached to a window.
     */
    fun isShow(): Boolean = binding.root.isShown

    /**
     * Clears all three fields so earlier input does not reappear when the panel is reopened.
     */
    fun show() {
        binding.root.visibility = View.VISIBLE
        binding.etSignInEmail.text?.clear()
        binding.etSignInPassword.text?.clear()
        binding.etSignInMobile.text?.clear()
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
