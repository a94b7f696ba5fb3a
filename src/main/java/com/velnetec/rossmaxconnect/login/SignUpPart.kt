/*
 * Runs a sign-up panel found by id inside a given container, checking the password rules live and
 * passing a new email and password to a SignUpPartDelegate. findView must be called first: it
 * looks up the views into nullable fields, so every later access is null-safe and has no effect
 * before then. A text watcher on the email and password fields ticks two rule indicators and
 * enables the sign-up button only when every rule holds. The button's click checks the rules again
 * against resource limits, compares the confirmation and calls the delegate, while cancel hides
 * the panel and asks the delegate which panel to return to.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViUtils

class SignUpPart(var activity: Activity, var innerLoginRelativeLayout: ViewGroup, var delegate: SignUpPartDelegate) {
    private var signUpLayout: ConstraintLayout? = null
    private var signUpEmailEditText: EditText? = null
    private var signUpPwdEditText: EditText? = null
    private var signUpConfirmPwdEditText: EditText? = null
    private var signUpCheckPwd1: TextView? = null
    private var signUpCheckPwd2: TextView? = null
    private var signUpButton: Button? = null
    private var signUpCancelButton: Button? = null

    /**
     * Shared by the email and password fields, so an edit to either one re-evaluates everything;
     * the confirmation field is not watched and never affects the button state.
     */
    private val watcherEmailPwd: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun afterTextChanged(s: Editable?) {

            // Trimmed values are checked, so "  abc12  " counts as 5 characters and fails the
            // length rule.
            val Email = signUpEmailEditText?.text?.trim() ?: ""
            val Password = signUpPwdEditText?.text?.trim() ?: ""
            // Length must be 6 to 16 inclusive: "abc123" (6) passes and "abc12" (5) fails. These
            // limits are fixed here, while the click handler reads its limits from resources.
            val Condition1 =
                if (Password.length in 6..16) true else false
            // Needs at least one ASCII letter and one digit anywhere; Regex.matches must match the
            // whole input, hence the leading and trailing ".*".
            val Condition2 =
                if (Regex(".*[a-zA-Z].*").matches(Password) && Regex(".*[0-9].*").matches(Password)) true else false
            val Condition3 = if (Email.length > 0) true else false
            val Condition4 = if (Password.length > 0) true else false

            if (Condition1) {
                signUpCheckPwd1?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_login_checked,
                    0,
                    0,
                    0
                )
            } else {
                signUpCheckPwd1?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_login_default,
                    0,
                    0,
                    0
                )
            }

            if (Condition2) {
                signUpCheckPwd2?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_login_checked,
                    0,
                    0,
                    0
                )
            } else {
                signUpCheckPwd2?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_login_default,
                    0,
                    0,
                    0
                )
            }
            // Enables the button only when the length rule, the letter-and-digit rule and both
            // non-empty checks all hold.
            if (Condition1 && Condition2 && Condition3 && Condition4) {
                signUpButton?.isEnabled = true
            } else {
                signUpButton?.isEnabled = false
            }
        }
    }

    fun findView() {
        signUpLayout = innerLoginRelativeLayout.findViewById(R.id.signUpLayout)
        signUpEmailEditText = signUpLayout?.findViewById(R.id.signUpEmailEditText)
        signUpEmailEditText?.addTextChangedListener(watcherEmailPwd)
        signUpPwdEditText = signUpLayout?.findViewById(R.id.signUpPwdEditText)
        signUpPwdEditText?.addTextChangedListener(watcherEmailPwd)
        signUpConfirmPwdEditText =
            signUpLayout?.findViewById(R.id.signUpConfirmPwdEditText)
        // Enter clicks the sign-up button, yet the listener always returns false, so the key event
        // is never consumed.
        signUpConfirmPwdEditText?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                signUpButton?.requestFocus()
                signUpButton?.performClick()
            }
            return@setOnKeyListener false
        }
        signUpCheckPwd1 = signUpLayout?.findViewById(R.id.textview_chpwd_check1)
        signUpCheckPwd2 = signUpLayout?.findViewById(R.id.textview_chpwd_check2)

        signUpButton = signUpLayout?.findViewById(R.id.signUpButton)
        signUpButton?.setOnClickListener {
            if (activity.isFinishing) return@setOnClickListener
            if (!ViUtils.isNetworkConnect(activity)) {
                Toast.makeText(activity, R.string.message_no_network, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Read untrimmed, unlike in the watcher, so surrounding spaces count toward the length
            // and are sent as part of the password.
            val Password: String = signUpPwdEditText?.text.toString()
            val minPasswordLength = activity.resources.getInteger(R.integer.pwd_min_length)
            val maxPasswordLength = activity.resources.getInteger(R.integer.pwd_max_length)

            // A failed rule returns silently, with no toast.
            if (Password.length < minPasswordLength || Password.length > maxPasswordLength || !(Regex(
                    ".*[a-zA-Z].*"
                ).matches(Password) && Regex(".*[0-9].*").matches(Password))
            ) {
                return@setOnClickListener
            }

            // Despite its name this reads the password field; comparing it with the confirmation
            // field's text is what detects a mismatch.
            val confirmPassword: String = signUpPwdEditText?.text.toString()
            if (confirmPassword != signUpConfirmPwdEditText?.text.toString()) {
                Toast.makeText(
                    activity,
                    R.string.message_confirm_pwd_not_match,
                    Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            }

            // The email is passed untrimmed; the watcher trimmed it only for its emptiness check.
            val email: String = signUpEmailEditText?.text.toString()

            delegate.onCreateUserWithEmailAndPassword(email, Password)

        }

        signUpCancelButton = signUpLayout?.findViewById(R.id.signUpCancelButton)
        // The delegate's isSignInPart flag chooses whether cancel returns to the sign-in panel or
        // the multi sign-in panel.
        signUpCancelButton?.setOnClickListener {
            if (activity.isFinishing) return@setOnClickListener
            hide()
            if (delegate.isSignInPart()) {
                delegate.onShowSignInPart()
            } else {
                delegate.onShowMultiSingInPart()
            }
        }
    }

    /**
     * True only when both the container and the sign-up layout are VISIBLE; it stays false before
     * findView because the layout is still null.
     */
    fun isShow(): Boolean
        = if (innerLoginRelativeLayout.visibility == View.VISIBLE && signUpLayout != null && signUpLayout?.visibility == View.VISIBLE) true else false

    /**
     * Shows the container as well, since hide sets it GONE, and clears all three fields.
     */
    fun show() {
        innerLoginRelativeLayout.visibility = View.VISIBLE
        signUpLayout?.visibility = View.VISIBLE
        signUpEmailEditText?.text?.clear()
        signUpPwdEditText?.text?.clear()
        signUpConfirmPwdEditText?.text?.clear()
    }

    /**
     * Hiding the shared container also hides anything else placed inside it.
     */
    fun hide() {
        innerLoginRelativeLayout.visibility = View.GONE
        signUpLayout?.visibility = View.GONE
    }

}
