/*
 * Drives the blood-glucose settings section: a unit wheel switches between mg/dL and mmol/L, and
 * one shared pair of low/high wheels edits the before-meal, after-meal or fasting range, whichever
 * field has focus. The wheel listeners write range values into the SettingViewModel LiveData in
 * mg/dL. initEditData converts them to the chosen unit, caches them in the six *Value fields and
 * fills the edit fields, and initPickerUIValue then places the wheels from that cache. The
 * fragment must be attached with its view created before construction, and initView must run
 * before input is handled.
 */
package com.velnetec.rossmaxconnect.settings

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.measurement.widgets.SingleValueHorizonLayout
import com.velnetec.rossmaxconnect.utils.SettingDataUtil
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The fragment is held weakly, yet construction reads its context (unitArray) and its view (the
 * init block) at once, so both must exist then or a NullPointerException or IllegalStateException
 * is thrown.
 */
class SettingGlucosePage(
    fragment: WeakReference<Fragment>,
    settingModel: SettingViewModel
) : SettingPage {
    /**
     * Wheel bounds per meal context, one pair per unit; initPickerRange hands the mmol/L pair to
     * initPicker when settingBGUnitChange is true and the mg/dL pair otherwise, and the listeners
     * count wheel positions up from the LOW constant.
     */
    companion object {
        const val MGDL_BEFORE_LOW = 20F
        const val MGDL_BEFORE_HIGH = 125F
        const val MMOLL_BEFORE_LOW = 1.2F
        const val MMOLL_BEFORE_HIGH = 6.9F

        const val MGDL_AFTER_LOW = 20F
        const val MGDL_AFTER_HIGH = 199F
        const val MMOLL_AFTER_LOW = 1.2F
        const val MMOLL_AFTER_HIGH = 11.1F

        const val MGDL_FASTING_LOW = 20F
        const val MGDL_FASTING_HIGH = 125F
        const val MMOLL_FASTING_LOW = 1.2F
        const val MMOLL_FASTING_HIGH = 6.9F
    }

    /**
     * Inside property initializers the bare name fragment is still the WeakReference constructor
     * parameter; inside methods it is this lazily resolved Fragment.
     */
    private val fragment by lazy { fragment.get() }
    private val context: Context? by lazy{ fragment.get()?.context }
    private val model = settingModel
    /**
     * Index 0 is the mg/dL label and index 1 the mmol/L label; the unit wheel selection is
     * compared with index 1 and initPickerUIValue selects position 0 or 1, so this order must
     * hold.
     */
    private val unitArray = mutableListOf(String(), String()).apply {
        this[0] = context!!.getString(R.string.mgdl)
        this[1] = context!!.getString(R.string.mmoll)
    }
    /**
     * Wheel contents per meal context and unit, filled in the init block; initPickerUIValue finds
     * a cached value's wheel position in them with indexOf.
     */
    private var valueMGDLBeforeArray: MutableList<Int> = mutableListOf()
    private var valueMGDLAfterArray: MutableList<Int> = mutableListOf()
    private var valueMGDLFastingArray: MutableList<Int> = mutableListOf()
    private var valueMMOLLBeforeArray: MutableList<Float> = mutableListOf()
    private var valueMMOLLAfterArray: MutableList<Float> = mutableListOf()
    private var valueMMOLLFastingArray: MutableList<Float> = mutableListOf()

    /**
     * requireView throws while the fragment has no view, so this and every view lookup below may
     * only be resolved once the view exists.
     */
    private val settingPage: View? by lazy{ this.fragment?.requireView() }
    private val settingBGLayout by lazy { settingPage!!.findViewById<ConstraintLayout>(R.id.setting_glucose) }
    private val editUnit by lazy {
        settingBGLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_glucose_unit)
    }
    private val editBeforeRange by lazy {
        settingBGLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_before_meal_range)
    }
    private val editAfterRange by lazy {
        settingBGLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_after_meal_range)
    }
    private val editFastingRange by lazy {
        settingBGLayout.findViewById<SingleValueHorizonLayout>(R.id.setting_fasting_range)
    }
    private val pickerUnit by lazy{
        settingBGLayout.findViewById<SinglePickerLayout>(R.id.glucose_unit_picker)
    }
    private val pickerBGLow by lazy{
        settingBGLayout.findViewById<SinglePickerLayout>(R.id.glucose_low_picker)
    }
    private val pickerBGHigh by lazy{
        settingBGLayout.findViewById<SinglePickerLayout>(R.id.glucose_high_picker)
    }
    private val pickerLowHighTitle by lazy {
        settingPage!!.findViewById<TextView>(R.id.pickerTitle)
    }

    /**
     * Range values in the displayed unit, refreshed from the model by initEditData; the literals
     * are mg/dL defaults that stay in use while settingBGUnitChange is null.
     */
    private var beforeLowValue: Float? = 70f
    private var beforeHighValue: Float? = 99f
    private var afterLowValue: Float? = 70f
    private var afterHighValue: Float? = 180f
    private var fastingLowValue: Float? = 70f
    private var fastingHighValue: Float? = 99f
    /**
     * Each range field's tag text is matched against these strings, so a field only drives the
     * wheels if its tag equals one of them.
     */
    private val pickerTags: Array<String> by lazy {
        arrayOf(context!!.getString(R.string.meal_before),
            context!!.getString(R.string.meal_after),
            context!!.getString(R.string.meal_fasting))
    }

    /**
     * Runs after the properties above are set, so unitArray already holds both labels when the
     * first pickerUnit access resolves the view.
     */
    init {
        pickerUnit.setWheelValueString(unitArray)
        // wheel values: mg/dL as whole numbers, mmol/L with 2 decimal places
        valueMGDLBeforeArray = SettingPage.genWheelPickerData(MGDL_BEFORE_LOW, MGDL_BEFORE_HIGH, 0) as MutableList<Int>
        valueMGDLAfterArray = SettingPage.genWheelPickerData(MGDL_AFTER_LOW, MGDL_AFTER_HIGH, 0) as MutableList<Int>
        valueMGDLFastingArray = SettingPage.genWheelPickerData(MGDL_FASTING_LOW, MGDL_FASTING_HIGH, 0) as MutableList<Int>
        valueMMOLLBeforeArray = SettingPage.genWheelPickerData(MMOLL_BEFORE_LOW, MMOLL_BEFORE_HIGH, 2) as MutableList<Float>
        valueMMOLLAfterArray = SettingPage.genWheelPickerData(MMOLL_AFTER_LOW, MMOLL_AFTER_HIGH, 2) as MutableList<Float>
        valueMMOLLFastingArray = SettingPage.genWheelPickerData(MMOLL_FASTING_LOW, MMOLL_FASTING_HIGH, 2) as MutableList<Float>
    }

    /**
     * One map reused for every getSettingValue call; setHashMap overwrites the same seven keys
     * each time.
     */
    private val settingBGValue = HashMap<String, String>()

    override fun isShowPicker(isVisible: Boolean, pickerRes: List<SinglePickerLayout>) {
        super.isShowPicker(isVisible, pickerRes)
    }

    override fun initView() {
        // bg edit data and pick data
        initEditData()
        // No tag is passed, so only the unit wheel is positioned here; the range wheels are placed
        // when a range field's focus changes.
        initPickerUIValue()

        // unit
        editUnit.editText.setOnFocusChangeListener { v, b ->
            pickerBGHigh.visibility = View.GONE
            pickerBGLow.visibility = View.GONE
            // The unit wheel follows the focus flag, while the range wheels are hidden regardless,
            // so only one picker group is visible at a time.
            isShowPicker(b, mutableListOf(pickerUnit))
        }

        // set edit data & BG range picker data
        editBeforeRange.editText.setOnFocusChangeListener { v, b ->
            initPickerRange(editBeforeRange.tag.toString())
            // The listener ignores the focus flag, so gaining and losing focus both rebuild the
            // wheels for this tag and ask for them to be shown; initPickerRange runs first so
            // range and listeners are set before positions are applied.
            initPickerUIValue(editBeforeRange.tag.toString())
            isShowPicker(true, mutableListOf(pickerBGLow, pickerBGHigh))
            // All three fields share one pair of wheels, so this title is what tells the user
            // which range is being edited.
            pickerLowHighTitle.text = fragment?.getString(R.string.meal_before)
        }
        editAfterRange.editText.setOnFocusChangeListener { v, b ->
            initPickerRange(editAfterRange.tag.toString())
            initPickerUIValue(editAfterRange.tag.toString())
            isShowPicker(true, mutableListOf(pickerBGLow, pickerBGHigh))
            pickerLowHighTitle.text = fragment?.getString(R.string.meal_after)
        }
        editFastingRange.editText.setOnFocusChangeListener { v, b ->
            initPickerRange(editFastingRange.tag.toString())
            initPickerUIValue(editFastingRange.tag.toString())
            isShowPicker(true, mutableListOf(pickerBGLow, pickerBGHigh))
            pickerLowHighTitle.text = fragment?.getString(R.string.meal_fasting)
        }

        // set editText and pickerText value
        pickerUnit.removePicker(object : IClickedDone {
            override fun onClicked(isDone: Boolean) {
                editUnit.editText.clearFocus()
                pickerUnit.visibility = View.GONE
            }
        })

        // Choosing the mmol/L label sets settingBGUnitChange to true and the other label to false;
        // initEditData then converts the cache and redraws every field in the new unit.
        pickerUnit.pickerWheel.setOnItemSelectedListener { picker, item, position ->
            model.settingBGUnitChange.value = item == unitArray[1]
            initEditData()
        }


        // The two range wheels act as one control: the low wheel's done action is hidden and the
        // high wheel's closes both.
        pickerBGLow.invisibleDone()
        pickerBGHigh.removePicker(object : IClickedDone {
            override fun onClicked(isDone: Boolean) {
                editBeforeRange.editText.clearFocus()
                editAfterRange.editText.clearFocus()
                editFastingRange.editText.clearFocus()
                // Hiding comes after clearFocus because clearing focus fires the range listeners,
                // which ask for the wheels to be shown whatever the focus flag is.
                pickerBGHigh.visibility = View.GONE
                pickerBGLow.visibility = View.GONE
            }
        })
    }

    /**
     * Chooses the bound constants for the tag and current unit and passes them, with the model's
     * matching LiveData pair, to initPicker; a null or unknown tag leaves the wheels untouched.
     */
    private fun initPickerRange(pickerTag: String? = null) {
        when (pickerTag) {
            pickerTags[0] -> {
                if(model.settingBGUnitChange.value == true){
                    initPicker(
                        MMOLL_BEFORE_LOW,
                        MMOLL_BEFORE_HIGH,
                        model.settingBGBeforeLow,model.settingBGBeforeHigh,
                        pickerTag
                    )
                }else{
                    initPicker(
                        MGDL_BEFORE_LOW,
                        MGDL_BEFORE_HIGH,
                        model.settingBGBeforeLow,model.settingBGBeforeHigh,
                        pickerTag
                    )
                }

            }
            pickerTags[1] -> {
                if(model.settingBGUnitChange.value == true){
                    initPicker(
                        MMOLL_AFTER_LOW,
                        MMOLL_AFTER_HIGH,
                        model.settingBGAfterLow,model.settingBGAfterHigh,
                        pickerTag
                    )
                }else{
                    initPicker(
                        MGDL_AFTER_LOW,
                        MGDL_AFTER_HIGH,
                        model.settingBGAfterLow,model.settingBGAfterHigh,
                        pickerTag
                    )
                }

            }
            pickerTags[2] -> {
                if(model.settingBGUnitChange.value == true){
                    initPicker(
                        MMOLL_FASTING_LOW,
                        MMOLL_FASTING_HIGH,
                        model.settingBGFastingLow,model.settingBGFastingHigh,
                        pickerTag
                    )
                }else{
                    initPicker(
                        MGDL_FASTING_LOW,
                        MGDL_FASTING_HIGH,
                        model.settingBGFastingLow,model.settingBGFastingHigh,
                        pickerTag
                    )
                }
            }
        }
    }

    /**
     * Gives both wheels the same range and replaces their selection listeners, so the listeners
     * write into the LiveData pair of the field focused last.
     */
    private fun initPicker(
        rangeLow: Float,
        rangeHigh: Float,
        bgLowData: MutableLiveData<Float>,
        bgHighData: MutableLiveData<Float>,
        pickerTag: String?
    ) {

        // Read once per call; these listeners keep this unit and rangeLow until initPicker runs
        // again.
        val isMMOLL = model.settingBGUnitChange.value == true
        pickerBGLow.setWheelValueRange(rangeLow,rangeHigh,isMMOLL)
        pickerBGHigh.setWheelValueRange(rangeLow,rangeHigh,isMMOLL)

        // the lower of both wheels is stored as the low value
        pickerBGLow.pickerWheel.setOnItemSelectedListener { picker, item, position ->
            val newBGLow =  if(isMMOLL){
                // Positions map back as 0.1 mmol/L steps above rangeLow: on the before-meal range,
                // position 27 gives 1.2 + 2.7 = 3.9 mmol/L, which toMGDL converts so the model
                // stays in mg/dL.
                val IntLow = (rangeLow + pickerBGLow.currentItemPosition/10f)
                val IntHigh = (rangeLow + pickerBGHigh.currentItemPosition/10f)
                SettingDataUtil.toMGDL(min(IntLow,IntHigh))
            }else{
                // In mg/dL each position is one unit above rangeLow: before-meal positions 50 and
                // 79 give min(70, 99) = 70.
                min(
                    rangeLow + pickerBGLow.currentItemPosition,
                    rangeLow + pickerBGHigh.currentItemPosition
                )
            }
            // Moving the low wheel above the high one stores the high wheel's value as the low
            // bound: positions 90 and 79 give min(110, 99) = 99.
            bgLowData.value = newBGLow
            initEditData()
            // The cache is refreshed from the model before the wheels are repositioned from it, so
            // in the case above the low wheel is set to the index of 99, position 79.
            initPickerUIValue(pickerTag)
        }
        // the higher of both wheels is stored as the high value
        pickerBGHigh.pickerWheel.setOnItemSelectedListener { picker, item, position ->

            val newBGHigh = if(isMMOLL){
                val IntLow = (rangeLow + pickerBGLow.currentItemPosition/10f)
                val IntHigh = (rangeLow + pickerBGHigh.currentItemPosition/10f)
                SettingDataUtil.toMGDL(max(IntLow,IntHigh))
            }else{
                max(
                    rangeLow + pickerBGLow.currentItemPosition,
                    rangeLow + pickerBGHigh.currentItemPosition
                )
            }
            // Mirrors the low listener: positions 50 and 79 store max(70, 99) = 99, and in mmol/L
            // the larger value is converted to mg/dL first.
            bgHighData.value = newBGHigh
            initEditData()
            initPickerUIValue(pickerTag)
        }

    }

    /**
     * Sets the unit wheel for the current unit and, for a known tag, both range wheels at the
     * indexes of the cached values; a null unit moves nothing, and a null or unknown tag moves
     * only the unit wheel.
     */
    private fun initPickerUIValue(beforeTag: String? = null) {
        when(model.settingBGUnitChange.value){
            null -> {}
            false -> {
                pickerUnit.setDefaultWheelValue( 0)

                when(beforeTag){
                    pickerTags[0] -> {
                        // Cached mg/dL values are truncated to Int before the lookup, so 70.6 is
                        // looked up as 70; indexOf gives -1 for a value absent from the array.
                        pickerBGLow.setDefaultWheelValue(valueMGDLBeforeArray.indexOf(beforeLowValue?.toInt()))
                        pickerBGHigh.setDefaultWheelValue(valueMGDLBeforeArray.indexOf(beforeHighValue?.toInt()))
                    }
                    pickerTags[1] -> {
                        pickerBGLow.setDefaultWheelValue(valueMGDLAfterArray.indexOf(afterLowValue?.toInt()))
                        pickerBGHigh.setDefaultWheelValue(valueMGDLAfterArray.indexOf(afterHighValue?.toInt()))
                    }
                    pickerTags[2] -> {
                        pickerBGLow.setDefaultWheelValue(valueMGDLFastingArray.indexOf(fastingLowValue?.toInt()))
                        pickerBGHigh.setDefaultWheelValue(valueMGDLFastingArray.indexOf(fastingHighValue?.toInt()))
                    }
                    else -> return
                }
            }
            true ->  {
                pickerUnit.setDefaultWheelValue( 1)
                when(beforeTag){
                        pickerTags[0] -> {
                            // Converted values are rounded to one decimal so they can equal a
                            // wheel entry: 3.88 becomes 38.8, rounds to 39 and is looked up as
                            // 3.9.
                            pickerBGLow.setDefaultWheelValue(valueMMOLLBeforeArray.indexOf((beforeLowValue?.times(10f)?.roundToInt())?.div(10f)))
                            pickerBGHigh.setDefaultWheelValue(valueMMOLLBeforeArray.indexOf((beforeHighValue?.times(10f)?.roundToInt())?.div(10f)))
                        }
                        pickerTags[1] -> {
                            pickerBGLow.setDefaultWheelValue(valueMMOLLAfterArray.indexOf((afterLowValue?.times(10f)?.roundToInt())?.div(10f)))
                            pickerBGHigh.setDefaultWheelValue(valueMMOLLAfterArray.indexOf((afterHighValue?.times(10f)?.roundToInt())?.div(10f)))
                        }
                        pickerTags[2] -> {
                            pickerBGLow.setDefaultWheelValue(valueMMOLLFastingArray.indexOf((fastingLowValue?.times(10f)?.roundToInt())?.div(10f)))
                            pickerBGHigh.setDefaultWheelValue(valueMMOLLFastingArray.indexOf((fastingHighValue?.times(10f)?.roundToInt())?.div(10f)))
                        }
                        else -> return
                    }
            }
        }
    }

    /**
     * The only place the cache is refreshed: copies the six model values, converting to mmol/L
     * when that unit is selected, then writes the unit label and both bounds to the three fields.
     */
    private fun initEditData() {
        when (model.settingBGUnitChange.value) {
            false -> { //mg/dL
                editUnit.setEditValue(unitArray[0])
                editBeforeRange.changeUnit(unitArray[0])
                editAfterRange.changeUnit(unitArray[0])
                editFastingRange.changeUnit(unitArray[0])
                beforeLowValue = model.settingBGBeforeLow.value
                beforeHighValue = model.settingBGBeforeHigh.value
                afterLowValue = model.settingBGAfterLow.value
                afterHighValue = model.settingBGAfterHigh.value
                fastingLowValue = model.settingBGFastingLow.value
                fastingHighValue = model.settingBGFastingHigh.value
            }
            true -> { //mmol/L
                editUnit.setEditValue(unitArray[1])
                editBeforeRange.changeUnit(unitArray[1])
                editAfterRange.changeUnit(unitArray[1])
                editFastingRange.changeUnit(unitArray[1])
                // These assertions require every model range value to be set while mmol/L is
                // selected; the mg/dL branch copies values as they are, nulls included.
                beforeLowValue = SettingDataUtil.toMMOLL(model.settingBGBeforeLow.value!!.toFloat())
                beforeHighValue = SettingDataUtil.toMMOLL(model.settingBGBeforeHigh.value!!.toFloat())
                afterLowValue = SettingDataUtil.toMMOLL(model.settingBGAfterLow.value!!.toFloat())
                afterHighValue = SettingDataUtil.toMMOLL(model.settingBGAfterHigh.value!!.toFloat())
                fastingLowValue =SettingDataUtil.toMMOLL(model.settingBGFastingLow.value!!.toFloat())
                fastingHighValue = SettingDataUtil.toMMOLL(model.settingBGFastingHigh.value!!.toFloat())
            }
            // With no unit set, the cache keeps its previous contents, at first the mg/dL
            // literals.
            null -> {}
        }

        // Runs for every unit state, so the fields always show the cache; a null unit is passed as
        // mg/dL.
        editBeforeRange.setDualEditValueFloat(
            beforeLowValue,
            beforeHighValue,
            model.settingBGUnitChange.value ?: false
        )
        editAfterRange.setDualEditValueFloat(
            afterLowValue,
            afterHighValue,
            model.settingBGUnitChange.value ?: false
        )
        editFastingRange.setDualEditValueFloat(
            fastingLowValue,
            fastingHighValue,
            model.settingBGUnitChange.value ?: false
        )

    }

    /**
     * SettingView live data to Hash map
     */
    private fun setHashMap() {
        // The unit is written as 1 for mmol/L and 0 for mg/dL; the assertion requires the unit to
        // be set before values are collected.
        settingBGValue["BG UNIT ENUM"] = if (model.settingBGUnitChange.value!!) "1" else "0"
        // Values are written as the model holds them, in mg/dL where the wheel listeners stored
        // them, as Float text such as 70.0, or "null" when unset.
        settingBGValue["BG BEFORE LOW"] = model.settingBGBeforeLow.value.toString()
        settingBGValue["BG BEFORE HIGH"] = model.settingBGBeforeHigh.value.toString()
        settingBGValue["BG AFTER LOW"] = model.settingBGAfterLow.value.toString()
        settingBGValue["BG AFTER HIGH"] = model.settingBGAfterHigh.value.toString()
        settingBGValue["BG FASTING LOW"] = model.settingBGFastingLow.value.toString()
        settingBGValue["BG FASTING HIGH"] = model.settingBGFastingHigh.value.toString()
    }

    /**
     * Rebuilds the map from the model on each call and returns the same instance, so an earlier
     * result held by a caller changes too.
     */
    override fun getSettingValue(): HashMap<String, String> {
        setHashMap()
        return settingBGValue
    }
}
