/*
 * Turns the current account into an email/password account using the name, email and password
 * typed into the form. signupFlow rejects a mismatched confirmation, then chains linkCredential,
 * sendEmailVerification and updateProfile, each started only when the one before reports success.
 * The first failure dismisses the loading dialog and shows the error message, if any, as a toast.
 * On success the name and email go into vmUpgrade and the verify screen opens, while cancelling
 * finishes the whole activity.
 */
package com.velnetec.rossmaxconnect.upgrade

import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.EmailAuthProvider
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.function.nav
import com.velnetec.rossmaxconnect.function.toast
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog

class AcctUpgradeFragment : AcctFragment() {

    override val isCreate: Boolean = false
    override val isModify: Boolean = false

    override fun checkFields(): Boolean {
        val name: String? = binding.etName.text?.toString()
        // The name, the confirmation and the email must be non-empty; equality with the
        // password is checked in signupFlow.
        if (name.isNullOrEmpty()) return false
        val pwConfirm: String? = binding.etPwConfirm.text?.toString()
        return !pwConfirm.isNullOrEmpty() && !binding.etEmail.text.isNullOrEmpty()
    }

    override fun signupFlow() {
        val loadingDialog: AlertDialog = ViLoadingDialog.show(requireContext())
        val name: String = binding.etName.text!!.toString()
        val email: String = binding.etEmail.text!!.toString()
        val pw: String = binding.etPw.text!!.toString()
        val pwConfirm: String = binding.etPwConfirm.text!!.toString()
        // The dialog is already showing here, so it is dismissed before the toast.
        if (pw != pwConfirm) {
            loadingDialog.dismiss()
            toast(getString(R.string.message_confirm_pwd_not_match))
            return
        }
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
                // The typed name is passed, so the profile receives both name and email.
                updateProfile(name, email) { done: Boolean, e: Exception? ->
                    loadingDialog.dismiss()
                    if (!done) {
                        e?.message?.let { toast(it) }
                        return@updateProfile
                    }
                    // This screen writes vmUpgrade only after all three steps succeed.
                    vmUpgrade.name.value = name
                    vmUpgrade.email.value = email
                    nav(R.id.action_acct_upgrade_to_verify)
                }
            }
        }
    }

    override fun cancelFlow() {
        // This ends the activity rather than popping back as the modify screen does.
        requireActivity().finish()
    }

}
