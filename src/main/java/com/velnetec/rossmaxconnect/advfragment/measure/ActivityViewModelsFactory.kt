/*
 * Returns the hosting activity's default view-model factory on each call; requireActivity throws
 * when the fragment is detached, so invoke it only while attached.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelsFactory(
    private val thisActivityViewModels: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
