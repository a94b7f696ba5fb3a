/*
 * Shows live rule feedback and submits the change from the toolbar's OK item. Each edit of the new
 * password re-runs both rules and swaps the two check icons. changePassword validates locally
 * first, then re-signs in with the current password, and only after that sets the new one. The
 * loading dialog is dismissed on each path once the Firebase calls have started.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentChangePasswordBinding
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.function.toast
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog

/**
 * Changes the e-mail account's password after checking the current one. The new password follows
 * the sign-up rules: pwd_min_length to pwd_max_length characters with a letter and a digit.
 */
class ChangePasswordFragment : BaseFragment() {

    /**
     * Set in onCreateView; the text watcher and changePassword both read it, so neither may run
     * before the layout is inflated.
     */
    private lateinit var binding: FragmentChangePasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this, onCreateOptionsMenu is never called and the screen has no OK item to
        // submit with.
        setHasOptionsMenu(true)
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.edittextChpwdNewPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val password = s?.toString() ?: ""
                // The range is inclusive at both ends: with a minimum of 8, an 8-character
                // password passes.
                setChecked(binding.textviewChpwdCheck1, password.length in minLength()..maxLength())
                setChecked(binding.textviewChpwdCheck2, hasLetterAndDigit(password))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(getString(R.string.profile_change_pwd))
        setToolbarLeftIcon(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.profile_edit_ok, menu)
        menu.findItem(R.id.menu_profile_ok)?.setOnMenuItemClickListener {
            changePassword()
            true
        }
    }

    private fun minLength() = resources.getInteger(R.integer.pwd_min_length)

    private fun maxLength() = resources.getInteger(R.integer.pwd_max_length)

    /**
     * matches needs the whole string to match, hence the .* around each class; "abcdef" fails
     * because it has no digit.
     */
    private fun hasLetterAndDigit(password: String) =
        Regex(".*[a-zA-Z].*").matches(password) && Regex(".*[0-9].*").matches(password)

    private fun setChecked(check: TextView, isChecked: Boolean) {
        val icon = if (isChecked) R.drawable.ic_profile_chpwd_check_on else R.drawable.ic_profile_chpwd_check
        check.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    private fun changePassword() {
        val current = binding.edittextChpwdCurrPwd.text.toString()
        val password = binding.edittextChpwdNewPwd.text.toString()
        // The same two rules as the watcher are repeated here, because the icons alone do not stop
        // the user from tapping OK.
        if (password.length !in minLength()..maxLength() || !hasLetterAndDigit(password)) {
            toast(getString(R.string.chpwd_new_invalid))
            return
        }
        if (password != binding.edittextChpwdConfirmPwd.text.toString()) {
            toast(getString(R.string.chpwd_confirm_invalid))
            return
        }
        // With no signed-in user this returns silently, with no message and no dialog.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        val loading = ViLoadingDialog.show(requireContext())
        // Firebase can refuse a password change on an old sign-in, so a fresh reauthentication
        // must succeed before updatePassword is called.
        user.reauthenticate(EmailAuthProvider.getCredential(user.email ?: "", current))
            .addOnCompleteListener { auth ->
                if (!auth.isSuccessful) {
                    // Any reauthentication failure is reported as a wrong current password.
                    loading.dismiss()
                    toast(getString(R.string.chpwd_curr_invalid))
                    return@addOnCompleteListener
                }
                user.updatePassword(password).addOnCompleteListener { task ->
                    loading.dismiss()
                    if (task.isSuccessful) {
                        toast(getString(R.string.chpwd_changed))
                        // On success the screen removes itself and returns to the previous one on
                        // the back stack.
                        parentFragmentManager.popBackStack()
                    } else {
                        // Shows Firebase's own error text when there is one, and otherwise the
                        // generic invalid-password message.
                        toast(task.exception?.message ?: getString(R.string.chpwd_new_invalid))
                    }
                }
            }
    }
}
