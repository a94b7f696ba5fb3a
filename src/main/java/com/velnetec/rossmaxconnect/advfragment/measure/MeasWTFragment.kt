/*
 * Runs the weight measurement screen, which connects to a Bluetooth scale through the shared
 * VUBleManager singleton and shows the result in the guide view and the 212 or 260 views. onCreate
 * registers the connection and measurement listeners, and onDestroy closes the manager and clears
 * them. onStart checks permission and Bluetooth, starts the rotating hints, resets the view and
 * auto-connects the selected device; onStop undoes all of this. Each listener callback launches an
 * action object on lifecycleScope and hands it this fragment, which is why binding, devices and
 * view models are internal. The info overlay state in vmWeb switches the toolbar and the menu
 * between two modes.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.IAdvFragment
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.WtConnectAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel
import com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModelFactory
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.WTMeasureListener
import com.velnetec.rossmaxconnect.advfragment.statics.OverviewDetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.WG260DetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel
import com.velnetec.rossmaxconnect.databinding.FragmentMeasWtBinding
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.genSnackBar
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.utils.BlePermissionHelper
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.velnetec.rossmaxconnect.vm.AppViewModel
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUWeight

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeasWTFragment : BaseFragment(), IAdvFragment, BackPressedDelegate {

    /**
     * Lazy, so the binding is inflated once and kept for the whole fragment instance, not once per
     * view creation.
     */
    internal val binding: FragmentMeasWtBinding by lazy {
        FragmentMeasWtBinding.inflate(layoutInflater)
    }
    /**
     * Activity-scoped view models are shared with other fragments of the same activity, while
     * vmMeasWT below lives only as long as this fragment.
     */
    private val vmApp: AppViewModel by activityViewModels()
    private val vmWeb: WebViewModel by activityViewModels()
    internal val vmRegionConfig: RegionConfigViewModel by activityViewModels {
        RegionConfigViewModel.factory
    }
    private val vmWeight: WeightViewModel by activityViewModels()
    internal val vmHealth: HealthViewModel by activityViewModels()
    internal val vmProfile: ProfileViewModel by activityViewModels {
        ProfileViewModelFactory(requireContext())
    }
    internal val vmMeasWT: MeasWTViewModel by viewModels {
        MeasWTViewModelFactory(requireContext())
    }

    private var menu: Menu? = null
    internal var selectedDevice: VUBleDevice? = null     // Selected device to connect.
    internal var connectedDevice: VUBleDevice? = null    // Connected device.
    /**
     * At most one countdown is tracked here, because restartCountDown cancels the old job before
     * it stores a new one.
     */
    private var countDownJob: Job? = null

    /**
     * Reposts itself every 5000 ms, so hints advance while the fragment is started; the first step
     * runs as soon as onStart posts it, and onStop removes it.
     */
    private val runnable = object : Runnable {
        override fun run() {
            vmMeasWT.nextHintStep()
            handler.postDelayed(this, 5000)
        }
    }
    /**
     * The inflated menu is stored so obsShown can toggle its items; until onCreateMenu runs, menu
     * is null and those toggles are skipped.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.measure_info, menu)
            this@MeasWTFragment.menu = menu
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // The type is set before isShown is raised, so it already reads WEIGHT when the
                // overlay opens.
                R.id.info -> { vmWeb.type.value = Vital.Type.WEIGHT
                    vmWeb.isShown.value = true
                    true
                }
                R.id.close -> {
                    vmWeb.isShown.value = false
                    true
                }
                else -> false
            }
        }
    }
    /**
     * Shown swaps in the standard-info title, hides the toolbar left icon and shows close instead
     * of info; hidden restores the weight dashboard state.
     */
    private val obsShown = Observer<Boolean> { shown ->
        if (shown) {
            setToolbarLeftIcon(false)
            setActionBarTitle(getString(R.string.about_standard))
            menu?.findItem(R.id.info)?.isVisible = false
            menu?.findItem(R.id.close)?.isVisible = true
        } else {
            setToolbarLeftIcon(true)
            setActionBarTitle(getString(R.string.dashboard_weight))
            menu?.findItem(R.id.info)?.isVisible = true
            menu?.findItem(R.id.close)?.isVisible = false
        }
    }

    private val adapter: WtConnectAdapter by lazy { WtConnectAdapter(lifecycleScope) }

    /**
     * Each callback updates connectedDevice at once, before the launched action runs, so onStop
     * always disconnects the most recently known device.
     */
    private val vuConnListener = object : VUBleManager.VUOnConnectionStateChangeListener {
        override fun onConnectionReady(vuDevice: VUBleDevice?) {
            connectedDevice = vuDevice
            // A null device leaves connectedDevice null and launches no action.
            connectedDevice?.let { device ->
                lifecycleScope.launch { ConnectionReadyAction(device, this@MeasWTFragment).run() }
            }
        }

        // Timeout and unsupported-model callbacks are ignored here.
        @Deprecated("Deprecated in Java")
        override fun onTimeoutExpired(vuDevice: VUBleDevice?) { }

        override fun onDisconnected(vuDevice: VUBleDevice?, reason: Int) {
            connectedDevice = null
            // Clearing connectedDevice makes onStop fall back to disconnecting selectedDevice.
            lifecycleScope.launch { DisconnectedAction(this@MeasWTFragment).run() }
        }

        // A retry counts as not connected; onStop then disconnects the selected device instead.
        override fun onConnectionRetry(vuDevice: VUBleDevice?, tryCount: Int) {
            connectedDevice = null
            lifecycleScope.launch { ConnectionRetryAction(this@MeasWTFragment).run() }
        }

        override fun onUnsupportedModel(vuDevice: VUBleDevice?) { }
    }
    
    private val vuWTMeasReceiveListener = object: WTMeasureListener() {
        override fun onWeightReceive(
            vuDevice: VUBleDevice?,
            vuWeight: VUWeight?,
            error: VUError?
        ) {
            // Callbacks with no device or no weight are dropped; the error, possibly null, is
            // passed through unchanged.
            if (vuDevice != null && vuWeight != null) lifecycleScope.launch { WeightReceiveAction(this@MeasWTFragment, vuDevice, vuWeight, error).run() }
        }
    }

    /**
     * Bound to the main looper, so the hint runnable always runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Consumes back only to close an open info overlay; false lets the caller handle back
     * normally.
     */
    override fun onBackPressed(): Boolean {
        if (vmWeb.isShown.value == true) {
            vmWeb.isShown.value = false
            return true
        }

        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().addMenuProvider(menuProvider)
        // Setting these listeners replaces any listeners registered on the singleton before, and
        // they stay active until onDestroy, even while the fragment is stopped.
        VUBleManager.getInstance().setOnConnectionStateChangeListener(vuConnListener)
        VUBleManager.getInstance().setOnMeasurementReceiveListener(vuWTMeasReceiveListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.apply {
            // The fragment, not viewLifecycleOwner, is the binding's lifecycle owner.
            lifecycleOwner = this@MeasWTFragment
            vmWeight = this@MeasWTFragment.vmWeight
            vmMeasWT = this@MeasWTFragment.vmMeasWT
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarLeftIcon(true)
        setActionBarTitle(getString(R.string.dashboard_weight))
        initConnectView()

        // Tied to the view lifecycle; the current value is delivered on start, so a still-open
        // overlay restores its title and menu state.
        vmWeb.isShown.observe(viewLifecycleOwner, obsShown)
    }

    override fun onStart() {
        super.onStart()
        // Without permission the activity is told to request it and this fragment pops itself;
        // returning early skips the hint rotation, screen-on flag and auto-connect.
        if (!BlePermissionHelper.checkBlePermission(this)) {
            vmApp.needPermission.value = AppViewModel.NeedPermission.BLE
            // pop out this fragment.
            parentFragmentManager.popBackStack()
            return
        }

        if (!BlePermissionHelper.checkBluetoothOn(this)) {
            parentFragmentManager.popBackStack()
            return
        }

        handler.post(runnable)
        resetMeasView()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // selectedDevice survives stop and start, so coming back to the foreground reconnects the
        // same device.
        selectedDevice?.let { device ->
            VUBleManager.getInstance().autoconnect(device)
        }
    }

    override fun onStop() {
        super.onStop()
        // Prefers the connected device; when no connection is ready, it disconnects the selected
        // one, which may also be null.
        VUBleManager.getInstance().disconnect(connectedDevice ?: selectedDevice)
        handler.removeCallbacks(runnable)
        stopCountDown()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The countdown is also cancelled here, not only in onStop.
        stopCountDown()
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().removeMenuProvider(menuProvider)
        // Closes the manager before the listeners are cleared.
        VUBleManager.getInstance().close()
        VUBleManager.getInstance().setOnConnectionStateChangeListener(null)
        VUBleManager.getInstance().setOnMeasurementReceiveListener(null)
    }

    private fun initConnectView() {
        binding.rvDevices.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDevices.adapter = adapter
        adapter.callback = object : WtConnectAdapter.Callback {
            override fun onItemClicked(macAddress: String) {
                lifecycleScope.launch { reconnectDevice(macAddress) }
            }
        }
        // Only the 260 and 212 scales that have been paired before are listed.
        adapter.setDevices(VUBleManager.getInstance().allObserveDevice.values.toList()
            .filter { it.name.contains("260") || (it.name.contains("212")) }
            .mapNotNull { PreferenceUtil.loadDevice(it.macAddress) }
            .sortedBy { it.customName }
        )
    }

    /**
     * Returns the screen to its waiting state: guide text and image, circle off, editing disabled,
     * the current weight unit, dashes for result and time, and both device views and flags
     * cleared.
     */
    internal fun resetMeasView() {
        val unitString = getString(VitalUtil.genWtUnit())
        val dashString = getString(R.string.two_dash)

        binding.ccvWt.setGuidText(getString(R.string.guide_weight))
        binding.ccvWt.setGuideImage(R.drawable.guide_weight)
        binding.ccvWt.setCircleOn(false)
        binding.ccvWt.showGuide()
        binding.ccvWt.disableEdit()
        binding.ccvWt.setUnit(unitString)
        binding.ccvWt.setResult(dashString)
        binding.ccvWt.setTime(dashString)
        // set the edit button.
        binding.ccvWt.setOnEditClickListener {
            // shift to edit fragment
            toEditFragment()
        }

        // reset measurement view
        binding.ls212bView.setWeight(null, "", 0)
        binding.wg260View.setWeight(null, "", 0)

        vmMeasWT.is212.value = false
        vmMeasWT.is260.value = false
    }

    private fun toEditFragment() {
        // Does nothing when no last weight measurement exists.
        val wt = vmHealth.weightLastData.value ?: return

        // Records from the WG260 SKU go to the WG260 detail through vmWeight; all others go to the
        // overview detail through vmHealth.vital.
        val newFragment: BaseFragment = if (wt.deviceSKU == "RM_BF_WG260") {
            vmWeight.weight.value = wt
            WG260DetailFragment.newInstance(1)
        } else {
            vmHealth.vital.value = wt
            OverviewDetailFragment.newInstance(1)
        }

        // Replaces the activity's content frame and adds to the back stack under the class's
        // simple name, so back returns to this screen.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, newFragment, newFragment.javaClass.simpleName)
            .addToBackStack(newFragment.javaClass.simpleName)
            .commit()
    }

    /**
     * Loops on one-second delays on the IO dispatcher, so cancelling during any delay ends the
     * job. After about 30 s without a connection, it shows a failure snackbar on Main and starts
     * over. For example, with no connection the snackbar appears at about 30 s, 60 s, 90 s and so
     * on, until alreadyConnected turns true or the job is cancelled.
     */
    internal fun restartCountDown() {
        stopCountDown()
        countDownJob = lifecycleScope.launch(Dispatchers.IO) {
            // count down 30 seconds, then report a failed connection if still not connected.
            for (sec in 30 downTo 1) {
                delay(1000)
            }
            if (vmMeasWT.alreadyConnected.value != true) {
                // Without a stored custom name the device's own name is used; null only when no
                // device is selected.
                val deviceName = PreferenceUtil.loadDevice(selectedDevice?.macAddress)?.customName
                    ?: selectedDevice?.name
                val snackbar = genSnackBar(
                    this@MeasWTFragment,
                    binding.viewAnchor,
                    getString(R.string.wt_connect_failed, deviceName)
                )
                // 5000 ms is well inside the 30 s cycle, so each snackbar has gone before the next
                // one appears.
                snackbar.duration = 5000
                withContext(Dispatchers.Main) {
                    snackbar.show()
                    // re-start again.
                    restartCountDown()
                }
            }
        }
    }

    internal fun stopCountDown() {
        // The job reference is kept after cancelling; cancelling a finished or null job has no
        // effect.
        countDownJob?.cancel()
    }
}
