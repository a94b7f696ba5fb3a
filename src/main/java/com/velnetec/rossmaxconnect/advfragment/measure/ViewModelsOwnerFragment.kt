/*
 * Always returns the fragment it was built with, for use as an owner producer.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.fragment.app.Fragment

internal class ViewModelsOwnerFragment(
    private val thisViewModels: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
