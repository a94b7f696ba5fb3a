/*
 * Non-cancelable dialog that shows a list from FormulaInfoAdapter. The only way out is the
 * understand button, which records the acknowledgement through PreferenceUtil before dismissing.
 */
package com.velnetec.rossmaxconnect.advfragment.formula

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnetec.rossmaxconnect.databinding.FragmentFormulaInfoBinding
import com.velnetec.rossmaxconnect.utils.PreferenceUtil

/**
 * Explains the body-composition formula. Once the user taps "understand" it is not shown again.
 */
class FormulaInfoFragment : DialogFragment() {

    private lateinit var binding: FragmentFormulaInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps can't close it, so the user has to reach the button.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFormulaInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvFormulaInfo.layoutManager = LinearLayoutManager(requireContext())
        binding.rvFormulaInfo.adapter = FormulaInfoAdapter()
        binding.btnUnderstand.setOnClickListener {
            // This tap is the only place the acknowledgement is recorded, and it is written before
            // the dialog closes.
            PreferenceUtil.understoodTheFormulaInformation(requireContext())
            dismiss()
        }
    }
}
