/*
 * Counts how often each SpO2 value occurred, in a SparseIntArray that keeps keys in ascending
 * order. toHashMap and toString write each value as a string key, which Spo2 parses back with
 * toInt.
 */
package com.velnetec.rossmaxconnect.datastore.vital

import android.util.SparseIntArray
import org.json.JSONObject

class Spo2ValueCount() : IHashMap {
    /** Maps each SpO2 value to the number of times it was measured. */
    val valueCount = SparseIntArray()

    /**
     * Walks the source in ascending key order, so each append lands at the end.
     */
    constructor(vc: Spo2ValueCount) : this() {
        this.clear()
        for (i in 0 until vc.valueCount.size()) {
            vc.valueCount.keyAt(i).run {
                valueCount.append(this, vc.valueCount[this])
            }
        }
    }

    fun clear() {
        valueCount.clear()
    }

    /**
     * Sets rather than adds: an existing value's count is replaced, so callers pass the new total,
     * as Spo2 does with the old count plus one.
     */
    fun setValueCount(spo2Value: Int, count: Int) {
        valueCount.append(spo2Value, count)
    }

    /**
     * Returns 0 for a value never recorded.
     */
    fun getSpo2ValueCount(spo2Value: Int) : Int = valueCount[spo2Value]

    override fun toHashMap(): HashMap<String, Any> {
        val hashMap = HashMap<String, Any>()

        // Converts keys to strings, for example 97 becomes "97", for map-based storage.
        for (i in 0 until valueCount.size()) {
            valueCount.keyAt(i).run {
                hashMap[this.toString()] = valueCount[this]
            }
        }
        return hashMap
    }

    override fun toString(): String {
        return JSONObject().apply {
            for (i in 0 until valueCount.size()) {
                valueCount.keyAt(i).run {
                    put(this.toString(), valueCount[this])
                }
            }
        }.toString()
    }
}
