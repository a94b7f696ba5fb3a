package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class MeasWTFragmentActivityExtras17(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * A supplied producer wins; otherwise the activity's default extras apply, which needs
     * attachment.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
