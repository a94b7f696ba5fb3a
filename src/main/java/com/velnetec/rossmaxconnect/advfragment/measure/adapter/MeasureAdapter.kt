/*
 * Converts readings decoded by the VUBleDevice library (blood pressure, glucose, weight,
 * temperature) into the app's vital record types. Each public conversion looks up the saved device
 * by the BLE device id through PreferenceUtil to get its SKU. It then stamps created and updated
 * from one Timestamp.now() call, takes measureTime from the date argument and a device-side time
 * from the reading's own date. The SKU also shapes the content: it nulls blood-pressure flags on
 * some models and picks which readings feed the weight fields. The methods keep no state and can
 * be called in any order.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.adapter

import com.google.firebase.Timestamp
import com.velnetec.rossmaxconnect.datastore.vital.BloodPressure
import com.velnetec.rossmaxconnect.datastore.vital.BpData
import com.velnetec.rossmaxconnect.datastore.vital.BpExtension
import com.velnetec.rossmaxconnect.datastore.vital.Glucose
import com.velnetec.rossmaxconnect.datastore.vital.GlucoseData
import com.velnetec.rossmaxconnect.datastore.vital.TempData
import com.velnetec.rossmaxconnect.datastore.vital.Temperature
import com.velnetec.rossmaxconnect.datastore.vital.Weight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeight
import com.velnetec.rossmaxconnect.datastore.vital.fire.FireWeightData
import com.velnetec.rossmaxconnect.utils.PreferenceUtil
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.model.device_data.VUBloodPressure
import com.lormetro.vuioht.model.device_data.VUBloodPressureExt
import com.lormetro.vuioht.model.device_data.VUGlucose
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUWeight
import com.lormetro.vuioht.model.device_data.VUWeight_V2
import com.lormetro.vuioht.model.unit.VU_GLUCOSE_UNIT
import com.lormetro.vuioht.model.unit.VU_PRESSURE_UNIT
import com.lormetro.vuioht.model.unit.VU_WEIGHT_UNIT
import java.util.Date

object MeasureAdapter {
    /**
     * Pressures are requested in mmHg; scene and remark are left null.
     */
    fun convertVUBP2VitalBP(
        vuDevice: VUBleDevice,
        vuBP: VUBloodPressure,
        date: Date
    ): BloodPressure {
        // One instant serves both created and updated, so a new record shows them equal.
        val timestamp = Timestamp.now()

        // date
        val syncDate = Timestamp(date)

        // extension
        val isAfib = if(vuBP.aFib == VUBloodPressureExt.TRUE) true else false
        // Each flag is true only when the reading's field equals VUBloodPressureExt.TRUE; any
        // other value yields false.
        val isPc = if(vuBP.pc == VUBloodPressureExt.TRUE) true else false
        val isArr = if(vuBP.arr == VUBloodPressureExt.TRUE) true else false
        val isIhb = if(vuBP.ihb == VUBloodPressureExt.TRUE) true else false
        val isTachycardia = if(vuBP.tachycardia == VUBloodPressureExt.TRUE) true else false
        val isBradycardia = if(vuBP.bradycardia == VUBloodPressureExt.TRUE) true else false

        val isBodyMovement = vuBP.isBodyMovement
        val isCuffFit = vuBP.isCuffFit

        // If no device is saved for this id, deviceSKU stays null and none of the SKU overrides
        // below apply, so all six flags keep their true or false values.
        val savedDevice = PreferenceUtil.loadDevice(vuDevice.id)

        // Nullable copies let the SKU switch below set a flag to null, which the stored extension
        // keeps distinct from false.
        var afib: Boolean? = isAfib
        var pc: Boolean? = isPc
        var arr: Boolean? = isArr
        var ihb: Boolean? = isIhb
        var tachycardia: Boolean? = isTachycardia
        var bradycardia: Boolean? = isBradycardia

        // models that do not report some of the extension flags
        when(savedDevice?.deviceSku) {
            "RM_BP_X3" -> {
                // Example: for RM_BP_X3 only ihb survives, so a reading with ihb TRUE yields
                // IHB=true and the other five flags null.
                afib = null
                pc = null
                arr = null
                tachycardia = null
                bradycardia = null
            }

            "RM_BP_X5" -> {
                // RM_BP_X5 and RM_BP_Z5 get the same treatment: only AFib, PC and ARR keep their
                // values.
                ihb = null
                tachycardia = null
                bradycardia = null
            }

            "RM_BP_X9" -> {
                ihb = null
            }

            "RM_BP_Z5" -> {
                ihb = null
                tachycardia = null
                bradycardia = null
            }
        }

        // data
        val bpData = BpData(
            systolic = vuBP.getSystolic(VU_PRESSURE_UNIT.mmHg),
            diastolic = vuBP.getDiastolic(VU_PRESSURE_UNIT.mmHg),
            pulse = vuBP.pulse,
            scene = null
        )

        // bodyMovement and cuffFit are copied as read and are never nulled by SKU.
        return BloodPressure(
            created = timestamp,
            updated = timestamp,
            measureTime = syncDate,
            deviceSKU = savedDevice?.deviceSku,
            deviceRecKey = Timestamp(vuBP.date),
            data = bpData,
            extension = BpExtension(
                AFib = afib,
                ARR = arr,
                PC = pc,
                IHB = ihb,
                tachycardia = tachycardia,
                bradycardia = bradycardia,
                bodyMovement = isBodyMovement,
                cuffFit = isCuffFit
            ),
            remark = null,
        )
    }

    /**
     * mealStr is stored unchanged as the meal label; the glucose value is requested in mg/dL and
     * narrowed to Float.
     */
    fun convertVUBG2VitalBG(
        vuDevice: VUBleDevice,
        vuBG: VUGlucose,
        mealStr: String,
        date: Date
    ): Glucose {
        val timestamp = Timestamp.now()

        // date
        val syncDate = Timestamp(date)

        // Unlike the blood-pressure path, the SKU below is read with !!, so a device with no saved
        // entry throws NullPointerException.
        val savedDevice = PreferenceUtil.loadDevice(vuDevice.id)

        return Glucose(
            created = timestamp,
            updated = timestamp,
            measureTime = syncDate,
            deviceSKU = savedDevice!!.deviceSku,
            deviceRecKey = Timestamp(vuBG.date),
            data = GlucoseData(
                bloodGlucose = vuBG.getGlucose(VU_GLUCOSE_UNIT.mg_dl).toFloat(),
                meal = mealStr
            ),
        ).also {
            // The reading's index is carried into the record as syncIndex, assigned on the built
            // object rather than passed to the constructor.
            it.syncIndex = vuBG.index
        }
    }

    /**
     * Only VUWeight_V2 readings are converted; a null or any other VUWeight type returns a Weight
     * around a default-constructed FireWeight that carries nothing from the reading.
     */
    fun vuWeightToWeight(
        vuDevice: VUBleDevice,
        vuWeight: VUWeight?, date: Date,
        isV2: Boolean = false
    ): Weight {
        if (vuWeight is VUWeight_V2) {
            return convertVUWeightV2ToWeight(vuDevice, vuWeight, date, isV2)
        }

        return Weight(FireWeight())
    }

    private fun convertVUWeightV2ToWeight(
        vuDevice: VUBleDevice,
        vuWeight: VUWeight_V2,
        date: Date,
        isV2: Boolean = false
    ): Weight {
        val timestamp = Timestamp.now()

        val savedDevice = PreferenceUtil.loadDevice(vuDevice.id)

        // Either isV2 or the RM_BF_WG260 SKU selects the V2-only mapping; a missing saved device
        // counts as not WG260.
        val isWG260 = savedDevice?.deviceSku == "RM_BF_WG260"
        if (!isV2 && !isWG260) {
            // date
            val syncDate = Timestamp(date)
            // Legacy mapping: fatPct, waterPct, muscleMass and vf come from the older readings,
            // while their 2-suffixed twins come from the _V2 readings, so the two sets can differ.
            // Weight is in kg; bmi, bmr and resistance skip the zero check, so 0 stays 0.
            val weightData = FireWeightData(
                weight = vuWeight.getWeight(VU_WEIGHT_UNIT.kg),
                bmi = vuWeight.bmi,
                bmr = vuWeight.basalMetabolism,
                fatPct = letZeroAsNull(vuWeight.bodyFat),
                fatPct2 = letZeroAsNull(vuWeight.fatMassPercentage_V2),
                waterPct = letZeroAsNull(vuWeight.bodyWater),
                waterPct2 = letZeroAsNull(vuWeight.totalBodyWaterPercentage_V2),
                muscleMass = letZeroAsNull(vuWeight.muscleMass),
                muscleMass2 = letZeroAsNull(vuWeight.muscle_V2),
                vf = letZeroAsNull(vuWeight.visceralFat),
                vf2 = letZeroAsNull(vuWeight.visceralFatLevel_V2),
                boneMass2 = letZeroAsNull(vuWeight.bone_V2),
                skeletalMusclePct2 = letZeroAsNull(vuWeight.skeletalMuscleMassPercentage_V2),
                pulse2 = letZeroAsNull(vuWeight.heartRate),
                resistance = vuWeight.impedance,
            )

            return Weight(
                FireWeight(
                    created = timestamp,
                    updated = timestamp,
                    measured = syncDate,
                    deviceMeasured = Timestamp(vuWeight.date),
                    deviceSKU = savedDevice?.deviceSku,
                    data = weightData
                )
            )
        } else {
            // date
            val syncDate = Timestamp(date)
            // V2-only mapping: each primary field is filled from the same _V2 reading as its
            // 2-suffixed twin. For example, a fatMassPercentage_V2 of 22.4 sets both fatPct and
            // fatPct2 to 22.4.
            val weightData = FireWeightData(
                weight = vuWeight.getWeight(VU_WEIGHT_UNIT.kg),
                bmi = vuWeight.bmi,
                bmr = vuWeight.basalMetabolism,
                fatPct = letZeroAsNull(vuWeight.fatMassPercentage_V2),
                fatPct2 = letZeroAsNull(vuWeight.fatMassPercentage_V2),
                waterPct = letZeroAsNull(vuWeight.totalBodyWaterPercentage_V2),
                waterPct2 = letZeroAsNull(vuWeight.totalBodyWaterPercentage_V2),
                muscleMass = letZeroAsNull(vuWeight.muscle_V2),
                muscleMass2 = letZeroAsNull(vuWeight.muscle_V2),
                vf = letZeroAsNull(vuWeight.visceralFatLevel_V2),
                vf2 = letZeroAsNull(vuWeight.visceralFatLevel_V2),
                boneMass2 = letZeroAsNull(vuWeight.bone_V2),
                skeletalMusclePct2 = letZeroAsNull(vuWeight.skeletalMuscleMassPercentage_V2),
                pulse2 = letZeroAsNull(vuWeight.heartRate),
                resistance = vuWeight.impedance,
            )

            return Weight(
                FireWeight(
                    created = timestamp,
                    updated = timestamp,
                    measured = syncDate,
                    deviceMeasured = Timestamp(vuWeight.date),
                    deviceSKU = savedDevice?.deviceSku,
                    data = weightData
                )
            )
        }
    }

    /**
     * Treats 0 as an absent reading: 0.0 becomes null, while 23.5 is returned unchanged; negative
     * values pass through.
     */
    private fun letZeroAsNull(value: Double): Double? {
        if (value == 0.0) {
            return null
        }

        return value
    }

    /**
     * Int overload with the same rule: 0 becomes null and 72 stays 72.
     */
    private fun letZeroAsNull(value: Int): Int? {
        if (value == 0) {
            return null
        }

        return value
    }

    /**
     * Only the Celsius reading is used, narrowed to Float. As with glucose, the SKU lookup uses !!
     * and throws when the device has no saved entry.
     */
    fun convertVUTP2VitalTP(
        vuDevice: VUBleDevice,
        vuTP: VUTemperature,
        date: Date
    ): Temperature {
        val timestamp = Timestamp.now()

        // date
        val syncDate = Timestamp(date)

        val savedDevice = PreferenceUtil.loadDevice(vuDevice.id)

        return Temperature(
            created = timestamp,
            updated = timestamp,
            measureTime = syncDate,
            deviceSKU = savedDevice!!.deviceSku,
            deviceRecKey = Timestamp(vuTP.date),
            data = TempData(
                bodyTemperature = vuTP.temperatureC.toFloat()
            )
        )
    }
}
