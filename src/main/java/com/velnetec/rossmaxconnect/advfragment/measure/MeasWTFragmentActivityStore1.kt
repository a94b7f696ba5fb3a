package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class MeasWTFragmentActivityStore1(private val fragment: Fragment) : Function0<ViewModelStore> {
    /**
     * Activity-scoped store, shared by fragments; requireActivity throws if the fragment is
     * unattached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
