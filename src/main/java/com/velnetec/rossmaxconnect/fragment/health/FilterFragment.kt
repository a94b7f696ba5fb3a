/*
 * Backs a filter screen where the user picks a time-of-day range and, for blood pressure or
 * glucose, a scene or meal entry; it stores the choice in the shared HealthViewModel and runs that
 * type's filtering function. onResume picks the branch from vmHealth.currentType, fills sceneData,
 * wires the pickers and restores any saved filter from the matching LiveData. While the user
 * scrolls, pickerSwitch keeps the start time before the end time and rewrites the time field
 * through timeFormat. onBackPressed reads the pickers, writes the filter LiveData, then calls the
 * filtering function, while the cancel menu item leaves without writing anything.
 */
package com.velnetec.rossmaxconnect.fragment.health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.FragmentFilterBinding
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.measurement.data.BPObject
import com.velnetec.rossmaxconnect.measurement.data.GlucoseObject
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData.Companion.SUBVIEW
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData.Companion.TYPE
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.data.OxygenObject
import com.velnetec.rossmaxconnect.measurement.data.TempObject
import com.velnetec.rossmaxconnect.measurement.data.WeightObject
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import java.lang.ref.WeakReference

class FilterFragment : BaseFragment(), BackPressedDelegate {
    companion object {
        /**
         * Tells pickerSwitch which of the four wheels fired. Hour wheels are the pickerWheel of
         * pickerStartHour and pickerEndHour, and minute wheels are their decimalPickerWheel.
         */
        enum class PICKER {
            START_HOUR,
            START_MIN,
            END_HOUR,
            END_MIN
        }
    }

    /**
     * Inflated lazily from layoutInflater, so one binding lives for the whole fragment instance
     * and onCreateView returns the same root each time.
     */
    private val binding by lazy { FragmentFilterBinding.inflate(layoutInflater) }
    private val vmHealth by activityViewModels<HealthViewModel>()

    /**
     * Scene options for the current type, in wheel order. For BP and BG, index 0 is always the
     * two_dash string. initSceneData uses positions in this list to place the wheel, so it must be
     * filled before that call.
     */
    private val sceneData = mutableListOf<String>()
    /**
     * Null when the scene field shows the two_dash text; otherwise the scene wheel's current item.
     * The value is taken from the wheel, not from the field text.
     */
    private val currentScene
        get() = if (binding.editFilterScene.editText.text.toString() == getString(R.string.two_dash))
            null
        else
            binding.pickerScene.currentWheelData as String

    /**
     * Commits the filter and returns false in every case. The time range is stored as a list of
     * four Ints in the order start hour, start minute, end hour, end minute, which is the order
     * initTimeData reads back. The scene is written only for BP and BG.
     */
    override fun onBackPressed(): Boolean {
        // The field shows two_dash only when timeFormat got 00:00 for both ends, from the reset
        // button or from a cleared or never-set filter. That state stores null for the time filter
        // instead of a range.
        if (binding.editFilterTime.editText.text.toString() == getString(R.string.two_dash)) {
            when (vmHealth.currentType.value) {
                TYPE.BP -> {
                    vmHealth.bpFilterTimeData.value = null
                    vmHealth.bpFilterSceneData.value = currentScene
                }
                TYPE.BG -> {
                    vmHealth.bgFilterTimeData.value = null
                    vmHealth.bgFilterMealData.value = currentScene
                }
                TYPE.Oxygen -> vmHealth.oxygenFilterTimeData.value = null
                TYPE.Weight -> vmHealth.weightFilterTimeData.value = null
                TYPE.Temp -> vmHealth.tempFilterTimeData.value = null
                else -> {
                }
            }
        } else {
            // Times come from the wheels, not from the field text. Minutes go through
            // toString().toInt() because the minute wheel holds the timeData strings, while the
            // hour wheel value is cast straight to Int.
            val startHour = binding.pickerStartHour.currentWheelData as Int
            val startMin = binding.pickerStartHour.currentDecimalWheelData.toString()
                .toInt()
            val endHour = binding.pickerEndHour.currentWheelData as Int
            val endMin = binding.pickerEndHour.currentDecimalWheelData.toString()
                .toInt()
            when (vmHealth.currentType.value) {
                TYPE.BP -> {
                    vmHealth.bpFilterTimeData.value =
                        mutableListOf(startHour, startMin, endHour, endMin)
                    vmHealth.bpFilterSceneData.value = currentScene
                }
                TYPE.BG -> {
                    vmHealth.bgFilterTimeData.value =
                        mutableListOf(startHour, startMin, endHour, endMin)
                    vmHealth.bgFilterMealData.value = currentScene
                }
                TYPE.Oxygen -> vmHealth.oxygenFilterTimeData.value =
                    mutableListOf(startHour, startMin, endHour, endMin)
                TYPE.Weight -> vmHealth.weightFilterTimeData.value =
                    mutableListOf(startHour, startMin, endHour, endMin)
                TYPE.Temp -> vmHealth.tempFilterTimeData.value =
                    mutableListOf(startHour, startMin, endHour, endMin)
                else -> {
                }
            }
        }
        // Runs after the assignments above, so each filtering function gets vmHealth with the new
        // filter values already set. Only the BP and BG functions also get a WeakReference to the
        // context.
        when (vmHealth.currentType.value) {
            TYPE.BP -> BPObject.bpFiltered(vmHealth, WeakReference(context))
            TYPE.BG -> GlucoseObject.bgFiltered(vmHealth, WeakReference(context))
            TYPE.Oxygen -> OxygenObject.oxygenFiltered(vmHealth)
            TYPE.Weight -> WeightObject.weightFiltered(vmHealth)
            TYPE.Temp -> TempObject.tempFiltered(vmHealth)
            else -> {
            }
        }
        // Leaving through the back path and through the cancel menu item both set toolbarStatus to
        // USUAL.
        vmHealth.toolbarStatus.value = SUBVIEW.USUAL
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed so the framework calls onCreateOptionsMenu and adds the cancel item for this
        // fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Each branch fills sceneData before initScenePicker hands it to the wheel, and before
        // initSceneData looks up the saved scene's index in it. The pickers are wired again on
        // every resume, and each listener setter replaces the one set before.
        when (vmHealth.currentType.value) {
            TYPE.BP -> {
                sceneData.clear()
                sceneData.add(getString(R.string.two_dash))
                sceneData.add(getString(R.string.health_bp_filter_basic_bp))
                sceneData.add(getString(R.string.health_bp_filter_after_drinking))
                sceneData.add(getString(R.string.health_bp_filter_after_exercise))
                sceneData.add(getString(R.string.health_bp_filter_after_bath))
                sceneData.add(getString(R.string.health_bp_filter_tinnitus))

                setActionBarTitle(getString(R.string.health_blood_pressure_filter))
                initTimePicker()
                initScenePicker()
                initTimeData(vmHealth.bpFilterTimeData)
                initSceneData(vmHealth.bpFilterSceneData)
            }
            TYPE.BG -> {
                sceneData.clear()
                sceneData.add(getString(R.string.two_dash))
                sceneData.add(getString(R.string.meal_fasting))
                sceneData.add(getString(R.string.meal_before))
                sceneData.add(getString(R.string.meal_after))

                setActionBarTitle(getString(R.string.health_blood_glucose_filter))
                initTimePicker()
                initScenePicker()
                initTimeData(vmHealth.bgFilterTimeData)
                initSceneData(vmHealth.bgFilterMealData)
            }
            TYPE.Oxygen -> {
                // Oxygen, Weight and Temp have no scene filter. The field is hidden and
                // initScenePicker is never called, so the scene wheel has no data for these types.
                binding.editFilterScene.visibility = View.GONE

                setActionBarTitle(getString(R.string.health_spo2_filter))
                initTimePicker()
                initTimeData(vmHealth.oxygenFilterTimeData)
            }
            TYPE.Weight -> {
                binding.editFilterScene.visibility = View.GONE

                setActionBarTitle(getString(R.string.health_weight_filter))
                initTimePicker()
                initTimeData(vmHealth.weightFilterTimeData)
            }
            TYPE.Temp -> {
                binding.editFilterScene.visibility = View.GONE

                setActionBarTitle(getString(R.string.health_temperature_filter))
                initTimePicker()
                initTimeData(vmHealth.tempFilterTimeData)
            }
            else -> {
            }
        }
        setToolbarLeftIcon(true)
    }

    private fun initTimePicker() {
        // 初始化時間按鈕預設值
        binding.mtvResetTime.setOnClickListener {
            // Setting both ends to 00:00 makes timeFormat show two_dash, and onBackPressed then
            // stores a null time filter.
            binding.pickerStartHour.setDefaultWheelValue(0, 0)
            binding.pickerEndHour.setDefaultWheelValue(0, 0)
            timeFormat(0, 0, 0, 0)
        }

        // 初始化時間資料
        val timeData = ArrayList<String>()
        // Sixty minute entries, for 0 through 59, built by formatX. pickerSwitch parses the
        // selected entry back to an Int with toString().toInt().
        for (i in 0 until 60) timeData.add(formatX(i, 2))

        // init picker start hour
        binding.pickerStartHour.run {
            // invisibleDone is called only on the start picker. The IClickedDone callback that
            // hides the time group is passed only to the end picker, through removePicker.
            invisibleDone()
            setDecimalPickerData(timeData)
            setDecimalPickerAlignCenter()
            setCyclicOn()
            // Every wheel change goes through pickerSwitch with its PICKER tag, so each of the
            // four wheels is checked against the other end of the range.
            pickerWheel.setOnItemSelectedListener { _, data, _ ->
                pickerSwitch(data, PICKER.START_HOUR)
            }
            decimalPickerWheel.setOnItemSelectedListener { _, data, _ ->
                pickerSwitch(data, PICKER.START_MIN)
            }
        }


        // init picker end hour
        binding.pickerEndHour.run {
            // Clearing focus after hiding the group lets the next tap on the time field fire the
            // focus listener again and reopen the pickers.
            removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    binding.groupTimePicker.visibility = View.GONE
                    binding.editFilterTime.editText.clearFocus()
                }
            })
            setDecimalPickerData(timeData)
            setDecimalPickerAlignCenter()
            setCyclicOn()
            pickerWheel.setOnItemSelectedListener { _, data, _ ->
                pickerSwitch(data, PICKER.END_HOUR)
            }
            decimalPickerWheel.setOnItemSelectedListener { _, data, _ ->
                pickerSwitch(data, PICKER.END_MIN)
            }
        }

        // Focus時顯示picker
        binding.editFilterTime.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The time group and the scene picker are never shown together; opening one hides
                // the other.
                if (binding.pickerScene.visibility == View.VISIBLE) binding.pickerScene.visibility =
                    View.GONE
                binding.groupTimePicker.visibility = View.VISIBLE
            }
        }
    }

    private fun initScenePicker() {
        //scene picker
        binding.pickerScene.run {
            removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    binding.pickerScene.visibility = View.GONE
                    binding.editFilterScene.editText.clearFocus()
                }
            })
            // sceneData must already be filled for the current type, because the wheel takes the
            // list as it is at this point.
            pickerWheel.setData(sceneData)
            // Icons are picked by comparing the selected text with localized strings, so both BP
            // and BG labels can be handled in one when. Any text that matches none of them, such
            // as the two_dash entry, is shown without an icon.
            pickerWheel.setOnItemSelectedListener { _, data, _ ->
                when (data as String?) {
                    //血壓
                    getString(R.string.health_bp_filter_basic_bp) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_bp_basic
                    )
                    getString(R.string.health_bp_filter_after_drinking) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_bp_wine
                    )
                    getString(R.string.health_bp_filter_after_exercise) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_bp_dumbbell
                    )
                    getString(R.string.health_bp_filter_after_bath) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_bp_shower
                    )
                    getString(R.string.health_bp_filter_tinnitus) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_bp_ear
                    )
                    //血糖
                    getString(R.string.meal_fasting) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_apple1
                    )  //空腹
                    getString(R.string.meal_before) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_apple2
                    ) //飯前
                    getString(R.string.meal_after) -> binding.editFilterScene.setEditValue(
                        data,
                        R.drawable.ic_apple3
                    ) //飯後
                    else -> binding.editFilterScene.setEditValue(data, null)
                }
            }
        }

        // Focus時顯示picker
        binding.editFilterScene.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The time group is hidden only when the start picker is visible. The scene picker
                // is always shown.
                if (binding.pickerStartHour.visibility == View.VISIBLE)
                    binding.groupTimePicker.visibility = View.GONE
                binding.pickerScene.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the full range from the current wheel positions and puts the new value into the field
     * for pickerType. If the end is anything but 00:00, it clamps the range so the start stays
     * before the end. It writes only the adjusted picker back to its wheels, then refreshes the
     * time field.
     */
    private fun pickerSwitch(data: Any?, pickerType: PICKER) {
        var startHour = binding.pickerStartHour.currentWheelData as Int
        var startMin = binding.pickerStartHour.currentDecimalWheelData.toString().toInt()
        var endHour = binding.pickerEndHour.currentWheelData as Int
        var endMin = binding.pickerEndHour.currentDecimalWheelData.toString().toInt()
        when (pickerType) {
            PICKER.START_HOUR -> {
                // Example: end 10:30, start minute 45, start hour turned to 12. Since 12 >= 10,
                // the start becomes 10:30, which equals the end, so one minute is taken off,
                // giving 10:29.
                startHour = data as Int
                // 設定的時間不可大於結束時間
                if (endHour == 0 && endMin == 0) {
                    //不檢查
                } else {
                    // A start hour past the end hour is pulled back to the end hour, and the start
                    // minute is capped at the end minute.
                    if (startHour >= endHour) {
                        startHour = endHour
                        if (startMin > endMin) startMin = endMin //小時數相等且分鐘大於結束時，分鐘需等於結束
                    }
                    // When the start is at hour 0 and equals the end, only the minute can step
                    // back. Example: both at 00:20 gives a start of 00:19. 00:00 never reaches
                    // here, because an end of 00:00 skips the check.
                    if (startHour == endHour && startMin == endMin) {
                        when {
                            //完全相等時，開始時間-1分鐘
                            startHour != 0 -> if (startMin == 0) {
                                startHour--
                                startMin = 59
                            } else {
                                startMin--
                            }
                            startMin != 0 -> startMin--
                        }
                    }
                }
                //設定值
                binding.pickerStartHour.setDefaultWheelValue(
                    startHour,
                    startMin.toString().toInt()
                )
            }
            PICKER.START_MIN -> {
                // Minute entries are strings from timeData, so they are parsed rather than cast.
                startMin = data.toString().toInt()
                // 設定的時間不可大於結束時間
                if (endHour == 0 && endMin == 0) {
                    //不檢查
                } else {
                    // The minute is capped only when both hours are equal. The hour is not
                    // compared here beyond that equality.
                    if (startMin > endMin && startHour == endHour) startMin = endMin
                    if (startHour == endHour && startMin == endMin) {
                        when {
                            //完全相等時，開始時間-1分鐘
                            startHour != 0 -> if (startMin == 0) {
                                startHour--
                                startMin = 59
                            } else {
                                startMin--
                            }
                            startMin != 0 -> startMin--
                        }
                    }
                }
                //設定值
                binding.pickerStartHour.setDefaultWheelValue(
                    startHour,
                    startMin.toString().toInt()
                )
            }
            PICKER.END_HOUR -> {
                // The skip check below uses the new end hour, so picking 00:00 as the end leaves
                // the range unchecked.
                endHour = data as Int
                // 設定的時間不可小於開始時間
                if (endHour == 0 && endMin == 0) {
                    //不檢查
                } else {
                    // Example: start 14:50, end minute 20, end hour turned to 9. The end becomes
                    // 14:50, which equals the start, so one minute is added, giving 14:51. A start
                    // of 09:59 would turn into an end of 10:00.
                    if (startHour >= endHour) {
                        endHour = startHour
                        if (startMin > endMin) endMin = startMin //小時數相等且分鐘小於開始時，分鐘需等於開始
                    }
                    if (startHour == endHour && startMin == endMin) {
                        when {
                            //完全相等時，結束時間+1分鐘
                            endHour != 23 -> if (endMin == 59) {
                                endHour++
                                endMin = 0
                            } else {
                                endMin++
                            }
                            endMin != 59 -> endMin++
                            //例外：23:59
                            else -> {
                                // Equal at 23:59 cannot move forward, so the end wraps to 00:00.
                                // That is the unchecked end value, and the field then shows 23:59
                                // to 00:00.
                                endHour = 0
                                endMin = 0
                            }
                        }
                    }
                }
                //設定值
                binding.pickerEndHour.setDefaultWheelValue(
                    endHour,
                    endMin.toString().toInt()
                )
            }
            PICKER.END_MIN -> {
                // Minute entries are strings from timeData, so they are parsed rather than cast.
                endMin = data.toString().toInt()
                // 設定的時間不可小於開始時間
                if (endHour == 0 && endMin == 0) {
                    //不檢查
                } else {
                    // Same clamping as END_HOUR, run after a minute change. A start hour at or
                    // past the end hour pulls the end up to the start.
                    if (startHour >= endHour) {
                        endHour = startHour
                        if (startMin > endMin) endMin = startMin //小時數相等且分鐘小於開始時，分鐘需等於開始
                    }
                    if (startHour == endHour && startMin == endMin) {
                        when {
                            //完全相等時，結束時間+1分鐘
                            endHour != 23 -> if (endMin == 59) {
                                endHour++
                                endMin = 0
                            } else {
                                endMin++
                            }
                            endMin != 59 -> endMin++
                            //例外：23:59
                            else -> {
                                endHour = 0
                                endMin = 0
                            }
                        }
                    }
                }
                //設定值
                binding.pickerEndHour.setDefaultWheelValue(
                    endHour,
                    endMin.toString().toInt()
                )
            }
        }
        // Receives the adjusted values, so the field text matches what was written back to the
        // wheels.
        timeFormat(startHour, startMin, endHour, endMin)
    }

    /**
     * Only an all-zero range is shown as two_dash, and onBackPressed treats that text as no time
     * filter. Any other range goes through formatX and the value_dual resource, with the start and
     * end times as its two arguments.
     */
    private fun timeFormat(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
        if (startHour == 0 && startMin == 0 && endHour == 0 && endMin == 0) {
            binding.editFilterTime.setEditValue(requireContext().getString(R.string.two_dash))
        } else {
            val startTime = formatX(startHour, 2) + ":" + formatX(startMin, 2)
            val endTime = formatX(endHour, 2) + ":" + formatX(endMin, 2)
            binding.editFilterTime.setEditValue(getString(R.string.value_dual, startTime, endTime))
        }
    }

    /**
     * A null LiveData, a null value or an empty list all reset both pickers to 00:00. Otherwise
     * the list is read in the order onBackPressed writes it.
     */
    private fun initTimeData(timeLiveData: MutableLiveData<List<Int>>?) {
        //設定selected data
        if (timeLiveData?.value.isNullOrEmpty()) {
            //設定selected data
            binding.pickerStartHour.setDefaultWheelValue(0, 0)
            binding.pickerEndHour.setDefaultWheelValue(0, 0)
            timeFormat(0, 0, 0, 0)
        } else {
            // The fallbacks apply only when the value reads as null at this point. Indices 0 to 3
            // are read directly from the list.
            val startHour = timeLiveData?.value?.get(0) ?: 0
            val startMin = timeLiveData?.value?.get(1) ?: 0
            val endHour = timeLiveData?.value?.get(2) ?: 23
            val endMin = timeLiveData?.value?.get(3) ?: 59
            binding.pickerStartHour.setDefaultWheelValue(startHour, startMin)
            binding.pickerEndHour.setDefaultWheelValue(endHour, endMin)
            timeFormat(startHour, startMin, endHour, endMin)
        }
    }

    /**
     * Must run after sceneData is filled, because the wheel position is found by searching that
     * list for the saved text.
     */
    private fun initSceneData(sceneLiveData: MutableLiveData<String>?) {
        //設定selected data
        if (sceneLiveData?.value.isNullOrEmpty()) {
            binding.editFilterScene.setEditValue(null)
            binding.pickerScene.setDefaultWheelValue(0, null)
        } else {
            val savedScene = sceneLiveData?.value
            // The lookup uses the stored display text, so it finds the entry only when that text
            // is still in sceneData for the current type.
            val sceneIndex = sceneData.indexOf(savedScene!!)
            when (savedScene) {
                //血壓
                getString(R.string.health_bp_filter_basic_bp) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_bp_basic
                )
                getString(R.string.health_bp_filter_after_drinking) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_bp_wine
                )
                getString(R.string.health_bp_filter_after_exercise) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_bp_dumbbell
                )
                getString(R.string.health_bp_filter_after_bath) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_bp_shower
                )
                getString(R.string.health_bp_filter_tinnitus) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_bp_ear
                )
                //血糖
                getString(R.string.meal_fasting) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_apple1
                )  //空腹
                getString(R.string.meal_before) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_apple2
                ) //飯前
                getString(R.string.meal_after) -> binding.editFilterScene.setEditValue(
                    savedScene,
                    R.drawable.ic_apple3
                ) //飯後
                else -> binding.editFilterScene.setEditValue(savedScene, null)
            }
            // Sets the scene wheel's position. The field text and icon are set by the when above.
            binding.pickerScene.setDefaultWheelValue(sceneIndex)
        }
    }

    /**
     * Adds the cancel item from R.menu.filter_cancel.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.filter_cancel, menu)
    }

    /**
     * Cancel leaves the screen without writing any filter LiveData and without calling the
     * filtering functions, unlike onBackPressed. Changes made in the pickers are not stored.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.filter_cancel) {
            vmHealth.toolbarStatus.value = SUBVIEW.USUAL
            // Pops the activity's fragment back stack directly.
            activity?.supportFragmentManager?.popBackStack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
