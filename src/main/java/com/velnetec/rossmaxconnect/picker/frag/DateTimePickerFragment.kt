/*
 * A bottom sheet with a date picker and a 24-hour time picker, both set from the milliseconds
 * passed to newInstance, or from the current time when that argument is missing. onViewCreated
 * keeps one Calendar that first fills the pickers and is then overwritten with their values when
 * Done is tapped. The result is handed to the parent fragment only when it implements Callback;
 * otherwise nothing receives it, and the sheet still closes.
 */
package com.velnetec.rossmaxconnect.picker.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velnetec.rossmaxconnect.databinding.FragmentDatetimePickerBinding
import java.util.Calendar
import java.util.Date

/**
 * Picks a date and time, starting from the given date; Done hands the result to the parent
 * fragment, which implements Callback. Days after today can't be picked.
 */
class DateTimePickerFragment : BottomSheetDialogFragment() {

    interface Callback {
        fun onDone(datetime: Date)
    }

    companion object {
        private const val ARG_DATE = "DATE"

        /**
         * The date travels in the arguments bundle as epoch milliseconds under ARG_DATE, so it
         * must be created through this method for onViewCreated to find it.
         */
        fun newInstance(date: Date) = DateTimePickerFragment().apply {
            arguments = Bundle().apply { putLong(ARG_DATE, date.time) }
        }
    }

    private lateinit var binding: FragmentDatetimePickerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDatetimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = requireArguments().getLong(ARG_DATE, System.currentTimeMillis())
        }
        // maxDate is the moment the view is created, so the date picker stops at today.
        binding.datePicker.maxDate = System.currentTimeMillis()
        binding.datePicker.updateDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        binding.timePicker.setIs24HourView(true)
        binding.timePicker.hour = calendar[Calendar.HOUR_OF_DAY]
        binding.timePicker.minute = calendar[Calendar.MINUTE]

        binding.mtvDone.setOnClickListener {
            // DatePicker months and Calendar months are both zero-based, so the month passes
            // through unchanged, and the seconds are set to 0 here.
            calendar.set(
                binding.datePicker.year, binding.datePicker.month, binding.datePicker.dayOfMonth,
                binding.timePicker.hour, binding.timePicker.minute, 0
            )
            // The six-field set leaves milliseconds untouched, so they are cleared to make the
            // result a whole minute.
            calendar.set(Calendar.MILLISECOND, 0)
            (parentFragment as? Callback)?.onDone(calendar.time)
            // Dismissing comes after the callback, so the parent gets the time before the sheet
            // goes away.
            dismiss()
        }
    }
}
