/*
 * Supplies the hosting activity's default view-model factory, so the fragment's view models are
 * built the way the activity builds them.
 */
package com.velnetec.rossmaxconnect.fragment.device

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
