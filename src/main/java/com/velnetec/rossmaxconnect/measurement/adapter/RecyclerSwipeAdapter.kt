/*
 * Shows a list of Vital records as RecyclerView rows, with one row layout per vital kind. The kind
 * is fixed when the adapter is built, so onCreateViewHolder always makes the same holder class,
 * and onBindViewHolder fills it in only when both the holder class and the Vital subtype match
 * that kind. Each row's background follows the record's selected flag, and a tap goes to the one
 * listener set through setOnVitalItemClickListener. Setting data or calling setGenderAge redraws
 * every row, and gender and age are read only by the Weight rows.
 */
package com.velnetec.rossmaxconnect.measurement.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthBabyWtBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthBgBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthBpBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthSpo2Binding
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthTpBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthWtBinding
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.function.invisible
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.ui.MinMaxView
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.ResourceUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil

/**
 * Every change here redraws the whole list through notifyDataSetChanged instead of per-item
 * notifications; this annotation suppresses the lint warning about that.
 */
@SuppressLint("NotifyDataSetChanged")
class RecyclerSwipeAdapter(
    data: List<Vital>,
    private val vitalType: HealthLiveData.Companion.TYPE
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setOnVitalItemClickListener is called, and the safe calls below drop taps
     * made before then.
     */
    private var listener: OnVitalItemClickListener? = null
    private var dataList: List<Vital> = data
    /**
     * The gender and age defaults feed the fat percentage of Weight rows until setGenderAge
     * replaces them.
     */
    private var gender: String = "female"
    private var age: Int = 50

    /**
     * viewType is not read, because getItemViewType is not overridden and every row shares one
     * type. The holder is chosen by vitalType alone, and since this when is the return value, each
     * TYPE value needs its own branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (vitalType) {
            HealthLiveData.Companion.TYPE.BP -> HealthBpViewHolder(
                ItemViewHealthBpBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            HealthLiveData.Companion.TYPE.BG -> HealthBgViewHolder(
                ItemViewHealthBgBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            HealthLiveData.Companion.TYPE.Temp -> HealthTpViewHolder(
                ItemViewHealthTpBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            HealthLiveData.Companion.TYPE.BabyWeight -> HealthBabyWeightViewHolder(
                ItemViewHealthBabyWtBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            HealthLiveData.Companion.TYPE.Weight -> HealthWtViewHolder(
                ItemViewHealthWtBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
            HealthLiveData.Companion.TYPE.Oxygen -> HealthSpO2ViewHolder(
                ItemViewHealthSpo2Binding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // position comes from RecyclerView and lies between 0 and getItemCount() - 1, so it
        // indexes the list that is current at bind time.
        val vital = dataList[position]

        // Both branches set a color because holders are recycled: if only the selected color were
        // set, a reused row would keep an old highlight.
        if (vital.selected) {
            holder.itemView.setBackgroundColor(
                ResourceUtil.getColor(
                    R.color.item_selected
                )
            )
        } else {
            holder.itemView.setBackgroundColor(
                ResourceUtil.getColor(
                    R.color.white
                )
            )
        }
        // If the holder or Vital subtype does not match the branch, only the background above is
        // updated, and the views keep what they showed before.
        when (vitalType) {
            HealthLiveData.Companion.TYPE.Weight -> {
                if (holder is HealthWtViewHolder && vital is Weight) {

                    // binding.root is the holder's itemView, because each holder passes it to the
                    // ViewHolder constructor, so this matches the other branches.
                    holder.binding.root.setOnClickListener { listener?.onItemClick(vital) }

                    // Weight rows take their time from wt.measured, where toDate().time gives
                    // milliseconds, while the other rows use measureTime.
                    holder.binding.mtvDatetime.text = DateUtil.getMeasureDateTime(vital.wt.measured.toDate().time, "\n")
                    holder.binding.mtvWtValue.text = vital.getDisplayWeight()
                    // The fat percentage uses the adapter's current gender and age, so a call to
                    // setGenderAge changes this text on the next bind.
                    holder.binding.mtvFatValue.text = vital.getDisplayFatPct(null, gender, age)
                }
            }
            HealthLiveData.Companion.TYPE.BabyWeight -> {

                if (holder is HealthBabyWeightViewHolder && vital is Weight) {
                    holder.itemView.setOnClickListener {
                        listener?.onItemClick(vital)
                        // After the listener runs, the whole list is redrawn. This picks up any
                        // selected changes the listener made, since selection only affects the
                        // background.
                        notifyDataSetChanged()
                    }
                    // measureTime.seconds is in seconds and is multiplied by 1000 to get
                    // milliseconds, so 90 becomes 90000.
                    holder.binding.mtvDatetime.text = DateUtil.getMeasurementTime(vital.measureTime.seconds * 1000)

                    val value = vital.getDisplayWeight()
                    // If getDisplayWeight returns "--", the row shows formatX(0.0, …) instead,
                    // with 1 as the second argument when Weight.unitLBS() is true and 2 otherwise.
                    holder.binding.mtvBabyWtValue.text = if (value == "--") formatX(0.0, if (Weight.unitLBS()) 1 else 2) else value
                }
            }
            HealthLiveData.Companion.TYPE.Oxygen -> {
                if (holder is HealthSpO2ViewHolder && vital is Spo2) {

                    holder.itemView.setOnClickListener { listener?.onItemClick(vital) }

                    // The end time adds duration to the start seconds before converting to
                    // milliseconds: a start of 1000 s and a duration of 300 s give an end of
                    // 1300000 ms.
                    val startTime = vital.measureTime.seconds * 1000
                    val endTime = (vital.measureTime.seconds + vital.duration) * 1000

                    val date = DateUtil.getMeasureDate(startTime)
                    val timeStart = DateUtil.getMeasureTime(startTime)
                    val timeEnd = DateUtil.getMeasureTime(endTime)

                    holder.binding.mtvDate.text = date
                    // The date line is shown once, and the MinMaxView shows the start and end
                    // clock times as its two ends.
                    holder.binding.mmvTime.setMinMax(timeStart, timeEnd, false)

                    // genSpO2 receives spO2Lowest for both arguments here, and spO2Highest for
                    // both on the next line, so each end of the range is built from a single
                    // reading; the pulse range below works the same way.
                    val spo2Min = VitalUtil.genSpO2(vital.data.spO2Lowest, vital.data.spO2Lowest)
                    val spo2Max = VitalUtil.genSpO2(vital.data.spO2Highest, vital.data.spO2Highest)
                    holder.binding.mmvSpo2.setMinMax(spo2Min, spo2Max)

                    val pulseMin = VitalUtil.genPulse(vital.data.pulseLowest, vital.data.pulseLowest)
                    val pulseMax = VitalUtil.genPulse(vital.data.pulseHighest, vital.data.pulseHighest)
                    holder.binding.mmvPulse.setMinMax(pulseMin, pulseMax)
                }
            }
            HealthLiveData.Companion.TYPE.Temp -> {
                if (holder is HealthTpViewHolder && vital is Temperature) {
                    holder.itemView.setOnClickListener {
                        listener?.onItemClick(vital)
                    }
                    holder.binding.mtvDatetime.text =
                        DateUtil.getMeasurementTime(vital.measureTime.seconds * 1000)
                    holder.binding.mtvTpValue.text = VitalUtil.genTemperature(vital.data.bodyTemperature)
                }
            }
            HealthLiveData.Companion.TYPE.BG -> {
                if (holder is HealthBgViewHolder && vital is Glucose) {
                    holder.itemView.setOnClickListener {
                        listener?.onItemClick(vital)
                    }

                    holder.binding.mtvDatetime.text =
                        DateUtil.getMeasurementTime(vital.measureTime.seconds * 1000)

                    // This maps the meal text to an image level: "Preprandial" gives 1 and
                    // "Postprandial" gives 2, while "Fasting" and any other value, including an
                    // unknown one, give 0.
                    val ivMealLevel = when(vital.data.meal) {
                        "Preprandial" -> 1
                        "Postprandial" -> 2
                        "Fasting" -> 0
                        else -> 0
                    }
                    holder.binding.ivMeal.setImageLevel(ivMealLevel)

                    // The glucose text is built from both the reading and the meal, so both come
                    // from the same record.
                    holder.binding.mtvBgValue.text = VitalUtil.genGlucose(vital.data.bloodGlucose, vital.data.meal)
                }
            }
            HealthLiveData.Companion.TYPE.BP -> {
                if (holder is HealthBpViewHolder && vital is BloodPressure) {
                    holder.itemView.setOnClickListener {
                        listener?.onItemClick(vital)
                    }

                    holder.binding.mtvDatetime.text = DateUtil.getMeasurementTime(vital.measureTime.seconds * 1000)

                    // Each of the six flag icons is passed true when extension is null or its flag
                    // is not true, so a record without an extension passes true for all six.
                    holder.binding.ivIhb.invisible(vital.extension?.IHB != true)
                    holder.binding.ivArr.invisible(vital.extension?.ARR != true)
                    holder.binding.ivAfib.invisible(vital.extension?.AFib != true)
                    holder.binding.ivPc.invisible(vital.extension?.PC != true)
                    holder.binding.ivTach.invisible(vital.extension?.tachycardia != true)
                    holder.binding.ivBrad.invisible(vital.extension?.bradycardia != true)

                    // Systolic and diastolic go to the same sdBp view through separate setters,
                    // and the pulse goes to its own text view.
                    holder.binding.sdBp.setSys(VitalUtil.genSystolic(vital.data.systolic))
                    holder.binding.sdBp.setDia(VitalUtil.genDiastolic(vital.data.diastolic))
                    holder.binding.mtvPulse.text = VitalUtil.genPulse(vital.data.pulse)

                    // This maps the scene text to a drawable, and an unknown or missing scene
                    // gives 0.
                    val imgEar = when(vital.data.scene) {
                        "BasicBP" -> R.drawable.ic_bp_basic
                        "AfterBathing" -> R.drawable.ic_bp_shower
                        "AfterDrinking" -> R.drawable.ic_bp_wine
                        "AfterExercising" -> R.drawable.ic_bp_dumbbell
                        "Tinnitus" -> R.drawable.ic_bp_ear
                        else -> 0
                    }

                    // With 0, ImageView shows no drawable, so a recycled row does not keep the
                    // scene icon of an earlier record.
                    holder.binding.ivScene.setImageResource(imgEar)
                    // A null remark and an empty remark are treated alike here.
                    holder.binding.ivRemark.invisible(vital.remark.isNullOrEmpty())
                }
            }
        }
    }

    /**
     * The whole list is redrawn even though only Weight rows use gender and age, because the
     * adapter does not track which rows depend on them.
     */
    fun setGenderAge(gender: String, age: Int) {
        this.gender = gender
        this.age = age
        notifyDataSetChanged()
    }

    /**
     * Each holder only carries its binding for onBindViewHolder, and its itemView is that
     * binding's root.
     */
    private class HealthTpViewHolder(val binding: ItemViewHealthTpBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class HealthBgViewHolder(val binding: ItemViewHealthBgBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class HealthBpViewHolder(val binding: ItemViewHealthBpBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class HealthWtViewHolder(val binding: ItemViewHealthWtBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class HealthBabyWeightViewHolder(val binding: ItemViewHealthBabyWtBinding) :
        RecyclerView.ViewHolder(binding.root)


    private class HealthSpO2ViewHolder(val binding: ItemViewHealthSpo2Binding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setOnVitalItemClickListener(listener: OnVitalItemClickListener) {
        this.listener = listener
    }

    /**
     * The list the rows are bound from, the one last passed to the constructor or set here. A list
     * set here is kept as given and replaces the old one completely.
     */
    var data: List<Vital>
        get() = dataList
        set(dataList) {
            this.dataList = dataList
            // Every row is rebound, including its background from selected, since there is no diff
            // with the old list.
            notifyDataSetChanged()
        }

    /**
     * The listener receives the record as it was bound. In BabyWeight rows a full redraw follows
     * this call, so changes it makes to selected show up at once.
     */
    interface OnVitalItemClickListener {
        fun onItemClick(vital: Vital)
    }
}
