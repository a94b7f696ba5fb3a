/*
 * Supplies CreationExtras for a ViewModel lookup: a given producer takes priority, otherwise the
 * host activity's default extras are used, matching an activity-scoped ViewModel.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)? = null,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is not attached when this is invoked.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
