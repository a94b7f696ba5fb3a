/*
 * Drives the email-verification screen inside a login container. findView must run first: it looks
 * up the child views and wires their clicks, and after that show and hide switch both the
 * container and the inner layout together. A click does nothing once the activity is finishing;
 * otherwise it goes to the delegate. The next button first checks connectivity and shows a toast
 * when offline. The back button hides the screen, signs out any current user, then asks for the
 * sign-in part.
 */
package com.velnetec.rossmaxconnect.login

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.ViUtils

class VerificationEmailPart(var activity : Activity, var innerLoginRelativeLayout: ViewGroup, var delegate: VerificationEmailPartDelegate) {
    private var verificationEmailLayout: ConstraintLayout? = null
    private var verificationEmailInfoTextView: TextView? = null
    private var verificationEmailReSentTextView: TextView? = null
    private var verificationEmailNextButton: Button? = null
    private var verificationEmailBackButton: Button? = null

    /**
     * Each child lookup goes through a safe call on verificationEmailLayout, so if that id is not
     * found, every later view stays null and no click listeners are attached.
     */
    fun findView() {
        // verification mail
        verificationEmailLayout = innerLoginRelativeLayout.findViewById(R.id.verificationEmailLayout)
        verificationEmailInfoTextView = verificationEmailLayout?.findViewById(R.id.verificationEmailInfoTextView)
        verificationEmailReSentTextView = verificationEmailLayout?.findViewById(R.id.verificationEmailReSentTextView)
        verificationEmailReSentTextView?.let {
            val content = SpannableString(activity.getString(R.string.login_verification_mail_resend))
            content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it.text = content
        }
        verificationEmailReSentTextView?.setOnClickListener {
            if (activity.isFinishing) return@setOnClickListener
            delegate.onReSentConfirmationMail()
        }
        verificationEmailNextButton = verificationEmailLayout?.findViewById(R.id.verificationEmailNextButton)
        verificationEmailNextButton?.setOnClickListener {
            if (activity.isFinishing) return@setOnClickListener
            if (!ViUtils.isNetworkConnect(activity)) {
                Toast.makeText(activity, R.string.message_no_network, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            delegate.onConfirmResult()
        }
        verificationEmailBackButton = verificationEmailLayout?.findViewById(R.id.verificationEmailBackButton)
        verificationEmailBackButton?.setOnClickListener {
            if (activity.isFinishing) return@setOnClickListener
            // Hiding comes before sign-out and the delegate call, so the verification layout is
            // already gone when the sign-in part is requested.
            hide()
            if (ViApplication.auth.currentUser != null) {
                ViApplication.auth.signOut()
            }
            delegate.onShowSignInPart()
        }
    }

    /**
     * True only when both the container and the verification layout are visible; before findView
     * the layout is null, so this returns false.
     */
    fun isShow(): Boolean {
        return innerLoginRelativeLayout.visibility == View.VISIBLE &&
                verificationEmailLayout?.visibility == View.VISIBLE
    }

    fun show(email: String) {
        innerLoginRelativeLayout.visibility = View.VISIBLE
        verificationEmailLayout?.visibility = View.VISIBLE
        verificationEmailInfoTextView?.text = email
    }

    fun hide() {
        innerLoginRelativeLayout.visibility = View.GONE
        verificationEmailLayout?.visibility = View.GONE
    }
}
