/*
 * Returns the activity's ViewModelStore, so view models obtained through it are shared at activity
 * scope.
 */
package com.velnetec.rossmaxconnect.fragment.device

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
