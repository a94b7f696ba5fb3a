/*
 * Shows the About screen, where taps open a tutorial dialog, a contact web page, a standards view
 * driven by WebViewModel, or the region screen in web-only mode, and long presses on the version
 * rows toast the VUIoHT version. WebViewModel.isShown ties the screen together: the standard row
 * sets it true, obsShown retitles the action bar as it changes, and onBackPressed sets it false to
 * consume Back. Both view models must be fetched in onCreate before onStart observes isShown and
 * before any click or Back handler reads them.
 */
package com.velnetec.rossmaxconnect.fragment.about

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.BuildConfig
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.SetRegionActivity
import com.velnetec.rossmaxconnect.advfragment.WebFragment
import com.velnetec.rossmaxconnect.advfragment.measure.WebViewModel
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.function.getViewModel
import com.lormetro.vuioht.VUManagerInfo

class AboutFragment : BaseFragment(), BackPressedDelegate {
    private val rootView: Int = R.id.content_frame //TODO: 記得拿掉 rootView
    private lateinit var vmWeb: WebViewModel
    private lateinit var vmProfile: ProfileViewModel
    /**
     * Runs only while the fragment is started; it shows the standard title while the web view is
     * shown and the plain About title otherwise.
     */
    private val obsShown = Observer<Boolean> {
        if (it) {
            setActionBarTitle(getString(R.string.about_standard))
        } else {
            setActionBarTitle(getString(R.string.drawer_about))
        }
    }

    /**
     * Returns true when Back was consumed by hiding the shown web view; false lets the caller
     * handle Back as usual. A null isShown value counts as not shown.
     */
    override fun onBackPressed(): Boolean {
        if (vmWeb.isShown.value == true) {
            vmWeb.isShown.value = false
            return true
        }
        return false
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vmWeb = getViewModel(this, WebViewModel::class.java)
        vmProfile = getViewModel(this, ProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findView(view)
        // The About title is set first; obsShown replaces it once isShown holds a value.
        super.setActionBarTitle(getString(R.string.drawer_about))
        setToolbarLeftIcon(true)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop so the title follows isShown only while started; on
        // each restart LiveData redelivers the current value, so the title matches the state
        // again.
        vmWeb.isShown.observe(this, obsShown)
    }

    override fun onStop() {
        vmWeb.isShown.removeObserver(obsShown)
        super.onStop()
    }

    private fun findView(view: View) {
        view.findViewById<View>(R.id.mtv_tutorial).setOnClickListener {
            TutorialDialogFragment().show(requireFragmentManager(),"TutorialDialogFragment")
        }
        view.findViewById<View>(R.id.mtv_contact_us) .setOnClickListener {
            val title = getString(R.string.about_contact_us)
            replaceFragment(WebFragment.newInstance(title, "https://www.company.example/en/?Itemid=1154"))
        }
        view.findViewById<View>(R.id.mtv_standard).setOnClickListener {
            // type is reset to null before isShown flips to true, so any observer reacting to
            // isShown reads the cleared type rather than one left from an earlier use.
            vmWeb.type.value = null
            vmWeb.isShown.value = true
        }

        //隱私權政策 with regionId
        view.findViewById<View>(R.id.termsAndPrivacyLinearLayout).setOnClickListener {
            // A missing profile or missing region code is sent as an empty string rather than
            // null.
            val regionShortCode = vmProfile.profile.value?.regionShortCode ?: ""

            val intent = Intent(requireActivity(), SetRegionActivity::class.java)
            intent.putExtra("NEW_REGION", regionShortCode)
            intent.putExtra("EDITABLE", false)
            intent.putExtra("HINT", false)
            intent.putExtra("DISAGREE_SIGN_OUT", false)
            intent.putExtra("ONLY_WEB_VIEW", true)
            startActivity(intent)
        }

        // Both the version label and its container give the same toast on a long press.
        view.findViewById<View>(R.id.mtv_version).setOnLongClickListener {
            toastVUIoHTVersion()
        }

        view.findViewById<View>(R.id.cl_version).setOnLongClickListener {
            toastVUIoHTVersion()
        }

        view.findViewById<TextView>(R.id.mtv_version_value).text = BuildConfig.VERSION_NAME
        // The version code appears in parentheses after the version name, e.g. name 1.2.0 and code
        // 45 read as 1.2.0 (45).
        view.findViewById<TextView>(R.id.mtv_version_value2).text = "(${BuildConfig.VERSION_CODE})"
    }

    /**
     * Returns true so the long press counts as consumed and no ordinary click follows it.
     */
    private fun toastVUIoHTVersion(): Boolean {
        Toast.makeText(requireContext(),"VUIoHT: ${VUManagerInfo.version}",Toast.LENGTH_SHORT).show()
        return true
    }

}
