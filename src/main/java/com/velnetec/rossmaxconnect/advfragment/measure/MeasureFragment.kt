/*
 * Shows a measuring screen for one vital type, read from the fragment arguments, and hands the
 * actual work to a MeasureDelegate built for that type in onViewCreated. Each lifecycle call is
 * forwarded to that delegate. The delegate reports back through measureDelegateCallback: a stored
 * vital triggers the matching FirestoreDoc reload into vmHealth, and an error is written to vmWeb.
 * vmWeb.isShown switches an info panel on and off; obsShown then swaps the toolbar title, the back
 * icon and the info/close menu items. onStart pops the fragment when BLE permission is missing or
 * Bluetooth is off, and otherwise starts the delegate.
 */
package com.velnetec.rossmaxconnect.advfragment.measure

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.IAdvFragment
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.MeasError
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.MeasureDelegate
import com.velnetec.rossmaxconnect.advfragment.measure.delegate.MeasureSPO2Delegate
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.settings.SettingViewModel
import com.velnetec.rossmaxconnect.utils.BlePermissionHelper
import com.velnetec.rossmaxconnect.vm.AppViewModel
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import com.lormetro.vuioht.VUBleManager

class MeasureFragment : BaseFragment(), IAdvFragment, BackPressedDelegate {

    // vm
    private lateinit var vmApp: AppViewModel
    private lateinit var vmProfile: ProfileViewModel
    private lateinit var vmHealth: HealthViewModel
    private lateinit var vmWeight: WeightViewModel
    private val vmRegionConfig: RegionConfigViewModel by activityViewModels { RegionConfigViewModel.factory }
    private val vmSetting: SettingViewModel by activityViewModels()
    private lateinit var vmWeb: WebViewModel

    /**
     * Kept so the delegate's PPG callback and obsShown can toggle menu items. It stays null until
     * onCreateOptionsMenu runs, so toggles made before then are lost.
     */
    private var menu: Menu? = null
    private var measureDelegate: MeasureDelegate? = null
    /**
     * Set in onStart when the BLE permission check fails, so that onResume neither resumes the
     * delegate nor keeps the screen on while the back-stack pop is pending.
     */
    private var noBlePerm = false

    private val measureDelegateCallback = object : MeasureDelegate.Callback {
        // Each Vital.Type maps to the FirestoreDoc loader for that type, which reads into vmHealth
        // and passes cb through unchanged.
        override fun onVitalInserted(vitalType: Vital.Type, cb: FirestoreDoc.GetDataCallback?) {
            when (vitalType) {
                Vital.Type.BLOOD_PRESSURE -> FirestoreDoc.instance.getAllBPDataFromDB(vmHealth, cb)
                Vital.Type.SPO2 -> FirestoreDoc.instance.getAllSpO2DataFromDB(vmHealth, cb)
                Vital.Type.BLOOD_GLUCOSE -> FirestoreDoc.instance.getAllGlucoseDataFromDB(vmHealth, cb)
                Vital.Type.BODY_TEMPERATURE -> FirestoreDoc.instance.getAllTempDataFromDB(vmHealth, cb)
                Vital.Type.WEIGHT -> FirestoreDoc.instance.getAllWeightDataFromDB(vmHealth, cb)
            }
        }

        override fun onErrorOccurred(error: MeasError?) {
            // A null error clears the stored error; onStart writes null here on every start.
            vmWeb.error.value = error
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        vmApp = getViewModel(this, AppViewModel::class.java)
        vmProfile = getViewModel(this, ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))
        vmHealth = getViewModel(this, HealthViewModel::class.java)
        vmWeight = getViewModel(this, WeightViewModel::class.java)
        vmWeb = getViewModel(this, WebViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_adv_measure, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The caller must put a Vital.Type under KEY_VITAL_TYPE, or the cast throws and so does
        // requireArguments when no arguments were set.
        val vitalType = requireArguments().get(KEY_VITAL_TYPE) as Vital.Type

        measureDelegate = MeasureDelegate.Factory.create(
            requireActivity(),
            vitalType,
            view.findViewById(R.id.scroll_view_adv_measure),
            measureDelegateCallback,
            vmWeight,
            vmProfile,
            vmRegionConfig
        )
        // vmHealth is not a factory parameter, so it is assigned right after creation and before
        // any lifecycle call reaches the delegate.
        measureDelegate?.vmHealth = vmHealth

        // For SPO2 the delegate from the factory is cast to MeasureSPO2Delegate. Its big-PPG
        // callback hides the info item while the large waveform is shown; for example,
        // onBigPPG(true) makes the item invisible.
        if (vitalType == Vital.Type.SPO2) {
            vmHealth.ignoreConfigurationChanged.value = true
            (measureDelegate as MeasureSPO2Delegate).iPPG = object : MeasureSPO2Delegate.IPPG {
                override fun onBigPPG(big: Boolean) {
                    menu?.findItem(R.id.info)?.isVisible = !big
                }
            }
        }

        if (vitalType == Vital.Type.BODY_TEMPERATURE) {
            // Posting the current value again notifies the observers of the temperature unit
            // without changing the unit.
            vmSetting.settingTempUnitChange.postValue(vmSetting.settingTempUnitChange.value)
        }

        setToolbarLeftIcon(true)
        setActionBarTitle(measureDelegate?.getMeasureName())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.measure_info, menu)
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The vital type is stored on vmWeb so the panel knows which standard to show; setting
            // isShown then fires obsShown.
            R.id.info -> {
                val vitalType = requireArguments().get(KEY_VITAL_TYPE) as Vital.Type
                vmWeb.type.value = vitalType
                vmWeb.isShown.value = true
                true
            }
            R.id.close -> {
                vmWeb.isShown.value = false
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Permission is checked before Bluetooth state. Either failure pops this screen, but only
        // a missing permission flags noBlePerm and asks AppViewModel for the BLE permission.
        if (!BlePermissionHelper.checkBlePermission(this)) {
            noBlePerm = true
            vmApp.needPermission.value = AppViewModel.NeedPermission.BLE
            fragmentManager?.popBackStack()
        } else if (!BlePermissionHelper.checkBluetoothOn(this)) {
            fragmentManager?.popBackStack()
        } else {
            // The observer is added here and removed in onStop, so panel changes reach the toolbar
            // only while the fragment is started, and each start adds it only once.
            vmWeb.isShown.observe(this, obsShown)
            vmWeb.error.value = null
            measureDelegate?.onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!noBlePerm) {
            measureDelegate?.onResume()
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onPause() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        measureDelegate?.onPause()
        super.onPause()
    }

    override fun onStop() {
        vmWeb.isShown.removeObserver(obsShown)
        measureDelegate?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        measureDelegate?.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        // Back first closes an open info panel and reports the press as handled. Otherwise the
        // delegate decides, and a null delegate gives false.
        return if (vmWeb.isShown.value == true) {
            vmWeb.isShown.value = false
            true
        } else measureDelegate?.onBackPressed() ?: false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any nonzero result from VUBleManager leaves the screen; a result of 0 keeps it.
        val result = VUBleManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        if (result != 0) {
            fragmentManager?.popBackStack()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request REQ_CODE pops unless it returned RESULT_OK. Request 1 pops when the location service is
        // still off. Other results go to the superclass.
        if (requestCode == BlePermissionHelper.REQ_CODE && resultCode != Activity.RESULT_OK) {
            fragmentManager?.popBackStack()
        } else if (requestCode == 1 && !VUBleManager.getInstance().isLocationServiceEnable) {
            fragmentManager?.popBackStack()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * When isShown is true the screen shows the standard text: the back icon is hidden, the title
     * is the about-standard string, and only the close item is visible. When it is false, the
     * measure name and the info item come back.
     */
    private val obsShown = Observer<Boolean> { isShown ->
        if (isShown) {
            setToolbarLeftIcon(false)
            setActionBarTitle(getString(R.string.about_standard))
            menu?.findItem(R.id.info)?.isVisible = false
            menu?.findItem(R.id.close)?.isVisible = true
        } else {
            setToolbarLeftIcon(true)
            setActionBarTitle(measureDelegate?.getMeasureName())
            menu?.findItem(R.id.info)?.isVisible = true
            menu?.findItem(R.id.close)?.isVisible = false
        }
    }

    companion object {
        /**
         * Argument key under which the caller passes the Vital.Type that picks the delegate.
         */
        const val KEY_VITAL_TYPE = "VITAL_TYPE"
    }
}
