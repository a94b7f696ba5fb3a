/*
 * Supplies MeasWTViewModel to a ViewModelProvider: create returns a new one built from the stored
 * Context, cast to T whatever modelClass asks for.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MeasWTViewModelFactory(private val context: Context): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MeasWTViewModel(context) as T
    }
}
