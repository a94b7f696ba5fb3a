/*
 * Base model for one stored health measurement, holding its timestamps, device fields, remark and
 * removal flag. An instance can be built from explicit values, from a Firestore snapshot, or as a
 * copy of another vital. toHashMap turns it back into a document map, and toString turns it into
 * JSON text. Only the explicit-value path shifts deviceRecKey by the zone offset; the copy path
 * restores the original, and the snapshot path reads the value as stored.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.velnetec.rossmaxconnect.measurement.chart.JTimeSwitcher
import java.io.Serializable
import java.util.Date
import java.util.TimeZone
import org.json.JSONObject

abstract class Vital : IHashMap, Selectable, Serializable {
    /**
     * With a null deviceSKU the timezone shift below is skipped, so deviceRecKey stays at the
     * current time.
     */
    constructor() : this(Timestamp.now(), Timestamp.now(), Timestamp.now(), null, Timestamp.now())
    /**
     * Passes the stored deviceRecKey through the shifting constructor, then restores the stored
     * value so the copy keeps the same deviceRecKey.
     */
    constructor(vital: Vital) : this(vital.created, vital.updated, vital.measureTime, vital.deviceSKU, vital.deviceRecKey, vital.remark) {
        // The chained constructor sets no document id, so it is copied here.
        this._docId = vital.docId
        this.deviceRecKey = vital.deviceRecKey
    }
    constructor(created: Timestamp, updated: Timestamp, measureTime: Timestamp, deviceSKU: String?, deviceRecKey: Timestamp) : this(created, updated, measureTime, deviceSKU, deviceRecKey, null)
    constructor(created: Timestamp, updated: Timestamp, measureTime: Timestamp, deviceSKU: String?, deviceRecKey: Timestamp, remark: String?) {
        this.created = created
        this.updated = updated
        this.measureTime = measureTime
        this.deviceSKU = deviceSKU
        this.deviceRecKey = deviceRecKey

        // 補償裝置紀錄時間的時區偏移
        if (deviceSKU != null && (this is BloodPressure || this is Glucose || this is Temperature)) {
            this.deviceRecKey = Timestamp(Date(deviceRecKey.toDate().time + TimeZone.getDefault().rawOffset))
        }

        this.remark = remark
    }
    constructor(docSnapshot: DocumentSnapshot) {
        this._docId = docSnapshot.id
        // These casts throw if a required field is missing or has another type, and deviceRecKey
        // gets no offset on this path.
        this.created = docSnapshot.get("created") as Timestamp
        this.updated = docSnapshot.get("updated") as Timestamp
        this.measureTime = docSnapshot.get("measureTime") as Timestamp
        this.deviceSKU = docSnapshot.get("deviceSKU") as String?
        this.deviceRecKey = docSnapshot.get("deviceRecKey") as Timestamp
        this.remark = docSnapshot.get("remark") as String?

        if (docSnapshot.contains("removed")) {
            this.removed = docSnapshot.get("removed") as Boolean?
        }
    }

    abstract val type: String

    abstract val checkSameKey: String

    abstract val vitalType: Type

    private var _docId: String = ""

    var docId: String
        get() = _docId
        set(value) {
            _docId = value
        }

    var created: Timestamp
    var updated: Timestamp
    var measureTime: Timestamp
    var deviceSKU: String? = null
    var deviceRecKey: Timestamp
    var remark: String? = null
    var removed: Boolean? = false
    private var _tagId: Float = 0f
    val tagId: Float
        get() {
            // The result is cached only when it is positive, and it is not refreshed if
            // measureTime changes later.
            if (_tagId <= 0.0f) {
                this._tagId = JTimeSwitcher.calXIndex(measureTime.seconds)
            }
            return _tagId
        }

    override fun toHashMap(): HashMap<String, Any> {
        val result = HashMap<String, Any>()

        result["type"] = type
        result["created"] = created
        result["updated"] = updated
        result["measureTime"] = measureTime

        // A null deviceSKU or remark is left out, and removed is written only when true, so a
        // false or null flag adds no field.
        if (deviceSKU != null) {
            result["deviceSKU"] = deviceSKU!!
        }
        result["deviceRecKey"] = deviceRecKey

        if (remark != null) {
            result["remark"] = remark!!
        }

        if (removed == true) {
            result["removed"] = true
        }

        return result
    }

    /**
     * A null deviceSKU drops that key from the JSON, while a null remark or removed prints as an
     * empty string or false.
     */
    override fun toString(): String {
        return JSONObject()
                .put("docId", docId)
                .put("type", type)
                .put("created", created.toDate())
                .put("updated", updated.toDate())
                .put("deviceSKU", deviceSKU)
                .put("deviceRecKey", deviceRecKey.toDate())
                .put("measureTime", measureTime.toDate())
                .put("remark", remark ?: "")
                .put("removed", removed ?: false)
                .toString()
    }

    var passCompare = false

    /**
     * Links each stored type name to its Vital subclass.
     */
    enum class Type(s: String, type: Class<out Vital>) : Serializable {
        BLOOD_PRESSURE("BloodPressure", BloodPressure::class.java),
        SPO2("SpO2", Spo2::class.java),
        BLOOD_GLUCOSE("BloodGlucose", Glucose::class.java),
        WEIGHT("Weight", Weight::class.java),
        BODY_TEMPERATURE("BodyTemperature", Temperature::class.java),;

        val type: String
        val clazz: Class<out Vital>

        init {
            this.type = s
            this.clazz = type
        }
    }
}
