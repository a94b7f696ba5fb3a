package com.velnetec.rossmaxconnect.datastore.vital

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import org.json.JSONObject

class Spo2 : Vital {
    override var isSelected: Boolean = false
    override val vitalType = Vital.Type.SPO2
    override val type = vitalType.type

    var data = Spo2Data()
    var spo2ValueCount = Spo2ValueCount()
    var spo2Detail = mutableListOf<Spo2Detail>()
    var duration: Int = 0

    constructor() : super()

    constructor(
        created: Timestamp,
        updated: Timestamp,
        measureTime: Timestamp,
        deviceSKU: String?,
        deviceRecKey: Timestamp,
        data: Spo2Data,
        duration: Int,
        spo2ValueCount: Spo2ValueCount
    ) : super(created, updated, measureTime, deviceSKU, deviceRecKey) {
        this.data = data
        this.duration = duration
        this.spo2ValueCount = spo2ValueCount
    }

    constructor(
        created: Timestamp,
        updated: Timestamp,
        measureTime: Timestamp,
        deviceSKU: String?,
        deviceRecKey: Timestamp,
        data: Spo2Data,
        duration: Int,
        spo2ValueCount: Spo2ValueCount,
        remark: String?
    ) : super(created, updated, measureTime, deviceSKU, deviceRecKey, remark) {
        this.data = data
        this.duration = duration
        this.spo2ValueCount = spo2ValueCount
    }

    constructor(docSnapshot: DocumentSnapshot) : super(docSnapshot) {
        // Firestore returns stored integers as Long, so each field is read as Long and narrowed; a
        // missing key throws here.
        docSnapshot.get("data").let {
            @Suppress("UNCHECKED_CAST")
            val dataMap: Map<String, Long> = it as Map<String, Long>
            val act = dataMap["ACTHighest"]!!.toInt()
            val pulseHigh = dataMap["PulseHighest"]!!.toInt()
            val pulseLow = dataMap["PulseLowest"]!!.toInt()
            val spo2High = dataMap["SpO2Highest"]!!.toInt()
            val spo2Low = dataMap["SpO2Lowest"]!!.toInt()
            data = Spo2Data(act, pulseHigh, pulseLow, spo2High, spo2Low)
        }
        duration = (docSnapshot.get("duration") as Long).toInt()

        // Clear first so only counts from the document remain. The stored keys are strings and are
        // parsed back to SpO2 values with toInt().
        spo2ValueCount.clear()
        (docSnapshot.get("spo2ValueCount") as Map<String, Long>).run {
            for (key in this.keys) {
                val count = this[key]!!.toInt()
                spo2ValueCount.setValueCount(key.toInt(), count)
            }
        }
    }

    constructor(spo2: Spo2) : super(spo2) {
        data = Spo2Data(spo2.data)
        duration = spo2.duration
        spo2ValueCount = Spo2ValueCount(spo2.spo2ValueCount)
    }

    fun addSpo2Detail(detail: Spo2Detail) {
        spo2Detail.add(detail)

        // An unseen SpO2 value reads as 0, so its first reading gives a count of 1.
        spo2ValueCount.setValueCount(detail.SpO2, spo2ValueCount.getSpo2ValueCount(detail.SpO2) + 1)

        // Recomputed over the whole list on every add; the ?: 0 fallbacks cannot apply because the
        // list was just given an element.
        data.apply {
            aCTHighest = spo2Detail.maxByOrNull { it.ACT }?.ACT ?: 0
            pulseHighest = spo2Detail.maxByOrNull { it.pulse }?.pulse ?: 0
            pulseLowest = spo2Detail.minByOrNull { it.pulse }?.pulse ?: 0
            spO2Highest = spo2Detail.maxByOrNull { it.SpO2 }?.SpO2 ?: 0
            spO2Lowest = spo2Detail.minByOrNull { it.SpO2 }?.SpO2 ?: 0
        }

        // Whole seconds between the first and last added detail, so details must arrive in time
        // order. A single detail gives 0; readings at 100 s and 160 s give 60.
        duration = (spo2Detail.last().measureTime.seconds - spo2Detail.first().measureTime.seconds).toInt()
    }

    fun clearSpo2Detail() {
        spo2Detail.clear()
        data = Spo2Data()

        spo2ValueCount.clear()
    }

    /**
     * Records whose deviceRecKey falls in the same second share a key; nanoseconds are ignored.
     */
    override val checkSameKey: String
        get() = "${deviceRecKey.seconds}"

    /**
     * Only the summary and counts are stored; the individual spo2Detail readings are not.
     */
    override fun toHashMap(): HashMap<String, Any> {
        val hashMap = super.toHashMap()
        hashMap["data"] = data.toHashMap()
        hashMap["duration"] = duration
        hashMap["spo2ValueCount"] = spo2ValueCount.toHashMap()
        return hashMap
    }

    override fun toString(): String {
        val jsonObj = JSONObject(super.toString())
        jsonObj.apply {
            put("data", JSONObject(data.toString()))
            put("duration", duration)
            put("spo2ValueCount", JSONObject(spo2ValueCount.toString()))
        }
        return jsonObj.toString()
    }
}
