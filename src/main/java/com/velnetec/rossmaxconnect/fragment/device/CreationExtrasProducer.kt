/*
 * Supplies view-model creation extras for the fragment, preferring the given producer and
 * otherwise the hosting activity's defaults.
 */
package com.velnetec.rossmaxconnect.fragment.device

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws when the fragment is not attached, so invoke only while attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }

}
