/*
 * One SpO2 sample with ACT, SpO2, pulse and its time, as fed to Spo2.addSpo2Detail, which uses
 * spO2 for counting and measureTime for duration.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import com.google.firebase.Timestamp
import org.json.JSONObject

data class Spo2Detail(
    var aCT: Int,
    var spO2: Int,
    var measureTime: Timestamp,
    var pulse: Int
) : IHashMap {
    /**
     * measureTime is the moment of construction.
     */
    constructor() : this(0, 0, Timestamp.now(), 0)

    override fun toHashMap(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        hashMap["ACT"] = aCT
        hashMap["SpO2"] = spO2
        hashMap["measureTime"] = measureTime
        hashMap["pulse"] = pulse
        return hashMap
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("ACT", aCT)
            put("SpO2", spO2)
            // Unlike toHashMap, which keeps the Timestamp, this stores a java.util.Date, which
            // JSONObject writes in its string form.
            put("measureTime", measureTime.toDate())
            put("pulse", pulse)
        }.toString()
    }
}
