// Stand-in for Firebase Authentication's phone sign-in: PhoneAuthProvider, PhoneAuthOptions and
// PhoneAuthCredential (com.google.firebase:firebase-auth, not served). The code is sent to the
// Outbox as a text message; a credential holds the code that the user typed.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.firebase.FirebaseException
import java.util.concurrent.TimeUnit

class PhoneAuthCredential internal constructor(private val verificationId: String, private val smsCode: String) :
    AuthCredential(PhoneAuthProvider.PROVIDER_ID) {
    override fun identity(): FirebaseAuth.ProviderEntry {
        val phone = PhoneAuthProvider.sent[verificationId]?.takeIf { Outbox.take(smsCode, Outbox.Kind.SMS_CODE, it) != null }
            ?: FirebaseAuth.fail("The SMS verification code used to create the phone auth credential is invalid.")
        PhoneAuthProvider.sent.remove(verificationId)
        return FirebaseAuth.ProviderEntry(provider, phone, phoneNumber = phone)
    }
}

class PhoneAuthOptions private constructor(internal val phoneNumber: String, internal val activity: Activity?, internal val callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) {
    class Builder internal constructor() {
        private var phoneNumber: String? = null
        private var activity: Activity? = null
        private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null

        fun setPhoneNumber(phoneNumber: String) = apply { this.phoneNumber = phoneNumber }
        /**
         * This stub ignores the timeout and its unit, while the real builder uses the timeout as
         * the wait for automatic SMS code retrieval.
         */
        fun setTimeout(timeout: Long, unit: TimeUnit) = this
        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setCallbacks(callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks) = apply { this.callbacks = callbacks }
        fun build() = PhoneAuthOptions(
            requireNotNull(phoneNumber) { "A phone number is required" }, activity,
            requireNotNull(callbacks) { "Callbacks are required" },
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PhoneAuthProvider private constructor() {
    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        const val PROVIDER_ID = "phone"
        private val E164 = Regex("\\+[1-9][0-9]{6,14}")

        /** Verification id -> the number that its code was sent to. */
        internal val sent = java.util.concurrent.ConcurrentHashMap<String, String>()

        /** Sends a code to the number, or tells the callbacks why it can't. */
        @JvmStatic
        fun verifyPhoneNumber(options: PhoneAuthOptions) {
            val callbacks = options.callbacks
            val main = Handler(Looper.getMainLooper())
            if (!E164.matches(options.phoneNumber)) {
                main.post { callbacks.onVerificationFailed(FirebaseException("The format of the phone number provided is incorrect.")) }
                return
            }
            val verificationId = FirebaseAuth.newToken()
            sent[verificationId] = options.phoneNumber
            Outbox.send(Outbox.Kind.SMS_CODE, options.phoneNumber, FirebaseAuth.getInstance().languageCode)
            // This stub only ever reports onCodeSent, and skips even that when the activity is
            // finishing. It never calls onVerificationCompleted, which the real provider calls on
            // instant verification or automatic code retrieval.
            main.post { if (options.activity?.isFinishing != true) callbacks.onCodeSent(verificationId, ForceResendingToken()) }
        }

        @JvmStatic
        fun getCredential(verificationId: String, smsCode: String): PhoneAuthCredential {
            require(verificationId.isNotEmpty() && smsCode.isNotEmpty()) { "Cannot create PhoneAuthCredential without a verificationId and a code" }
            return PhoneAuthCredential(verificationId, smsCode)
        }
    }
}
