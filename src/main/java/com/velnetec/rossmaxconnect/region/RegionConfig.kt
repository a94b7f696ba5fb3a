/*
 * Holds the per-region device catalogue: which meter models are offered in each measurement
 * category, their display names and product page links, plus a list of region codes. The companion
 * defaults are the last fallback, because RegionConfigRepository builds RegionConfig() from them
 * when even the stored default document cannot be loaded.
 */
package com.velnetec.rossmaxconnect.region

import com.velnetec.rossmaxconnect.fragment.device.module.MeasDeviceList

/**
 * Every parameter has a default, so RegionConfig() alone gives a complete configuration; the data
 * source sets all five when it builds one from a stored document.
 */
data class RegionConfig(
    val region: String = "DEFAULT",
    val devices: MeasDeviceList = DEFAULT_DEVICES,
    val names: Map<String, String> = DEFAULT_NAMES,
    val urls: Map<String, String> = DEFAULT_URLS,
    val v2Regions: List<String> = listOf("TW")
) {
    companion object {
        /**
         * Model keys are grouped by category field of MeasDeviceList, and every key listed here
         * also appears in DEFAULT_NAMES and DEFAULT_URLS.
         */
        val DEFAULT_DEVICES = MeasDeviceList(
            bp = listOf("RM_BP_X9", "RM_BP_Z5", "RM_BP_X5", "RM_BP_X3"),
            bg = listOf("RM_BG_HT100", "RM_BG_HS200"),
            bo = listOf("RM_PO_SA300", "RM_PO_SA310", "RM_PO_SB210"),
            wt = listOf("RM_BF_LS212-B"),
            tp = listOf("RM_TM_HC700")
        )

        /**
         * Covers more keys than DEFAULT_DEVICES lists, for example RM_BG_JS200 and RM_BF_WG260,
         * and a display name need not match its key, as RM_BF_LS212-B shows WF262.
         */
        val DEFAULT_NAMES = mapOf(
            "RM_BP_X9" to "X9",
            "RM_BP_Z5" to "Z5",
            "RM_BP_X5" to "X5",
            "RM_BP_X3" to "X3",
            "RM_BG_HT100" to "HT100",
            "RM_BG_HS200" to "HS200",
            "RM_BG_JS200" to "JS200",
            "RM_PO_SA300" to "SA300",
            "RM_PO_SA310" to "SA310",
            "RM_PO_SB210" to "SB210",
            "RM_BF_WG260" to "WG260",
            "RM_BF_LS212-B" to "WF262",
            "RM_TM_HC700" to "HC700"
        )

        /**
         * Keyed exactly like DEFAULT_NAMES; several models map to an empty string rather than
         * being left out, so every named model has an entry here.
         */
        val DEFAULT_URLS = mapOf(
            "RM_BP_X9" to "https://www.devicemaker.example/en/products/monitoring/blood-pressure-monitors/x9-bt-parr-pro-professional-blood-pressure-monitor.html",
            "RM_BP_Z5" to "https://www.devicemaker.example/en/products/monitoring/blood-pressure-monitors/z5-bt-parr-automatic-bluethooth-blood-pressure-monitor.html",
            "RM_BP_X5" to "https://www.devicemaker.example/en/products/monitoring/blood-pressure-monitors/x5-bt-parr-automatic-bluethooth-blood-pressure-monitor.html",
            "RM_BP_X3" to "https://www.devicemaker.example/en/products/monitoring/blood-pressure-monitors/x3-bt-automatic-bluetooth-blood-pressure-monitor.html",
            "RM_BG_HT100" to "",
            "RM_BG_HS200" to "https://www.devicemaker.example/en/products/monitoring/blood-glucose-meters/hs200-blood-glucose-monitoring-system-bt.html",
            "RM_BG_JS200" to "",
            "RM_PO_SA300" to "https://www.devicemaker.example/en/products/monitoring/pulse-oximeters/sa300-handheld-pulse-oximeter.html",
            "RM_PO_SA310" to "https://www.devicemaker.example/en/products/monitoring/pulse-oximeters/sa310-handheld-pulse-oximeter.html",
            "RM_PO_SB210" to "https://www.devicemaker.example/en/products/monitoring/pulse-oximeters/sb210-fingertip-pulse-oximeter.html",
            "RM_BF_WG260" to "",
            "RM_BF_LS212-B" to "https://www.devicemaker.example/en/products/prevention/body-fat-monitors/wf262-body-fat-monitor-with-scale.html",
            "RM_TM_HC700" to "https://www.devicemaker.example/en/products/monitoring/thermometers/hc700-non-contact-telephoto-thermometer.html"
        )
    }
}
