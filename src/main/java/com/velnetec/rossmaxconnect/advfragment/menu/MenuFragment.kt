/*
 * Builds the main menu screen: it greets the user by profile username or a guest label, and routes
 * each menu row either to a fragment through replaceFragment or to a section switch on the host
 * MainAdvActivity. The profile view model is created in onCreate, then read when the view is built
 * and again in onStart. onStart asks the API for third-party service info for the profile's
 * region. It then shows or hides the third-party row and stores the returned URL in that row's
 * tag, which the row's click handler reads later. Staging builds also get a language picker row.
 */
package com.velnetec.rossmaxconnect.advfragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SplashActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.IAdvFragment
import com.velnetec.rossmaxconnect.advfragment.WebFragment
import com.velnetec.rossmaxconnect.api.ApiInstance
import com.velnetec.rossmaxconnect.databinding.FragmentAdvMenuBinding
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.about.AboutFragment
import com.velnetec.rossmaxconnect.fragment.device.DeviceInitFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.fragment.setting.SettingsFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.lang.Lang
import com.velnetec.rossmaxconnect.lang.LangPreference
import com.velnetec.rossmaxconnect.utils.Constant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class MenuFragment : BaseFragment(), IAdvFragment {

    lateinit var binding: FragmentAdvMenuBinding
    private lateinit var vmProfile: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // vmProfile must be set here, before onViewCreated and onStart read profile.value; those
        // reads take whatever value is present at that moment.
        vmProfile = getViewModel(this, ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdvMenuBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Anonymous users get the guest label; otherwise the username is used, which is null if
        // the profile value has not loaded yet.
        binding.textAdv.text = getString(R.string.drawer_hi_username,
            if (ViApplication.auth.currentUser?.isAnonymous == true) getString(R.string.profile_guest)
            else vmProfile.profile.value?.username)

        binding.menuProfile.setOnClickListener {
            replaceFragment(ProfileFragment())
        }

        // Requires the host activity to be MainAdvActivity; the cast throws ClassCastException
        // otherwise, as in the export handler below.
        binding.menuBabies.setOnClickListener {
            (requireActivity() as MainAdvActivity).switchToBabyManager()
        }

        binding.menuExport.setOnClickListener {
            (requireActivity() as MainAdvActivity).switchToExport()
        }

        binding.menuSettings.setOnClickListener {
            replaceFragment(SettingsFragment())
        }

        binding.menuDevices.setOnClickListener {
            replaceFragment(DeviceInitFragment())
        }

        binding.menuRossmax.setOnClickListener {
            replaceFragment(WebFragment.newInstance(getString(R.string.drawer_rossmax_products), "https://www.products.example/en/app-page.html"))
        }

        binding.menuAbout.setOnClickListener {
            replaceFragment(AboutFragment())
        }

        // The third-party service URL is stored in the view's tag by onStart
        binding.menuThirdParty.setOnClickListener {
            val url = it.tag
            // The tag stays null until a request in onStart succeeds, so until then a click does
            // nothing.
            if (url is String) {
                replaceFragment(WebFragment.newInstance(getString(R.string.drawer_third_party), url))
            }
        }

        if (Constant.IS_STAGING) {
            binding.menuLang.visibility = View.VISIBLE
            binding.menuLang.setOnClickListener {
                val currentLang = LangPreference.getLang(requireContext())
                // index stays -1 if no Lang entry's name matches the saved language, and the
                // dialog then preselects the first entry.
                var index = -1
                Lang.entries.forEachIndexed { i, lang ->
                    if (currentLang.name == lang.name) {
                        index = i
                    }
                }

                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.staging_language)
                    .setSingleChoiceItems(Lang.entries.map { getString(it.nameId) }.toTypedArray(), if (index < 0) 0 else index) { dialog, which ->
                        LangPreference.setLang(requireContext(), Lang.entries[which])
                        dialog.dismiss()
                        // setLang runs before the relaunch so the restarted app reads the newly
                        // chosen language.
                        SplashActivity.relaunchApp(requireActivity())
                    }
                    .show()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Anonymous users skip the lookup, so the third-party row keeps its layout visibility and
        // has no tag.
        if (ViApplication.auth.currentUser?.isAnonymous == true) {
            return
        }

        vmProfile.profile.value?.regionShortCode?.let { regionShortCode ->
            if (regionShortCode.isEmpty()) {
                // This return is non-local: it exits onStart itself, so an empty region code, like
                // a null profile or code, sends no request.
                return
            }

            // The network call runs on the IO dispatcher and the view updates switch back to Main;
            // a null body changes nothing, and any exception is only logged as a warning.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    ApiInstance.api.getThirdPartyServiceInfoHandler(regionShortCode).body()?.let {
                        withContext(Dispatchers.Main) {
                            binding.menuThirdParty.visibility = if (it.exist) View.VISIBLE else View.GONE
                            // Runs on every onStart, so the URL is refetched each time the
                            // fragment starts.
                            binding.menuThirdParty.tag = it.url
                        }
                    }
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
        }
    }

    /**
     * The host reads these two flags to show the bottom navigation and hide the toolbar for this
     * screen.
     */
    override val isBottomNaviVisible get(): Boolean {
        return true
    }

    override val isToolbarVisible get(): Boolean {
        return false
    }
}
