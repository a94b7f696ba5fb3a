package com.velnetec.rossmaxconnect.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.IAdvFragment

/**
 * Base of the screens shown in the main activity's content frame. On every resume the host shows
 * or hides its toolbar and bottom navigation as the screen asks.
 */
open class BaseFragment : FireAnalyticFragment(), IAdvFragment {

    override val isBottomNaviVisible: Boolean
        get() = false

    override val isToolbarVisible: Boolean
        get() = true

    override fun onResume() {
        super.onResume()
        (activity as? MainAdvActivity)?.let { main ->
            main.setBottomNaviVisible(isBottomNaviVisible)
            if (isToolbarVisible) main.supportActionBar?.show() else main.supportActionBar?.hide()
        }
    }

    fun setActionBarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    /**
     * The left icon is the toolbar's back arrow.
     */
    fun setToolbarLeftIcon(isShown: Boolean) {
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(isShown)
    }

    /**
     * The new screen goes on the back stack under its tag, so back returns here.
     */
    fun replaceFragment(
        fragment: Fragment,
        containerId: Int = R.id.content_frame,
        tag: String? = fragment.javaClass.simpleName
    ) {
        parentFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
