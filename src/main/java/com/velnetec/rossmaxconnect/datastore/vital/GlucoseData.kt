package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

data class GlucoseData(
    var BloodGlucose: Float,
    var Meal: String
) : IHashMap {
    /**
     * Placeholder of 70 with an empty meal.
     */
    constructor(): this(70.0f, "")
    constructor(data: GlucoseData): this(data.BloodGlucose, data.Meal)

    /**
     * Both fields are always written, with the value as a Float.
     */
    override fun toHashMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["BloodGlucose"] = BloodGlucose
        map["Meal"] = Meal
        return map
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("BloodGlucose",         BloodGlucose)
            put("Meal",          Meal)
        }.toString()
    }
}
