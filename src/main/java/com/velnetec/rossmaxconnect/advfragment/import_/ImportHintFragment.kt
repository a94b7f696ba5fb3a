/*
 * Shows a hint once before the import scan screen. A preference records that the hint was seen, so
 * later visits go straight to the scan. While the hint is shown, the action bar has no up button,
 * and back returns the activity to its main frame instead of popping the navigation stack. The
 * close button moves on to the scan.
 */
package com.velnetec.rossmaxconnect.advfragment.import_

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentImportHintBinding
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.utils.PreferenceUtil

class ImportHintFragment : FireAnalyticFragment() {

    private lateinit var binding: FragmentImportHintBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skip the hint when it has already been shown once
        if (PreferenceUtil.isImportHintViewed(requireContext())) {
            findNavController().navigate(R.id.import_hint_to_import_scan)
        }
        // This is set on every creation, including the first, so the next visit skips ahead. The
        // navigation above runs in onCreate, before any view exists.
        PreferenceUtil.setImportHintViewed(requireContext(), true)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportHintBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainAdvActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (requireActivity() as MainAdvActivity).supportActionBar?.setHomeButtonEnabled(false)
        (requireActivity() as MainAdvActivity).supportActionBar?.title = getString(R.string.dashboard_health_data)
        // Tied to the view lifecycle, so the callback is removed when this view is destroyed
        // instead of staying on the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as MainAdvActivity).switchToOriFrame(true)
            }
        })
        binding.closeAndContinue.setOnClickListener {
            findNavController().navigate(R.id.import_hint_to_import_scan)
        }
    }
}
