/*
 * Provides a shared screen for entering an account name, email and password twice, and enables the
 * signup button only while the password rules and the subclass's own field checks pass. Every edit
 * to the name, email or password fields re-runs that check, which also recolours the password-rule
 * indicators. Subclasses set the create and modify flags, which onCreate copies into a
 * fragment-scoped AcctViewModel before the layout binds to it. Subclasses also handle the signup
 * and cancel clicks. The helpers linkCredential, sendEmailVerification and updateProfile wrap
 * Firebase Auth and DataManager calls, report back through a (success, exception) callback, and
 * require a signed-in current user.
 */
package com.velnetec.rossmaxconnect.upgrade

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.FragmentAcctUpgradeBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment

/**
 * Base class for the fragments where the user enters credentials
 * to create or to modify an account.
 */
abstract class AcctFragment: FireAnalyticFragment() {
    //inflate
    protected val binding: FragmentAcctUpgradeBinding by lazy {
        // Inflated on first access, which normally happens in onCreateView.
        FragmentAcctUpgradeBinding.inflate(layoutInflater)
    }

    //data
    protected val vmUpgrade: UpgradeViewModel by activityViewModels()
    private val vmAcctEnter: AcctViewModel by viewModels()


    /**
     * Copied into vmAcctEnter in onCreate so the layout binding can read it.
     */
    protected abstract val isCreate: Boolean

    protected abstract val isModify: Boolean

    protected abstract fun signupFlow()

    protected abstract fun cancelFlow()

    /**
     * Called after every text change and ANDed with checkPassword, so it only needs to judge the
     * fields the subclass cares about.
     */
    protected abstract fun checkFields(): Boolean


    protected fun linkCredential (credential: AuthCredential, cb: (success: Boolean, e: Exception?) -> Unit) {
        val auth = FirebaseAuth.getInstance()
        // The !! throws NullPointerException when no user is signed in, so callers must link only
        // after a sign-in.
        val user = auth.currentUser!!
        user.linkWithCredential(credential)
            .addOnCompleteListener { task ->
                cb(task.isSuccessful, task.exception)
            }
    }

    /**
     * The callback receives the task's success flag and its exception, which is null when the task
     * succeeded.
     */
    protected fun sendEmailVerification(cb: (success: Boolean, e: Exception?) -> Unit) {
        val auth = FirebaseAuth.getInstance()
        val user = auth.currentUser!!
        user.sendEmailVerification()
            .addOnCompleteListener { task ->
                cb(task.isSuccessful, task.exception)
            }
    }

    /**
     * Reads the stored profile and writes it back with only the username and email changed, so all
     * other profile fields are kept.
     */
    protected fun updateProfile(name: String?, email: String, cb: (success: Boolean, e: Exception?) -> Unit) {
        val user = FirebaseAuth.getInstance().currentUser!!
        val userId = user.uid

        DataManager.queryProfileData(userId, object: CloudStoreCallback<Profile>{
            override fun onCompleted(success: Boolean, profile: Profile?, e: Exception?) {
                if (success && profile != null) {
                    //keep the stored user name when no new one is given
                    if (name != null) {
                        profile.username = name
                    }
                    profile.email = email

                    DataManager.updateProfileData(userId, profile, object: CloudStoreCallback<Profile> {
                        override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                            cb(success, e)
                        }
                    })
                } else {
                    // This branch is also taken when the query succeeds but returns no profile, in
                    // which case e may be null.
                    cb(false, e)
                }
            }
        })

    }

    ///////////////////////////////////////////////////////////////////////////
    // Override 
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so the binding sees these values when it first binds.
        vmAcctEnter.isCreate.value = isCreate
        vmAcctEnter.isModify.value = isModify
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets LiveData used in binding expressions update the views while this fragment is
        // active.
        binding.lifecycleOwner = this
        binding.vmAcctEnter = vmAcctEnter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etName.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSignupEnabled()
            }
        })

        binding.etEmail.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSignupEnabled()
            }
        })

        initPasswordEditText(binding.etPw)
        initPasswordEditText(binding.etPwConfirm)

        binding.mtvSignup.setOnClickListener {
            signupFlow()
        }

        binding.mtvCancel.setOnClickListener {
            cancelFlow()
        }

        // Sets the initial button and indicator state from the current field contents before the
        // user types anything.
        updateSignupEnabled()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private
    ///////////////////////////////////////////////////////////////////////////
    private fun updateSignupEnabled() {
        // checkPassword runs first and always, so the indicator tints refresh on every edit.
        // Because && short-circuits, checkFields is skipped whenever the password fails.
        binding.mtvSignup.isEnabled = checkPassword() && checkFields()
    }

    private fun checkPassword(): Boolean {
        //collect
        val password = binding.etPw.text?.toString() ?: return false

        // For example, "abc12" (5 characters) fails, "abc123" passes, and a 17-character password
        // fails.
        val lengthOk = password.length in 6..16 //6 to 16 chars

        val failColorStateList: ColorStateList = genFailColorStateList()
        val passColorStateList: ColorStateList = genPassColorStateList()
        TextViewCompat.setCompoundDrawableTintList(binding.mtvPwCheckLength, if (lengthOk) passColorStateList else failColorStateList)

        // Requires at least one ASCII letter and one digit anywhere in the password. For example,
        // "abcdef" fails and "abc123" passes. Accented or non-Latin letters do not count as
        // letters here.
        val isLettersAlphaNumber = Regex(".*[a-zA-Z].*").matches(password) && Regex(".*[0-9].*").matches(password)

        TextViewCompat.setCompoundDrawableTintList(binding.mtvPwCheckLetter, if (isLettersAlphaNumber) passColorStateList else failColorStateList)


        return lengthOk && isLettersAlphaNumber
    }

    private fun genPassColorStateList(): ColorStateList {
        // requireContext throws if the fragment is not attached, so this must only run while the
        // view exists.
        val passColor: Int = ContextCompat.getColor(requireContext(), R.color.fun_green)
        val passColorStateList = ColorStateList.valueOf(passColor)
        return passColorStateList
    }

    private fun genFailColorStateList(): ColorStateList {
        val failColor: Int = ContextCompat.getColor(requireContext(), R.color.dusty_gray)
        val failColorStateList = ColorStateList.valueOf(failColor)
        return failColorStateList
    }


    /**
     * If in RTL mode, use the PasswordWatcher. Otherwise, just use the normal.
     */
    private fun initPasswordEditText(etPassword: EditText) {
        // The direction comes from the application's locale, not from the view's own layout
        // direction.
        val direction = TextUtils.getLayoutDirectionFromLocale(ViApplication.locale)
        if (direction == View.LAYOUT_DIRECTION_RTL) {
            etPassword.textDirection = View.TEXT_DIRECTION_RTL
            // Replacing inputType drops any password variation the field had, leaving plain text
            // with suggestions turned off.
            etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            // In this RTL branch, PasswordWatcher gets the field and a callback that re-runs the
            // signup enablement check.
            etPassword.addTextChangedListener(PasswordWatcher(etPassword) {
                updateSignupEnabled()
            })
        } else {
            // In the left-to-right case, the watcher only re-checks signup enablement after each
            // change and leaves the field's input type as it is.
            etPassword.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
        
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
        
                override fun afterTextChanged(s: Editable?) {
                    updateSignupEnabled()
                }
            })
        }
    }

}
