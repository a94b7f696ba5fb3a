/*
 * Combines a region's stored settings with the stored "default" document, filling gaps in the
 * first from the second. Both documents are always read, one after the other.
 */
package com.velnetec.rossmaxconnect.region

import com.velnetec.rossmaxconnect.fragment.device.module.MeasDeviceList

class RegionConfigRepository(
    private val dataSource: RegionConfigDataSource
) {
    suspend fun fetchRegionConfig(region: String?): RegionConfig {
        val regionSpecificConfig = dataSource.fetchRegionConfigFromFirestore(region)
        // If the default document is absent too, the merge runs against the built-in RegionConfig
        // defaults instead.
        val defaultFirestoreConfig = dataSource.fetchRegionConfigFromFirestore("default") ?: RegionConfig()

        return mergeRegionConfigs(regionSpecificConfig, defaultFirestoreConfig)
    }

    private fun mergeRegionConfigs(a: RegionConfig?, b: RegionConfig): RegionConfig {
        // A missing region config returns the default one unchanged, including its region value.
        if (a == null) return b

        val mergedDevices = mergeMeasDeviceList(a.devices, b.devices)
        val mergedNames = mergeMaps(a.names, b.names)
        val mergedUrls = mergeMaps(a.urls, b.urls)

        // v2Regions always come from the default config, so a region document cannot change that
        // list.
        return RegionConfig(
            region = a.region,
            devices = mergedDevices,
            names = mergedNames,
            urls = mergedUrls,
            v2Regions = b.v2Regions
        )
    }

    // Falls back to listB when listA holds no devices at all
    private fun mergeMeasDeviceList(listA: MeasDeviceList, listB: MeasDeviceList): MeasDeviceList {
        val totalDevices = listA.bp.size + listA.bg.size + listA.bo.size + listA.tp.size + listA.wt.size
        return if (totalDevices == 0) listB else listA
    }

    // Keys come from mapB; values from mapA override where present
    private fun mergeMaps(mapA: Map<String, String>, mapB: Map<String, String>): Map<String, String> {
        val merged = mapB.toMutableMap()
        // Keys present only in mapA are dropped: with mapA {X9: "A", Q: "B"} and mapB {X9: "C",
        // Z5: "D"} the result is {X9: "A", Z5: "D"}.
        for (key in mapB.keys) {
            val value = mapA[key]
            if (value != null) {
                merged[key] = value
            }
        }
        return merged
    }
}
