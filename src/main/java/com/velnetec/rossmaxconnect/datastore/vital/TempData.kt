/*
 * Holds one temperature reading with an optional Part_TM text, and turns it into a map or into
 * JSON text.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

data class TempData(var bodyTemperature: Float, var Part_TM: String?): IHashMap {

    /**
     * Starts at 36.0 with no Part_TM.
     */
    constructor() : this(36f, null)

    constructor(data: TempData) : this(data.bodyTemperature, data.Part_TM)

    constructor(bodyTemperature: Float) : this(bodyTemperature, null)

    override fun toHashMap(): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            this["BodyTemperature"] = bodyTemperature
            // Skipped when null, because the map's values are non-nullable Any.
            Part_TM?.let { this["Part_TM"] = it }
        }
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("BodyTemperature", bodyTemperature)
            put("Part_TM", Part_TM)
        }.toString()
    }
}
