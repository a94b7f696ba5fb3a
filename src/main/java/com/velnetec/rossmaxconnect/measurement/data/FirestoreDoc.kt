/*
 * Keeps one in-memory copy of each user's blood pressure, temperature, glucose, weight and SpO2
 * readings, and pushes them into a HealthViewModel. Each vital has three overloads: the shortest
 * adds a null callback, the middle adds the signed-in uid, and the uid version starts an
 * asynchronous DataManager.queryVitalData. When that query finishes, the vital's setter replaces
 * the cached list, sorts it by measureTime, and assigns the list to the model. It then has a
 * helper object compute the derived values from the model. The cached lists live in the single
 * shared instance, so every caller and model reads and overwrites the same data.
 */
package com.velnetec.rossmaxconnect.measurement.data

import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.datastore.DataManager
import com.velnetec.rossmaxconnect.datastore.cloudstore.CloudStoreCallback
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Vital
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import timber.log.Timber

class FirestoreDoc private constructor() {
    private val TAG = FirestoreDoc::class.java.simpleName

    companion object {
        /**
         * The default lazy delegate is synchronized, so concurrent first accesses still build only
         * one instance.
         */
        val instance: FirestoreDoc by lazy { FirestoreDoc() }
    }

    /**
     * Called once per query after it finishes, on success or failure, so callers can count
     * finished vitals by type.
     */
    interface GetDataCallback {
        fun onGetVitalFinished(type: Vital.Type)
    }

    /******************************************* Blood Pressure  ******************************************/
    private val bpData = mutableListOf<BloodPressure>()

    fun refreshAllData(model: HealthViewModel) {
        // The !! throws NullPointerException when no user is signed in; pass a uid to the other
        // overload to avoid depending on auth state.
        val uid = ViApplication.auth.uid!!
        refreshAllData(uid, model)
    }
    /**
     * Starts all five queries without waiting and passes no callback, so the caller gets no
     * completion signal and the setters may run in any order.
     */
    fun refreshAllData(uid: String, model: HealthViewModel) {
        getAllBPDataFromDB(uid, model, null)
        getAllGlucoseDataFromDB(uid, model, null)
        getAllTempDataFromDB(uid, model, null)
        getAllSpO2DataFromDB(uid, model, null)
        getAllWeightDataFromDB(uid, model, null)
    }

    fun getAllBPDataFromDB(model: HealthViewModel) {
        getAllBPDataFromDB(model, null)
    }

    fun getAllBPDataFromDB(model: HealthViewModel, cb: GetDataCallback?) {
        val uid = ViApplication.auth.uid!!

        getAllBPDataFromDB(uid, model, cb)
    }

    /**
     * On success with a non-null result, the `as` cast throws ClassCastException if any returned
     * element is not a BloodPressure. A successful null result skips the update and keeps the
     * previous cache. A failure only logs; the exception e is dropped. The callback fires in every
     * case after the cache work.
     */
    fun getAllBPDataFromDB(uid: String, model: HealthViewModel, cb: GetDataCallback?) {
        DataManager.queryVitalData(uid, Vital.Type.BLOOD_PRESSURE,
            object : CloudStoreCallback<List<Vital>> {
                override fun onCompleted(isSuccess: Boolean, result: List<Vital>?, e: Exception?) {
                    if (isSuccess) {
                        result?.let {
                            setAllBPData(model, it.map {
                                    v -> v as BloodPressure
                            })
                        }
                    } else {
                        Timber.d("getAllBPDataFromDB failed")
                    }

                    cb?.onGetVitalFinished(Vital.Type.BLOOD_PRESSURE)
                }
            })
    }

    /**
     * Returns the backing list itself, not a copy; its contents change in place on the next
     * setAllBPData even though the type is read-only.
     */
    val originalBPDataAsObject: List<BloodPressure> get() {
        return bpData
    }

    fun setAllBPData(model: HealthViewModel, result: List<BloodPressure>) {
        // Clearing first replaces rather than appends; result must not be this same list (e.g.
        // originalBPDataAsObject), or clear would empty it before addAll.
        bpData.clear()
        bpData.addAll(result)
        // sortBy is stable and ascending, so times 30, 10, 20 become 10, 20, 30 (oldest first),
        // and equal times keep query order. Lists of 0 or 1 items are already ordered.
        if(bpData.size > 1) {
            bpData.sortBy { m -> m.measureTime }
        }

        // Update bp list
        model.bpListData.value = bpData

        // Update bp config and dashboard with bp list
        model.bpIndexListData.value = BPObject.getBPIndex(model)
        // The list is assigned before these helpers run; they receive only the model as input, so
        // any list they use has to come from it.
        model.bpLastData.value = BPObject.getBPLastData(model)
    }

    /******************************************* Body Temperature  ******************************************/
    private val tempData = mutableListOf<Temperature>()

    fun getAllTempDataFromDB(model: HealthViewModel) {
        getAllTempDataFromDB(model, null)
    }

    fun getAllTempDataFromDB(model: HealthViewModel, cb: GetDataCallback?) {
        val uid = ViApplication.auth.uid!!
        getAllTempDataFromDB(uid, model, cb)
    }

    /**
     * Same flow as the blood-pressure query: a null result on success keeps old data, a
     * non-Temperature element throws on cast, and cb fires whether the query succeeded or not.
     */
    fun getAllTempDataFromDB(uid: String, model: HealthViewModel, cb: GetDataCallback?) {
        DataManager.queryVitalData(uid, Vital.Type.BODY_TEMPERATURE,
            object : CloudStoreCallback<List<Vital>> {
                override fun onCompleted(isSuccess: Boolean, result: List<Vital>?, e: Exception?) {
                    if (isSuccess) {
                        result?.let {
                            setAllTpData(model, it.map {
                                    v -> v as Temperature
                            })
                        }
                    } else {
                        Timber.d("getAllTempDataFromDB failed")
                    }

                    cb?.onGetVitalFinished(Vital.Type.BODY_TEMPERATURE)
                }
            })
    }

    /**
     * Exposes the live temperature list that setAllTpData clears and refills, not a snapshot.
     */
    val originalTempDataAsObject: List<Temperature> get() {
        return tempData
    }

    /**
     * The model receives the same list object as tempData, so later calls change the contents it
     * already holds.
     */
    fun setAllTpData(model: HealthViewModel, result: List<Temperature>) {
        tempData.clear()
        tempData.addAll(result)
        if(tempData.size > 1) {
            tempData.sortBy { m -> m.measureTime }
        }

        // Update temperature list
        model.tempListData.value = tempData

        // Update temperature config and dashboard with temperature list
        model.tempIndexListData.value = TempObject.getTempList(model)
        model.tempLastData.value = TempObject.getTemperatureLastData(model)
    }


    /******************************************* Blood Glucose  ******************************************/
    private val glucoseData = mutableListOf<Glucose>()

    fun getAllGlucoseDataFromDB(model: HealthViewModel) {
        getAllGlucoseDataFromDB(model, null)
    }

    fun getAllGlucoseDataFromDB(model: HealthViewModel, cb: GetDataCallback?) {
        val uid = ViApplication.auth.uid!!
        getAllGlucoseDataFromDB(uid, model, cb)
    }

    /**
     * A successful result is cast to Glucose element by element before caching; cb is notified
     * even when the query fails.
     */
    fun getAllGlucoseDataFromDB(uid: String, model: HealthViewModel, cb: GetDataCallback?) {
        DataManager.queryVitalData(uid, Vital.Type.BLOOD_GLUCOSE,
            object : CloudStoreCallback<List<Vital>> {
                override fun onCompleted(isSuccess: Boolean, result: List<Vital>?, e: Exception?) {
                    if (isSuccess) {
                        result?.let {
                            setAllBgData(model, it.map {
                                    v -> v as Glucose
                            })
                        }
                    } else {
                        Timber.d("getAllGlucoseDataFromDB failed")
                    }

                    cb?.onGetVitalFinished(Vital.Type.BLOOD_GLUCOSE)
                }
            })
    }

    val originalGlucoseDataAsObject: List<Glucose> get() {
        return glucoseData
    }

    /**
     * After sorting, the list feeds three meal-context values (fasting, before meal, after meal)
     * and then the latest reading, all taken from the model.
     */
    fun setAllBgData(model: HealthViewModel, result: List<Glucose>) {
        glucoseData.clear()
        glucoseData.addAll(result)
        // Ascending by measureTime, so the last element is the newest reading.
        if(glucoseData.size > 1) {
            glucoseData.sortBy { g -> g.measureTime }
        }

        // Update glucose list
        model.glucoseListData.value = glucoseData

        // Update fasting glucose, before meal glucose and after meal glucose with glucose list
        model.fastingGlucoseData.value = GlucoseObject.getFastingGlucose(model)
        model.beforeGlucoseData.value = GlucoseObject.getBeforeGlucose(model)
        model.afterGlucoseData.value = GlucoseObject.getAfterGlucose(model)

        // Update blood glucose config and dashboard
        model.glucoseLastData.value = GlucoseObject.getBGLastData(model)
    }

    /******************************************* Weight  ******************************************/
    private val weightData = mutableListOf<Weight>()

    fun getAllWeightDataFromDB(model: HealthViewModel) {
        getAllWeightDataFromDB(model, null)
    }

    fun getAllWeightDataFromDB(model: HealthViewModel, cb: GetDataCallback?) {
        val uid = ViApplication.auth.uid!!
        getAllWeightDataFromDB(uid, model,cb)
    }

    /**
     * Follows the same success, null and failure handling as the other vitals, with Weight as the
     * cast target.
     */
    fun getAllWeightDataFromDB(uid: String, model: HealthViewModel, cb: GetDataCallback?) {
        DataManager.queryVitalData(uid, Vital.Type.WEIGHT,
            object : CloudStoreCallback<List<Vital>> {
                override fun onCompleted(isSuccess: Boolean, result: List<Vital>?, e: Exception?) {
                    if (isSuccess) {
                        result?.let {
                            setAllWtData(model, it.map {
                                    v -> v as Weight
                            })
                        }
                    } else {
                        Timber.d("getAllWeightDataFromDB failed")
                    }

                    cb?.onGetVitalFinished(Vital.Type.WEIGHT)
                }
            })
    }

    /**
     * Backing list shared with the model's weightListData, not a copy.
     */
    val originalWeightDataAsObject: List<Weight> get() {

        return weightData
    }

    /**
     * The weight, BMI and body-fat helpers run only after weightListData holds the newly sorted
     * list.
     */
    fun setAllWtData(model: HealthViewModel, result: List<Weight>) {
        weightData.clear()
        weightData.addAll(result)
        if(weightData.size > 1) {
            weightData.sortBy { w -> w.measureTime }
        }

        // Update weight list
        model.weightListData.value = weightData

        // Update weight, bmi, body fat with weight list
        model.weightData.value  = WeightObject.getWeight(model)
        model.bmiData.value = WeightObject.getBMI(model)
        model.bodyFatData.value = WeightObject.getBodyFat(model)

        // Update weight config and dashboard with weight list
        model.weightLastData.value = WeightObject.getWeightLastData(model)
    }

    /******************************************* SpO2  ******************************************/
    private val oxygenData = mutableListOf<Spo2>()

    fun getAllSpO2DataFromDB(model: HealthViewModel) {
        getAllSpO2DataFromDB(model, null)
    }
    fun getAllSpO2DataFromDB(model: HealthViewModel, cb: GetDataCallback?) {
        val uid = ViApplication.auth.uid!!
        getAllSpO2DataFromDB(uid, model,cb)
    }
    /**
     * Casts each returned Vital to Spo2; an element of another type throws instead of being
     * skipped.
     */
    fun getAllSpO2DataFromDB(uid: String, model: HealthViewModel, cb: GetDataCallback?) {
        DataManager.queryVitalData(uid, Vital.Type.SPO2,
            object : CloudStoreCallback<List<Vital>> {
                override fun onCompleted(isSuccess: Boolean, result: List<Vital>?, e: Exception?) {
                    if (isSuccess) {
                        result?.let {
                            setAllSpO2Data(model, it.map { v -> v as Spo2 })
                        }
                    } else {
                        Timber.d("getAllSpO2DataFromDB failed")
                    }

                    cb?.onGetVitalFinished(Vital.Type.SPO2)
                }
            })
    }

    /**
     * Returns the live oxygen list, replaced in place by setAllSpO2Data.
     */
    val originalSpO2DataAsObject: List<Spo2> get() {

        return oxygenData
    }

    /**
     * The sorted list is published first, then reduced into day, hourly, raw and latest values for
     * the model.
     */
    fun setAllSpO2Data(model: HealthViewModel, result: List<Spo2>) {
        oxygenData.clear()
        oxygenData.addAll(result)
        // Sorting ascending by measureTime gives time-ordered input to the per-day and per-hour
        // groupings.
        if(oxygenData.size > 1) {
            oxygenData.sortBy { s -> s.measureTime }
        }

        // Update blood oxygen list
        model.oxygenListData.value = oxygenData

        // Update oxygen else data with oxygen list
        model.oxygenDayData.value = OxygenObject.getDayData(model)
        model.oxygenHourlyData.value = OxygenObject.getHourData(model)
        model.oxygenRawData.value = OxygenObject.getRawData(model)

        // Update oxygen config and dashboard with oxygenData list
        model.oxygenLastData.value = OxygenObject.getOxygenLastData(model)
    }
}
