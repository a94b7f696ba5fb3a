package com.velnetec.rossmaxconnect.datastore.vital

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import org.json.JSONObject
import kotlin.math.roundToInt

class Glucose : Vital {
    override var isSelected: Boolean = false

    override val vitalType: Vital.Type = Vital.Type.BLOOD_GLUCOSE
    override val type: String = vitalType.type

    // A nested object
    var data: GlucoseData = GlucoseData()
    var syncIndex: Int = -1

    constructor()
    constructor(created: Timestamp,
                updated: Timestamp,
                measureTime: Timestamp,
                deviceSKU: String?,
                deviceRecKey: Timestamp,
                data: GlucoseData
    )  : super(created, updated, measureTime, deviceSKU, deviceRecKey) {
        this.data = data
    }
    constructor(created: Timestamp,
                updated: Timestamp,
                measureTime: Timestamp,
                deviceSKU: String?,
                deviceRecKey: Timestamp,
                data: GlucoseData,
                remark: String?
    )  : super(created, updated, measureTime, deviceSKU, deviceRecKey, remark) {
        this.data = data
    }

    /**
     * BloodGlucose may come back as a Double or a Long, and both become Float. Meal must be a
     * non-null string, or the cast throws.
     */
    constructor(docSnapshot: DocumentSnapshot): super(docSnapshot) {
        data = GlucoseData()
        val dataMap = docSnapshot["data"] as Map<*, *>
        data = if (dataMap["BloodGlucose"] is Double) {
            val value = (dataMap["BloodGlucose"] as Double).toFloat()
            val meal = dataMap["Meal"] as String
            GlucoseData(value, meal)
        } else {
            val value = (dataMap["BloodGlucose"] as Long).toFloat()
            val meal = dataMap["Meal"] as String
            GlucoseData(value, meal)
        }
    }

    constructor(bg: Glucose) : super(bg) {
        this.data = GlucoseData(bg.data)
    }

    /**
     * Meal is not part of the key. Example: key seconds 1000 and 5.55 give "1000.555".
     */
    override fun getCheckSameKey(): String {
        val rKey = deviceRecKey.seconds
        val glucose = (data.bloodGlucose * 100).roundToInt()
        return "${rKey}.${glucose}"
    }

    /**
     * Glucose has no extension, so only base fields and "data" are written.
     */
    override fun toHashMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = super.toHashMap()
        val dataMap: HashMap<String, Any> = data.toHashMap()
        map["data"] = dataMap
        return map
    }

    override fun toString(): String {
        val baseJson = JSONObject(super.toString())
        val dataJson = JSONObject(data.toString())
        baseJson.put("data", dataJson)
        return baseJson.toString()
    }
}
