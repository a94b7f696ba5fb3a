/*
 * Base fragment that hands itself to FireAnalytics.logFragment on every onCreate, so subclasses
 * get this logging by calling super.onCreate; the second constructor forwards a layout id to
 * Fragment.
 */
package com.velnetec.rossmaxconnect.fragment

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.velnetec.rossmaxconnect.utils.FireAnalytics

open class FireAnalyticFragment : Fragment {
    constructor()

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FireAnalytics.logFragment(this)
    }


}
