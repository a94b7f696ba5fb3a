package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class MeasWTFragmentActivityFactory18(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    /**
     * Uses the activity's default factory; throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
