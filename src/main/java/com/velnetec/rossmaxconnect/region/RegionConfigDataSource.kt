/*
 * Reads one region's settings from the Firestore document regions/<region> and turns them into a
 * RegionConfig. Each field is parsed in its own try block, so one malformed field falls back to an
 * empty value without discarding the others. A failure of the read itself is logged and yields
 * null, which RegionConfigRepository treats the same as a missing document.
 */
package com.velnetec.rossmaxconnect.region

import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnetec.rossmaxconnect.fragment.device.module.MeasDeviceList
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class RegionConfigDataSource(private val firestore: FirebaseFirestore) {

    /**
     * Returns null for a null or empty code, a missing document or a failed read; it suspends
     * until the Firestore task completes.
     */
    suspend fun fetchRegionConfigFromFirestore(region: String?): RegionConfig? {
        if (region.isNullOrEmpty()) {
            return null
        }

        return try {
            val document = firestore.collection("regions").document(region).get().await()
            if (!document.exists()) {
                return null
            }

            val devices = try {
                // Devices are stored as a JSON string rather than a Firestore map; a missing field
                // is parsed as an empty object, and a parse error or a null result falls back to
                // MeasDeviceList().
                val devicesStr = document.getString("devices") ?: "{}"
                val type = object : TypeToken<MeasDeviceList>() {}.type
                Gson().fromJson<MeasDeviceList>(devicesStr, type)!!
            } catch (e: Exception) {
                MeasDeviceList()
            }

            val names = try {
                val namesObj = document.get("names")
                toMap(namesObj)
            } catch (e: Exception) {
                emptyMap<String, String>()
            }

            val urls = try {
                val urlsObj = document.get("urls")
                toMap(urlsObj)
            } catch (e: Exception) {
                emptyMap<String, String>()
            }

            val v2Regions = try {
                val v2RegionsObj = document.get("v2_regions")
                toList(v2RegionsObj)
            } catch (e: Exception) {
                emptyList<String>()
            }

            RegionConfig(
                region = region,
                devices = devices,
                names = names,
                urls = urls,
                v2Regions = v2Regions
            )
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    /**
     * Keeps only entries whose key and value are both strings, e.g. {"a": "x", "b": 5} becomes
     * {"a": "x"}; a value that is not a map gives an empty map.
     */
    private fun toMap(value: Any?): Map<String, String> {
        if (value is Map<*, *>) {
            return value.filterKeys { it is String }
                .filterValues { it is String }
                .mapKeys { it.key as String }
                .mapValues { it.value as String }
        }
        return emptyMap()
    }

    private fun toList(value: Any?): List<String> {
        if (value is List<*>) {
            return value.filterIsInstance<String>()
        }
        return emptyList()
    }
}
