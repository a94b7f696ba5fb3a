/*
 * Confirms the signed-in user's e-mail address through Firebase Authentication. onCreate builds a
 * bold-headed title into the fragment's own VerifyViewModel, and onCreateView binds it, together
 * with the activity-scoped UpgradeViewModel, to the layout. The click handlers resend the
 * verification mail, open the change-e-mail screen, or reload the user and finish the activity
 * with RESULT_OK once the address is verified. onStart fills in a missing e-mail from the stored
 * profile.
 */
package com.velnetec.rossmaxconnect.upgrade

import android.app.Activity.RESULT_OK
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.auth.FirebaseAuth
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentAcctVerifyBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.nav
import com.velnetec.rossmaxconnect.function.toast
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog

class AcctVerifyFragment : FireAnalyticFragment() {
    /**
     * Inflated lazily on first access, so onCreateView and onViewCreated work on the same binding
     * instance.
     */
    private val binding by lazy { FragmentAcctVerifyBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity, so the e-mail it holds is shared with other fragments of that
     * activity.
     */
    private val vmUpgrade by activityViewModels<UpgradeViewModel>()
    /**
     * Scoped to this fragment alone and holds only the styled title.
     */
    private val vmVerify by viewModels<VerifyViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = getString(R.string.login_verification_mail_create)
        val desc = getString(R.string.login_verification_mail_create_description)
        // Only the first line is bold: for a 5-character title the span covers indices 0 to 5, so
        // the newline and the description keep normal weight.
        vmVerify.title.value = SpannableString("${title}\n${desc}").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, title.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = binding.run {
        // Without a lifecycle owner, LiveData used in the binding expressions would not update the
        // views.
        lifecycleOwner = this@AcctVerifyFragment
        vmUpgrade = this@AcctVerifyFragment.vmUpgrade
        vmVerify = this@AcctVerifyFragment.vmVerify
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            mtvAccResend.setOnClickListener {
                // Requires a signed-in user. Success shows a fixed message; failure shows the
                // exception's message, or nothing if there is none.
                FirebaseAuth.getInstance().currentUser!!.sendEmailVerification()
                    .addOnCompleteListener {
                        if (it.isSuccessful) {
                            toast(
                                this@AcctVerifyFragment, getString(
                                    R.string.verification_email_has_been_sent
                                )
                            )
                        } else
                            it.exception?.message?.let { msg -> toast(this@AcctVerifyFragment, msg) }
                    }
            }
            mtvAccChangeEmail.setOnClickListener {
                nav(
                    R.id.action_acct_verify_to_modify
                )
            }
            mtvDone.setOnClickListener {
                // The dialog is dismissed in the completion listener on both success and failure.
                val loadingDialog = ViLoadingDialog.show(requireContext())
                // reload refreshes the cached user from the server, because isEmailVerified on the
                // cached copy does not reflect a link clicked after sign-in.
                FirebaseAuth.getInstance().currentUser!!.reload()
                    .addOnCompleteListener { task ->
                        loadingDialog.dismiss()
                        if (task.isSuccessful) {
                            // currentUser is read again after the reload rather than reusing the
                            // earlier reference.
                            val user = FirebaseAuth.getInstance().currentUser
                            if (user != null && user.isEmailVerified) {
                                // RESULT_OK tells the caller that the address is verified before
                                // the whole activity closes.
                                requireActivity().setResult(RESULT_OK)
                                requireActivity().finish()
                            } else
                                toast(
                                    this@AcctVerifyFragment,
                                    getString(R.string.verification_click_verify_link)
                                )
                        } else
                            task.exception?.message?.let { msg -> toast(this@AcctVerifyFragment, msg) }
                    }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        val email = vmUpgrade.email.value
        // Load the e-mail from the stored profile when none is known yet
        if (email.isNullOrEmpty()) {
            // Requires a signed-in user, because the profile is looked up by its uid.
            val uid = FirebaseAuth.getInstance().currentUser!!.uid
            DataManager.queryProfileData(uid, object : CloudStoreCallback<Profile> {
                override fun onCompleted(success: Boolean, result: Profile?, e: java.lang.Exception?) {
                    // The success flag and the exception are ignored. Any non-null profile
                    // overwrites the e-mail, and a null result leaves it empty.
                    if (result != null) {
                        vmUpgrade.email.value = result.email
                    }
                }
            })
        }
    }

    /**
     * Exposes the title to the layout binding. It starts empty until onCreate sets it.
     */
    class VerifyViewModel : ViewModel() {
        val title = MutableLiveData<CharSequence>("")
    }

}
