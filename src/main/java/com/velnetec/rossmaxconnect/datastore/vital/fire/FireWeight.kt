/*
 * Holds one weight measurement record: four Firebase Timestamps, a type tag and nested
 * FireWeightData readings, with Gson serialized names. toHashMap builds a map keyed by those same
 * names and nests the readings map under data.
 */
package com.velnetec.rossmaxconnect.datastore.vital.fire

import com.google.firebase.Timestamp
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class FireWeight(
    @SerializedName("created") var created: Timestamp = Timestamp.now(),
    @SerializedName("updated") var updated: Timestamp = Timestamp.now(),
    @SerializedName("measureTime") var measured: Timestamp = Timestamp.now(),
    @SerializedName("deviceRecKey") var deviceMeasured: Timestamp = Timestamp.now(),
    @SerializedName("deviceSKU") var deviceSKU: String? = null,
    @SerializedName("type") var type: String = "Weight",
    @SerializedName("data") var data: FireWeightData = FireWeightData(),
    @SerializedName("remark") var remark: String? = null,
    @SerializedName("removed") var removed: Boolean? = null,
) {
    fun toHashMap(): HashMap<String, Any>{
        val map = hashMapOf<String, Any>(
            "created" to created,
            "updated" to updated,
            "measureTime" to measured,
            "deviceRecKey" to deviceMeasured,
            "type" to type,
            "data" to data.toHashMap(),
        )
        // Nullable fields are added only when set, so a null remark leaves out the remark key
        // instead of storing null.
        deviceSKU?.let { map["deviceSKU"] = it }
        remark?.let { map["remark"] = it }
        removed?.let { map["removed"] = it }
        return map
    }
}
