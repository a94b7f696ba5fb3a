/*
 * Builds a ProfileViewModel around the given Context; any requested class that is neither
 * ProfileViewModel nor one of its supertypes gets an IllegalArgumentException.
 */
package com.velnetec.rossmaxconnect.fragment.profile

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfileViewModelFactory(val context: Context) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ProfileViewModel::class.java)) throw IllegalArgumentException("Unknown ViewModel class")
        @Suppress("UNCHECKED_CAST")
        return ProfileViewModel(context) as T
    }
}
