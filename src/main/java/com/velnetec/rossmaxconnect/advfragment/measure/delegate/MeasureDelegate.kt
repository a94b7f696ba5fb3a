/*
 * Base class for one measurement screen. It ties the screen's layout and BLE listeners to the
 * shared VUBleManager instance, connects to the bound devices of its category, and sets device
 * clocks after connecting. Subclasses supply the layout, measurement listener, scan filters, name
 * and category, and Factory picks the subclass for a vital type. Callers use onStart to register
 * the listeners, then onResume to connect, onPause to cancel pending work and disconnect, and
 * onDestroy to close the manager. Connection callbacks use mCircleCardView, so generateLayout must
 * assign it first; reading a lateinit property before assignment throws.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.delegate

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.advfragment.measure.ui.CircleCardView
import com.velnetec.rossmaxconnect.advfragment.statics.OverviewDetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.WG260DetailFragment
import com.velnetec.rossmaxconnect.advfragment.statics.vm.WeightViewModel
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.utils.FireAnalytics
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUBleScanFilter
import com.lormetro.vuioht.VUScanCallback
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Only the WG260 weight path in toEditFragment reads vmWeight; the connection and scan logic is
 * the same for every subclass.
 */
abstract class MeasureDelegate(
    val activity: FragmentActivity,
    val viewGroup: ViewGroup,
    val callback: Callback,
    private val vmWeight: WeightViewModel? = null,
    private val vmProfile: ProfileViewModel? = null,
) {

    interface Callback {
        /**
         * The connection listener calls this with null on the UI thread when a device becomes
         * ready.
         */
        fun onErrorOccurred(error: MeasError?)
        fun onVitalInserted(vitalType: Vital.Type, cb: FirestoreDoc.GetDataCallback? = null)
    }

    /**
     * onStart adds the returned view to viewGroup with full width and wrap-content height, after
     * removing the existing children.
     */
    abstract fun generateLayout(inflater: LayoutInflater): View
    abstract fun generateMeasureListener(): VUBleManager.VUOnMeasurementReceiveListener
    /**
     * Only used when more than one bound device exists, since a single device is autoconnected
     * without scanning.
     */
    abstract fun generateScanFilter(): List<VUBleScanFilter>?
    open fun onConnectionReady() {}
    open fun onConnectionRetry() {}
    abstract fun getMeasureName(): String
    /**
     * Compared with each saved device's deviceCategory to decide which observed devices count as
     * bound.
     */
    abstract fun getMeasureType(): String
    open fun onStop() {}
    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Tells the user, on the UI thread, that a reading's cloud insert failed and why.
     */
    protected fun showInsertFailure(e: Exception?) {
        activity.runOnUiThread {
            // The toast is shown only for a non-null exception, using toString() when there is no
            // localized message.
            e?.let { Toast.makeText(activity, it.localizedMessage ?: it.toString(), Toast.LENGTH_LONG).show() }
        }
    }

    private var wtHandler = WtHandler(this)

    /**
     * Polls every 5 s during a weight scan with message what 1. Once the scan callback has picked
     * a device, it stops the scan and connects; otherwise it posts itself again. Polling only ends
     * when onPause removes what 1.
     */
    inner class WtHandler(delegate: MeasureDelegate) : Handler() {
        private val weakRef: WeakReference<MeasureDelegate>

        init {
            weakRef = WeakReference(delegate)
        }

        override fun handleMessage(msg: Message) {
            weakRef.get()?.let {
                val wtDevice = it.mScanCallback.wtDevice
                if (wtDevice != null) {
                    VUBleManager.getInstance().stopScan()
                    VUBleManager.getInstance().autoconnect(wtDevice)
                } else {
                    it.wtHandler.sendMessageDelayed(Message.obtain(it.wtHandler, 1), 5_000)
                }
            }
        }
    }

    private val mScanCallback = object : VUScanCallback() {
        // Strongest matching scale seen so far in a weight scan; only WtHandler reads it.
        var wtDevice: VUBleDevice? = null

        override fun onScanResult(device: VUBleDevice?) {
            super.onScanResult(device)
            device?.let {
                // Results whose id is not a bound device return from onScanResult here.
                vuBleDevices.find { it.id == device.id } ?: return
                if (isWeightMeasuring) {
                    // Keeps the strongest signal. A null device counts as Int.MIN_VALUE, so the
                    // first match is always taken. With a current rssi of -70, a -60 result
                    // replaces it and a -80 result does not.
                    if ((wtDevice?.rssi ?: Int.MIN_VALUE) < it.rssi) {
                        wtDevice = it
                    }
                } else {
                    // Every category except weight connects to the first bound device found.
                    VUBleManager.getInstance().stopScan()
                    VUBleManager.getInstance().autoconnect(device)
                }
            }
        }
    }

    /**
     * Sets the clock on a device passed in msg.obj. Messages are posted with a delay by the
     * connection listener, and onPause removes them.
     */
    class SetTimeHandler(delegate: MeasureDelegate) : Handler() {
        private val weakRef = WeakReference(delegate)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_SET_TIME_RM_BPM -> {
                    if (msg.obj == null) {
                        return
                    }
                    val device = msg.obj as VUBleDevice
                    // This holds the previous lastConnectTimestamp, not the current connect time;
                    // it is 0 when no saved record exists.
                    val connectTime = msg.data.getLong("connectTime")
                    val deviceInfo = device.deviceInfo
                    if (deviceInfo != null) {
                        // Models other than X3 and X5 always get the time. X3, X5 and devices
                        // without info skip it if the previous connect was under 90 s ago. A
                        // previous connect 60 s ago skips; 120 s ago sets; 0 always sets.
                        if (deviceInfo.model != "X3" && deviceInfo.model != "X5") {
                            device.setDateTime(Calendar.getInstance().time)
                        } else if (System.currentTimeMillis() - connectTime < 90000L) {
                            return
                        } else {
                            device.setDateTime(Calendar.getInstance().time)
                        }
                    } else if (System.currentTimeMillis() - connectTime < 90000L) {
                        return
                    } else {
                        device.setDateTime(Calendar.getInstance().time)
                    }
                }
                WHAT_SET_TIME_HC700 -> {
                    if (msg.obj == null) {
                        return
                    }
                    val device = msg.obj as VUBleDevice
                    device.setDateTime(Calendar.getInstance().time)
                }
            }
        }

        companion object {
            const val WHAT_SET_TIME_RM_BPM = 0
            const val WHAT_SET_TIME_HC700 = 1
        }
    }

    private var setTimeHandler = SetTimeHandler(this)
    var vmHealth: HealthViewModel? = null
    /**
     * Cache filled by vuBleDevices.
     */
    private var boundedDevices: MutableList<VUBleDevice> = mutableListOf()
    protected var connectedDevice: VUBleDevice? = null
    lateinit var mCircleCardView : CircleCardView
    /**
     * Left for subclasses to fill with the latest reading.
     */
    protected var resultVital: Vital? = null

    private val mOnConnectionChangeListener: VUBleManager.VUOnConnectionStateChangeListener = object : VUBleManager.VUOnConnectionStateChangeListener {
        override fun onConnectionReady(device: VUBleDevice?) {
            activity.runOnUiThread { callback.onErrorOccurred(null) }
            connectedDevice = device
            device?.let {
                // Takes the previous connect time for the RM_BPM clock rule, then stamps the saved
                // record with now. saveDevice runs even when no record was found.
                val historyDevice = PreferenceUtil.loadDevice(device.id)
                var sharedTimestamp = 0L
                historyDevice?.run {
                    sharedTimestamp = lastConnectTimestamp
                    lastConnectTimestamp = System.currentTimeMillis()
                }
                PreferenceUtil.saveDevice(device.id, historyDevice)
                activity.runOnUiThread {
                    mCircleCardView.setCircleOn(true)
                    // Looks the saved record up by MAC address, whereas the code above uses the
                    // device id.
                    val historyDev = PreferenceUtil.loadDevice(connectedDevice?.macAddress)
                    Snackbar.make(viewGroup,"${historyDev?.customName} ${activity.getString(R.string.wt_connect_connected)}", 5000)
                        .show()
                }
                onConnectionReady()

                if ("RM_FH" == it.name) {
                    // Removing pending messages first keeps at most one clock update per type
                    // queued. RM_FH updates after 4 s, and RM_BPM after 3 s with the previous
                    // connect time attached.
                    setTimeHandler.removeMessages(SetTimeHandler.WHAT_SET_TIME_HC700)
                    var msg = Message.obtain()
                    msg.what = SetTimeHandler.WHAT_SET_TIME_HC700
                    msg.obj = device
                    setTimeHandler.sendMessageDelayed(msg, 4000)
                }
                if ("RM_BPM" == it.name) {
                    setTimeHandler.removeMessages(SetTimeHandler.WHAT_SET_TIME_RM_BPM)
                    var msg = Message.obtain()
                    msg.what = SetTimeHandler.WHAT_SET_TIME_RM_BPM
                    msg.obj = device
                    val bundle = Bundle()
                    bundle.putLong("connectTime", sharedTimestamp)
                    msg.data = bundle
                    setTimeHandler.sendMessageDelayed(msg, 3000)
                }
            }
        }

        override fun onDisconnected(device: VUBleDevice?, reason: Int) {
        }

        override fun onTimeoutExpired(device: VUBleDevice?) {

        }

        override fun onUnsupportedModel(device: VUBleDevice?) {

        }

        override fun onConnectionRetry(device: VUBleDevice?, retriedCount: Int) {
            device?.let {
                // A retry of a null device changes nothing, neither the circle nor the subclass
                // hook.
                activity.runOnUiThread { mCircleCardView.setCircleOn(false) }
                onConnectionRetry()
            }
        }
    }

    object Factory {
        /**
         * Logs a MeasureDelegate event and a screen_view event named after the type before
         * creating. Only the weight delegate receives the view models.
         */
        fun create(
            activity: FragmentActivity, measureType: Vital.Type, viewGroup: ViewGroup, cb: Callback,
            vmWeight: WeightViewModel? = null,
            vmProfile: ProfileViewModel? = null,
            vmRegionConfig: RegionConfigViewModel? = null,
        ): MeasureDelegate {
            FireAnalytics.logEvent(activity, FireAnalytics.Event("MeasureDelegate", "VitalType", measureType.type))
            val measureViewName = "MeasureView-" + measureType.type
            FireAnalytics.logEvent(activity, FireAnalytics.Event("screen_view", "screen_name", measureViewName, "screen_class", measureViewName))
            return when (measureType) {
                Vital.Type.BLOOD_PRESSURE -> MeasureBPDelegate(activity, viewGroup, cb)
                Vital.Type.SPO2 -> MeasureSPO2Delegate(activity, viewGroup, cb)
                Vital.Type.BLOOD_GLUCOSE -> MeasureBGDelegate(activity, viewGroup, cb)
                Vital.Type.BODY_TEMPERATURE -> MeasureTPDelegate(activity, viewGroup, cb)
                Vital.Type.WEIGHT -> MeasureWTDelegate(activity, viewGroup, cb, vmWeight, vmProfile, vmRegionConfig)
            }
        }
    }

    fun onStart() {
        viewGroup.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        viewGroup.addView(
            generateLayout(inflater),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        // The three listeners go on the shared manager, so each onStart replaces them with this
        // delegate's.
        VUBleManager.getInstance().setScanCallback(mScanCallback)
        VUBleManager.getInstance().setOnConnectionStateChangeListener(mOnConnectionChangeListener)
        VUBleManager.getInstance().setOnMeasurementReceiveListener(generateMeasureListener())
    }

    fun onResume() {
        // No bound device means nothing starts. One device is autoconnected directly. With more, a
        // scan starts, and a weight scan also schedules the first 5 s WtHandler check.
        vuBleDevices.run {
            if (size == 1) VUBleManager.getInstance().autoconnect(get(0))
            else if (size > 1) {
                if (isWeightMeasuring) wtHandler.sendMessageDelayed(
                    Message.obtain(
                        wtHandler,
                        1
                    ), 5_000
                )
                VUBleManager.getInstance().startScan(generateScanFilter(), 0)
            }
        }
    }

    /**
     * Cancels the weight polling and both pending clock updates, stops scanning, and disconnects
     * every bound device.
     */
    fun onPause() {
        if (isWeightMeasuring) {
            wtHandler.removeMessages(1)
        }
        setTimeHandler.removeMessages(SetTimeHandler.WHAT_SET_TIME_HC700)
        setTimeHandler.removeMessages(SetTimeHandler.WHAT_SET_TIME_RM_BPM)
        VUBleManager.getInstance().stopScan()
        vuBleDevices.run { forEach { VUBleManager.getInstance().disconnect(it) } }

    }

    fun onDestroy() {
        // The manager is closed first, then all three listeners are cleared.
        VUBleManager.getInstance().close()
        VUBleManager.getInstance().setScanCallback(null)
        VUBleManager.getInstance().setOnConnectionStateChangeListener(null)
        VUBleManager.getInstance().setOnMeasurementReceiveListener(null)
    }

    // Bound devices of this measure type, collected once from the observed devices
    private val vuBleDevices: List<VUBleDevice>
        get() {
            // The cache is refilled only while empty, so with no matching devices every access
            // goes through all observed devices and their saved records again.
            if (boundedDevices.size > 0) {
                return boundedDevices
            } else {
                VUBleManager.getInstance().getAllObserveDevice().forEach { mapEntry ->
                    PreferenceUtil.loadDevice(mapEntry.value.id)?.let {
                        if (getMeasureType() == it.deviceCategory) {
                            boundedDevices.add(mapEntry.value)
                        }
                    }
                }
                return boundedDevices
            }
        }

    /**
     * Compares the subclass's display name with the localized weight label.
     */
    private val isWeightMeasuring get() = getMeasureName() == activity.getString(R.string.health_weight)

    protected fun toEditFragment(type: Vital.Type, vital: Vital?) {
        // A null vital does nothing. A Weight with SKU RM_BF_WG260 goes through vmWeight to
        // WG260DetailFragment. Anything else goes through vmHealth to OverviewDetailFragment,
        // which is still shown even if vmHealth is null.
        vital?.run {
            if (this is Weight && this.wt.deviceSKU == "RM_BF_WG260") {
                vmWeight?.weight?.value = this
                val editWgFragment = WG260DetailFragment.newInstance(1)
                toEditFragment(editWgFragment, R.id.content_frame,
                    editWgFragment::class.java.simpleName)
            } else {
                vmHealth?.vital?.value = vital
                val editFragment = OverviewDetailFragment.newInstance(1)
                toEditFragment(editFragment, R.id.content_frame,
                    editFragment::class.java.simpleName)
            }
        }
    }

    private fun toEditFragment(replaceFragment: Fragment, importLayout: Int, tag: String?) {
        // Replaces the container with slide animations and adds the change to the back stack as
        // "replace <tag>", so back returns to the measure screen.
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(importLayout, replaceFragment, tag)
            .addToBackStack("replace $tag").commit()
    }
}
