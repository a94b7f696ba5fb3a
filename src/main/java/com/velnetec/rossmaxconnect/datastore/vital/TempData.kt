package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

data class TempData(var bodyTemperature: Float, var part_TM: String?): IHashMap {

    /**
     * A no-arg instance starts at 36 with no part_TM.
     */
    constructor() : this(36f, null)

    constructor(data: TempData) : this(data.bodyTemperature, data.part_TM)

    constructor(bodyTemperature: Float) : this(bodyTemperature, null)

    override fun toHashMap(): HashMap<String, Any> {
        return hashMapOf<String, Any>().apply {
            this["BodyTemperature"] = bodyTemperature
            // A null part_TM is left out of the map instead of being stored as null.
            part_TM?.let { this["Part_TM"] = it }
        }
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("BodyTemperature", bodyTemperature)
            // JSONObject.put with a null value removes the key, so this also omits a null part_TM.
            put("Part_TM", part_TM)
        }.toString()
    }
}
