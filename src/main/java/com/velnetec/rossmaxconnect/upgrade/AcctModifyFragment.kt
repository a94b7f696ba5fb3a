/*
 * Replaces the email/password credential on the signed-in Firebase user with one built from the
 * form. signupFlow rejects a confirmation that does not match the password. If the user already
 * has a "password" provider, it unlinks that provider first. Both paths then reach linkAndSend,
 * which links the new credential, sends a verification email and updates the profile, then stores
 * the email in vmUpgrade and pops back. The loading dialog is dismissed on every failure and at
 * the end of the chain.
 */
package com.velnetec.rossmaxconnect.upgrade

import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.pop
import com.velnetec.rossmaxconnect.function.toast
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog

class AcctModifyFragment : AcctFragment() {

    override val isCreate: Boolean = false
    override val isModify: Boolean = true

    override fun checkFields(): Boolean {
        val pwConfirm: String? = binding.etPwConfirm.text?.toString()
        // The confirmation and the email must be non-empty; the confirmation's match with the
        // password is checked in signupFlow.
        return !pwConfirm.isNullOrEmpty() && !binding.etEmail.text.isNullOrEmpty()
    }

    override fun signupFlow() {
        val loadingDialog: AlertDialog = ViLoadingDialog.show(requireContext())
        val email: String = binding.etEmail.text!!.toString()
        val pw: String = binding.etPw.text!!.toString()
        val pwConfirm: String = binding.etPwConfirm.text!!.toString()
        if (pw != pwConfirm) {
            loadingDialog.dismiss()
            toast(getString(R.string.message_confirm_pwd_not_match))
            return
        }
        val auth: FirebaseAuth = FirebaseAuth.getInstance()
        val user: FirebaseUser? = auth.currentUser
        // An existing email/password credential is unlinked before the new one is linked.
        user?.providerData?.forEach { userInfo ->
            if (userInfo.providerId == "password") {
                unlink { done: Boolean, e: Exception? ->
                    if (!done) {
                        loadingDialog.dismiss()
                        e?.message?.let { toast(it) }
                        return@unlink
                    }
                    linkAndSend(email, pw, loadingDialog)
                }
                // This returns from signupFlow itself, not only from the lambda. The loop
                // therefore ends at the first password provider and the linkAndSend below is
                // skipped, so linking happens only inside the unlink callback after a successful
                // unlink.
                return
            }
        }
        // Reached when there is no signed-in user or the user has no password provider.
        linkAndSend(email, pw, loadingDialog)
    }

    override fun cancelFlow() {
        pop()
    }

    private fun unlink(cb: (done: Boolean, e: Exception?) -> Unit) {
        // signupFlow calls this only after finding a password provider on currentUser.
        val user: FirebaseUser = FirebaseAuth.getInstance().currentUser!!
        // The callback receives the task's success flag and its exception, which is null on
        // success.
        user.unlink(EmailAuthProvider.PROVIDER_ID).addOnCompleteListener { task: Task<AuthResult> ->
            cb(task.isSuccessful, task.exception)
        }
    }

    private fun linkAndSend(email: String, pw: String, loadingDialog: AlertDialog) {
        val cred = EmailAuthProvider.getCredential(email, pw)
        linkCredential(cred) { done: Boolean, e: Exception? ->
            if (!done) {
                loadingDialog.dismiss()
                e?.message?.let { toast(it) }
                return@linkCredential
            }
            sendEmailVerification { done: Boolean, e: Exception? ->
                if (!done) {
                    loadingDialog.dismiss()
                    e?.message?.let { toast(it) }
                    return@sendEmailVerification
                }
                // Null is passed for the name because this screen does not check one, and only the
                // email is written to vmUpgrade afterwards.
                updateProfile(null, email) { done: Boolean, e: Exception? ->
                    loadingDialog.dismiss()
                    if (!done) {
                        e?.message?.let { toast(it) }
                        return@updateProfile
                    }
                    vmUpgrade.email.value = email
                    pop()
                }
            }
        }
    }


}
