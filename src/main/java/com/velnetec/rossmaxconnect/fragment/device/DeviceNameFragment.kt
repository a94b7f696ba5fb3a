/*
 * Lets the user type or pick a device name and hands it to the parent fragment manager as a
 * fragment result under REQ_KEY_DEVICE_NAME, with the name stored under BUNDLE_DEVICE_NAME.
 * newInstance puts the starting name in the arguments, onCreate reads it into defaultName, and
 * onViewCreated fills the text field with it. A back press sends the trimmed input, or defaultName
 * when the input is blank. The cancel menu item always sends defaultName.
 */
package com.velnetec.rossmaxconnect.fragment.device

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.FragmentDeviceNameBinding
import com.velnetec.rossmaxconnect.fragment.BaseFragment

class DeviceNameFragment : BaseFragment(), BackPressedDelegate {

    /**
     * Inflated once on first access and then reused, so onCreateView returns the same root view
     * for this fragment instance.
     */
    private val binding: FragmentDeviceNameBinding
            by lazy { FragmentDeviceNameBinding.inflate(layoutInflater) }

    /**
     * Returns true in every case, so this fragment always handles the back press itself; for
     * example, input "  Kitchen " sends "Kitchen", and input "   " sends defaultName.
     */
    override fun onBackPressed(): Boolean {
        val input = binding.etDeviceName.text?.toString()?.trim()
        if (!input.isNullOrEmpty()) {
            result(input)
        } else {
            result(defaultName)
        }
        return true
    }

    /**
     * Set in onCreate from the arguments, or to an empty string when no name was passed; reading
     * it before onCreate throws.
     */
    private lateinit var defaultName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        defaultName = arguments?.getString(DEVICE_NAME) ?: ""

        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.profile_edit_cancel, menu)
        menu.findItem(R.id.cancel)?.setOnMenuItemClickListener {
            result(defaultName)
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swallow clicks on the background
        binding.root.setOnClickListener { }

        setActionBarTitle(getString(R.string.device_name_title))
        setToolbarLeftIcon(true)

        // Forces right-to-left text direction only when the app locale is RTL; otherwise the
        // field's text direction is left as it is.
        if (TextUtils.getLayoutDirectionFromLocale(ViApplication.locale) == View.LAYOUT_DIRECTION_RTL) {
            binding.etDeviceName.textDirection = View.TEXT_DIRECTION_RTL
        }

        binding.etDeviceName.setText(defaultName)
        // Each chip replaces the whole field text with a preset name string resource; it does not
        // append to what was typed.
        binding.chipLivingRoom.setOnClickListener { binding.etDeviceName.setText(R.string.device_name_living_room) }
        binding.chipBedroom.setOnClickListener { binding.etDeviceName.setText(R.string.device_name_bedroom) }
        binding.chipBathroom.setOnClickListener { binding.etDeviceName.setText(R.string.device_name_bathroom) }
        binding.chipDinningRoom.setOnClickListener { binding.etDeviceName.setText(R.string.device_name_dinning_room) }
    }

    private fun result(name: String?) {
        Bundle().apply {
            putString(BUNDLE_DEVICE_NAME, name)
        }.run {
            parentFragmentManager.setFragmentResult(REQ_KEY_DEVICE_NAME, this)
        }
    }

    companion object {
        private const val DEVICE_NAME = "DEVICE_NAME"

        const val REQ_KEY_DEVICE_NAME = "REQ_KEY_DEVICE_NAME"
        const val BUNDLE_DEVICE_NAME = "BUNDLE_DEVICE_NAME"

        fun newInstance(defaultName: String) = DeviceNameFragment().apply {
            arguments = Bundle().apply {
                putString(DEVICE_NAME, defaultName)
            }
        }
    }
}
