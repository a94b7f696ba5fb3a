/*
 * Wraps an owner-producing lambda as a Function0, calling it afresh on every invoke.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsOwner(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
