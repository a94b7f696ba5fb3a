/*
 * Shows the user's profile screen and sends each field tap from ProfileViewModel's click listener
 * to an edit fragment, which FragmentSwitcher pushes with a prefilled bundle. The view models are
 * created in onCreate and bound to the layout in onCreateView. Observers and the QR code menu
 * provider are attached in onStart and detached in onStop, so a guest value can take the menu away
 * again after it was added. Clearing health data, deleting the account and guest sign-out each
 * pass through a confirm dialog and share progressHUD with the baby loading observer. Account
 * deletion fetches a fresh ID token and calls the delete API on Dispatchers.IO. After that, like
 * logout, it clears local state and relaunches through SplashActivity.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.snackbar.Snackbar
import com.velnetec.rossmaxconnect.FragmentSwitcher
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SplashActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.caring.QRCodeFragment
import com.velnetec.rossmaxconnect.api.ApiInstance
import com.velnetec.rossmaxconnect.databinding.FragmentProfileBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.function.genSnackBar
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.settings.SettingPref
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.upgrade.UpgradeActivity
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class ProfileFragment : BaseFragment() {
    /**
     * Set in onCreateView and read through ?. almost everywhere, so handlers that fire without a
     * view do nothing; the !! in showProviderIds is the one exception.
     */
    private var mBinding: FragmentProfileBinding? = null

    private lateinit var vmProfile: ProfileViewModel
    lateinit var vmHealth: HealthViewModel
    lateinit var vmBaby: BabyViewModel
    /**
     * Read from the saved bundle in onCreate and applied to the scroll view in onCreateView.
     */
    private var mScrollY: Int = 0                   // for saving/restoring current scrolled Y position
    /**
     * Shared by obsLoading, the clear-data flow and deleteAccount. Each show overwrites it. The
     * flows set it to null after dismissing, while obsLoading only dismisses it.
     */
    var progressHUD: AlertDialog? = null


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment starts. Only RESULT_OK restarts the app; any other result leaves the
     * screen as it is.
     */
    private val upgradeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                SplashActivity.relaunchApp(requireActivity())
            }
        }

    companion object {
        const val MALE = "male"
        const val FEMALE = "female"

        /**
         * Bundle key written by onSaveInstanceState and read back in onCreate.
         */
        private const val SAVED_INST_KEY_SCROLL_Y = "SCROLL_Y"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // With no bundle the screen opens at the top; getInt also gives 0 if the key is absent.
        mScrollY = if (savedInstanceState!=null) {
            savedInstanceState.getInt(SAVED_INST_KEY_SCROLL_Y)
        } else 0


        // All three view models are scoped to this fragment; only ProfileViewModel needs a
        // factory, which carries the context.
        vmProfile = getViewModel(
            viewModelOwner   = this,
            clazz            = ProfileViewModel::class.java,
            factory          = ProfileViewModelFactory(this.requireContext())
        )
        vmHealth = getViewModel(this, HealthViewModel::class.java)
        vmBaby = getViewModel(this, BabyViewModel::class.java)
        // Called before any view exists. The clear-data flow later relies on
        // vmBaby.isAnyMeasurementExist to decide whether baby weights must also be cleared.
        DataManager.queryAllBabies(vmBaby)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_profile, container, false
        )
        // The owner is the fragment rather than viewLifecycleOwner, so bindings follow the
        // fragment's lifecycle.
        mBinding?.setLifecycleOwner(this)
        mBinding?.setProfile(vmProfile)

        // Re-posting the current value makes LiveData notify again, so the freshly bound layout
        // receives the profile. A null profile posts null.
        vmProfile.profile.postValue(vmProfile.profile.value)

        // Each edit handler fills INPUT_TYPE, DEFAULT_TITLE from the matching field view's title
        // and DEFAULT_VALUE from the current profile. A missing binding or profile puts null into
        // the bundle.
        vmProfile.setClickListener(object: ProfileViewModel.ClickListener {
            override fun onChangePasswordClicked() {
                pushFragment(ChangePasswordFragment(), Bundle())
            }

            override fun onEditNameClicked() {
                Bundle().let { bundle ->
                    bundle.putInt("INPUT_TYPE", 1)
                    bundle.putString("DEFAULT_TITLE", mBinding?.profilefieldviewProfileName?.title)
                    bundle.putString("DEFAULT_VALUE", vmProfile.profile.value?.username)

                    pushFragment(EditProfileFragment(), bundle)
                }
            }

            override fun onEditMobileClicked() {
                Bundle().let { bundle ->
                    bundle.putInt("INPUT_TYPE", 3)
                    bundle.putString("DEFAULT_TITLE", mBinding?.profilefieldviewProfileMobile?.title)
                    bundle.putString("DEFAULT_VALUE", vmProfile.profile.value?.mobile)

                    pushFragment(EditProfileFragment(), bundle)
                }
            }

            override fun onEditEmailClicked() {
                Bundle().let { bundle ->
                    bundle.putInt("INPUT_TYPE", 32)
                    bundle.putString("DEFAULT_TITLE", mBinding?.profilefieldviewProfileEmail?.title)
                    bundle.putString("DEFAULT_VALUE", vmProfile.profile.value?.email)

                    pushFragment(EditProfileFragment(), bundle)
                }
            }

            override fun onEditBirthdayClicked() {
                Bundle().let { bundle ->
                    bundle.putInt("INPUT_TYPE", 4)
                    bundle.putString("DEFAULT_TITLE", mBinding?.profilefieldviewProfileBirthday?.title)
                    bundle.putString("DEFAULT_VALUE", vmProfile.profile.value?.displayBirthday)

                    pushFragment(EditProfileFragment(), bundle)
                }
            }

            override fun onEditSexClicked() {
                Bundle().let { bundle ->
                    bundle.putInt("INPUT_TYPE", -100)
                    bundle.putString("DEFAULT_TITLE", mBinding?.profilefieldviewProfileSex?.title)
                    bundle.putString("DEFAULT_VALUE", vmProfile.profile.value?.sex)

                    pushFragment(EditProfileFragment(), bundle)
                }
            }

            override fun onEditHeightClicked() {
                Bundle().let { bundle ->
                    bundle.putInt("INPUT_TYPE", 2)
                    bundle.putString("DEFAULT_TITLE", mBinding?.profilefieldviewProfileHeight?.title)
                    // A null height gives a null DEFAULT_VALUE instead of text.
                    bundle.putString("DEFAULT_VALUE", vmProfile.profile.value?.height?.toString())

                    pushFragment(EditProfileFragment(), bundle)
                }
            }

            override fun onEditRegionClicked() {
                pushFragment(SetRegionFragment(), Bundle())
            }

            override fun onClearDataClicked() {
                showClearConfirmDialog()
            }

            override fun onDeleteAccountClicked() {
                showConfirmDialogDeleteAccount()
            }

            override fun onLogoutClicked() {
                // show confirm dialog if guest mode
                if (ViApplication.auth.currentUser?.isAnonymous == true) {
                    showConfirmDialogAndLogout()
                } else {
                    // Non-guests sign out at once with no dialog. The guest path clears settings
                    // only inside deleteAccount, after the server confirms.
                    SettingPref.clear()
                    logout()
                }
            }
        })
        // Installs the ten-tap listener on the ID. For guests, obsIsGuest later replaces it,
        // because a view keeps only one click listener.
        showProviderIds()

        mBinding?.scrollviewProfile?.let { scrollView ->
            scrollView.scrollY = mScrollY                                           // restore last scrolled position
        }
        return mBinding?.root
    }

    /**
     * Adds PRE_TITLE and PRE_NAVI to the caller's bundle, overwriting any same keys. The !!
     * requires the fragment to be attached when the click arrives.
     */
    private fun pushFragment(fragment: BaseFragment, bundle: Bundle) {
        bundle.putString("PRE_TITLE", getString(R.string.drawer_profile))
        bundle.putBoolean("PRE_NAVI", true)
        fragment.arguments = bundle
        FragmentSwitcher.pushFragment(activity?.supportFragmentManager!!, fragment)
    }

    override fun onStart() {
        super.onStart()
        // Added on every start and removed in onStop. isGuest is observed after this, so a guest
        // value can remove the provider just added.
        requireActivity().addMenuProvider(menuProvider)

        vmBaby.loading.observe(this, obsLoading)
        vmBaby.errMessage.observe(this, obsErrMessage)

        // Re-emits the profile each time the screen starts again, for example when returning from
        // an edit fragment.
        vmProfile.profile.postValue(vmProfile.profile.value)

        vmProfile.isGuest.observe(this, obsIsGuest)
    }

    /**
     * Runs on each isGuest emission while the fragment is started. False reinstalls
     * showProviderIds, which resets its tap count, but it does not add the menu provider back;
     * only the next onStart does that.
     */
    private val obsIsGuest = Observer<Boolean> {
        if (it) {
            // guest: tapping the ID opens the upgrade screen, QR code menu is hidden
            mBinding?.textviewProfileIdValue?.setOnClickListener {
                upgradeLauncher.launch(Intent(requireActivity(), UpgradeActivity::class.java))
            }
            // Guests get no QR code menu. The provider added in onStart is taken away
            // again.
            requireActivity().removeMenuProvider(menuProvider)
        } else {
            showProviderIds()
        }
    }

    override fun onResume() {
        super.onResume()

        super.setActionBarTitle(getString(R.string.drawer_profile))
        setToolbarLeftIcon(true)
    }

    override fun onStop() {
        // Undoes each registration made in onStart, before super.onStop.
        requireActivity().removeMenuProvider(menuProvider)
        vmBaby.loading.removeObserver(obsLoading)
        vmBaby.errMessage.removeObserver(obsErrMessage)
        vmProfile.isGuest.removeObserver(obsIsGuest)
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The scroll value falls back to 0 when the binding or scroll view is gone.
        super.onSaveInstanceState(outState)

        // save last scrolled Y position
        outState.putInt(SAVED_INST_KEY_SCROLL_Y, mBinding?.scrollviewProfile?.scrollY ?:0)
    }

    /**
     * A true value shows a dialog only if none is showing, so repeated true values never stack
     * dialogs. False dismisses whatever progressHUD holds, including one opened by the clear or
     * delete flows.
     */
    private val obsLoading = Observer<Boolean> { bLoading ->
        if (bLoading) {
            if (progressHUD?.isShowing != true)
                progressHUD = ViLoadingDialog.show(requireActivity())
        } else {
            if (progressHUD?.isShowing == true) {
                progressHUD?.dismiss()
            }
        }
    }

    /**
     * Empty messages are skipped, so resetting errMessage to an empty string shows nothing.
     */
    private val obsErrMessage = Observer<String> { msg ->
        if (msg.isNotEmpty())
            genSnackBar(this, null, msg).show()
    }

    private fun showClearConfirmDialog() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.profile_clear_data_dialog_message)
            .setPositiveButton(R.string.cmn_ok) { dialog, _->
                SettingPref.clear()
                // SettingPref is already cleared at this point, whatever the cloud result turns
                // out to be.
                progressHUD = ViLoadingDialog.show(requireActivity(), R.string.profile_clearing_health_data)
                DataManager.clearAllVitalData(object : CloudStoreCallback<Unit> {
                    override fun onCompleted(success: Boolean, result: Unit?, e: Exception?) {
                        // The callback is moved to the UI thread because it touches the dialog,
                        // view models and snackbar.
                        requireActivity().runOnUiThread {
                            if (success) {
                                // Weight: clear all weight data
                                FirestoreDoc.instance.refreshAllData(vmHealth)
                                // On this branch the dialog is not dismissed here; obsLoading
                                // dismisses a showing progressHUD whenever vmBaby.loading becomes
                                // false. Without baby measurements the dialog is closed at once.
                                if (vmBaby.isAnyMeasurementExist()) {
                                    DataManager.clearAllBabyWeights(vmBaby)
                                } else {
                                    progressHUD?.dismiss()
                                    progressHUD = null
                                }
                            } else {
                                genSnackBar(this@ProfileFragment, null, R.string.profile_clear_data_failed).show()
                                progressHUD?.dismiss()
                                progressHUD = null
                            }
                        }
                    }
                })
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cmn_cancel) { dialog, _->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * This dialog and the guest sign-out dialog both end in deleteAccount and differ only in their
     * message and progress text.
     */
    private fun showConfirmDialogDeleteAccount() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.profile_delete_account_dialog_message)
            .setPositiveButton(R.string.cmn_ok) { dialog, _->
                dialog.dismiss()
                deleteAccount(R.string.profile_deleting_account)
            }
            .setNegativeButton(R.string.cmn_cancel) { dialog, _->
                dialog.dismiss()
            }
            .show()
    }

    private fun showConfirmDialogAndLogout() {
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.profile_guest_sign_out)
            .setPositiveButton(R.string.cmn_ok) { dialog, _ ->

                // clear all data and logout
                dialog.dismiss()
                deleteAccount(R.string.profile_signing_out)
            }
            .setNegativeButton(R.string.cmn_cancel, null)
            .show()
    }

    /**
     * A null or empty token ends at the failure snackbar without calling the API.
     */
    private fun deleteAccount(resId: Int) {
        progressHUD = ViLoadingDialog.show(requireActivity(), resId)

        fetchUserToken { idToken ->
            if (idToken.isNullOrEmpty()) {
                progressHUD?.dismiss()
                progressHUD = null
                genSnackBar(this, null, R.string.profile_clear_data_failed).show()
            } else {
                // lifecycleScope cancels this coroutine if the fragment is destroyed.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Only IOException is turned into a null response, which counts as failure,
                    // just like a non-success status.
                    val response = try {
                        ApiInstance.api.deleteAccount(idToken)
                    } catch (e: IOException) {
                        null
                    }
                    var success = false
                    // Success needs both an HTTP success status and success == true in the body.
                    // For example, a 200 reply with success false still ends in the failure
                    // snackbar.
                    if (response?.isSuccessful == true) {
                        val responseBody = response?.body()
                        if (responseBody?.success == true) {
                            success = true
                            // Runs while currentUser still exists, because signOutGoogleAndFB
                            // reads its providerData.
                            signOutGoogleAndFB()
                            DataManager.clearCache()
                            SettingPref.clear()
                            PreferenceUtil.clearAll(requireContext())

                            // The dialog is dismissed and the app relaunched only when reload
                            // completes, whether or not it succeeds.
                            ViApplication.auth.currentUser?.reload()?.addOnCompleteListener {
                                progressHUD?.dismiss()
                                progressHUD = null
                                SplashActivity.relaunchApp(requireActivity())
                            }
                        }
                    }
                    if (!success) {
                        // The failure UI work is switched back to the main thread.
                        withContext(Dispatchers.Main) {
                            progressHUD?.dismiss()
                            progressHUD = null
                            genSnackBar(
                                this@ProfileFragment,
                                null,
                                R.string.profile_clear_data_failed
                            ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * getIdToken(true) forces a refresh instead of returning a cached token. cb receives the
     * token, or null on failure. With no current user the ?. chain stops and cb is never called.
     */
    private fun fetchUserToken(cb: (idToken: String?) -> Unit) {
        ViApplication.auth.currentUser?.getIdToken(true)
            ?.addOnSuccessListener { result->
                cb(result.token)
            }
            ?.addOnFailureListener {
                cb(null)
            }
    }

    private fun logout() {
        // This must run before auth.signOut, because afterwards currentUser is null and no
        // provider would match.
        signOutGoogleAndFB()

        ViApplication.auth.signOut()

        DataManager.clearCache()
        // Only the import-hint flag is reset here, unlike deleteAccount's PreferenceUtil.clearAll.
        PreferenceUtil.setImportHintViewed(requireContext(), false)

        SplashActivity.relaunchApp(requireActivity())
    }

    /**
     * Compares provider ids ignoring case and signs out only from the providers that are linked. A
     * user with neither Google nor Facebook causes no external call.
     */
    internal fun signOutGoogleAndFB() {

        // if Google
        if (ViApplication.auth.currentUser?.providerData?.find { "google.com".equals(it.providerId, true) } != null) {
            GoogleSignIn.getClient(requireActivity(), GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()).signOut()
        }

        // if Facebook
        if (ViApplication.auth.currentUser?.providerData?.find { "facebook.com".equals(it.providerId, true) } != null) {
            LoginManager.getInstance().logOut()
        }
    }

    /**
     * A single instance, so the removals in onStop and obsIsGuest take away exactly the provider
     * that onStart added.
     */
    private val menuProvider: MenuProvider = object: MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.profile_qr_code, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Shows the QR code dialog fragment under a fixed tag and returns true to consume
                // the item; any other item returns false.
                R.id.qr_code -> {
                    val qr = QRCodeFragment()
                    qr.show(parentFragmentManager, "QRCodeFragment")
                    true
                }
                else -> false
            }
        }
    }

    // tapping the ID 10 times shows the account's sign-in providers
    private fun showProviderIds() {
        mBinding?.textviewProfileIdValue?.setOnClickListener(object: View.OnClickListener {
            // The counter lives in this listener object, so each showProviderIds call starts again
            // at zero.
            var cnt = 0

            override fun onClick(view: View) {
                // Pre-increment: taps one to nine return early and the tenth shows the snackbar.
                // The reset below means the next one appears on tap twenty.
                if (++cnt < 10)
                    return;

                // Appends one space-prefixed symbol for each provider flag that is true; with no
                // flag set, the text is empty.
                val sb = StringBuilder()
                if (vmProfile.isGuest.value == true) sb.append(" \u24d0")
                if (vmProfile.isPassword.value == true) sb.append(" \u24ba")
                if (vmProfile.isPhone.value == true) sb.append(" \u24c5")
                if (vmProfile.isGoogle.value == true) sb.append(" \u24bc")
                if (vmProfile.isFacebook.value == true) sb.append(" \u24bb")
                if (vmProfile.isApple.value == true) sb.append(" \u24b6")
                Snackbar.make(mBinding?.root!!, sb.toString(), 1234).show()

                cnt = 0
            }
        })
    }
}
