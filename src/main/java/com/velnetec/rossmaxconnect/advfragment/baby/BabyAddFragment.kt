/*
 * Form for adding a baby or editing the name of the one held in BabyViewModel, with the mode
 * chosen by the KEY_TYPE argument. onCreate picks the mode, clears the selection when adding and
 * sets the action bar title. onViewCreated then fills the name field from the selection and wires
 * the buttons. Save passes the typed name and the view model to DataManager, and both buttons pop
 * the back stack.
 */
package com.velnetec.rossmaxconnect.advfragment.baby

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.navigation.fragment.findNavController

import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentBabyAddBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.getViewModel

class BabyAddFragment : FireAnalyticFragment() {

    private lateinit var binding: FragmentBabyAddBinding

    private lateinit var vmBaby: BabyViewModel

    private var actionType: String = TYPE_ADD


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vmBaby = getViewModel(this, BabyViewModel::class.java)

        arguments?.let {
            // A missing or null argument falls back to add mode; any other string matches neither
            // branch, so the title stays unchanged and save only navigates back.
            actionType = it.getString(KEY_TYPE, TYPE_ADD) ?: TYPE_ADD
        }

        if (actionType == TYPE_ADD) {
            // Clearing the selection makes the name field start empty, because the prefill in
            // onViewCreated reads selectedBaby.
            vmBaby.selectedBaby.value = null
            (requireActivity() as MainAdvActivity).supportActionBar?.title =
                getString(R.string.baby_add)
        } else if (actionType == TYPE_EDIT) {
            (requireActivity() as MainAdvActivity).supportActionBar?.title =
                getString(R.string.baby_edit)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBabyAddBinding.inflate(inflater)
        // Resizes the window for the keyboard while this form is shown; onDestroyView restores
        // ADJUST_NOTHING.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Save is enabled only while the name is non-empty.
        binding.babyName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    binding.save.isEnabled = s.toString().isNotEmpty()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Runs after the watcher is attached, so the prefilled text also sets the save button
        // state; for example, an existing name enables it.
        binding.babyName.setText(vmBaby.selectedBaby.value?.name ?: "")
        // Places the cursor after the last character.
        binding.babyName.setSelection(binding.babyName.text?.length ?: 0)

        binding.save.setOnClickListener {
            val babyName = binding.babyName.text.toString()
            if (actionType == TYPE_ADD) {
                DataManager.insertBaby(
                    babyName,
                    vmBaby
                )
            } else if (actionType == TYPE_EDIT) {
                DataManager.updateBaby(
                    babyName,
                    vmBaby
                )
            }
            findNavController().popBackStack()
        }

        binding.cancel.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        // Undoes the resize mode set in onCreateView, so later screens in the activity do not
        // resize for the keyboard.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onDestroyView()
    }

    companion object {

        const val KEY_TYPE = "KEY_TYPE"
        const val TYPE_ADD = "TYPE_ADD"
        const val TYPE_EDIT = "TYPE_EDIT"
    }
}
