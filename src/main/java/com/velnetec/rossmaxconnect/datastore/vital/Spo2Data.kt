package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

data class Spo2Data(
    var ACTHighest: Int,
    var PulseHighest: Int,
    var PulseLowest: Int,
    var SpO2Highest: Int,
    var SpO2Lowest: Int
) : IHashMap {
    /**
     * Values used before any detail is added, and again after clearSpo2Detail.
     */
    constructor() : this (0, 60, 60, 95, 95)

    /**
     * All fields are Int, so the copy shares no state with the source.
     */
    constructor(data: Spo2Data) : this(
        ACTHighest = data.ACTHighest,
        PulseHighest = data.PulseHighest,
        PulseLowest = data.PulseLowest,
        SpO2Highest = data.SpO2Highest,
        SpO2Lowest = data.SpO2Lowest
    )

    /**
     * These keys must match the ones Spo2(DocumentSnapshot) reads; renaming one makes loading
     * throw.
     */
    override fun toHashMap(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()
        hashMap["ACTHighest"] = ACTHighest
        hashMap["PulseHighest"] = PulseHighest
        hashMap["PulseLowest"] = PulseLowest
        hashMap["SpO2Highest"] = SpO2Highest
        hashMap["SpO2Lowest"] = SpO2Lowest
        return hashMap
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("ACTHighest", ACTHighest)
            put("PulseHighest", PulseHighest)
            put("PulseLowest", PulseLowest)
            put("SpO2Highest", SpO2Highest)
            put("SpO2Lowest", SpO2Lowest)
        }.toString()
    }
}
