package com.velnetec.rossmaxconnect.datastore.vital

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.math.roundToInt
import org.json.JSONObject

class Temperature: Vital {

    override var selected: Boolean = false

    override val type: String = Vital.Type.BODY_TEMPERATURE.type
    var data = TempData()

    // Device record time plus temperature in hundredths, used to detect duplicate records
    override val checkSameKey: String get() {
        // The seconds part ignores nanoseconds, so two records in the same second with equal
        // temperatures collide. Example: seconds 120 and 36.5 give "120.3650".
        return deviceRecKey.seconds.toString() + "." + (data.bodyTemperature * 100).roundToInt()
    }

    constructor() : super()

    constructor(
        created: Timestamp,
        updated: Timestamp,
        measureTime: Timestamp,
        deviceSKU: String?,
        deviceRecKey: Timestamp,
        data: TempData
    ) : super(created, updated, measureTime, deviceSKU, deviceRecKey) {
        this.data = data
    }

    constructor(
        created: Timestamp,
        updated: Timestamp,
        measureTime: Timestamp,
        deviceSKU: String?,
        deviceRecKey: Timestamp,
        data: TempData,
        remark: String?
    ) : super(created, updated, measureTime, deviceSKU, deviceRecKey, remark) {
        this.data = data
    }

    constructor(docSnapshot: DocumentSnapshot) : super(docSnapshot) {
        // Throws if "data" is missing or is not a map. It also throws if BodyTemperature is stored
        // as a whole number, because Firestore returns that as Long. A missing Part_TM stays null.
        val value = ((docSnapshot.get("data") as Map<*, *>)["BodyTemperature"] as Double).toFloat()
        data = TempData(value, (docSnapshot.get("data") as Map<*, *>)["Part_TM"] as String?)
    }

    constructor(tp: Temperature) : super(tp) {
        // Builds a new TempData so that changing this copy leaves tp.data untouched.
        data = TempData(tp.data)
    }

    override val vitalType: Vital.Type = Vital.Type.BODY_TEMPERATURE

    override fun toHashMap(): HashMap<String, Any> {
        return super.toHashMap().apply {
            this["data"] = data.toHashMap()
        }
    }

    override fun toString(): String {
        val json = JSONObject(super.toString())

        return json.apply {
            // Parsed into a JSONObject so "data" nests as an object rather than a quoted string.
            put("data", JSONObject(data.toString()))
        }.toString()
    }
}
