package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

class BpData(
    var Systolic: Double,
    var Diastolic: Double,
    var Pulse: Int,
    var Scene: String?
) : IHashMap {
    /**
     * Placeholder reading of 90/60 with pulse 60 and no scene.
     */
    constructor() : this(90.0, 60.0, 60, null)
    constructor(data: BpData): this(data.Systolic, data.Diastolic, data.Pulse, data.Scene)

    override fun toHashMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["Systolic"] = Systolic
        map["Diastolic"] = Diastolic
        map["Pulse"] = Pulse
        // A null Scene is left out and reads back as null.
        Scene?.let {
            map["Scene"] = it
        }
        return map
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("Systolic", Systolic)
            put("Diastolic", Diastolic)
            put("Pulse", Pulse)
            // JSONObject.put with a null value removes the key, so a null Scene does not appear.
            put("Scene", Scene)
        }.toString()
    }
}
