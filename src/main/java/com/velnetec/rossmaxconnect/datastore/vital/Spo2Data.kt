/*
 * Holds the five extremes of an SpO2 record: highest ACT, highest and lowest pulse, and highest
 * and lowest SpO2. toHashMap and toString use the capitalised keys that the Spo2 snapshot
 * constructor reads back.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

data class Spo2Data(
    var aCTHighest: Int,
    var pulseHighest: Int,
    var pulseLowest: Int,
    var spO2Highest: Int,
    var spO2Lowest: Int
) : IHashMap {
    /**
     * Defaults are 0 for ACT, 60 for both pulse bounds and 95 for both SpO2 bounds.
     */
    constructor() : this (0, 60, 60, 95, 95)

    /**
     * All fields are Int, so this makes an independent copy equal to the source.
     */
    constructor(data: Spo2Data) : this(
        aCTHighest = data.aCTHighest,
        pulseHighest = data.pulseHighest,
        pulseLowest = data.pulseLowest,
        spO2Highest = data.spO2Highest,
        spO2Lowest = data.spO2Lowest
    )

    override fun toHashMap(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        hashMap["ACTHighest"] = aCTHighest
        hashMap["PulseHighest"] = pulseHighest
        hashMap["PulseLowest"] = pulseLowest
        hashMap["SpO2Highest"] = spO2Highest
        hashMap["SpO2Lowest"] = spO2Lowest
        return hashMap
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("ACTHighest", aCTHighest)
            put("PulseHighest", pulseHighest)
            put("PulseLowest", pulseLowest)
            put("SpO2Highest", spO2Highest)
            put("SpO2Lowest", spO2Lowest)
        }.toString()
    }
}
