/*
 * Holds the body-composition readings of one weight measurement, with older fields and _V2 fields
 * side by side under their Gson names. toHashMap turns them into the map that FireWeight.toHashMap
 * nests under its data key.
 */
package com.velnetec.rossmaxconnect.datastore.vital.fire

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class FireWeightData(
    @SerializedName("Weight") var weight: Double = 60.0,
    @SerializedName("BMI") var bmi: Double = 0.0,
    @SerializedName("BMR") var bmr: Double = 0.0,
    @SerializedName("BodyFat") var fatPct: Double? = null,
    @SerializedName("FatMassPercentage_V2") var fatPct2: Double? = null,
    @SerializedName("BodyWater") var waterPct: Double? = null,
    @SerializedName("TotalBodyWaterPercentage_V2") var waterPct2: Double? = null,
    @SerializedName("MuscleMass") var muscleMass: Double? = null,
    @SerializedName("Muscle_V2") var muscleMass2: Double? = null,
    @SerializedName("VisceralFat") var vf: Double? = null,
    @SerializedName("VisceralFatLevel_V2") var vf2: Double? = null,
    @SerializedName("Bone_V2") var boneMass2: Double? = null,
    @SerializedName("SkeletalMuscleMassPercentage_V2") var skeletalMusclePct2: Double? = null,
    @SerializedName("HeartRate") var pulse2: Int? = null,
    @SerializedName("Resistance") var resistance: Double? = null,
) {
    fun toHashMap(): HashMap<String, Any>{
        val map = hashMapOf<String, Any>(
            "Weight" to weight,
            "BMI" to bmi,
            "BMR" to bmr,
        )
        // Each nullable reading is added only when set, so a record with only fatPct2 = 22.5 gives
        // four keys: Weight, BMI, BMR and FatMassPercentage_V2.
        fatPct?.let { map["BodyFat"] = it }
        fatPct2?.let { map["FatMassPercentage_V2"] = it }
        waterPct?.let { map["BodyWater"] = it }
        waterPct2?.let { map["TotalBodyWaterPercentage_V2"] = it }
        muscleMass?.let { map["MuscleMass"] = it }
        muscleMass2?.let { map["Muscle_V2"] = it }
        vf?.let { map["VisceralFat"] = it }
        vf2?.let { map["VisceralFatLevel_V2"] = it }
        boneMass2?.let { map["Bone_V2"] = it }
        skeletalMusclePct2?.let { map["SkeletalMuscleMassPercentage_V2"] = it }
        // HeartRate goes in as an Int, unlike the Double readings.
        pulse2?.let { map["HeartRate"] = it }
        resistance?.let { map["Resistance"] = it }
        return map
    }
}
