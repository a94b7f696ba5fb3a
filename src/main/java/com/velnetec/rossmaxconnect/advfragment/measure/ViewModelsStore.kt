/*
 * Returns the view-model store of the lazily resolved owner, forcing the owner to be produced on
 * first call.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelsStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
