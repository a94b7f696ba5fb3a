/*
 * Base class of the manual entry screens for five vital types. Factory.create picks the subclass
 * and stores a save state in its arguments; onCreate reads that state back and obtains the vital
 * and health view models. Subclasses wire their views through the setup helpers and
 * createRecyclerView, each of which hides or locks its control when vmHealth reports caring mode,
 * and they end with writeToData. The save state decides how the screen is left. SAVE_TO_LIST
 * resets the health page to its list on back, and after a save it leaves through the activity's
 * back press instead of popping the back stack.
 */
package com.velnetec.rossmaxconnect.advfragment.statics.manual

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.BackPressedDelegate
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.dashboard.CardViewWithTitle
import com.velnetec.rossmaxconnect.dashboard.SwitchListAdapter
import com.velnetec.rossmaxconnect.dashboard.SwitchState
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.fragment.BaseFragment
import com.velnetec.rossmaxconnect.function.getViewModel
import com.velnetec.rossmaxconnect.function.toast
import com.velnetec.rossmaxconnect.measurement.data.FirestoreDoc
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.widgets.IClickedDone
import com.velnetec.rossmaxconnect.measurement.widgets.TimerPickerLayout
import com.velnetec.rossmaxconnect.ui.ViLoadingDialog
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.vm.VitalViewModel
import java.util.Calendar

/**
 * Base of the manual entry screens. Each edits a copy of vmVital.manual and writes it with
 * writeToData; a friend's record (caring mode) is shown read-only.
 */
abstract class ManualFragment : BaseFragment(), BackPressedDelegate {

    object Factory {
        /**
         * The when covers all five types with no else, so a new Vital.Type needs a branch here
         * before this compiles.
         */
        fun create(type: Vital.Type, saveState: Int = SAVE_NORMAL): ManualFragment {
            val fragment = when (type) {
                Vital.Type.BLOOD_PRESSURE -> ManualBPFragment()
                Vital.Type.SPO2 -> ManualSPO2Fragment()
                Vital.Type.BLOOD_GLUCOSE -> ManualBGFragment()
                Vital.Type.BODY_TEMPERATURE -> ManualTPFragment()
                Vital.Type.WEIGHT -> ManualWTFragment()
            }
            // Keeping the state in the arguments means a recreated fragment reads it back in
            // onCreate.
            return fragment.apply {
                arguments = Bundle().apply { putInt(ARG_SAVE_STATE, saveState) }
            }
        }
    }

    /**
     * Set in onCreate; subclasses read it from then on.
     */
    protected lateinit var vmVital: VitalViewModel
    private lateinit var vmHealth: HealthViewModel
    /**
     * Read from the arguments in onCreate; it stays SAVE_NORMAL when none were given.
     */
    private var saveState = SAVE_NORMAL

    /**
     * The frame that the pickers are inflated into, one at a time.
     */
    protected var editLayout: ViewGroup? = null

    /**
     * Set together with switchListAdapter by createRecyclerView; using either before that call
     * throws.
     */
    protected lateinit var scenesList: MutableList<SwitchState>
    protected lateinit var switchListAdapter: SwitchListAdapter

    /**
     * Result of "SAVE_REQUEST", which tells the list screen that a record was saved.
     */
    protected val savedBundle: Bundle
        get() = Bundle().apply { putBoolean("IS_SAVED", true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both a missing key and missing arguments fall back to SAVE_NORMAL.
        saveState = arguments?.getInt(ARG_SAVE_STATE, SAVE_NORMAL) ?: SAVE_NORMAL
        vmVital = getViewModel(VitalViewModel::class.java)
        vmHealth = getViewModel(HealthViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        setToolbarLeftIcon(true)
    }

    /**
     * Opened from a history list (SAVE_TO_LIST), leaving returns that page to its list.
     */
    override fun onBackPressed(): Boolean {
        if (saveState == SAVE_TO_LIST) {
            // These three values put the health page back into its list state; with any other save
            // state nothing here changes.
            vmHealth.currentPage.value = "LIST"
            vmHealth.isCurrentPageModify.value = false
            vmHealth.toolbarStatus.value = HealthLiveData.Companion.SUBVIEW.USUAL
        }
        // False is returned in both cases.
        return false
    }

    /**
     * Only an exact true counts; a null value leaves editing on.
     */
    protected fun isCaring(): Boolean = vmHealth.caringMode.value == true

    /**
     * Shows the record's time; the pencil opens the date and time picker, whose time is written
     * into the record. SpO2 times step by 5 minutes.
     */
    protected fun setupMeasureTime(measureTime: TextView, iconPencil: View, editLayout: ViewGroup, vital: Vital) {
        // The record's time is in seconds and is turned into milliseconds, so 90 becomes 90000.
        measureTime.text = DateUtil.getMeasurementTime(vital.measureTime.seconds * 1000)
        // In caring mode the pencil is hidden and no listener is set, so tapping the time text
        // can't open the picker either.
        if (isCaring()) {
            iconPencil.visibility = View.GONE
            return
        }
        val openPicker = View.OnClickListener {
            // Clearing first keeps a single picker in the frame when it is opened twice.
            editLayout.removeAllViews()
            // inflate with a root attaches the layout to editLayout and returns that frame, which
            // is why findViewById finds the picker in it.
            val timerPicker = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_edit_timer, editLayout)
                .findViewById<TimerPickerLayout>(R.id.timer_picker)
            timerPicker.setCallback(object : TimerPickerLayout.IShowMeasurementTime {
                override fun showTime(calendar: Calendar) {
                    measureTime.text = DateUtil.getMeasurementTime(
                        calendar, timerPicker.datePicker, timerPicker.timerPicker
                    )
                    // The record takes DateUtil.measureTime right after the text is formatted; a
                    // Weight also keeps the time in wt.measured.
                    vital.measureTime = DateUtil.measureTime
                    if (vital is Weight) vital.wt.measured = DateUtil.measureTime
                }
            })
            val cal = Calendar.getInstance().apply { timeInMillis = vital.measureTime.seconds * 1000 }
            val isSpO2 = vital.vitalType == Vital.Type.SPO2
            // For SpO2 at minute 17, this passes 2 and a step of 5; every other type passes 0 and
            // 1.
            timerPicker.setMeasureTime(cal, if (isSpO2) cal[Calendar.MINUTE] % 5 else 0, if (isSpO2) 5 else 1)
            // Pressing done clears the frame again.
            timerPicker.removePicker(object : IClickedDone {
                override fun onClicked(isClicked: Boolean) {
                    editLayout.removeAllViews()
                }
            })
        }
        measureTime.setOnClickListener(openPicker)
        iconPencil.setOnClickListener(openPicker)
    }

    /**
     * Each TextView is optional, and a card lacking one is skipped.
     */
    protected fun setupSourceModify(view: CardViewWithTitle, source: String, modifyDate: String) {
        view.findViewById<TextView>(R.id.value_input)?.text = source
        view.findViewById<TextView>(R.id.value_modify)?.text = modifyDate
    }

    /**
     * The remark keeps at most 400 characters; an empty field clears it.
     */
    protected fun setupRemark(view: CardViewWithTitle, vital: Vital) {
        // With no text field in the card, nothing is set up.
        val edit = view.findViewById<EditText>(R.id.cmp_edittext) ?: return
        // The value is set before the watcher is added, so filling the field doesn't write the
        // remark back.
        view.setEditValue(edit, vital.remark)
        if (isCaring()) {
            // Caring mode locks the field and hides the card's top-right icon.
            edit.isEnabled = false
            view.rightTopImgVis(View.INVISIBLE)
            return
        }
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only the stored text is cut: 450 typed characters keep the first 400, and an
                // emptied field stores null.
                val remark = s?.toString()?.take(400)?.ifEmpty { null }
                vital.remark = remark
                // A Weight also keeps its remark in wt, so both copies change together.
                if (vital is Weight) vital.wt.remark = remark
            }
        })
    }

    /**
     * In caring mode the button is hidden and never wired.
     */
    protected fun setupSave(button: TextView, onSave: () -> Unit) {
        if (isCaring()) {
            button.visibility = View.GONE
            return
        }
        button.setOnClickListener { onSave() }
    }

    @SuppressLint("NotifyDataSetChanged")
    protected fun createRecyclerView(list: MutableList<SwitchState>, recyclerView: RecyclerView, isToggleOffOn: Boolean) {
        scenesList = list
        switchListAdapter = SwitchListAdapter(scenesList, isToggleOffOn)
        switchListAdapter.setItemClickable(!isCaring())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = switchListAdapter
        switchListAdapter.addCallback(object : SwitchListAdapter.CheckedItems {
            override fun updateData(newList: MutableList<SwitchState>) {
                // Once the fragment is detached, activity is null and the update is dropped.
                // Otherwise scenesList takes the adapter's new list and all rows redraw.
                activity?.runOnUiThread {
                    scenesList = newList
                    recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * A record without a docId is new and is inserted; any other is updated. After a save the
     * vitals are reloaded and the screen closes.
     */
    protected fun writeToData(vital: Vital) {
        // The dialog is dismissed first thing in the callback, whatever the result.
        val loading = ViLoadingDialog.show(requireContext())
        // A signed-in user is required; with none, the !! throws before any write.
        val uid = ViApplication.auth.uid!!
        val callback = object : CloudStoreCallback<Vital> {
            override fun onCompleted(success: Boolean, result: Vital?, e: Exception?) {
                loading.dismiss()
                // A result that arrives after the fragment has left its activity is dropped once
                // the dialog is closed.
                if (!isAdded) return
                if (!success) {
                    // On failure, the message (if any) is shown as a toast, and the screen stays
                    // open with its edits.
                    e?.localizedMessage?.let { toast(it) }
                    return
                }
                // Reloads the stored vitals into vmHealth before the screen closes.
                FirestoreDoc.instance.refreshAllData(vmHealth)
                if (saveState == SAVE_TO_LIST) activity?.onBackPressed() else parentFragmentManager.popBackStack()
            }
        }
        // An empty docId marks a record that has never been stored.
        if (vital.docId.isEmpty()) {
            DataManager.insertVitalData(uid, vital, callback)
        } else {
            DataManager.updateVitalData(uid, vital, callback)
        }
    }

    companion object {
        private const val ARG_SAVE_STATE = "SAVE_STATE"
        const val SAVE_NORMAL = 0
        /**
         * SAVE_TO_LIST changes both the back press and the exit after a save; any other value
         * behaves as SAVE_NORMAL.
         */
        const val SAVE_TO_LIST = 2
    }
}
