/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it are shared with
 * that activity; the fragment must be attached when invoked.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
