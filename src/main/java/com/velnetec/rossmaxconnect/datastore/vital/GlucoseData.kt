/*
 * Holds a glucose value and a meal label, with 70 as the default value; as a data class, two
 * instances with equal fields are equal, and both writers always include both keys.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

data class GlucoseData(
    var bloodGlucose: Float,
    var meal: String
) : IHashMap {
    constructor(): this(70.0f, "")
    constructor(data: GlucoseData): this(data.bloodGlucose, data.meal)

    override fun toHashMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["BloodGlucose"] = bloodGlucose
        map["Meal"] = meal
        return map
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("BloodGlucose",         bloodGlucose)
            put("Meal",          meal)
        }.toString()
    }
}
