/*
 * Runs a two-weigh baby measurement on a Bluetooth scale and shows the difference as the baby's
 * weight. The user first picks a scale from the observed devices and connects to it. Two listeners
 * registered on the VUBleManager singleton then drive the screen, and `mode` moves from step 1 to
 * step 2 to result with each weight the scale reports. Step 1 is the reading for you and the baby
 * together. The baby weight is the absolute difference between the two readings, and the save
 * button or the list menu item stores it through DataManager.
 */
package com.velnetec.rossmaxconnect.advfragment.baby

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.velnetec.rossmaxconnect.MainAdvActivity
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.MeasureAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.adapter.WtConnectAdapter
import com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModel
import com.velnetec.rossmaxconnect.advfragment.measure.vm.MeasWTViewModelFactory
import com.velnetec.rossmaxconnect.advfragment.measure.vulistener.WTMeasureListener
import com.velnetec.rossmaxconnect.databinding.FragmentBabyStepBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.baby.BabyViewModel
import com.velnetec.rossmaxconnect.datastore.baby.BabyWeight
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.fragment.FireAnalyticFragment
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.function.formatX2
import com.velnetec.rossmaxconnect.function.genSnackBar
import com.velnetec.rossmaxconnect.utils.BlePermissionHelper
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.velnetec.rossmaxconnect.vm.AppViewModel
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUWeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

class BabyMeasureStepFragment : FireAnalyticFragment() {
    /**
     * Values of `mode`. Each weight the scale reports moves `mode` one step forward, and
     * `MODE_RESULT` also switches which options menu is inflated.
     */
    companion object {
        private const val MODE_STEP_1 = 0
        private const val MODE_STEP_2 = 1
        private const val MODE_RESULT = 2
    }

    /**
     * The binding is lazy, so it is inflated once per fragment instance, and every call to
     * onCreateView returns that same root view.
     */
    internal val binding by lazy { FragmentBabyStepBinding.inflate(layoutInflater) }
    private val vmApp by activityViewModels<AppViewModel>()
    internal val vmBaby by activityViewModels<BabyViewModel>()
    /**
     * Scoped to this fragment, so `alreadyConnected` keeps its value across onStop and onStart.
     * onStart uses it to choose between the device list and the step screen.
     */
    internal val vmMeasWT by viewModels<MeasWTViewModel> { MeasWTViewModelFactory(requireContext()) }

    private var mode = MODE_STEP_1

    /**
     * onCreateMenu runs again when step 2 calls `invalidateOptionsMenu`, which is how the result
     * menu replaces the empty one.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            if (mode == MODE_RESULT) {
                menuInflater.inflate(R.menu.baby_measurement_result, menu)
            } else {
                menuInflater.inflate(R.menu.baby_measurement_empty, menu)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // saveBabyWeight does nothing while `babyWeight` is null, so leaving for the records
            // list before the result screen stores nothing.
            return if (menuItem.itemId == R.id.list) {
                saveBabyWeight()
                findNavController().navigate(R.id.baby_measure_to_baby_record)
                true
            } else {
                false
            }
        }
    }

    private val adapter by lazy { WtConnectAdapter(lifecycleScope) }
    private var countDownJob: Job? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Calls `nextHintStep` and then reposts itself every 5000 ms to cycle the connection hints.
     * initWtConnect starts it and onStop removes it.
     */
    private val runnable = object : Runnable {
        override fun run() {
            vmMeasWT.nextHintStep()
            handler.postDelayed(this, 5000)
        }
    }
    /**
     * `selectedDevice` is the scale the user tapped, and `connectedDevice` is the one reported
     * ready. onStop disconnects `connectedDevice`.
     */
    internal var selectedDevice: VUBleDevice? = null
    internal var connectedDevice: VUBleDevice? = null
    /**
     * Both readings are kept in the display unit. `babyWeight` is built from their difference at
     * step 2.
     */
    internal var step1Weight: Weight? = null
    internal var step2Weight: Weight? = null
    internal var babyWeight: Weight? = null

    /**
     * UI work is launched on Dispatchers.Main in lifecycleScope, so none of it runs after the
     * fragment's lifecycle is destroyed.
     */
    private val mOnConnectionChangeListener = object : VUBleManager.VUOnConnectionStateChangeListener {
        override fun onDisconnected(device: VUBleDevice?, code: Int) {
            Timber.w("disconnected")

            lifecycleScope.launch(Dispatchers.Main) {
                binding.circleCardView.setCircleOn(false)
            }
        }

        override fun onConnectionRetry(vuBleDevice: VUBleDevice, count: Int) {
            Timber.w("retry")

            lifecycleScope.launch(Dispatchers.Main) {
                binding.circleCardView.setCircleOn(false)
            }
        }

        override fun onConnectionReady(vuBleDevice: VUBleDevice) {
            connectedDevice = vuBleDevice
            lifecycleScope.launch(Dispatchers.Main) {
                // Records the time of this connection on the stored device entry under the device
                // id.
                val pd = PreferenceUtil.loadDevice(vuBleDevice.id)
                pd?.lastConnectTimestamp = System.currentTimeMillis()
                PreferenceUtil.saveDevice(vuBleDevice.id, pd)

                // Builds the step screen only on the first connection, so a reconnect in the
                // middle of a measurement keeps the current step and values.
                if (vmMeasWT.alreadyConnected.value != true) {
                    initBabyStep()
                }
                binding.circleCardView.setCircleOn(true)
                // A ready connection cancels the 30-second timeout started when the device was
                // tapped, so its failure snackbar never shows.
                stopCountDown()
                vmMeasWT.alreadyConnected.value = true
                Snackbar.make(
                    binding.viewAnchor,
                    (PreferenceUtil.loadDevice(connectedDevice?.macAddress)?.customName
                        ?: connectedDevice?.name ?: "") + " " + getString(R.string.wt_connect_connected),
                    5000
                ).show()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onTimeoutExpired(device: VUBleDevice?) {

        }

        override fun onUnsupportedModel(device: VUBleDevice?) {

        }


    }

    /**
     * Posts to the UI thread and ignores reports without a weight. In `MODE_RESULT` the `when` has
     * no branch, so any later readings are dropped.
     */
    private val measurementReceiverListener = object : WTMeasureListener() {
        override fun onWeightReceive(
            bleDevice: VUBleDevice?,
            vuWeight: VUWeight?,
            error: VUError?
        ) {
            requireActivity().runOnUiThread {
                if (vuWeight != null) {
                    when (mode) {
                        MODE_STEP_1 -> {
                            mode = MODE_STEP_2
                            binding.textViewBabyStep.setText(getString(R.string.baby_step2))

                            // `bleDevice!!` throws if the scale reports a weight without a device.
                            step1Weight = MeasureAdapter.vuWeightToWeight(
                                bleDevice!!,
                                vuWeight,
                                Date()
                            )
                            // The raw reading is stored as a removed record rather than kept in
                            // memory only.
                            saveTempWeightAndRemove(step1Weight)

                            // `circleHintImage` is lateinit and is set only in initBabyStep, which
                            // must run before the first weight arrives. onStart or
                            // onConnectionReady ensures this.
                            circleHintImage.setImageResource(R.drawable.guide_baby_measurement_step2)
                            binding.hint.setText(R.string.baby_measure_step2_hint)

                            binding.cardViewBabyStepResult.visibility = View.VISIBLE
                            binding.textViewBabyStepCardTitle.setText(genDisplayYouAndBaby())
                            binding.textViewBabyStepCardValue.text = step1Weight?.getDisplayWeight()
                        }

                        MODE_STEP_2 -> {
                            mode = MODE_RESULT
                            binding.textViewBabyStep.setText(getString(R.string.baby_measurement_results))

                            val pd = PreferenceUtil.loadDevice(bleDevice?.id)
                            step2Weight = MeasureAdapter.vuWeightToWeight(
                                bleDevice!!,
                                vuWeight,
                                Date()
                            )
                            saveTempWeightAndRemove(step2Weight)

                            binding.save.visibility = View.VISIBLE
                            binding.hint.visibility = View.GONE

                            // Subtracts in the display unit, and `abs` makes the order of the two
                            // readings irrelevant. For example, 72.50 and 68.30 give 4.20. When
                            // the unit is pounds, the difference is divided by `RATIO_KG_TO_LBS`
                            // so that `fw.data.weight` holds kilograms.
                            val diff =
                                abs((step1Weight?.displayWeightValue ?: 0.0) - (step2Weight?.displayWeightValue ?: 0.0))
                            val weightKg = if (Weight.unitLBS()) diff / VitalUtil.RATIO_KG_TO_LBS else diff
                            val fw = FireWeight()
                            fw.deviceSKU = pd?.deviceSku
                            fw.data.weight = weightKg
                            babyWeight = Weight(fw)

                            // If no display string is available, the circle shows 0 formatted with
                            // 1 decimal for pounds or 2 for kilograms.
                            val displayYouAndBaby = babyWeight?.getDisplayWeight() ?: "--"

                            binding.circleCardView.setResult(
                                (if (displayYouAndBaby != "--") displayYouAndBaby else formatX(
                                    0.0,
                                    if (Weight.unitLBS()) 1 else 2
                                )).toString()
                            )
                            binding.circleCardView.setTime(DateUtil.getMeasureDateTime(System.currentTimeMillis()))
                            binding.circleCardView.showResult()

                            val unit = getString(VitalUtil.genWtUnit())
                            binding.circleCardView.setUnit(unit)

                            val baby = vmBaby.selectedBaby.value

                            // Compares against the baby's most recent stored weight by
                            // `measureTime`. The old value is converted through Weight so both
                            // sides are in the display unit. For example, 4.20 now against 3.95
                            // before shows 0.25 in kilograms. The result is signed and can be
                            // negative.
                            val last = baby?.weights?.maxByOrNull { it.measureTime }
                            if (last != null) {
                                binding.cardViewBabyStepResult.visibility = View.VISIBLE
                                binding.textViewBabyStepCardTitle.setText(genDisplayMeasureTime(last.measureTime))

                                val diff2 = (babyWeight?.displayWeightValue ?: 0.0) - Weight(FireWeight().apply {
                                    deviceSKU = last.deviceSKU
                                    data.weight = last.weight
                                }).displayWeightValue

                                binding.textViewBabyStepCardValue.text = if (VitalUtil.isLBS()) {
                                    diff2.formatX2(1)
                                } else {
                                    diff2.formatX2(2)
                                }

                            } else {
                                binding.cardViewBabyStepResult.visibility = View.GONE
                            }

                            // On the result screen, cancel leaves without saving, while save
                            // stores `babyWeight`.
                            binding.cancel.setText(R.string.baby_leave_no_save)

                            requireActivity().invalidateOptionsMenu()
                        }
                    }
                }
            }
        }
    }

    internal lateinit var circleHintImage: ImageView

    /**
     * Registering here replaces whatever listeners the shared manager held before. onDestroy sets
     * both back to null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        requireActivity().addMenuProvider(menuProvider)

        VUBleManager.getInstance().setOnConnectionStateChangeListener(mOnConnectionChangeListener)
        VUBleManager.getInstance().setOnMeasurementReceiveListener(measurementReceiverListener)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.lifecycleOwner = this
        binding.vmMeasWT = vmMeasWT
        return binding.root

    }

    override fun onStart() {
        super.onStart()

        // Without Bluetooth permission or with Bluetooth off, the activity switches back to its
        // original frame and no measurement UI is set up.
        if (!BlePermissionHelper.checkBlePermission(this)) {
            vmApp.needPermission.value = AppViewModel.NeedPermission.BLE
            (requireActivity() as MainAdvActivity).switchToOriFrame(true)
            return
        }

        if (!BlePermissionHelper.checkBluetoothOn(this)) {
            (requireActivity() as MainAdvActivity).switchToOriFrame(true)
            return
        }

        if (vmMeasWT.alreadyConnected.value == true) {
            initBabyStep()
        } else {
            initWtConnect()
        }
        // The screen stays on while this fragment is started. onStop clears the flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Disconnecting on stop means returning to the screen needs a reconnect. `alreadyConnected`
     * still steers onStart to the step screen.
     */
    override fun onStop() {
        VUBleManager.getInstance().disconnect(connectedDevice)
        handler.removeCallbacks(runnable)
        stopCountDown()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onStop()
    }

    override fun onDestroy() {
        requireActivity().removeMenuProvider(menuProvider)
        // Closes the shared manager before detaching both listeners from it.
        VUBleManager.getInstance().close()
        VUBleManager.getInstance().setOnConnectionStateChangeListener(null)
        VUBleManager.getInstance().setOnMeasurementReceiveListener(null)
        super.onDestroy()
    }

    /**
     * Marks the reading as removed and already compared, then inserts it under the signed-in user.
     * `uid!!` throws if nobody is signed in.
     */
    internal fun saveTempWeightAndRemove(weight: Weight?) {
        if (weight != null) {
            weight.passCompare = true
            weight.removed = true
            weight.wt.removed = true
            val uid = ViApplication.auth.currentUser?.uid!!
            DataManager.insertVitalData(uid, weight, null)
        }
    }

    /**
     * Stores the kilogram value from `wt.data.weight` with the current Firebase time and the
     * device SKU. It only runs once step 2 has set `babyWeight`.
     */
    private fun saveBabyWeight() {
        if (babyWeight != null) {
            val babyWeight = BabyWeight(
                "",
                babyWeight!!.wt.data.weight,
                com.google.firebase.Timestamp.now(),
                babyWeight!!.deviceSKU
            )
            DataManager.insertBabyWeight(babyWeight, vmBaby)
        }
    }

    /**
     * The whole "you and baby" label is bold.
     */
    internal fun genDisplayYouAndBaby(): CharSequence {
        val string = getString(R.string.baby_you_and_baby)
        val sb = SpannableString(string)
        sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * Produces the label, two spaces, then the time in the "MMM dd, yyyy | HH:mm" pattern in the
     * app locale. Only the label is bold, and the whole string is drawn at 0.75 size.
     */
    @SuppressLint("SimpleDateFormat")
    internal fun genDisplayMeasureTime(measureTime: com.google.firebase.Timestamp): CharSequence {
        val measurementTime = measureTime.toDate()
        val formatter = SimpleDateFormat("MMM dd, yyyy | HH:mm", ViApplication.locale)
        val label = getString(R.string.baby_date_last_measured)
        val spannableString = SpannableString("$label  ${formatter.format(measurementTime)}")
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            RelativeSizeSpan(0.75f),
            0,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Connect phase: the up button is shown and back returns to the original frame. The back
     * callback is tied to `viewLifecycleOwner`, so it goes away with the view.
     */
    private fun initWtConnect() {
        val actionBar = (requireActivity() as MainAdvActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (requireActivity() as MainAdvActivity).switchToOriFrame(true)
            }
        })

        actionBar?.title = vmBaby.selectedBaby.value?.name.orEmpty()

        initConnectView()
        handler.post(runnable)

    }

    private fun initConnectView() {
        binding.rvDevices.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDevices.adapter = adapter

        adapter.callback = object : WtConnectAdapter.Callback {
            // Disconnects the previous choice and waits 500 ms before auto-connecting the tapped
            // device, then restarts the 30-second timeout. A MAC address no longer in the observed
            // map is ignored.
            override fun onItemClicked(macAddress: String) {
                lifecycleScope.launch {
                    VUBleManager.getInstance().disconnect(selectedDevice)
                    delay(500)

                    val device = VUBleManager.getInstance().getAllObserveDevice()[macAddress]
                    if (device != null) {
                        selectedDevice = device
                        VUBleManager.getInstance().autoconnect(device)
                        restartCountDown()
                    }
                }
            }
        }

        // Lists only observed devices whose name contains "260" or "212" and that have a stored
        // preference entry, ordered by when they were added.
        val list = VUBleManager.getInstance().getAllObserveDevice()
            .values
            .toList()
            .filter { it.name.contains("260") || it.name.contains("212") }
            .mapNotNull { d ->
                PreferenceUtil.loadDevice(d.macAddress)
            }
            .sortedBy { it.addTimestamp }

        adapter.setDevices(list)
    }

    /**
     * Measurement phase: the up button is hidden and back is swallowed, so only save or cancel
     * leaves. Each call creates a new hint image and adds it to the circle card.
     */
    internal fun initBabyStep() {
        val actionBar = (requireActivity() as MainAdvActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setHomeButtonEnabled(false)

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing
            }
        })

        actionBar?.title = vmBaby.selectedBaby.value?.name.orEmpty()

        binding.textViewBabyStep.setText(getString(R.string.baby_step1))

        binding.save.setOnClickListener {
            saveBabyWeight()
            (requireActivity() as MainAdvActivity).switchToOriFrame(true)
        }

        binding.cancel.setOnClickListener {
            (requireActivity() as MainAdvActivity).switchToOriFrame(true)
        }

        binding.hint.visibility = View.VISIBLE
        binding.cardViewBabyStepResult.visibility = View.GONE

        val displayValue = requireActivity().getString(R.string.two_dash)
        // Chooses the unit label with `VitalUtil.isLBS()`, the same check used for the decimal
        // places of the change since the last measurement.
        val displayUnit = if (VitalUtil.isLBS()) requireActivity().getString(R.string.lbs) else requireActivity().getString(R.string.kg)

        circleHintImage = ImageView(requireContext())
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        circleHintImage.layoutParams = params
        circleHintImage.scaleType = ImageView.ScaleType.FIT_XY
        circleHintImage.setImageResource(R.drawable.guide_baby_measurement_step1)

        binding.circleCardView.disableEdit()
        binding.circleCardView.setUnit(displayUnit)
        binding.circleCardView.setResult(displayValue)
        binding.circleCardView.setTime("")
        binding.circleCardView.setEditBtnShown(false)
        binding.circleCardView.addCustomView(circleHintImage)
        binding.circleCardView.showCustom()

        binding.textViewBabyStepCardUnit.text = displayUnit
    }

    /**
     * Cancels any running timer first, so only one runs. After 30 one-second delays, if no
     * connection has been reported, a 5-second snackbar names the selected device.
     */
    internal fun restartCountDown() {
        stopCountDown()
        countDownJob = lifecycleScope.launch {
            repeat(30) { delay(1000) }
            if (vmMeasWT.alreadyConnected.value != true) {
                genSnackBar(
                    this@BabyMeasureStepFragment,
                    binding.viewAnchor,
                    getString(R.string.wt_connect_failed, selectedDevice?.name)
                ).also { it.duration = 5000 }.show()

            }
        }
    }

    /**
     * Cancels the timer but keeps the Job reference. restartCountDown replaces it.
     */
    internal fun stopCountDown() {
        countDownJob?.cancel()
    }
}
