/*
 * Two number pickers let the user choose a height as a whole part from 50 to 300 plus one tenth,
 * and OK reports their sum through Callback. The constructor inflates the layout, sets up both
 * pickers and prepares an AlertDialog builder that shares them. show presets the pickers from a
 * height, then displays the dialog created by that builder rather than this instance. Cancel only
 * dismisses.
 */
package com.velnetec.rossmaxconnect.fragment.wizard.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.velnetec.rossmaxconnect.R

/**
 * Wrapper of two NumberPickers to select the height of user.
 */
class HeightPickerDialog(context: Context, callback: Callback) : AlertDialog(context) {
    private lateinit var mPickerInteger: NumberPicker
    private lateinit var mPickerFraction: NumberPicker
    private lateinit var mBuilder: Builder

    // Constructor
    init {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(
            R.layout.dialog_height_picker,
            ConstraintLayout(context),
            true
        )

        mPickerInteger =
            dialogView.findViewById(R.id.numberpicker_dialog_height_picker_integer)
        mPickerInteger.minValue = 50
        mPickerInteger.maxValue = 300

        // For fraction part, turn decimal part into [0..9]
        mPickerFraction =
            dialogView.findViewById(R.id.numberpicker_dialog_height_picker_fraction)
        mPickerFraction.minValue = 0
        mPickerFraction.maxValue = 9
        // Entry i displays ".i", so the picker value stays the digit 0 to 9.
        mPickerFraction.displayedValues = arrayOf(
            ".0",
            ".1",
            ".2",
            ".3",
            ".4",
            ".5",
            ".6",
            ".7",
            ".8",
            ".9"
        )

        mBuilder = Builder(context).setTitle(R.string.profile_height)
            .setView(dialogView).setPositiveButton(
                R.string.cmn_ok
            ) { dialogInterface, _ ->
                val intPart = mPickerInteger.value
                val decPart = mPickerFraction.value
                // Set data to callback func
                callback.onHeightSet(intPart + decPart / 10.0f)
                dialogInterface.dismiss()
            }.setNegativeButton(R.string.cmn_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
    }

    override fun show() {
        // With no height given, the pickers start at 175.0.
        show(175f)
    }

    fun show(defaultHeight: Float) {
        // Set default height value
        val intPart = defaultHeight.toInt()
        // BigDecimal keeps float error out of the tenth: 175.3f gives 0.3 times 10, so 3, whereas
        // plain float math gives 2.999, so 2. Digits past the first tenth are truncated, so 175.38
        // gives 3.
        val decPart = ((defaultHeight.toBigDecimal() - intPart.toBigDecimal()) * 10.toBigDecimal()).toInt()
        mPickerInteger.value = intPart
        mPickerFraction.value = decPart
        mBuilder.show()
    }

    interface Callback {
        fun onHeightSet(height: Float)
    }
}
