package com.velnetec.rossmaxconnect.datastore.vital

/**
 * Vitals leave optional fields out of the map instead of storing them as null; Profile and
 * UserRegistry store them as null.
 */
interface IHashMap {
    fun toHashMap(): HashMap<String, out Any?>
}
