package com.velnetec.rossmaxconnect.measurement.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.measurement.adapter.Spo2DetailAdapter

/**
 * Holds the LiveData streams shared by the health screens. Each stream is created at most once for
 * the life of this ViewModel, so every screen that obtains the same ViewModel instance observes
 * the same objects.
 */
class HealthViewModel : ViewModel() {

    /**
     * Starts at "Month", so an observer gets that value as soon as it attaches, before anything is
     * set.
     */
    var tf = MutableLiveData<String>("Month")
    /**
     * These start with no value. Observers are not called until something is set, and reading
     * value before that gives null.
     */
    var vitalExist = MutableLiveData<Boolean>()
    var caringMode = MutableLiveData<Boolean>()
    var uid = MutableLiveData<String>()
    var ignoreConfigurationChanged = MutableLiveData<Boolean>()
    val healthVitalType = MutableLiveData<Vital.Type>()

    /**
     * These stay null until their getter is first called. Code inside this class must go through
     * the getter rather than the field, or it may see null.
     */
    private var healthCurrentType: MutableLiveData<HealthLiveData.Companion.TYPE>? = null
    private var healthPage: MutableLiveData<String>? = null
    private var healthPageIsModify: MutableLiveData<Boolean>? = null
    private var toolbarStatus: MutableLiveData<HealthLiveData.Companion.SUBVIEW>? = null
    private var bpData: MutableLiveData<Vital>? = null
    private var markerData: MutableLiveData<Vital>? = null
    private var markerSpO2Data: MutableLiveData<PulseOximetryIndex>? = null
    private var markerSpO2DetailData: MutableLiveData<Spo2DetailAdapter.ChartSpo2Item>? = null
    /**
     * Unlike the nullable fields, these two are created eagerly, so their getters need no null
     * check.
     */
    private var babyWeightListData: MutableLiveData<List<Weight>> = MutableLiveData()
    private var babyWeightIndexData: MutableLiveData<List<WeightDataIndex>> = MutableLiveData()

    fun getBabyWeightIndexData(): MutableLiveData<List<WeightDataIndex>> {
        return babyWeightIndexData
    }

    fun getBabyWeightListData(): MutableLiveData<List<Weight>> {
        return babyWeightListData
    }

    /**
     * These are vars, but they should not be reassigned once handed out. Observers already
     * attached to the old instance would stop receiving updates. Set or post the value on the
     * existing instance instead.
     */
    private var bpListData: MutableLiveData<List<BloodPressure>>? = null
    private var bpIndexListData: MutableLiveData<List<BPIndex>>? = null
    private var bpLastData: MutableLiveData<BloodPressure>? = null
    private var bpFilterTimeData: MutableLiveData<List<Int>>? = null
    private var bpFilterSceneData: MutableLiveData<String>? = null
    private var tempListData: MutableLiveData<List<Temperature>>? = null
    private var tempIndexListData: MutableLiveData<List<TempIndex>>? = null
    private var tempLastData: MutableLiveData<Temperature>? = null
    private var tempFilterTimeData: MutableLiveData<List<Int>>? = null
    private var glucoseListData: MutableLiveData<List<Glucose>>? = null
    private var glucoseFastingData: MutableLiveData<List<GlucoseDataIndex>>? = null
    private var glucoseBeforeData: MutableLiveData<List<GlucoseDataIndex>>? = null
    private var glucoseAfterData: MutableLiveData<List<GlucoseDataIndex>>? = null
    private var glucoseLastData: MutableLiveData<Glucose>? = null
    private var bgFilterTimeData: MutableLiveData<List<Int>>? = null
    private var bgFilterMealData: MutableLiveData<String>? = null
    private var weightListData: MutableLiveData<List<Weight>>? = null
    private var weightData: MutableLiveData<List<WeightDataIndex>>? = null
    private var bmiData: MutableLiveData<List<WeightDataIndex>>? = null
    private var bodyFatData: MutableLiveData<List<WeightDataIndex>>? = null
    private var weightLastData: MutableLiveData<Weight>? = null
    private var weightFilterTimeData: MutableLiveData<List<Int>>? = null
    private var oxygenListData: MutableLiveData<List<Spo2>>? = null
    private var oxygenDayData: MutableLiveData<List<PulseOximetryIndex>>? = null
    private var oxygenHourlyData: MutableLiveData<List<PulseOximetryIndex>>? = null
    private var oxygenRawData: MutableLiveData<List<PulseOximetryIndex>>? = null
    private var oxygenLastData: MutableLiveData<Spo2>? = null
    private var oxygenFilterTimeData: MutableLiveData<List<Int>>? = null
    /**
     * Each outer list element is itself a list of chart items, so one update replaces the whole
     * nested structure at once.
     */
    private var oxygenDetailSpO2ListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>>? =
        null
    private var oxygenDetailPulseListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartPulseItem>>>? =
        null
    private var oxygenDetailLowestListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>>? =
        null


    /**
     * Lazy pattern used by every getter below: a throwaway HealthLiveData is built only to obtain
     * the LiveData, and only that LiveData is cached. Later calls return the cached instance, so
     * all observers of this ViewModel share one stream. The !! cannot fail because the field is
     * assigned just above when it is null.
     */
    fun getCurrentType(): MutableLiveData<HealthLiveData.Companion.TYPE> {
        if (healthCurrentType == null) {
            healthCurrentType = HealthLiveData().getCurrentType()
        }
        return healthCurrentType!!
    }

    fun getCurrentPage(): MutableLiveData<String> {
        if (healthPage == null) {
            healthPage = HealthLiveData().getPageData()
        }
        return healthPage!!
    }

    fun getIsCurrentPageModify(): MutableLiveData<Boolean> {
        if (healthPageIsModify == null) {
            healthPageIsModify = HealthLiveData().getIsModifyData()
        }
        return healthPageIsModify!!
    }

    fun getToolbarStatus(): MutableLiveData<HealthLiveData.Companion.SUBVIEW> {
        if (toolbarStatus == null) {
            toolbarStatus = HealthLiveData().getToolbarChange()
        }
        return toolbarStatus!!
    }

    /**
     * The field is named bpData but holds any Vital, not only blood pressure readings.
     */
    fun getVital(): MutableLiveData<Vital> {
        if (bpData == null) {
            bpData = HealthLiveData().getVitalData()
        }
        return bpData!!
    }

    fun getMarkerVital(): MutableLiveData<Vital> {
        if (markerData == null) {
            markerData = HealthLiveData().getMarkerData()
        }
        return markerData!!
    }

    /**
     * This one is sourced from SpO2LiveData, not HealthLiveData, unlike the other marker getter.
     */
    fun getMarkerSpO2(): MutableLiveData<PulseOximetryIndex> {
        if (markerSpO2Data == null) {
            markerSpO2Data = SpO2LiveData().getMarkerData()
        }
        return markerSpO2Data!!
    }

    fun getMarkerDetailSpO2(): MutableLiveData<Spo2DetailAdapter.ChartSpo2Item> {
        if (markerSpO2DetailData == null) {
            markerSpO2DetailData = SpO2LiveData().getDetailMarkerData()
        }
        return markerSpO2DetailData!!
    }

    /**
     * The blood pressure, temperature, glucose, weight and SpO2 getters below follow the same
     * lazy-once rule. Each getter calls its own helper, so two getters never share a LiveData even
     * when they use the same helper class.
     */
    fun getBPListData(): MutableLiveData<List<BloodPressure>> {
        if (bpListData == null) {
            bpListData = BPLiveData().getBPListData()
        }
        return bpListData!!
    }

    fun getBPIndexListData(): MutableLiveData<List<BPIndex>> {
        if (bpIndexListData == null) {
            bpIndexListData = BPLiveData().getBPIndexListData()
        }
        return bpIndexListData!!
    }

    fun getBPLastData(): MutableLiveData<BloodPressure> {
        if (bpLastData == null) {
            bpLastData = BPLiveData().getBPLastData()
        }
        return bpLastData!!
    }

    /**
     * The filter-time streams for each vital are separate instances, so changing one vital's
     * filter does not notify observers of another.
     */
    fun getBPFilterTimeData(): MutableLiveData<List<Int>> {
        if (bpFilterTimeData == null) {
            bpFilterTimeData = BPLiveData().getFilterTimeData()
        }
        return bpFilterTimeData!!
    }

    fun getBPFilterSceneData(): MutableLiveData<String> {
        if (bpFilterSceneData == null) {
            bpFilterSceneData = BPLiveData().getFilterSceneData()
        }
        return bpFilterSceneData!!
    }

    fun getTempListData(): MutableLiveData<List<Temperature>> {
        if (tempListData == null) {
            tempListData = TemperatureLiveData().getTempListData()
        }
        return tempListData!!
    }

    fun getTempIndexListData(): MutableLiveData<List<TempIndex>> {
        if (tempIndexListData == null) {
            tempIndexListData = TemperatureLiveData().getTempIndexListData()
        }
        return tempIndexListData!!
    }

    fun getTempLastData(): MutableLiveData<Temperature> {
        if (tempLastData == null) {
            tempLastData = TemperatureLiveData().getTempLastData()
        }
        return tempLastData!!
    }

    fun getTempFilterTimeData(): MutableLiveData<List<Int>> {
        if (tempFilterTimeData == null) {
            tempFilterTimeData = TemperatureLiveData().getFilterTimeData()
        }
        return tempFilterTimeData!!
    }

    fun getGlucoseListData(): MutableLiveData<List<Glucose>> {
        if (glucoseListData == null) {
            glucoseListData = GlucoseLiveData().getGlucoseListData()
        }
        return glucoseListData!!
    }

    fun getFastingGlucoseData(): MutableLiveData<List<GlucoseDataIndex>> {
        if (glucoseFastingData == null) {
            glucoseFastingData = GlucoseLiveData().getFastingGlucoseData()
        }
        return glucoseFastingData!!
    }

    fun getBeforeGlucoseData(): MutableLiveData<List<GlucoseDataIndex>> {
        if (glucoseBeforeData == null) {
            glucoseBeforeData = GlucoseLiveData().getBeforeGlucoseData()
        }
        return glucoseBeforeData!!
    }

    fun getAfterGlucoseData(): MutableLiveData<List<GlucoseDataIndex>> {
        if (glucoseAfterData == null) {
            glucoseAfterData = GlucoseLiveData().getAfterGlucoseData()
        }
        return glucoseAfterData!!
    }

    fun getGlucoseLastData(): MutableLiveData<Glucose> {
        if (glucoseLastData == null) {
            glucoseLastData = GlucoseLiveData().getGlucoseLastData()
        }
        return glucoseLastData!!
    }

    fun getBGFilterTimeData(): MutableLiveData<List<Int>> {
        if (bgFilterTimeData == null) {
            bgFilterTimeData = GlucoseLiveData().getFilterTimeData()
        }
        return bgFilterTimeData!!
    }

    /**
     * Meal filter is a String stream, parallel to the scene filter for blood pressure, and is kept
     * apart from the time filter.
     */
    fun getBGFilterMealData(): MutableLiveData<String> {
        if (bgFilterMealData == null) {
            bgFilterMealData = GlucoseLiveData().getFilterMealData()
        }
        return bgFilterMealData!!
    }

    fun getWeightListData(): MutableLiveData<List<Weight>> {
        if (weightListData == null) {
            weightListData = WeightLiveData().getWeightListData()
        }
        return weightListData!!
    }

    fun getWeightData(): MutableLiveData<List<WeightDataIndex>> {
        if (weightData == null) {
            weightData = WeightLiveData().getWeightData()
        }
        return weightData!!
    }

    fun getBMIData(): MutableLiveData<List<WeightDataIndex>> {
        if (bmiData == null) {
            bmiData = WeightLiveData().getBMIData()
        }
        return bmiData!!
    }

    fun getBodyFatData(): MutableLiveData<List<WeightDataIndex>> {
        if (bodyFatData == null) {
            bodyFatData = WeightLiveData().getBodyFatData()
        }
        return bodyFatData!!
    }

    fun getWeightLastData(): MutableLiveData<Weight> {
        if (weightLastData == null) {
            weightLastData = WeightLiveData().getWeightLastData()
        }
        return weightLastData!!
    }

    fun getWeightFilterTimeData(): MutableLiveData<List<Int>> {
        if (weightFilterTimeData == null) {
            weightFilterTimeData = WeightLiveData().getFilterTimeData()
        }
        return weightFilterTimeData!!
    }

    fun getOxygenListData(): MutableLiveData<List<Spo2>> {
        if (oxygenListData == null) {
            oxygenListData = SpO2LiveData().getOxygenListData()
        }
        return oxygenListData!!
    }

    fun getOxygenDayData(): MutableLiveData<List<PulseOximetryIndex>> {
        if (oxygenDayData == null) {
            oxygenDayData = SpO2LiveData().getOxygenDayData()
        }
        return oxygenDayData!!
    }

    fun getOxygenHourlyData(): MutableLiveData<List<PulseOximetryIndex>> {
        if (oxygenHourlyData == null) {
            oxygenHourlyData = SpO2LiveData().getOxygenHourlyData()
        }
        return oxygenHourlyData!!
    }

    fun getOxygenRawData(): MutableLiveData<List<PulseOximetryIndex>> {
        if (oxygenRawData == null) {
            oxygenRawData = SpO2LiveData().getOxygenRawData()
        }
        return oxygenRawData!!
    }

    fun getOxygenLastData(): MutableLiveData<Spo2> {
        if (oxygenLastData == null) {
            oxygenLastData = SpO2LiveData().getOxygenLastData()
        }
        return oxygenLastData!!
    }

    /**
     * The SpO2, pulse and lowest detail lists each have their own stream, so observers of one are
     * not triggered by updates to the others.
     */
    fun getOxygenDetailSpO2ListData(): MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>> {
        if (oxygenDetailSpO2ListData == null) {
            oxygenDetailSpO2ListData = SpO2LiveData().getDetailSpO2ListData()
        }
        return oxygenDetailSpO2ListData!!
    }

    fun getOxygenDetailPulseListData(): MutableLiveData<List<List<Spo2DetailAdapter.ChartPulseItem>>> {
        if (oxygenDetailPulseListData == null) {
            oxygenDetailPulseListData = SpO2LiveData().getDetailPulseListData()
        }
        return oxygenDetailPulseListData!!
    }

    fun getOxygenDetailLowestListData(): MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>> {
        if (oxygenDetailLowestListData == null) {
            oxygenDetailLowestListData = SpO2LiveData().getDetailLowestListData()
        }
        return oxygenDetailLowestListData!!
    }

    fun getOxygenFilterTimeData(): MutableLiveData<List<Int>> {
        if (oxygenFilterTimeData == null) {
            oxygenFilterTimeData = SpO2LiveData().getFilterTimeData()
        }
        return oxygenFilterTimeData!!
    }
}
