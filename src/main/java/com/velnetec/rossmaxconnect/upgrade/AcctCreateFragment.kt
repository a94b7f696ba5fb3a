package com.velnetec.rossmaxconnect.upgrade

import com.google.firebase.auth.FirebaseAuth
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.nav
import com.velnetec.rossmaxconnect.function.toast
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog

class AcctCreateFragment : AcctFragment() {
    override val isCreate = true
    override var isModify = false

    /**
     * Checks that the confirm password and email fields hold a text.
     *
     * @return True if the confirm password and email texts are present, false otherwise.
     */
    override fun checkFields(): Boolean {
        return !binding.etPwConfirm.text.isNullOrEmpty() && !binding.etEmail.text.isNullOrEmpty()
    }

    /**
     * Starts user account creation signup flow.
     */
    override fun signupFlow() {
        // The dialog opens before any check, so every exit path below must dismiss it; the safe
        // calls allow for show() returning null.
        val progress = ViLoadingDialog.show(requireContext())
        val email = binding.etEmail.text!!.toString()
        val pw = binding.etPw.text!!.toString()
        val pw2 = binding.etPwConfirm.text!!.toString()

        // Check if the password and confirm password are the same
        if (pw != pw2) {
            progress?.dismiss()
            toast(
                this@AcctCreateFragment,
                getString(R.string.message_confirm_pwd_not_match)
            )
            return
        }
        // Create the user
        createUser(email, pw) { taskS, e ->
            if (!taskS) {
                progress?.dismiss()
                // A failure whose exception is null shows no message, only closes the dialog.
                e?.message?.let {
                    toast(
                        this@AcctCreateFragment,
                        it
                    )
                }
                return@createUser
            }
            // Send verification email
            sendEmailVerification { taskS, e ->
                if (!taskS) {
                    // Reached only after createUser succeeded, so the account already exists when
                    // this step fails.
                    progress?.dismiss()
                    e?.message?.let { toast(this, it) }
                    return@sendEmailVerification
                }
                updateProfile(null, email) { taskS, e ->
                    progress?.dismiss()
                    if (!taskS) {
                        e?.message?.let { toast(this, it) }
                        return@updateProfile
                    }
                    // Set only once all three steps have succeeded.
                    vmUpgrade.email.value = email
                    // Navigate to verify screen
                    nav(R.id.action_acct_create_to_verify)
                }
            }
        }
    }

    /**
     * Cancel account creation.
     */
    override fun cancelFlow() {
        // Finishes the whole activity rather than stepping back one screen.
        requireActivity().finish()
    }

    /**
     * Creates a user in Firebase Authentication with the provided email and password.
     */
    private fun createUser(email: String, pw: String, cb: (taskS: Boolean, e: Exception?) -> Unit) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, pw).addOnCompleteListener {
            // Runs on success and failure alike; the exception is null on success.
            cb(it.isSuccessful, it.exception)
        }
    }
}
