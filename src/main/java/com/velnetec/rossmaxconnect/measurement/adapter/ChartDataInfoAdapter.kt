/*
 * Shows three swipeable summary pages, lowest, average and highest, for the readings in the
 * chart's current visible range. The adapter picks a blood pressure or weight holder from the
 * health view model's current type. When a page is bound, it turns the X axis position into a
 * start and end index and passes the readings in that range, along with the page position. Each
 * holder fills itself with the average of a default range as soon as it is built. The top-level
 * ppKPA and ppMMHG format a pulse pressure and tint the whole text red when it falls outside a
 * fixed band.
 */
package com.velnetec.rossmaxconnect.measurement.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthDataInfoBpBinding
import com.velnetec.rossmaxconnect.databinding.ItemViewHealthDataInfoWtBinding
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.user.Profile
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.fragment.profile.ProfileViewModel
import com.velnetec.rossmaxconnect.function.formatX
import com.velnetec.rossmaxconnect.function.gone
import com.velnetec.rossmaxconnect.function.roundX
import com.velnetec.rossmaxconnect.function.str
import com.velnetec.rossmaxconnect.measurement.chart.JCustomXAxis
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import com.velnetec.rossmaxconnect.measurement.data.BPObject
import com.velnetec.rossmaxconnect.measurement.data.HealthLiveData
import com.velnetec.rossmaxconnect.measurement.data.HealthViewModel
import com.velnetec.rossmaxconnect.measurement.data.WeightObject
import com.velnetec.rossmaxconnect.utils.DateUtil
import com.velnetec.rossmaxconnect.utils.VitalUtil
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Formats to one decimal and compares the value in tenths, so the plain band is 2.8 to 7.9 kPa.
 * For example, 8.0 gives 80 and turns red, while 2.84 gives 28 and stays plain.
 */
fun Double.ppKPA(): CharSequence {
    val result = formatX(1)

    val s = (this * 10).roundToInt()
    if(s in 28..79){
        return result
    }else{
        val s1= SpannableString(result)
        val color=Color.parseColor("#A32326")
        s1.setSpan(ForegroundColorSpan(color),0,s1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return s1
    }
}
/**
 * Formats to a whole number and leaves it plain only when the rounded value is 21 to 59. For
 * example, 20.6 rounds to 21 and stays plain, while 60 turns red.
 */
fun Double.ppMMHG(): CharSequence {
    val result = formatX(0)
    val s = roundToInt()

    if(s in 21..59){
       return result
    }else{
        val s1= SpannableString(result)
        val color=Color.parseColor("#A32326")
        s1.setSpan(ForegroundColorSpan(color),0,s1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
       return s1
    }
}

class ChartDataInfoAdapter(
    private val vmHealth: HealthViewModel,
    private val xAxis: JCustomXAxis,
    private val vmProfile: ProfileViewModel? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder kind depends on the type at creation time, and any type other than Weight gets
     * the blood pressure holder. onBindViewHolder casts to the kind for the type at bind time, so
     * the two must agree.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (vmHealth.currentType.value) {
            HealthLiveData.Companion.TYPE.Weight -> {
                HealthDataInfoWtViewHolder(
                    ItemViewHealthDataInfoWtBinding.inflate(inflater, parent, false),
                    vmHealth,
                    vmProfile
                )
            }
            else -> {
                HealthBpDataInfoViewHolder(
                    ItemViewHealthDataInfoBpBinding.inflate(inflater, parent, false),
                    vmHealth
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The visible chart window, taken from the X axis position, selects the readings that
        // every page summarizes.
        val (startIndex, endIndex) = JTimeSwitcher.getScaledHighLow(xAxis.backXValue)
        when (vmHealth.currentType.value) {
            HealthLiveData.Companion.TYPE.BP -> {
                (holder as HealthBpDataInfoViewHolder).apply {
                    // onSwipeX runs before onSwipePp, so at position 1 the average pulse pressure
                    // written by onSwipeX is kept, because onSwipePp leaves position 1 alone.
                    onSwipeX(position, BPObject.getRangeData(vmHealth, startIndex, endIndex))
                    onSwipePp(position, BPObject.getRangeData(vmHealth, startIndex, endIndex))
                }
            }
            HealthLiveData.Companion.TYPE.Weight -> {
                (holder as HealthDataInfoWtViewHolder).apply {
                    onSwipeWeight(position, WeightObject.getWeights(vmHealth, startIndex, endIndex))
                }
            }
            else -> {}
        }
    }

    /**
     * Pages are fixed: 0 is lowest, 1 is average and 2 is highest.
     */
    override fun getItemCount(): Int = 3

    class HealthBpDataInfoViewHolder(
        val binding: ItemViewHealthDataInfoBpBinding,
        val model: HealthViewModel
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * At construction the holder shows the average of the last getLabelCount days, ending at
         * the current day of the year, until a bind supplies the real range.
         */
        init {
            val startIndex = JTimeSwitcher.getDaysOfYear() - JTimeSwitcher.getLabelCount()
            val endIndex = JTimeSwitcher.getDaysOfYear()

            // Initialize the avg info title
            binding.mtvTitle.gone(false)

            // Initialize the averaged Blood pressure.
            onSwipeX(1, BPObject.getRangeData(model, startIndex, endIndex))
            // Initialize the averaged Pulse pressure.
            onSwipePp(1, BPObject.getRangeData(model, startIndex, endIndex))

            // Initialize the blood pressure unit
            if(VitalUtil.isKPA()) {
                // Both unit labels switch to kPa; otherwise they keep the layout's default text.
                val kpa = itemView.context.getString(R.string.kpa)
                binding.mtvBpUnit.text = kpa
                binding.mtvPpUnit.text = kpa
            }
        }

        /**
         * Sets the title for the page and fills systolic, diastolic and pulse. For pages 0 and 2
         * each field takes its own minimum or maximum, so systolic and diastolic may come from
         * different readings. Pulse pressure is written here only for page 1; pages 0 and 2 leave
         * it to onSwipePp.
         */
        fun onSwipeX(pos: Int, data: List<BloodPressure>?) {
            when (pos) {
                0 -> binding.mtvTitle.str(R.string.lowest)
                1 -> binding.mtvTitle.str(R.string.average)
                2 -> binding.mtvTitle.str(R.string.highest)
            }

            // With no readings, every field, pulse pressure included, shows two dashes, and
            // onSwipePp then also stops early.
            if (data.isNullOrEmpty()) {
                binding.sdValue.setSys(R.string.two_dash)
                binding.sdValue.setDia(R.string.two_dash)
                binding.mtvPpValue.str(R.string.two_dash)
                binding.mtvPulseValue.str(R.string.two_dash)
                return
            }

            val isKPA = VitalUtil.isKPA()

            // Values are converted to the display unit before any minimum, maximum or average. In
            // mmHg each reading is rounded first, so 120.4 and 121.6 become 120 and 122 and
            // average to 121.
            val displayList = if(isKPA) {
                data.map { DisplayBP(VitalUtil.mmHg2kpa(it.data.systolic), VitalUtil.mmHg2kpa(it.data.diastolic), it.data.pulse) }
            } else {
                data.map { DisplayBP(it.data.systolic.roundToInt().toDouble(), it.data.diastolic.roundToInt().toDouble(), it.data.pulse) }
            }
            when (pos) {
                0 -> {
                    binding.sdValue.setSys(VitalUtil.genSys(displayList.minOf { it.sys }, isKPA))
                    binding.sdValue.setDia(VitalUtil.genDia(displayList.minOf { it.dia }, isKPA))
                    binding.mtvPulseValue.text =
                        VitalUtil.genPulse(displayList.minOf { it.bpm })
                }
                1 -> {
                    if(isKPA) {
                        // Pulse pressure is the difference of the two rounded averages. For
                        // example, 16.0 and 10.7 give 5.3 kPa, which is plain because 53 lies in
                        // 28 to 79.
                        val avgSystolic = displayList.map { it.sys }.average().roundX(1)
                        binding.sdValue.setSys(VitalUtil.genSys(avgSystolic, true))
                        val avgDiastolic = displayList.map { it.dia }.average().roundX(1)
                        binding.sdValue.setDia(VitalUtil.genDia(avgDiastolic, true))
                        binding.mtvPpValue.text =
                            (avgSystolic - avgDiastolic).ppKPA()
                    } else {
                        // For example, averages of 121 and 79 give a pulse pressure of 42, inside
                        // 21 to 59, so it is shown plain.
                        val avgSystolic = displayList.map { it.sys }.average().roundX(0)
                        binding.sdValue.setSys(VitalUtil.genSys(avgSystolic, false))
                        val avgDiastolic = displayList.map { it.dia }.average().roundX(0)
                        binding.sdValue.setDia(VitalUtil.genDia(avgDiastolic, false))
                        binding.mtvPpValue.text =
                            (avgSystolic - avgDiastolic).ppMMHG()
                    }
                    // The mean pulse is rounded to the nearest whole beat.
                    val avgPulse = displayList.map { it.bpm }.average().roundToInt()
                    binding.mtvPulseValue.text = VitalUtil.genPulse(avgPulse)
                }
                2 -> {
                    binding.sdValue.setSys(VitalUtil.genSys(displayList.maxOf { it.sys }, isKPA))
                    binding.sdValue.setDia(VitalUtil.genDia(displayList.maxOf { it.dia }, isKPA))
                    binding.mtvPulseValue.text =
                        VitalUtil.genPulse(displayList.maxOf { it.bpm })
                }
            }
        }

        /**
         * For pages 0 and 2, picks the single reading with the smallest or largest display pulse
         * pressure, as computed from that reading's device SKU, and formats that reading. Dashes
         * are written first, so a page with no match shows two dashes rather than an older value.
         */
        fun onSwipePp(pos: Int, data: List<BloodPressure>?) {

            // Average should have been initialized in the init block
            if (pos != 1) {
                binding.mtvPpValue.str(R.string.two_dash)
            }

            if (data.isNullOrEmpty()) {
                return
            }

            // Both extremes are computed for every page, but only the one the page needs is used.
            val minPP = data.minByOrNull {
                VitalUtil.getDisplayPPValue(
                    it.data.systolic,
                    it.data.diastolic,
                    it.deviceSKU
                )
            }
            val maxPP = data.maxByOrNull {
                VitalUtil.getDisplayPPValue(
                    it.data.systolic,
                    it.data.diastolic,
                    it.deviceSKU
                )
            }

            when (pos) {
                0 -> {
                    minPP?.let {
                        binding.mtvPpValue.text = VitalUtil.genPp(
                            it.data.systolic,
                            it.data.diastolic,
                            it.deviceSKU
                        )
                    }
                }
                2 -> {
                    maxPP?.let {
                        binding.mtvPpValue.text = VitalUtil.genPp(
                            it.data.systolic,
                            it.data.diastolic,
                            it.deviceSKU
                        )
                    }
                }
            }
        }

        /**
         * One reading in the display unit: kPa values, or mmHg rounded to whole numbers.
         */
        data class DisplayBP(
            val sys: Double,
            val dia: Double,
            val bpm: Int
        )
    }

    /**
     * Fills the weight summary pages with BMI, weight and body fat. Body fat display also depends
     * on gender and age, which are resolved from a profile when one is available.
     */
    class HealthDataInfoWtViewHolder(
        private val binding: ItemViewHealthDataInfoWtBinding,
        vmHealth: HealthViewModel,
        vmProfile: ProfileViewModel? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Defaults used for body fat display until a profile supplies real values.
         */
        private var gender: String = "female"
        private var age: Int = 50

        init {
            binding.mtvTitle.visibility = View.VISIBLE
            binding.dataInfoWeight.setUnit(getWeightUnit())

            val startIndex = JTimeSwitcher.getDaysOfYear() - JTimeSwitcher.getLabelCount()
            val endIndex = JTimeSwitcher.getDaysOfYear()

            onSwipeWeight(1, WeightObject.getWeights(vmHealth, startIndex, endIndex))

            // The signed-in user's own data uses the profile view model. Anyone else's data uses
            // the cached caring profile, or, if none is cached, a cloud query.
            val uid = vmHealth.uid.value
            if(uid != null && uid == ViApplication.auth.uid) {
                vmProfile?.profile?.value?.sex?.let {
                    gender = it
                }
                vmProfile?.profile?.value?.birthday?.let {
                    val cal = Calendar.getInstance().apply { timeInMillis = it.toDate().time }
                    // Age is the difference between calendar years, less one when this year's
                    // birthday has not yet come.
                    age = DateUtil.getAge(cal)
                }
            } else {
                // A null uid becomes an empty key for both the cache lookup and the query.
                val userId = uid ?: ""
                val profile = vmProfile?.caringProfiles?.value?.get(userId)
                if (profile != null) {
                    gender = profile.sex
                    val cal = Calendar.getInstance()
                    // Fall back to an age of 40 when no birthday is known
                    val defaultCal = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }
                    cal.time = profile.birthday?.toDate() ?: defaultCal.time
                    age = DateUtil.getAge(cal)
                } else {
                    // The query is asynchronous. A result changes gender and age only for later
                    // onSwipeWeight calls, because values already shown are not redrawn. On failure or
                    // a null result, the defaults stay.
                    DataManager.queryProfileData(userId, object :
                        CloudStoreCallback<Profile> {
                        override fun onCompleted(success: Boolean, result: Profile?, e: Exception?) {
                            result?.let {
                                // Caches the fetched profile, so holders built later find it
                                // without querying again.
                                vmProfile?.caringProfiles?.value?.set(userId, it)
                                gender = it.sex
                                val calendar = Calendar.getInstance()
                                val defaultCal = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }
                                calendar.time = it.birthday?.toDate() ?: defaultCal.time
                                age = DateUtil.getAge(calendar)
                            }
                        }
                    })
                }
            }
        }

        /**
         * The unit label follows VitalUtil.isLBS at construction time and is not refreshed on
         * later swipes.
         */
        private fun getWeightUnit(): String {
            return when (VitalUtil.isLBS()) {
                true -> binding.root.context.getString(R.string.lbs)
                false -> binding.root.context.getString(R.string.kg)
            }
        }

        /**
         * Pages 0 and 2 take the minimum or maximum of each field separately, and body fat skips
         * readings of 0 or less. An empty list passes null for every field.
         */
        fun onSwipeWeight(position: Int, weights: List<Weight>) {

            when (position) {
                0 -> {
                    binding.mtvTitle.str(R.string.lowest)
                    val minBMI = weights.minByOrNull { it.displayBMIValue }?.getDisplayBMI()
                    val minWeight = weights.minByOrNull { it.displayWeightValue }?.getDisplayWeight()
                    val minFatPct = weights.filter { it.displayFatPctValue > 0.0 }.minByOrNull { it.displayFatPctValue }?.getDisplayFatPct(null, gender, age)

                    binding.dataInfoBmi.setValue(minBMI)
                    binding.dataInfoWeight.setValue(minWeight)
                    binding.dataInfoBodyFat.setValue(minFatPct)
                }
                1 -> {
                    binding.mtvTitle.str(R.string.average)

                    // Averages whole tenths. For example, BMI 22.34 and 22.46 become 223 and 225,
                    // average 224, and display 22.4. An empty list averages to NaN, which becomes
                    // 0.0.
                    val avgBMI = weights.map {  (it.displayBMIValue * 10).roundToInt() }.average().let {
                        if(it.isNaN()) 0.0 else it.roundToInt() / 10.0
                    }
                    // In kilograms the average uses hundredths. For example, 70.004 and 70.016
                    // become 7000 and 7002, giving 70.01.
                    val avgWeight = if(!Weight.unitLBS()) {
                        weights.map {  (it.displayWeightValue * 100).roundToInt() }.average().let {
                            if(it.isNaN()) 0.0 else it.roundToInt() / 100.0
                        }
                    } else {
                        // Averaged in pounds, stored back in kilograms
                        weights.map {  (it.displayWeightValue * 10).roundToInt() }.average().let {
                            (if(it.isNaN()) 0.0 else it.roundToInt() / 10.0) / VitalUtil.RATIO_KG_TO_LBS
                        }
                    }

                    // Only positive body fat values count. If none remain, the average is 0.0.
                    val avgFatPct = weights.filter { it.displayFatPctValue > 0.0 }.map {  (it.displayFatPctValue * 10).roundToInt() }.average().let {
                        if(it.isNaN()) 0.0 else it.roundToInt() / 10.0
                    }

                    // The averages are wrapped in a Weight flagged isAvg, so the same display
                    // getters format them as they would a real reading.
                    val fireWeightData = FireWeightData(
                        avgWeight,
                        avgBMI,
                        0.0,
                        avgFatPct,
                        avgFatPct
                    )
                    val fireWeight = FireWeight(data = fireWeightData)
                    val avgDataObject = Weight(fireWeight).apply {
                        isAvg = true
                    }

                    binding.dataInfoBmi.setValue(avgDataObject.getDisplayBMI())
                    binding.dataInfoWeight.setValue(avgDataObject.getDisplayWeight())
                    binding.dataInfoBodyFat.setValue(avgDataObject.getDisplayFatPct(null, gender, age))
                }
                2 -> {
                    binding.mtvTitle.str(R.string.highest)
                    // Each field takes its own maximum, so BMI, weight and body fat may come from
                    // different readings.
                    val maxBMI = weights.maxByOrNull { it.displayBMIValue }?.getDisplayBMI()
                    val maxWeight = weights.maxByOrNull { it.displayWeightValue }?.getDisplayWeight()
                    val maxFatPct = weights.filter { it.displayFatPctValue > 0.0 }.maxByOrNull { it.displayFatPctValue }?.getDisplayFatPct(null, gender, age)

                    binding.dataInfoBmi.setValue(maxBMI)
                    binding.dataInfoWeight.setValue(maxWeight)
                    binding.dataInfoBodyFat.setValue(maxFatPct)
                }
            }
        }
    }
}
