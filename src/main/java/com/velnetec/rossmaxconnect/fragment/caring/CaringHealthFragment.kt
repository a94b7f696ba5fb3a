/*
 * Reuses the dashboard screen with its own chrome: newInstance stores a user id and display name
 * as fragment arguments under the keys USER_ID and DISPLAY_NAME, and each onResume resets the
 * title, the left toolbar icon and the options menu.
 */
package com.velnetec.rossmaxconnect.fragment.caring

import android.os.Bundle
import com.velnetec.rossmaxconnect.advfragment.statics.DashboardFragment

class CaringHealthFragment : DashboardFragment() {

    companion object {
        fun newInstance(userId: String, displayName: String): CaringHealthFragment {
            val fragment = CaringHealthFragment()
            val bundle = Bundle()
            bundle.putString("USER_ID", userId)
            bundle.putString("DISPLAY_NAME", displayName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(displayName)
        setToolbarLeftIcon(true)
        setHasOptionsMenu(false)
    }

    override val isBottomNaviVisible get(): Boolean { return false }

    override val isToolbarVisible get(): Boolean { return true }
}
