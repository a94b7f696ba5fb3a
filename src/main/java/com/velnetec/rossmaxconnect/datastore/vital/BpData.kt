package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

class BpData(
    var systolic: Double,
    var diastolic: Double,
    var pulse: Int,
    var scene: String?
) : IHashMap {
    /**
     * Placeholder reading of 90/60 with pulse 60 and no scene.
     */
    constructor() : this(90.0, 60.0, 60, null)
    constructor(data: BpData): this(data.systolic, data.diastolic, data.pulse, data.scene)

    override fun toHashMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["Systolic"] = systolic
        map["Diastolic"] = diastolic
        map["Pulse"] = pulse
        // A null scene is left out and reads back as null.
        scene?.let {
            map["Scene"] = it
        }
        return map
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("Systolic", systolic)
            put("Diastolic", diastolic)
            put("Pulse", pulse)
            // JSONObject.put with a null value removes the key, so a null scene does not appear.
            put("Scene", scene)
        }.toString()
    }
}
