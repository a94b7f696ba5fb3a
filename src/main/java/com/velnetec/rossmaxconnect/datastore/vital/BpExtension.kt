package com.velnetec.rossmaxconnect.datastore.vital

import org.json.JSONObject

/**
 * Each flag is null when not reported, which is distinct from false.
 */
class BpExtension(
    var AFib: Boolean?,
    var ARR: Boolean?,
    var PC: Boolean?,
    var IHB: Boolean?,
    var Tachycardia: Boolean?,
    var Bradycardia: Boolean?,
    var BodyMovement: Boolean?,
    var CuffFit: Boolean?,
): IHashMap {
    constructor(): this(null, null, null, null, null, null, null, null)
    /**
     * A null source gives an all-null extension instead of null.
     */
    constructor(ext: BpExtension?): this(ext?.AFib, ext?.ARR, ext?.PC, ext?.IHB,
        ext?.Tachycardia, ext?.Bradycardia, ext?.BodyMovement, ext?.CuffFit)

    /**
     * Only reported flags are written. A missing key reads back as null, so an unset flag stays
     * unset after a round trip.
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
        Tachycardia?.let {
            map["Tachycardia"] = it
        }
        Bradycardia?.let {
            map["Bradycardia"] = it
        }
        BodyMovement?.let {
            map["BodyMovement"] = it
        }
        CuffFit?.let {
            map["CuffFit"] = it
        }

        return map
    }

    /**
     * Null flags passed to put leave no key, so only reported flags appear.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("AFib",         AFib)
            put("ARR",          ARR)
            put("PC",           PC)
            put("IHB",          IHB)
            put("Tachycardia", Tachycardia)
            put("Bradycardia", Bradycardia)
            put("BodyMovement", BodyMovement)
            put("CuffFit", CuffFit)

        }.toString()
    }
}
