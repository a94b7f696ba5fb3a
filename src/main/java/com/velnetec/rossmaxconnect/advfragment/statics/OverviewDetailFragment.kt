/*
 * Shows one stored measurement (blood pressure, SpO2, blood glucose, body temperature or weight)
 * taken from the shared HealthViewModel, lets the user change its measurement time, scene or meal
 * tags and remark, and writes it back through DataManager. onCreate reads the save mode and gets
 * the view models. onCreateView shows only the card group for the current vital type and logs
 * analytics. onViewCreated wires the time picker, and onResume calls the matching init method,
 * which fills the cards and sets the save button's handler. After a successful save, savePopBack
 * navigates by save mode, and caring mode hides or disables the editing controls.
 */
package com.velnetec.rossmaxconnect.advfragment.statics

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.advfragment.measure.MeasureMainFragment
import com.velnetec.rossmaxconnect.advfragment.measure.ui.BpLevelView
import com.velnetec.rossmaxconnect.advfragment.statics.data.DBBG
import com.velnetec.rossmaxconnect.advfragment.statics.data.DBBP
import com.velnetec.rossmaxconnect.advfragment.statics.data.DBO
import com.velnetec.rossmaxconnect.advfragment.statics.data.DBTM
import com.velnetec.rossmaxconnect.advfragment.statics.data.DBW
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SingleValueCardView
import com.velnetec.rossmaxconnect.dashboard.StatusVerticalLayout
import com.velnetec.rossmaxconnect.dashboard.SwitchListAdapter
import com.velnetec.rossmaxconnect.dashboard.SwitchState
import com.velnetec.rossmaxconnect.dashboard.TwoValueCardView
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModelFactory
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.TimerPickerLayout
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.FireAnalytics
import com.velnetec.rossmaxconnect.utils.VitalUtil
import com.velnetec.rossmaxconnect.vm.RegionConfigViewModel
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Implements IShowMeasurementTime so the timer picker can push a chosen time back through
 * showTime, and BackPressedDelegate so a back press can be consumed by closing the picker before
 * the screen is left.
 */
class OverviewDetailFragment : BaseFragment(),
    TimerPickerLayout.IShowMeasurementTime, BackPressedDelegate {

    /**
     * Resolved through requireView on every use, so reading it while no view exists throws.
     * The current view is looked up each time.
     */
    private val timerPicker
        get() = requireView().findViewById<TimerPickerLayout>(R.id.timer_picker)

    /**
     * Resolved through requireView on each access, like timerPicker. This label shows the
     * measurement time set by the init methods, opens the picker when tapped outside caring mode,
     * and is rewritten by showTime.
     */
    private val measureTime
        get() = requireView().findViewById<TextView>(R.id.chart_range_date)

    companion object {
        // Save modes are read by savePopBack after a successful save. SAVE_NORMAL pops this
        // fragment off the back stack, SAVE_TO_MAIN replaces the content with MeasureMainFragment,
        // and SAVE_TO_LIST, like any other value, falls to the activity's back handling.
        const val SAVE_NORMAL = 0
        // Besides navigation, only SAVE_TO_LIST also resets the list page state in onBackPressed.
        const val SAVE_TO_MAIN = 1
        const val SAVE_TO_LIST = 2
        // The mode travels in the arguments bundle under "SAVE_STATE", so it is kept when the
        // fragment is recreated; onCreate copies it into saveState.
        fun newInstance(saveState : Int = SAVE_NORMAL) : OverviewDetailFragment {
            return OverviewDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("SAVE_STATE", saveState)
                }
            }
        }
    }

    /**
     * Returns true, consuming the press, only when the timer picker's scroll container is visible,
     * and hides it. Closing the picker takes priority, so the list-state reset below runs only
     * when the picker was not open. Returning false lets the caller go on with normal back
     * handling.
     */
    override fun onBackPressed(): Boolean {
        view?.findViewById<ScrollView>(R.id.timer_scroll)?.run {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                return true
            }
        }
        // The list page state is reset on a back press in list mode that leaves this screen.
        if (saveState == SAVE_TO_LIST) {
            vmHealth.currentPage.value = "LIST"
            vmHealth.isCurrentPageModify.value = false
            vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
        }
        return false
    }

    /**
     * Stays SAVE_NORMAL until onCreate reads the arguments. Bundle.getInt returns 0 for a missing
     * key, and 0 is also SAVE_NORMAL, so a bundle without the key gives the same result.
     */
    private var saveState : Int = SAVE_NORMAL

    // GET DATA FROM LIST FRAGMENT
    lateinit var vmHealth: HealthViewModel

    // GET PROFILE FROM FIRESTORE FOR BODY FAT
    private lateinit var vmProfile: ProfileViewModel

    // GET MODEL NAMES FROM REGION CONFIG
    private val vmRegionConfig: RegionConfigViewModel by activityViewModels {
        // Scoped to the activity, so the region config is shared with other fragments of the same
        // activity. Each init method observes it to turn a device SKU into a display name.
        RegionConfigViewModel.factory
    }

    // Scene RecyclerView Adapter & data class
    private lateinit var scenesList: MutableList<SwitchState>
    /**
     * Both this field and scenesList are lateinit and are set only by createRecyclerView, which
     * only the blood pressure and glucose paths call. The adapter callback replaces scenesList
     * with the latest toggle states, and those two save handlers pass it to DBBP and DBBG. The
     * SpO2, temperature and weight save handlers never read it.
     */
    private lateinit var switchListAdapter: SwitchListAdapter

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is built without newInstance, and saveState then
        // keeps its SAVE_NORMAL default.
        arguments?.let {
            saveState = it.getInt("SAVE_STATE")
        }

        // GET PROFILE FROM FIRESTORE FOR BODY FAT
        vmProfile = getViewModel(ProfileViewModel::class.java, ProfileViewModelFactory(requireContext()))

        // get data from list fragment
        vmHealth = getViewModel(HealthViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // All five vital card groups are in this one layout. The when below makes visible only the
        // group that matches the current vital, and a null vital changes no visibility.
        val rootView = inflater.inflate(R.layout.fragment_overview, container, false)
        rootView.findViewById<TextView>(R.id.btn_save).text = resources.getString(R.string.save)
        // load cardview by vital type
        when(vmHealth.vital.value?.vitalType) {
            // Needed because vitalType is read through a safe call. With no vital, no card group
            // is made visible.
            null -> {}
            Vital.Type.BLOOD_PRESSURE -> {
                rootView.findViewById<ConstraintLayout>(R.id.overview_bp).visibility = View.VISIBLE
            }
            Vital.Type.SPO2 -> {
                rootView.findViewById<ConstraintLayout>(R.id.overview_spo2).visibility = View.VISIBLE
            }
            Vital.Type.BLOOD_GLUCOSE -> {
                rootView.findViewById<ConstraintLayout>(R.id.overview_bg).visibility = View.VISIBLE
            }
            Vital.Type.BODY_TEMPERATURE -> {
                rootView.findViewById<ConstraintLayout>(R.id.overview_temperature).visibility = View.VISIBLE
            }
            Vital.Type.WEIGHT -> {
                rootView.findViewById<ConstraintLayout>(R.id.overview_weight).visibility = View.VISIBLE
            }
        }
        // Firebase Analytics

        // log events
        val caring = if(vmHealth.caringMode.value == true) "caring" else "self"
        // Falls back to an empty type when no vital is loaded. The screen name below then has
        // nothing between its dashes.
        val type = vmHealth.vital.value?.vitalType?.type ?: ""
        // The arguments after the event name are given as alternating key and value pairs, here
        // the vital type and whether the user is viewing their own data or caring for someone
        // else.
        val logEvent = FireAnalytics.Event(
            "VitalDetail",
            "VitalType", type,
            "Role", caring
        )
        FireAnalytics.logEvent(requireContext(), logEvent)

        // For example, a vital whose type string is T, viewed in caring mode, gives
        // "DetailView-T-caring". The same string is used as both screen name and screen class.
        val screenName = "DetailView-${type}-$caring"
        val screenView = FireAnalytics.Event("screen_view",
            "screen_name", screenName,
            "screen_class", screenName
        )
        FireAnalytics.logEvent(requireContext(), screenView)
        return rootView
    }

    /**
     * In caring mode the pencil icon is hidden and no click listener is attached, so the time
     * cannot be edited. Otherwise a tap on the time label opens the picker for the vital passed
     * here, which was captured when the view was created.
     */
    private fun setMeasureTimeEditable(parentView: View, vital: Vital?) {
        if (vmHealth.caringMode.value == true) {
            parentView.findViewById<ImageView>(R.id.pencil).visibility = View.GONE
        } else {
            measureTime.setOnClickListener {
                // The captured vital must be non-null when the label is tapped, because the !!
                // throws otherwise.
                editMeasureTime(timerPicker, vital!!)
            }
        }
    }

    /**
     * Must run after the view exists, because measureTime and timerPicker both resolve through
     * requireView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMeasureTimeEditable(view, vmHealth.vital.value)
        // Registers this fragment so the picker reports each selected time through showTime.
        timerPicker.setCallback(this)
    }

    /**
     * True only while an SpO2 record is shown. editMeasureTime reads it to choose a five-minute
     * step for the picker.
     */
    private var isSpO2 = false

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Reset on every resume and set again only in the SPO2 branch, so a flag from an earlier
        // SpO2 record does not carry over.
        isSpO2 = false
        // In caring mode the save button is hidden, so the click handler that each init method
        // still attaches cannot be reached.
        if(vmHealth.caringMode.value == true) view?.findViewById<TextView>(R.id.btn_save)?.visibility = View.GONE

        // Every non-null branch follows the same steps: it sets the title, fills the cards through
        // the type's init method, and in caring mode disables the remark EditText and hides the
        // remark card's top-right image. The cast in each branch expects the vital's class to
        // match its vitalType.
        when(vmHealth.vital.value?.vitalType) {
            null -> {}
            Vital.Type.BLOOD_PRESSURE -> {
                setActionBarTitle(resources.getString(R.string.dashboard_bp))
                initBPData(vmHealth.vital.value as BloodPressure?)
                if(vmHealth.caringMode.value == true) {
                    view?.findViewById<CardViewWithTitle>(R.id.bp_remarks)?.findViewById<EditText>(R.id.cmp_edittext)?.isEnabled = false
                    view?.findViewById<CardViewWithTitle>(R.id.bp_remarks)?.rightTopImgVis(View.INVISIBLE)
                }
            }
            Vital.Type.SPO2 -> {
                setActionBarTitle(resources.getString(R.string.dashboard_spo2))
                initOxygenData(vmHealth.vital.value as Spo2?)
                if(vmHealth.caringMode.value == true) {
                    view?.findViewById<CardViewWithTitle>(R.id.oxygen_remarks)?.findViewById<EditText>(R.id.cmp_edittext)?.isEnabled = false
                    view?.findViewById<CardViewWithTitle>(R.id.oxygen_remarks)?.rightTopImgVis(View.INVISIBLE)
                }
                // Set after initOxygenData, and read later when the time label is tapped.
                isSpO2 = true
            }
            Vital.Type.BLOOD_GLUCOSE -> {
                setActionBarTitle(resources.getString(R.string.dashboard_bg))
                initGlucoseData(vmHealth.vital.value as Glucose?)
                if(vmHealth.caringMode.value == true) {
                    view?.findViewById<CardViewWithTitle>(R.id.bg_remark)?.findViewById<EditText>(R.id.cmp_edittext)?.isEnabled = false
                    view?.findViewById<CardViewWithTitle>(R.id.bg_remark)?.rightTopImgVis(View.INVISIBLE)
                }
            }
            Vital.Type.BODY_TEMPERATURE -> {
                setActionBarTitle(resources.getString(R.string.dashboard_temperature))
                initTempData(vmHealth.vital.value as Temperature?)
                if(vmHealth.caringMode.value == true) {
                    view?.findViewById<CardViewWithTitle>(R.id.temp_remark)?.findViewById<EditText>(R.id.cmp_edittext)?.isEnabled = false
                    view?.findViewById<CardViewWithTitle>(R.id.temp_remark)?.rightTopImgVis(View.INVISIBLE)
                }
            }
            Vital.Type.WEIGHT -> {
                setActionBarTitle(resources.getString(R.string.dashboard_weight))
                initWeightData(vmHealth.vital.value as Weight?)
                if(vmHealth.caringMode.value == true) {
                    view?.findViewById<CardViewWithTitle>(R.id.weight_remark)?.findViewById<EditText>(R.id.cmp_edittext)?.isEnabled = false
                    view?.findViewById<CardViewWithTitle>(R.id.weight_remark)?.rightTopImgVis(View.INVISIBLE)
                }
            }
        }
        setToolbarLeftIcon(true)
    }

    /**
     * Returns early when the card's RecyclerView is not found, which leaves scenesList and the
     * adapter unset. Glucose uses the two-argument adapter constructor with false, and every other
     * caller uses the default constructor. Items can be clicked only outside caring mode.
     */
    private fun createRecyclerView(list : MutableList<SwitchState>, recyclerView: RecyclerView?, isGlucose : Boolean = false){
        if(recyclerView == null)return
        // At first this field holds the same list object that is handed to the adapter.
        scenesList = list

        // using inner class to pass onCheckedChangeListener to adapter
        if(isGlucose) {
            switchListAdapter = SwitchListAdapter(scenesList, false)
        } else {
            switchListAdapter = SwitchListAdapter(scenesList)
        }
        switchListAdapter.setItemClickable(vmHealth.caringMode.value != true)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = switchListAdapter
        }
        // The adapter reports a new list after the toggles change. The update is posted to the UI
        // thread, the field is replaced, and the whole adapter is refreshed. For glucose, the
        // shown value is also recomputed for the newly chosen meal.
        switchListAdapter.addCallback(object: SwitchListAdapter.CheckedItems {
            @SuppressLint("NotifyDataSetChanged")
            override fun updateData(newList : MutableList<SwitchState>){
                activity?.runOnUiThread {
                    // Replacing the field here lets the save handlers see the user's selection,
                    // because they read scenesList when the save button is clicked.
                    scenesList = newList
                    recyclerView.adapter?.run {
                        notifyDataSetChanged()
                    }
                    if(isGlucose){
                        refreshGlucoseUI()
                    }
                }
            }
        })
    }

    /**
     * Finds the first switched-on item, maps its localized title back to the stored meal key, and
     * regenerates the glucose text with that key. For example, turning on the item titled with
     * R.string.meal_after gives "Postprandial", which goes to genGlucose. When no item is on, the
     * display is left as it is.
     */
    private fun refreshGlucoseUI() {
        if (vmHealth.vital.value is Glucose) {
            (vmHealth.vital.value as Glucose).let { gData ->
                run loop@{
                    scenesList.forEach {
                        if (it.isSwitchOn) {
                            // A title that matches none of the three strings keeps this default.
                            var mealName = "Fasting"
                            when (it.title) {
                                getString(R.string.meal_fasting) -> mealName = "Fasting"
                                getString(R.string.meal_before) -> mealName = "Preprandial"
                                getString(R.string.meal_after) -> mealName = "Postprandial"
                            }
                            view?.findViewById<SingleValueCardView>(R.id.bg_data)
                                ?.setContentCs(VitalUtil.genGlucose(gData.data.bloodGlucose, mealName))
                            // The labeled run lets this return leave the whole forEach, so only
                            // the first switched-on item counts.
                            return@loop
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun initBPData(bpData: BloodPressure?){
        // value_input receives the device name once the region config arrives, and value_modify
        // shows the last-modified date.
        val valueIv = view?.findViewById<CardViewWithTitle>(R.id.bp_input_modify)?.findViewById<TextView>(R.id.value_input)
        val valueMv = view?.findViewById<CardViewWithTitle>(R.id.bp_input_modify)?.findViewById<TextView>(R.id.value_modify)
        view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.findViewById<TextView>(R.id.title)?.isAllCaps = true
        view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.findViewById<TextView>(R.id.title2)?.isAllCaps = true
        view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.findViewById<TextView>(R.id.title)?.text = getString(R.string.systolic)
        view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.findViewById<TextView>(R.id.title2)?.text = getString(R.string.diastolic)
        view?.findViewById<SingleValueCardView>(R.id.bp_detail_pp)?.findViewById<TextView>(R.id.title)?.isAllCaps = true
        // One unit string is used for systolic, diastolic and pulse pressure.
        val unit = getString(VitalUtil.genBpUnit())
        view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.setUnit(unit)
        view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.setUnit2(unit)
        view?.findViewById<SingleValueCardView>(R.id.bp_detail_pp)?.setUnit(unit)

        // BP scenes recyclerView
        val sceneList = mutableListOf(
            SwitchState(getString(R.string.health_bp_filter_basic_bp),
                bpData?.data?.scene.equals("BasicBP", ignoreCase = false), ResourcesCompat.getDrawable(resources, R.drawable.ic_bp_basic, null)),
            SwitchState(getString(R.string.health_bp_filter_after_drinking),
                bpData?.data?.scene.equals("AfterDrinking", ignoreCase = false), ResourcesCompat.getDrawable(resources, R.drawable.ic_bp_wine, null)),
            SwitchState(getString(R.string.health_bp_filter_after_exercise),
                bpData?.data?.scene.equals("AfterExercising", ignoreCase = false), ResourcesCompat.getDrawable(resources, R.drawable.ic_bp_dumbbell, null)),
            SwitchState(getString(R.string.health_bp_filter_after_bath),
                bpData?.data?.scene.equals("AfterBathing", ignoreCase = false), ResourcesCompat.getDrawable(resources, R.drawable.ic_bp_shower, null)),
            SwitchState(getString(R.string.health_bp_filter_tinnitus),
                bpData?.data?.scene.equals("Tinnitus", ignoreCase = false), ResourcesCompat.getDrawable(resources, R.drawable.ic_bp_ear, null))
        )
        // The scene items above are ordered basic, after drinking, after exercise, after bath,
        // then tinnitus. Each starts switched on only if the stored scene string matches exactly,
        // case included. A null or unknown scene leaves them all off, because the nullable equals
        // returns false against a non-null string.
        val recyclerViewScene = view?.findViewById<CardViewWithTitle>(R.id.bp_scenes)?.findViewById<RecyclerView>(R.id.cmp_recycler)
        // Not a glucose list, so toggles only update scenesList and do not touch the glucose
        // display.
        createRecyclerView(sceneList, recyclerViewScene)

        val levelView = view?.findViewById<CardViewWithTitle>(R.id.bp_detail_status)
        // Defaults set before any data is read: every status light is off except cuff fit, which
        // is on. These defaults stay when there is no record or the SKU matches none of the device
        // checks below.
        levelView?.run {
            findViewById<ImageView>(R.id.state_ihb)?.isEnabled = false
            findViewById<ImageView>(R.id.state_arr)?.isEnabled = false
            findViewById<ImageView>(R.id.state_afib)?.isEnabled = false
            findViewById<ImageView>(R.id.state_pc)?.isEnabled = false
            findViewById<ImageView>(R.id.state_tach)?.isEnabled = false
            findViewById<ImageView>(R.id.state_brad)?.isEnabled = false
            findViewById<ImageView>(R.id.state_cufffit)?.isEnabled = true
            findViewById<ImageView>(R.id.state_moving)?.isEnabled = false
        }
        // Every data-dependent step, the save handler included, runs only for a non-null record.
        // With null, this method attaches no save handler.
        if (bpData != null) {
            // set device type
            vmRegionConfig.regionConfig.observe(viewLifecycleOwner) { config ->
                val deviceName = sku2name(bpData.deviceSKU, config.names)
                // The observer runs while the view lifecycle is active, each time the region
                // config emits, so the device name can appear after the other fields.
                valueIv?.text = deviceName
            }
            // use last modify date including times
            valueMv?.text = DateUtil.getLastModifyDate(bpData.updated.seconds * 1000)

            // Timestamp seconds are multiplied by 1000 to get milliseconds, and the nanosecond
            // part is dropped. For example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms.
            view?.findViewById<TextView>(R.id.chart_range_date)?.text = DateUtil.getMeasurementTime(bpData.measureTime.seconds * 1000)
            view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.setContentCs(VitalUtil.genSystolic(bpData.data.systolic))
            view?.findViewById<TwoValueCardView>(R.id.bp_detail_sys_dia)?.setContent2Cs(VitalUtil.genDiastolic(bpData.data.diastolic))
            // Pulse pressure is derived from systolic and diastolic, and the SKU is passed along
            // too.
            view?.findViewById<SingleValueCardView>(R.id.bp_detail_pp)?.setContentCs(VitalUtil.genPp(bpData.data.systolic, bpData.data.diastolic, bpData.deviceSKU))
            view?.findViewById<SingleValueCardView>(R.id.bp_detail_pulse)?.setContentCs(VitalUtil.genPulse(bpData.data.pulse))
            // The level bar is set from both systolic and diastolic.
            levelView?.findViewById<BpLevelView>(R.id.state_level)?.setLevel(VitalUtil.genBPLevel(bpData.data.systolic, bpData.data.diastolic))

            // status LEDs
            val ext = bpData.extension
            // state
            if (listOf("RM_BP_X5", "RM_BP_Z5", "VU_HS_QR").contains(bpData.deviceSKU)) {
                // Which lights follow the extension data depends on the device family. These three
                // SKUs drive AFib, PC, ARR, cuff fit and movement. When the extension is missing,
                // each light falls back to off, except cuff fit, which falls back to on.
                levelView?.findViewById<ImageView>(R.id.state_afib)?.isEnabled = ext?.AFib ?: false
                levelView?.findViewById<ImageView>(R.id.state_pc)?.isEnabled = ext?.PC ?: false
                levelView?.findViewById<ImageView>(R.id.state_arr)?.isEnabled = ext?.ARR ?: false
                levelView?.findViewById<ImageView>(R.id.state_cufffit)?.isEnabled = ext?.cuffFit ?: true
                levelView?.findViewById<ImageView>(R.id.state_moving)?.isEnabled = ext?.bodyMovement ?: false
            }
            // This SKU adds the IHB light and leaves AFib, PC and ARR at their defaults.
            if(bpData.deviceSKU == "RM_BP_X3") {
                levelView?.findViewById<ImageView>(R.id.state_ihb)?.isEnabled = ext?.IHB ?: false
                levelView?.findViewById<ImageView>(R.id.state_cufffit)?.isEnabled = ext?.cuffFit ?: true
                levelView?.findViewById<ImageView>(R.id.state_moving)?.isEnabled = ext?.bodyMovement ?: false
            }
            // This SKU drives the most lights, adding tachycardia and bradycardia to the first
            // family's set.
            if(bpData.deviceSKU == "RM_BP_X9") {
                levelView?.findViewById<ImageView>(R.id.state_afib)?.isEnabled = ext?.AFib ?: false
                levelView?.findViewById<ImageView>(R.id.state_pc)?.isEnabled = ext?.PC ?: false
                levelView?.findViewById<ImageView>(R.id.state_arr)?.isEnabled = ext?.ARR ?: false
                levelView?.findViewById<ImageView>(R.id.state_tach)?.isEnabled = ext?.tachycardia ?: false
                levelView?.findViewById<ImageView>(R.id.state_brad)?.isEnabled = ext?.bradycardia ?: false
                levelView?.findViewById<ImageView>(R.id.state_cufffit)?.isEnabled = ext?.cuffFit ?: true
                levelView?.findViewById<ImageView>(R.id.state_moving)?.isEnabled = ext?.bodyMovement ?: false
            }
            // remarks
            view?.findViewById<CardViewWithTitle>(R.id.bp_remarks)
                ?.setEditValue(view?.findViewById<CardViewWithTitle>(R.id.bp_remarks)?.findViewById(R.id.cmp_edittext), bpData.remark)
            // Save button
            view?.findViewById<TextView>(R.id.btn_save)?.setOnClickListener {
                // Save flow: show a loading dialog, build the updated record from the current
                // vital, the view and scenesList, then send it for the signed-in user. The !!
                // requires a signed-in user.
                val progressDialog = ViLoadingDialog.show(requireContext())
                DataManager.updateVitalData(
                    ViApplication.auth.uid!!, DBBP.updateData(vmHealth.vital.value as BloodPressure, view, scenesList),
                    object : CloudStoreCallback<Vital> {
                        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                            progressDialog.dismiss()
                            // The dialog is dismissed whether the save succeeds or fails, and the
                            // screen navigates away only on success. On failure the user stays on
                            // the screen with their edits, and the exception is not shown.
                            if (success) savePopBack()
                        }
                    })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOxygenData(spo2Data: Spo2?){
        val valueIv = view?.findViewById<CardViewWithTitle>(R.id.oxygen_input_modify)?.findViewById<TextView>(R.id.value_input)
        val valueMv = view?.findViewById<CardViewWithTitle>(R.id.oxygen_input_modify)?.findViewById<TextView>(R.id.value_modify)
        // Hides the title text inside the artery condition card.
        view?.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)?.findViewById<TextView>(R.id.title)?.visibility = View.GONE
        if (spo2Data != null) {
            // set device type
            vmRegionConfig.regionConfig.observe(viewLifecycleOwner){ config ->
                val deviceName = sku2name(spo2Data.deviceSKU, config.names)
                valueIv?.text = deviceName
            }
            valueMv?.text = DateUtil.getLastModifyDate(spo2Data.updated.seconds * 1000)
            // status LEDs
            val debug = false
            // Exactly one of the six level indicators lights up when aCTHighest is between 1 and
            // 6, and any other value lights none. For example, 3 turns on only act_lv3.
            view?.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)?.findViewById<StatusVerticalLayout>(R.id.act_lv1)?.setEnable(spo2Data.data.aCTHighest == 1)
            view?.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)?.findViewById<StatusVerticalLayout>(R.id.act_lv2)?.setEnable(spo2Data.data.aCTHighest == 2)
            view?.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)?.findViewById<StatusVerticalLayout>(R.id.act_lv3)?.setEnable(spo2Data.data.aCTHighest == 3)
            view?.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)?.findViewById<StatusVerticalLayout>(R.id.act_lv4)?.setEnable(spo2Data.data.aCTHighest == 4)
            view?.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)?.findViewById<StatusVerticalLayout>(R.id.act_lv5)?.setEnable(spo2Data.data.aCTHighest == 5)
            view?.findViewById<CardViewWithTitle>(R.id.oxygen_artery_condition)?.findViewById<StatusVerticalLayout>(R.id.act_lv6)?.setEnable(spo2Data.data.aCTHighest == 6 || debug)
            view?.findViewById<TextView>(R.id.chart_range_date)?.text = DateUtil.getMeasurementTime(spo2Data.measureTime.seconds * 1000)
            // content, remarks
            view?.findViewById<SingleValueCardView>(R.id.oxygen_spo2)?.setSpO2Text(spo2Data.data.spO2Lowest, spo2Data.data.spO2Highest)
            // The SpO2 and pulse cards show their lowest and highest values as ranges, while the
            // ACT card shows the highest ACT value.
            view?.findViewById<SingleValueCardView>(R.id.oxygen_pulse)?.setPulseText(spo2Data.data.pulseLowest, spo2Data.data.pulseHighest)
            view?.findViewById<SingleValueCardView>(R.id.oxygen_act)?.setContentCs(VitalUtil.genAct(spo2Data.data.aCTHighest))
            view?.findViewById<CardViewWithTitle>(R.id.oxygen_remarks)
                ?.setEditValue(view?.findViewById<CardViewWithTitle>(R.id.oxygen_remarks)?.findViewById(R.id.cmp_edittext), spo2Data.remark)

            // Save button
            view?.findViewById<TextView>(R.id.btn_save)?.setOnClickListener {
                val progressDialog = ViLoadingDialog.show(requireContext())
                // No tag list is passed for SpO2, so scenesList is not read on this path.
                DataManager.updateVitalData(
                    ViApplication.auth.uid!!, DBO.updateData(vmHealth.vital.value as Spo2, view),
                    object : CloudStoreCallback<Vital> {
                        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                            progressDialog.dismiss()
                            if (success) savePopBack()
                        }
                    })
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initGlucoseData(glucoseData: Glucose?) {
        val valueIv = view?.findViewById<CardViewWithTitle>(R.id.bg_input_modify)?.findViewById<TextView>(R.id.value_input)
        val valueMv = view?.findViewById<CardViewWithTitle>(R.id.bg_input_modify)?.findViewById<TextView>(R.id.value_modify)
        // content
        view?.findViewById<SingleValueCardView>(R.id.bg_data)?.setContentSize(40f)
        // Sets the unit before the value, so the unit is shown even when there is no record.
        view?.findViewById<SingleValueCardView>(R.id.bg_data)?.setUnit(getString(VitalUtil.genBgUnit()))
        // meal recyclerView
        val mealList = mutableListOf(
            SwitchState(
                getString(R.string.meal_fasting), glucoseData?.data?.meal == "Fasting",
                context?.getDrawable(R.drawable.ic_apple1)
            ),
            SwitchState(
                getString(R.string.meal_before), glucoseData?.data?.meal == "Preprandial",
                context?.getDrawable(R.drawable.ic_apple2)
            ),
            SwitchState(
                getString(R.string.meal_after), glucoseData?.data?.meal == "Postprandial",
                context?.getDrawable(R.drawable.ic_apple3)
            )
        )
        // The meal items above are ordered fasting, before meal, after meal. Each starts on only
        // when the stored meal equals "Fasting", "Preprandial" or "Postprandial" exactly, the same
        // keys that refreshGlucoseUI maps back to.
        val recyclerViewMeal = view?.findViewById<CardViewWithTitle>(R.id.bg_scene)?.findViewById<RecyclerView>(R.id.cmp_recycler)
        // The glucose flag makes meal toggles recompute the shown value through refreshGlucoseUI.
        createRecyclerView(mealList, recyclerViewMeal, true)
        if (glucoseData != null) {
            // set device type
            vmRegionConfig.regionConfig.observe(viewLifecycleOwner) { config ->
                val deviceName = sku2name(glucoseData.deviceSKU, config.names)
                valueIv?.text = deviceName
            }
            // use last modify date including times
            valueMv?.text = DateUtil.getLastModifyDate(glucoseData.updated.seconds * 1000)

            view?.findViewById<TextView>(R.id.chart_range_date)?.text = DateUtil.getMeasurementTime(glucoseData.measureTime.seconds * 1000)
            // The first render uses the stored meal, and later toggles swap it for the selected
            // one.
            view?.findViewById<SingleValueCardView>(R.id.bg_data)?.setContentCs(VitalUtil.genGlucose(glucoseData.data.bloodGlucose, glucoseData.data.meal))
            view?.findViewById<CardViewWithTitle>(R.id.bg_remark)
                ?.setEditValue(view?.findViewById<CardViewWithTitle>(R.id.bg_remark)?.findViewById(R.id.cmp_edittext), glucoseData.remark)
            // Save button
            view?.findViewById<TextView>(R.id.btn_save)?.setOnClickListener{
                val progressDialog = ViLoadingDialog.show(requireContext())
                // scenesList is passed here, so the meal selection is saved along with the rest of
                // the record.
                DataManager.updateVitalData(
                    ViApplication.auth.uid!!, DBBG.updateData(vmHealth.vital.value as Glucose, view, scenesList),
                    object : CloudStoreCallback<Vital> {
                        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                            progressDialog.dismiss()
                            if (success) savePopBack()
                        }
                    }
                )
            }
        }
    }

    /**
     * Follows the same steps as the other init methods: unit first, then device name, dates,
     * value, remark and save handler when a record exists. This type has no tag list.
     */
    private fun initTempData(tempData: Temperature?) {
        val valueIv = view?.findViewById<CardViewWithTitle>(R.id.temp_input_modify)?.findViewById<TextView>(R.id.value_input)
        val valueMv = view?.findViewById<CardViewWithTitle>(R.id.temp_input_modify)?.findViewById<TextView>(R.id.value_modify)
        // content
        view?.findViewById<SingleValueCardView>(R.id.temp_data)?.setUnit(getString(VitalUtil.genTpUnit()))
        if (tempData != null) {
            // set device type
            vmRegionConfig.regionConfig.observe(viewLifecycleOwner) { config ->
                val deviceName = sku2name(tempData.deviceSKU, config.names)
                valueIv?.text = deviceName
            }
            // use last modify date including times
            valueMv?.text = DateUtil.getLastModifyDate(tempData.updated.seconds * 1000)

            view?.findViewById<TextView>(R.id.chart_range_date)?.text = DateUtil.getMeasurementTime(tempData.measureTime.seconds * 1000)
            // The raw body temperature is formatted for display by genTemperature.
            val temperature = tempData.data.bodyTemperature
            view?.findViewById<SingleValueCardView>(R.id.temp_data)?.setContentCs(VitalUtil.genTemperature(temperature))
            view?.findViewById<CardViewWithTitle>(R.id.temp_remark)
                ?.setEditValue(view?.findViewById<CardViewWithTitle>(R.id.temp_remark)?.findViewById(R.id.cmp_edittext), tempData.remark)
            // Save button
            view?.findViewById<TextView>(R.id.btn_save)?.setOnClickListener{
                val progressDialog = ViLoadingDialog.show(requireContext())
                DataManager.updateVitalData(
                    ViApplication.auth.uid!!, DBTM.updateData(vmHealth.vital.value as Temperature, view),
                    object : CloudStoreCallback<Vital> {
                        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                            progressDialog.dismiss()
                            if (success) savePopBack()
                        }
                    }
                )
            }
        }
    }

    /**
     * The weight record keeps its timestamps, remark and BMI under wt. Its body fat depends on the
     * profile of the person measured, not only on the record.
     */
    private fun initWeightData(weight: Weight?) {
        val valueIv = view?.findViewById<CardViewWithTitle>(R.id.weight_input_modify)?.findViewById<TextView>(R.id.value_input)
        val valueMv = view?.findViewById<CardViewWithTitle>(R.id.weight_input_modify)?.findViewById<TextView>(R.id.value_modify)
        view?.findViewById<SingleValueCardView>(R.id.weight_kg)?.setUnit(getString(VitalUtil.genWtUnit()))
        if (weight != null) {
            // set device type
            vmRegionConfig.regionConfig.observe(viewLifecycleOwner) { config ->
                val deviceName = sku2name(weight.deviceSKU, config.names)
                valueIv?.text = deviceName
            }
            // use last modify date including times
            valueMv?.text = DateUtil.getLastModifyDate(weight.wt.updated.seconds * 1000)
            // The measured time goes through toDate().time, which keeps milliseconds, unlike the
            // seconds * 1000 conversion the other vitals use.
            val chartRange = DateUtil.getMeasurementTime(weight.wt.measured.toDate().time)
            view?.findViewById<TextView>(R.id.chart_range_date)?.text = chartRange
            view?.findViewById<SingleValueCardView>(R.id.weight_kg)?.setContentCs(weight.getDisplayWeight())
            view?.findViewById<SingleValueCardView>(R.id.weight_vf)?.setContentCs(weight.displayVisceralFat)
            // Filled by the fetchSex block below, either at once or when a profile query returns.
            val bfSingleView = view?.findViewById<SingleValueCardView>(R.id.weight_bf)

            // Resolves whose sex and birthday feed the body fat value. When vmHealth.uid is null
            // or equals the signed-in uid, the user's own profile is used. For another uid, a
            // cached caring profile is used if present. Otherwise the profile is queried, cached
            // and shown when the query returns.
            run fetchSex@{
                // Inside run, this refers to the uid string held by vmHealth.
                vmHealth.uid.value?.run {
                    if(this != ViApplication.auth.uid) {
                        val uid = vmHealth.uid.value ?: ""
                        // An empty uid skips to the return below, so no body fat value is shown
                        // and the own-profile fallback does not run.
                        if(uid.isNotEmpty()) {
                            val value = vmProfile.caringProfiles.value?.get(uid)
                            if(value != null) {
                               showFatPct(bfSingleView, weight, value.sex, value.birthday)
                                return@fetchSex
                            } else {
                                // Asynchronous. The profile is stored in caringProfiles so later
                                // renders can use it from memory. A failed query or null profile
                                // leaves the body fat card unchanged, and nothing is cached if the
                                // map itself is null.
                                DataManager.queryProfileData(uid, object: CloudStoreCallback<Profile> {
                                    @SuppressLint("SetTextI18n")
                                    override fun onCompleted(success: Boolean, profile: Profile?, e: Exception?) {
                                        if (profile != null) {
                                            vmProfile.caringProfiles.value?.put(uid, profile)
                                            showFatPct(bfSingleView, weight, profile.sex, profile.birthday)
                                        }
                                    }
                                })
                            }
                        }
                        // Returning here keeps the own-profile fallback from running for someone
                        // else's record, even while the query is still pending.
                        return@fetchSex
                    }
                }
                // Sex or birthday may be null here, and showFatPct then applies its defaults.
                showFatPct(bfSingleView, weight, vmProfile.profile.value?.sex, vmProfile.profile.value?.birthday)
            }

            view?.findViewById<SingleValueCardView>(R.id.weight_muscle)?.setContentCs(weight.getDisplayMuscleMass(true, "", 50))
            // BMI is rounded to one decimal before it is classified. For example, 24.96 becomes
            // 249.6, rounds to 250 and gives 25.0, which counts as overweight, while 24.94 gives
            // 24.9, which counts as normal.
            val bmi = (weight.wt.data.bmi * 10).roundToInt() / 10.0
            view?.findViewById<SingleValueCardView>(R.id.weight_bmi)?.setContentCs(weight.getDisplayBMI())
            view?.findViewById<SingleValueCardView>(R.id.weight_bmr)?.setContentCs(weight.displayBMR)

            val constraintLayout = view?.findViewById<View>(R.id.cv_bmi)?.findViewById<ConstraintLayout>(R.id.constraint_layout_bmi_level_root)

            val des = view?.findViewById<View>(R.id.cv_bmi)?.findViewById<TextView>(R.id.bmi_des)

            // The BMI level layout's constraints are cloned, edited in the branch below and
            // applied afterwards, so the description label sits under the highlighted category.
            val set = ConstraintSet()
            set.clone(constraintLayout)
            // Thresholds are 30 and above for obese, 25 for overweight, 18.5 for normal, and
            // anything lower for underweight. For obese, the start constraint is cleared and the
            // end is tied to the obese segment, so the label is pushed to the right edge.
            if (bmi >= 30) {
                view?.findViewById<CardViewWithTitle>(R.id.cv_bmi)?.findViewById<StatusVerticalLayout>(R.id.bmi_obese)?.setEnable(true)
                set.clear(R.id.bmi_des, ConstraintSet.START)
                set.connect(R.id.bmi_des, ConstraintSet.END, R.id.bmi_obese, ConstraintSet.END)
                des?.text = getString(R.string.obese)
            } else if (bmi >= 25) {
                view?.findViewById<CardViewWithTitle>(R.id.cv_bmi)?.findViewById<StatusVerticalLayout>(R.id.bmi_overweight)?.setEnable(true)
                // Constrained on both sides, from the start of normal to the end of obese, so the
                // label is centered across that span.
                set.connect(R.id.bmi_des, ConstraintSet.START, R.id.bmi_normal, ConstraintSet.START)
                set.connect(R.id.bmi_des, ConstraintSet.END, R.id.bmi_obese, ConstraintSet.END)
                des?.text = getString(R.string.overweight)
            } else if (bmi >= 18.5) {
                view?.findViewById<CardViewWithTitle>(R.id.cv_bmi)?.findViewById<StatusVerticalLayout>(R.id.bmi_normal)?.setEnable(true)
                // Constrained from the start of underweight to the end of overweight, so the label
                // is centered across that span.
                set.connect(R.id.bmi_des, ConstraintSet.START, R.id.bmi_underweight, ConstraintSet.START)
                set.connect(R.id.bmi_des, ConstraintSet.END, R.id.bmi_overweight, ConstraintSet.END)
                des?.text = getString(R.string.normal)
            } else {
                view?.findViewById<CardViewWithTitle>(R.id.cv_bmi)?.findViewById<StatusVerticalLayout>(R.id.bmi_underweight)?.setEnable(true)
                // The mirror of the obese case: the end is cleared and the start is tied to
                // underweight, so the label sits at the left.
                set.clear(R.id.bmi_des, ConstraintSet.END)
                set.connect(R.id.bmi_des, ConstraintSet.START, R.id.bmi_underweight, ConstraintSet.START)
                des?.text = getString(R.string.underweight)
            }
            // Editing the ConstraintSet alone does not change the layout. applyTo is what moves
            // the label.
            set.applyTo(constraintLayout)
            view?.findViewById<CardViewWithTitle>(R.id.weight_remark)
                ?.setEditValue(view?.findViewById<CardViewWithTitle>(R.id.weight_remark)?.findViewById(R.id.cmp_edittext), weight.wt.remark)
            // Save button
            view?.findViewById<TextView>(R.id.btn_save)?.setOnClickListener{
                // The same save flow as the other vitals, built by DBW from the current Weight and
                // the view, with no tag list.
                val progressDialog = ViLoadingDialog.show(requireContext())
                DataManager.updateVitalData(
                    ViApplication.auth.uid!!,
                    DBW.updateData(vmHealth.vital.value as Weight, view),
                    object : CloudStoreCallback<Vital> {
                        override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                            progressDialog.dismiss()
                            if (success) savePopBack()
                        }
                    }
                )
            }
        }
    }

    /**
     * When gender is missing it defaults to "female", and when there is no birthday the age
     * defaults to 50. The first argument to getDisplayFatPct is always null here.
     */
    private fun showFatPct(singleView: SingleValueCardView?, weight: Weight, gender: String?, dob: Timestamp?) {
        // Age is the difference in calendar years, less one when this year's birthday is still to
        // come.
        var yearDiff: Int? = null
        dob?.apply {
            val cal = Calendar.getInstance().apply {
                // The birthday timestamp is turned into a Calendar for DateUtil.getAge.
                timeInMillis = toDate().time
            }
            yearDiff = DateUtil.getAge(cal)
        }
        singleView?.setContentCs(weight.getDisplayFatPct(null, gender ?: "female", yearDiff?: 50))
    }

    /**
     * Shows the picker's scroll container and sets the picker to the stored measurement time. For
     * SpO2 the extra arguments are the minute modulo 5 and a step of 5; for other vitals they are
     * 0 and 1. For example, minute 37 gives 2 and 5.
     */
    private fun editMeasureTime(timerPicker: TimerPickerLayout, vital: Vital) {
        view?.findViewById<ScrollView>(R.id.timer_scroll)?.visibility = View.VISIBLE
        val cal = Calendar.getInstance()
        cal.time = Date(vital.measureTime.seconds * 1000)
        timerPicker.setMeasureTime(cal, if(isSpO2) (cal.get(Calendar.MINUTE) % 5) else 0, if(isSpO2) 5 else 1)
        // The done callback hides the scroll container whatever the isClicked value is.
        timerPicker.removePicker(object : IClickedDone{
            override fun onClicked(isClicked: Boolean) {
                view?.findViewById<ScrollView>(R.id.timer_scroll)?.visibility = View.GONE
            }
        })
    }

    /**
     * Called by the picker once it is registered in onViewCreated. Only the label is rewritten,
     * from the calendar together with the picker's date and time widgets.
     */
    override fun showTime(calendar: Calendar) {
        measureTime.text = DateUtil.getMeasurementTime(calendar, timerPicker.datePicker, timerPicker.timerPicker)
    }

    // Navigate after saving according to SAVE_STATE
    internal fun savePopBack() {
        // Runs only after a successful save. The else branch covers SAVE_TO_LIST and any other
        // value by handing control to the activity's back handling.
        when(saveState){
            SAVE_NORMAL -> {
                // Pops this fragment off the back stack, which does nothing if the fragment is
                // detached and fragmentManager is null.
                val fm = fragmentManager
                fm?.popBackStack()
            }
            SAVE_TO_MAIN -> {
                // The vital type's toString is passed on to replaceFragment, or an empty string
                // when no vital is loaded.
                val type = vmHealth.vital.value?.vitalType?.toString() ?: ""
                replaceFragment(MeasureMainFragment(), R.id.content_frame, type)
            }
            else -> activity?.onBackPressed()
        }
    }

    // Maps a device SKU to its display name
    private fun sku2name(sku: String?, names: Map<String, String>): String {
        // A null or empty SKU shows the manual label. A SKU starting with "VU_HS" is checked
        // before the map and always gets the importing label. Any other SKU uses its mapped name,
        // or the two-dash placeholder when it is not in the map. For example, "RM_BP_X3" missing
        // from names gives the two-dash placeholder.
        if (sku.isNullOrEmpty()) return getString(R.string.manual)
        if (sku.startsWith("VU_HS") ) return getString(R.string.health_station_importing)
        names[sku]?.run {
            return this
        }
        return resources.getString(R.string.two_dash)
    }
}
