/*
 * Scans one QR code with the camera, converts its text into vitals through
 * HealthStation.convertToVitals, and on success stores the list in the import view model and
 * navigates to the import dashboard. Otherwise it shows an error dialog. Each decodeSingle call
 * allows only one decode, so scanning is re-armed when the view is created, on every resume
 * through a posted runnable, and when the error dialog is dismissed. onStart asks for camera
 * permission if it is missing, onPause pauses the camera, and onResume restarts it. The back press
 * and the cancel button both call switchToOriFrame(true).
 */
package com.velnetec.rossmaxconnect.advfragment.import_

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentImportScanBinding
import com.velnetec.rossmaxconnect.datastore.vital.ImportViewModel
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.utils.HealthStation
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.vm.AppViewModel

class ImportScanFragment : FireAnalyticFragment() {
    companion object {
        /**
         * Request code that tags the camera permission request made in onStart.
         */
        private const val REQ_CODE_PERMS_CAMERA = 111
    }

    private lateinit var vmApp: AppViewModel
    private lateinit var vmImport: ImportViewModel

    private lateinit var binding: FragmentImportScanBinding
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs once for each decodeSingle call. A result with null text is ignored and nothing re-arms
     * decoding, so scanning stops until the next resume.
     */
    private val callback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            result.text?.let { code ->
                val vitals = HealthStation.convertToVitals(code)
                // An empty list means the QR text did not convert into vitals. The user then gets
                // the error dialog and stays on this screen.
                if (vitals.isNotEmpty()) {
                    vmImport.importData.value = vitals
                    findNavController().navigate(R.id.import_scan_to_import_dashboard)
                } else {
                    val err = getString(R.string.import_scan_error)
                    showDialog(err)
                }
            }
        }

        override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) =
            Unit
    }
    /**
     * Posted to the main looper from onResume, so it runs after that lifecycle call returns. It
     * re-arms single decoding and then restarts the camera preview.
     */
    private val myRunnable = Runnable {
        binding.barcodeView.decodeSingle(callback)
        binding.barcodeView.resume()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        vmApp = getViewModel(this, AppViewModel::class.java)
        vmImport = getViewModel(this, ImportViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportScanBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainAdvActivity).supportActionBar?.title =
            getString(R.string.dashboard_health_data)
        //Backpress handler
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as MainAdvActivity).switchToOriFrame(true)
            }
        })
        // Only QR codes are decoded, so other barcode formats in view never reach the callback.
        val formats: MutableList<BarcodeFormat> = ArrayList()
        formats.add(BarcodeFormat.QR_CODE)
        binding.barcodeView.decoderFactory = DefaultDecoderFactory(formats)
        binding.barcodeView.decodeSingle(callback)

        view.findViewById<View>(R.id.cancel).setOnClickListener {
            (requireActivity() as MainAdvActivity).switchToOriFrame(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.measure_info, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info) {
            PreferenceUtil.setImportHintViewed(requireContext(), false)
            findNavController().navigate(R.id.import_scan_to_import_hint)
        }
        // The return value comes from super even when the info item was handled, so the click is
        // not reported as consumed here.
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        //check camera permission
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CAMERA),
                REQ_CODE_PERMS_CAMERA
            )
            // Records in the shared app view model that the camera permission is pending. The
            // grant result is not read in this class.
            vmApp.needPermission.value = AppViewModel.NeedPermission.CAM
        }
    }

    override fun onResume() {
        super.onResume()
        resumeBarcodeView()
    }

    override fun onPause() {
        // Stops the camera before the fragment leaves the resumed state.
        binding.barcodeView.pause()
        super.onPause()
    }

    private fun resumeBarcodeView() {
        mainHandler.post(myRunnable)
    }

    private fun showDialog (msg:String) {
        AlertDialog.Builder(requireContext())
            .setMessage(msg)
            .setNeutralButton(R.string.cmn_ok, null)
            .setOnDismissListener {
                // The failed scan used up the single decode, so dismissing the dialog (via OK or
                // otherwise) arms the next one.
                binding.barcodeView.decodeSingle(callback)
            }
            .show()
    }

}
