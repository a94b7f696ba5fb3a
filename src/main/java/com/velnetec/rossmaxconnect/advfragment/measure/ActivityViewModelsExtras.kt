/*
 * Supplies creation extras for a view model scoped to the hosting activity: a caller-given
 * producer wins, and otherwise the activity's default extras are used.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisActivityViewModels: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
