/*
 * Holds the observable state shared by the health measurement screens. This includes the selected
 * time frame, the vital type, the page, the toolbar subview, marker selections, and for each vital
 * (blood pressure, temperature, glucose, weight, SpO2) its list, index series, latest reading and
 * filter values. A few streams are created when the view model is built. Most are lazy: on first
 * read, the getter builds a new helper object (HealthLiveData, BPLiveData, TemperatureLiveData,
 * GlucoseLiveData, WeightLiveData or SpO2LiveData), takes one of its MutableLiveData fields and
 * keeps it in a nullable backing field. Later reads return that same instance, so every screen
 * that reads it observes and posts to one shared stream. No call order is needed.
 */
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
 * Being a ViewModel, an instance outlives configuration changes of its owner, so every cached
 * stream and its last value survive too.
 */
class HealthViewModel : ViewModel() {

    /**
     * Starts with the value "Month", so an observer receives it as soon as it subscribes, before
     * anything is posted.
     */
    var tf = MutableLiveData<String>("Month")
    /**
     * These streams have no initial value: observers get nothing and value reads return null until
     * something is set.
     */
    var vitalExist = MutableLiveData<Boolean>()
    var caringMode = MutableLiveData<Boolean>()
    var uid = MutableLiveData<String>()
    var ignoreConfigurationChanged = MutableLiveData<Boolean>()
    /**
     * Created eagerly, unlike the lazily built streams below, so it exists from construction.
     */
    val healthVitalType = MutableLiveData<Vital.Type>()

    /**
     * In each nullable backing field from here on, null means the stream has not been requested
     * yet. Its getter fills the field once, and the field is never reset to null in this class.
     */
    private var healthCurrentType: MutableLiveData<HealthLiveData.Companion.TYPE>? = null
    private var healthPage: MutableLiveData<String>? = null
    private var healthPageIsModify: MutableLiveData<Boolean>? = null
    private var _toolbarStatus: MutableLiveData<HealthLiveData.Companion.SUBVIEW>? = null
    private var bpData: MutableLiveData<Vital>? = null
    private var markerData: MutableLiveData<Vital>? = null
    private var markerSpO2Data: MutableLiveData<PulseOximetryIndex>? = null
    private var markerSpO2DetailData: MutableLiveData<Spo2DetailAdapter.ChartSpo2Item>? = null
    /**
     * Baby weight streams are created eagerly as plain MutableLiveData, not taken from a helper,
     * so they never need the lazy null check.
     */
    private var _babyWeightListData: MutableLiveData<List<Weight>> = MutableLiveData()
    private var _babyWeightIndexData: MutableLiveData<List<WeightDataIndex>> = MutableLiveData()

    /**
     * Returns the same instance on every read and exposes the mutable type, so callers may both
     * observe and post values.
     */
    val babyWeightIndexData: MutableLiveData<List<WeightDataIndex>> get() {
        return _babyWeightIndexData
    }

    val babyWeightListData: MutableLiveData<List<Weight>> get() {
        return _babyWeightListData
    }

    private var _bpListData: MutableLiveData<List<BloodPressure>>? = null
    private var _bpIndexListData: MutableLiveData<List<BPIndex>>? = null
    private var _bpLastData: MutableLiveData<BloodPressure>? = null
    private var _bpFilterTimeData: MutableLiveData<List<Int>>? = null
    private var _bpFilterSceneData: MutableLiveData<String>? = null
    private var _tempListData: MutableLiveData<List<Temperature>>? = null
    private var _tempIndexListData: MutableLiveData<List<TempIndex>>? = null
    private var _tempLastData: MutableLiveData<Temperature>? = null
    private var _tempFilterTimeData: MutableLiveData<List<Int>>? = null
    private var _glucoseListData: MutableLiveData<List<Glucose>>? = null
    private var glucoseFastingData: MutableLiveData<List<GlucoseDataIndex>>? = null
    private var glucoseBeforeData: MutableLiveData<List<GlucoseDataIndex>>? = null
    private var glucoseAfterData: MutableLiveData<List<GlucoseDataIndex>>? = null
    private var _glucoseLastData: MutableLiveData<Glucose>? = null
    private var _bgFilterTimeData: MutableLiveData<List<Int>>? = null
    private var _bgFilterMealData: MutableLiveData<String>? = null
    private var _weightListData: MutableLiveData<List<Weight>>? = null
    private var _weightData: MutableLiveData<List<WeightDataIndex>>? = null
    private var _bmiData: MutableLiveData<List<WeightDataIndex>>? = null
    private var _bodyFatData: MutableLiveData<List<WeightDataIndex>>? = null
    private var _weightLastData: MutableLiveData<Weight>? = null
    private var _weightFilterTimeData: MutableLiveData<List<Int>>? = null
    private var _oxygenListData: MutableLiveData<List<Spo2>>? = null
    private var _oxygenDayData: MutableLiveData<List<PulseOximetryIndex>>? = null
    private var _oxygenHourlyData: MutableLiveData<List<PulseOximetryIndex>>? = null
    private var _oxygenRawData: MutableLiveData<List<PulseOximetryIndex>>? = null
    private var _oxygenLastData: MutableLiveData<Spo2>? = null
    private var _oxygenFilterTimeData: MutableLiveData<List<Int>>? = null
    private var _oxygenDetailSpO2ListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>>? =
        null
    private var _oxygenDetailPulseListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartPulseItem>>>? =
        null
    private var _oxygenDetailLowestListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>>? =
        null


    /**
     * First read: healthCurrentType is null, so a new HealthLiveData is built, its currentType is
     * stored and the helper object itself is dropped. Second read: the stored instance is
     * returned. The !! relies on the helper field being non-null.
     */
    val currentType: MutableLiveData<HealthLiveData.Companion.TYPE> get() {
        if (healthCurrentType == null) {
            healthCurrentType = HealthLiveData().currentType
        }
        return healthCurrentType!!
    }

    /**
     * Builds its own HealthLiveData rather than reusing the one from currentType, so these
     * HealthLiveData-backed streams all come from separate helper objects.
     */
    val currentPage: MutableLiveData<String> get() {
        if (healthPage == null) {
            healthPage = HealthLiveData().pageData
        }
        return healthPage!!
    }

    /**
     * Lazily cached the same way as currentType, from the isModifyData field of a fresh
     * HealthLiveData.
     */
    val isCurrentPageModify: MutableLiveData<Boolean> get() {
        if (healthPageIsModify == null) {
            healthPageIsModify = HealthLiveData().isModifyData
        }
        return healthPageIsModify!!
    }

    /**
     * Caches toolbarChange from a fresh HealthLiveData. Whatever value that field holds when first
     * read becomes the starting value here.
     */
    val toolbarStatus: MutableLiveData<HealthLiveData.Companion.SUBVIEW> get() {
        if (_toolbarStatus == null) {
            _toolbarStatus = HealthLiveData().toolbarChange
        }
        return _toolbarStatus!!
    }

    /**
     * The backing field is named bpData but holds a stream of any Vital, taken from
     * HealthLiveData's vitalData.
     */
    val vital: MutableLiveData<Vital> get() {
        if (bpData == null) {
            bpData = HealthLiveData().vitalData
        }
        return bpData!!
    }

    /**
     * Marker stream for a generic Vital, kept separate from the SpO2 marker streams below.
     */
    val markerVital: MutableLiveData<Vital> get() {
        if (markerData == null) {
            markerData = HealthLiveData().markerData
        }
        return markerData!!
    }

    /**
     * SpO2 markers come from SpO2LiveData, not HealthLiveData, and carry a PulseOximetryIndex
     * rather than a Vital.
     */
    val markerSpO2: MutableLiveData<PulseOximetryIndex> get() {
        if (markerSpO2Data == null) {
            markerSpO2Data = SpO2LiveData().markerData
        }
        return markerSpO2Data!!
    }

    /**
     * Detail-chart marker for one ChartSpo2Item from Spo2DetailAdapter, cached on first read like
     * the others.
     */
    val markerDetailSpO2: MutableLiveData<Spo2DetailAdapter.ChartSpo2Item> get() {
        if (markerSpO2DetailData == null) {
            markerSpO2DetailData = SpO2LiveData().detailMarkerData
        }
        return markerSpO2DetailData!!
    }

    /**
     * Blood pressure streams. Each of the five getters builds its own BPLiveData on first read and
     * keeps one field from it.
     */
    val bpListData: MutableLiveData<List<BloodPressure>> get() {
        if (_bpListData == null) {
            _bpListData = BPLiveData().BPListData
        }
        return _bpListData!!
    }

    val bpIndexListData: MutableLiveData<List<BPIndex>> get() {
        if (_bpIndexListData == null) {
            _bpIndexListData = BPLiveData().BPIndexListData
        }
        return _bpIndexListData!!
    }

    /**
     * Holds a single BloodPressure, the reading named "last" by BPLiveData, rather than a list.
     */
    val bpLastData: MutableLiveData<BloodPressure> get() {
        if (_bpLastData == null) {
            _bpLastData = BPLiveData().BPLastData
        }
        return _bpLastData!!
    }

    /**
     * Time filter held as a List<Int>. The blood pressure, temperature, glucose, weight and SpO2
     * filters each come from a different helper, so setting one does not change the others.
     */
    val bpFilterTimeData: MutableLiveData<List<Int>> get() {
        if (_bpFilterTimeData == null) {
            _bpFilterTimeData = BPLiveData().filterTimeData
        }
        return _bpFilterTimeData!!
    }

    /**
     * Scene filter held as one String, separate from the time filter above.
     */
    val bpFilterSceneData: MutableLiveData<String> get() {
        if (_bpFilterSceneData == null) {
            _bpFilterSceneData = BPLiveData().filterSceneData
        }
        return _bpFilterSceneData!!
    }

    /**
     * Temperature streams follow the same lazy pattern, each from a freshly built
     * TemperatureLiveData.
     */
    val tempListData: MutableLiveData<List<Temperature>> get() {
        if (_tempListData == null) {
            _tempListData = TemperatureLiveData().tempListData
        }
        return _tempListData!!
    }

    val tempIndexListData: MutableLiveData<List<TempIndex>> get() {
        if (_tempIndexListData == null) {
            _tempIndexListData = TemperatureLiveData().tempIndexListData
        }
        return _tempIndexListData!!
    }

    val tempLastData: MutableLiveData<Temperature> get() {
        if (_tempLastData == null) {
            _tempLastData = TemperatureLiveData().tempLastData
        }
        return _tempLastData!!
    }

    /**
     * Temperature time filter, taken from the filterTimeData field of its own TemperatureLiveData.
     */
    val tempFilterTimeData: MutableLiveData<List<Int>> get() {
        if (_tempFilterTimeData == null) {
            _tempFilterTimeData = TemperatureLiveData().filterTimeData
        }
        return _tempFilterTimeData!!
    }

    /**
     * Glucose streams, each from a freshly built GlucoseLiveData.
     */
    val glucoseListData: MutableLiveData<List<Glucose>> get() {
        if (_glucoseListData == null) {
            _glucoseListData = GlucoseLiveData().glucoseListData
        }
        return _glucoseListData!!
    }

    /**
     * The fasting, before and after series are stored in backing fields without the underscore
     * prefix but behave exactly like the other lazy fields.
     */
    val fastingGlucoseData: MutableLiveData<List<GlucoseDataIndex>> get() {
        if (glucoseFastingData == null) {
            glucoseFastingData = GlucoseLiveData().fastingGlucoseData
        }
        return glucoseFastingData!!
    }

    val beforeGlucoseData: MutableLiveData<List<GlucoseDataIndex>> get() {
        if (glucoseBeforeData == null) {
            glucoseBeforeData = GlucoseLiveData().beforeGlucoseData
        }
        return glucoseBeforeData!!
    }

    val afterGlucoseData: MutableLiveData<List<GlucoseDataIndex>> get() {
        if (glucoseAfterData == null) {
            glucoseAfterData = GlucoseLiveData().afterGlucoseData
        }
        return glucoseAfterData!!
    }

    val glucoseLastData: MutableLiveData<Glucose> get() {
        if (_glucoseLastData == null) {
            _glucoseLastData = GlucoseLiveData().glucoseLastData
        }
        return _glucoseLastData!!
    }

    /**
     * The glucose getters are prefixed bg here but read the GlucoseLiveData filter fields.
     */
    val bgFilterTimeData: MutableLiveData<List<Int>> get() {
        if (_bgFilterTimeData == null) {
            _bgFilterTimeData = GlucoseLiveData().filterTimeData
        }
        return _bgFilterTimeData!!
    }

    /**
     * Meal filter held as one String, from GlucoseLiveData's filterMealData.
     */
    val bgFilterMealData: MutableLiveData<String> get() {
        if (_bgFilterMealData == null) {
            _bgFilterMealData = GlucoseLiveData().filterMealData
        }
        return _bgFilterMealData!!
    }

    /**
     * Weight streams, each taken from a freshly built WeightLiveData.
     */
    val weightListData: MutableLiveData<List<Weight>> get() {
        if (_weightListData == null) {
            _weightListData = WeightLiveData().weightListData
        }
        return _weightListData!!
    }

    /**
     * Weight, BMI and body-fat series all use the WeightDataIndex type but are three distinct
     * streams.
     */
    val weightData: MutableLiveData<List<WeightDataIndex>> get() {
        if (_weightData == null) {
            _weightData = WeightLiveData().weightData
        }
        return _weightData!!
    }

    /**
     * Reads the field spelled BMIData on WeightLiveData.
     */
    val bmiData: MutableLiveData<List<WeightDataIndex>> get() {
        if (_bmiData == null) {
            _bmiData = WeightLiveData().BMIData
        }
        return _bmiData!!
    }

    val bodyFatData: MutableLiveData<List<WeightDataIndex>> get() {
        if (_bodyFatData == null) {
            _bodyFatData = WeightLiveData().bodyFatData
        }
        return _bodyFatData!!
    }

    /**
     * Holds a single Weight reading rather than a list.
     */
    val weightLastData: MutableLiveData<Weight> get() {
        if (_weightLastData == null) {
            _weightLastData = WeightLiveData().weightLastData
        }
        return _weightLastData!!
    }

    val weightFilterTimeData: MutableLiveData<List<Int>> get() {
        if (_weightFilterTimeData == null) {
            _weightFilterTimeData = WeightLiveData().filterTimeData
        }
        return _weightFilterTimeData!!
    }

    /**
     * SpO2 streams, each from its own freshly built SpO2LiveData, matching the marker getters
     * above.
     */
    val oxygenListData: MutableLiveData<List<Spo2>> get() {
        if (_oxygenListData == null) {
            _oxygenListData = SpO2LiveData().oxygenListData
        }
        return _oxygenListData!!
    }

    /**
     * Day, hourly and raw series share the PulseOximetryIndex type but are separate streams and
     * must be posted to separately.
     */
    val oxygenDayData: MutableLiveData<List<PulseOximetryIndex>> get() {
        if (_oxygenDayData == null) {
            _oxygenDayData = SpO2LiveData().oxygenDayData
        }
        return _oxygenDayData!!
    }

    val oxygenHourlyData: MutableLiveData<List<PulseOximetryIndex>> get() {
        if (_oxygenHourlyData == null) {
            _oxygenHourlyData = SpO2LiveData().oxygenHourlyData
        }
        return _oxygenHourlyData!!
    }

    val oxygenRawData: MutableLiveData<List<PulseOximetryIndex>> get() {
        if (_oxygenRawData == null) {
            _oxygenRawData = SpO2LiveData().oxygenRawData
        }
        return _oxygenRawData!!
    }

    /**
     * Holds a single Spo2 reading rather than a list.
     */
    val oxygenLastData: MutableLiveData<Spo2> get() {
        if (_oxygenLastData == null) {
            _oxygenLastData = SpO2LiveData().oxygenLastData
        }
        return _oxygenLastData!!
    }

    /**
     * Nested lists: the outer list holds groups and each inner list holds the ChartSpo2Item points
     * for one group.
     */
    val oxygenDetailSpO2ListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>> get() {
        if (_oxygenDetailSpO2ListData == null) {
            _oxygenDetailSpO2ListData = SpO2LiveData().detailSpO2ListData
        }
        return _oxygenDetailSpO2ListData!!
    }

    /**
     * Same nested shape as the SpO2 detail stream, but with ChartPulseItem points.
     */
    val oxygenDetailPulseListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartPulseItem>>> get() {
        if (_oxygenDetailPulseListData == null) {
            _oxygenDetailPulseListData = SpO2LiveData().detailPulseListData
        }
        return _oxygenDetailPulseListData!!
    }

    /**
     * Same ChartSpo2Item element type as the SpO2 detail stream, but kept as its own stream.
     */
    val oxygenDetailLowestListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>> get() {
        if (_oxygenDetailLowestListData == null) {
            _oxygenDetailLowestListData = SpO2LiveData().detailLowestListData
        }
        return _oxygenDetailLowestListData!!
    }

    /**
     * SpO2 time filter, lazily taken from the filterTimeData field of its own SpO2LiveData.
     */
    val oxygenFilterTimeData: MutableLiveData<List<Int>> get() {
        if (_oxygenFilterTimeData == null) {
            _oxygenFilterTimeData = SpO2LiveData().filterTimeData
        }
        return _oxygenFilterTimeData!!
    }
}
