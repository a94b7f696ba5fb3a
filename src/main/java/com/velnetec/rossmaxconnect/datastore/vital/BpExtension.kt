/*
 * Holds the optional rhythm and measurement flags of a blood pressure reading, each null when not
 * reported. toHashMap writes only the flags that are set, under the keys BloodPressure reads, and
 * toString gives the same result as JSON because org.json drops null values.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

class BpExtension(
    var AFib: Boolean?,
    var ARR: Boolean?,
    var PC: Boolean?,
    var IHB: Boolean?,
    var tachycardia: Boolean?,
    var bradycardia: Boolean?,
    var bodyMovement: Boolean?,
    var cuffFit: Boolean?,
): IHashMap {
    constructor(): this(null, null, null, null, null, null, null, null)
    /**
     * Accepts null, and then yields an extension with every flag null.
     */
    constructor(ext: BpExtension?): this(ext?.AFib, ext?.ARR, ext?.PC, ext?.IHB,
        ext?.tachycardia, ext?.bradycardia, ext?.bodyMovement, ext?.cuffFit)

    /**
     * When no flag is set, the result is an empty map, not null.
     */
    override fun toHashMap(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()

        AFib?.let {
            map["AFib"] = it
        }
        ARR?.let {
            map["ARR"] = it
        }
        PC?.let {
            map["PC"] = it
        }
        IHB?.let {
            map["IHB"] = it
        }
        tachycardia?.let {
            map["Tachycardia"] = it
        }
        bradycardia?.let {
            map["Bradycardia"] = it
        }
        bodyMovement?.let {
            map["BodyMovement"] = it
        }
        cuffFit?.let {
            map["CuffFit"] = it
        }

        return map
    }

    override fun toString(): String {
        return JSONObject().apply {
            put("AFib",         AFib)
            put("ARR",          ARR)
            put("PC",           PC)
            put("IHB",          IHB)
            put("Tachycardia", tachycardia)
            put("Bradycardia", bradycardia)
            put("BodyMovement", bodyMovement)
            put("CuffFit", cuffFit)

        }.toString()
    }
}
