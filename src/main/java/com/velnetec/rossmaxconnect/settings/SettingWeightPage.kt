/*
 * Drives the weight-unit setting: a text field shows the chosen unit, and a single wheel picker
 * offers the kg and lbs strings. Selecting a wheel item writes the shared SettingViewModel flag
 * (true for lbs), then refreshes the field text and the wheel position from it. getSettingValue
 * turns that flag into a string map entry. The fragment must already have a context and a created
 * view when this object is built, because the constructor resolves both through the lazy
 * properties.
 */
package com.velnetec.rossmaxconnect.settings

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.SinglePickerLayout
import com.velnetec.rossmaxconnect.measurement.widgets.SingleValueHorizonLayout

import java.lang.ref.WeakReference

class SettingWeightPage(
    fragment: WeakReference<Fragment>, settingModel: SettingViewModel
) : SettingPage {
    private val TAG = this::class.java.simpleName

    /**
     * Both lazies dereference the weak reference once and keep the result, so a later clear of the
     * reference does not affect them.
     */
    private val fragment: Fragment? by lazy { fragment.get() }
    private val context: Context? by lazy { fragment.get()?.context }

    private val model : SettingViewModel

    private val settingPage: View by lazy { this.fragment?.requireView()!! }

    private val weightSettingLayout by lazy { settingPage.findViewById<ConstraintLayout>(R.id.setting_weight) }

    private val editUnit: SingleValueHorizonLayout by lazy { weightSettingLayout.findViewById(R.id.setting_weight_unit) }

    private val pickerUnit: SinglePickerLayout by lazy { weightSettingLayout.findViewById(R.id.weight_unit_picker) }

    private val unitArray: MutableList<String>;

    private val settingWeightValue: HashMap<String, String>

    init {
        this.model = settingModel;

        // Index 0 is kg and index 1 is lbs; the wheel, the edit text and the unit flag all depend
        // on this order.
        unitArray = mutableListOf(context!!.getString(R.string.kg), context!!.getString(R.string.lbs));

        pickerUnit.setWheelValueString(unitArray)

        settingWeightValue = HashMap()
    }

    override fun isShowPicker(show: Boolean, list: List<SinglePickerLayout>) {
        super.isShowPicker(show, list)
    }

    override fun initView() {
        this.initPickerRange();

        this.initEditData()

        this.initPickerUIValue()

        editUnit.editText.setOnFocusChangeListener { v, hasFocus -> isShowPicker(hasFocus, mutableListOf(pickerUnit)) }

        pickerUnit.removePicker(object : IClickedDone {
            override fun onClicked(isClicked: Boolean) {
                pickerUnit.visibility = View.GONE; editUnit.editText.clearFocus()
            }
        })

        // Compares the selected item with the lbs string, so picking lbs sets the flag to true and
        // picking kg sets it to false, then reapplies the range, the text and the wheel position.
        pickerUnit.pickerWheel.setOnItemSelectedListener { picker, item, position ->
            model.settingWeightUnitChange.value = unitArray[1] == item

            initPickerRange();
            initEditData();
            initPickerUIValue()
        }
    }

    private fun initPickerRange() {
        when (model.settingWeightUnitChange.value) {
            false -> {}
            true -> {}
            null -> {}
        }
    }

    private fun initPickerUIValue() {
        when (model.settingWeightUnitChange.value) {
            false -> pickerUnit.setDefaultWheelValue(0)
            true -> pickerUnit.setDefaultWheelValue(1)
            null -> {}
        }
    }

    private fun initEditData() {
        // A null flag, which is possible before the model's posted value arrives, leaves the field
        // unchanged.
        when (model.settingWeightUnitChange.value) {
            false -> editUnit.setEditValue(unitArray[0])
            true -> editUnit.setEditValue(unitArray[1])
            null -> {}
        }
    }

    private fun setHashMap() {
        // Stores "1" for lbs and "0" for kg; the flag must be non-null here, or the !! throws.
        settingWeightValue.set("WEIGHT UNIT ENUM", if (model.settingWeightUnitChange.value!!) "1" else "0");
    }

    override fun getSettingValue(): HashMap<String, String> {
        setHashMap()
        return settingWeightValue
    }

}
