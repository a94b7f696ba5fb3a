/*
 * Holds the wizard's current step index as an observable field, which is meant to take one of the
 * step constants below.
 */
package com.velnetec.rossmaxconnect.fragment.wizard

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class WizardViewModel : ViewModel() {

    companion object {
        const val WIZARD_STEP1 = 0
        const val WIZARD_STEP2 = 1
        const val WIZARD_STEP3 = 2
    }

    val wizardStep = ObservableField<Int>()

}
