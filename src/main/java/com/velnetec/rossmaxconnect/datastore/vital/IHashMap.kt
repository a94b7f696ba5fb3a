package com.velnetec.rossmaxconnect.datastore.vital

/**
 * Values are non-null, so optional fields are left out of the map instead of being stored as null.
 */
interface IHashMap {
    fun toHashMap(): HashMap<String, out Any?>
}
