/*
 * Uses the fragment's simple class name both as its tag and as its back stack entry name. The last
 * two animations play when that entry is popped.
 */
package com.velnetec.rossmaxconnect

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Pushes a screen into the main activity's content frame; back pops it again.
 */
object FragmentSwitcher {
    fun pushFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // Two instances of one class share this tag.
        val tag = fragment.javaClass.simpleName
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(R.id.content_frame, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
