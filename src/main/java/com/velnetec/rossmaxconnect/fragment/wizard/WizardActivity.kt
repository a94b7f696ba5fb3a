/*
 * Hosts the setup wizard and picks its first screen from the signed-in account. An anonymous user
 * gets WizardGuestFragment and anyone else gets WizardFragment, added into the wizard frame. The
 * back button is ignored.
 */
package com.velnetec.rossmaxconnect.fragment.wizard

import android.os.Bundle

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViActivity
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment

class WizardActivity : ViActivity() {

    companion object {
        const val BUNDLE_BINDING_DEVICE = "BUNDLE_BINDING_DEVICE"
    }

    private val currentUser get() = ViApplication.auth.currentUser
    /**
     * The value is re-read from auth on each access. A null current user counts as not a guest, so
     * that case also starts WizardFragment.
     */
    private val isGuest get() = currentUser?.isAnonymous == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wizard)
        val defaultFragment: FireAnalyticFragment = if (isGuest) WizardGuestFragment() else WizardFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.frame_layout_wizard, defaultFragment).commit()
    }

    // Back navigation is disabled during the wizard.
    override fun onBackPressed() {
    }
}
