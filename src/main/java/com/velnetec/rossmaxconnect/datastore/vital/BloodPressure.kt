package com.velnetec.rossmaxconnect.datastore.vital

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import org.json.JSONObject
import kotlin.math.roundToInt

class BloodPressure : Vital {
    override var isSelected: Boolean = false

    override val vitalType: Vital.Type = Vital.Type.BLOOD_PRESSURE
    override val type: String = vitalType.type

    // A nested object
    var data: BpData = BpData()

    var extension: BpExtension? = null

    constructor()
    constructor(docSnapshot: DocumentSnapshot): super(docSnapshot) {
        data = BpData()
        // "data" must exist and Systolic and Diastolic must be stored as doubles and Pulse as a
        // long; otherwise these casts throw.
        val dataMap = docSnapshot["data"] as Map<*, *>
        val sys = dataMap["Systolic"] as Double
        val dia = dataMap["Diastolic"] as Double
        val pulse = (dataMap["Pulse"] as Long).toInt()
        val scene = dataMap["Scene"] as String?
        data = BpData(sys, dia, pulse, scene)

        // With no "extension" map the field stays null, and any flag missing from the map is read
        // as null.
        val ext = docSnapshot["extension"] as Map<*, *>?
        extension = if (ext == null) null else {
            val afib = ext["AFib"] as Boolean?
            val arr = ext["ARR"] as Boolean?
            val pc = ext["PC"] as Boolean?
            val ihb = ext["IHB"] as Boolean?
            val tachy = ext["Tachycardia"] as Boolean?
            val brady = ext["Bradycardia"] as Boolean?
            val movement = ext["BodyMovement"] as Boolean?
            val cuff = ext["CuffFit"] as Boolean?
            BpExtension(afib, arr, pc, ihb, tachy, brady, movement, cuff)
        }
    }

    constructor(created: Timestamp,
                updated: Timestamp,
                measureTime: Timestamp,
                deviceSKU: String?,
                deviceRecKey: Timestamp,
                data: BpData,
                extension: BpExtension?,
                remark: String?
    )  : super(created, updated, measureTime, deviceSKU, deviceRecKey, remark) {
        this.data = data
        this.extension = extension
    }

    constructor(bp: BloodPressure) : super(bp) {
        this.data = BpData(bp.data)
        // A null source extension becomes a BpExtension with every flag null, so the copy writes
        // an empty "extension" map where the source wrote none.
        this.extension = BpExtension(bp.extension)
    }

    /**
     * Values are scaled by 100 and rounded, so they match to two decimals. Example: key seconds
     * 1000, 120.0/80.5, pulse 72 gives "1000.12000.8050.72".
     */
    override fun getCheckSameKey(): String {
        val rKey = deviceRecKey.seconds
        val sys = (data.systolic * 100).roundToInt()
        val dia = (data.diastolic * 100).roundToInt()
        val pulse = data.pulse
        return "${rKey}.${sys}.${dia}.${pulse}"
    }

    override fun toHashMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = super.toHashMap()
        val dataMap: HashMap<String, Any> = data.toHashMap()
        map["data"] = dataMap
        // Without an extension the map has no "extension" key, which the snapshot constructor
        // reads back as null.
        extension?.let {
            val extMap = it.toHashMap()
            map["extension"] = extMap
        }
        return map
    }

    override fun toString(): String {
        val baseJson = JSONObject(super.toString())
        val dataJson = JSONObject(data.toString())
        baseJson.put("data", dataJson)
        // Unlike toHashMap, the JSON always has "extension", empty when there is none.
        val extensionJson = JSONObject(extension?.toString() ?: "{}")
        baseJson.put("extension", extensionJson)
        return baseJson.toString()
    }
}
