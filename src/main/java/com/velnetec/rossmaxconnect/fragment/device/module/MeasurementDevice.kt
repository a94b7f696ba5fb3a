/*
 * Describes one measurement device and builds such records from a SKU string. MeasurementDevice is
 * a mutable Serializable bean whose customName falls back to deviceName. Builder.build dispatches
 * on the SKU to one private factory per model. Each factory fills in the SKU, the image resource
 * name and the category strings, and takes the display name and url from RegionConfig lookups
 * keyed by that SKU. Builder leaves the user, number, MAC address and timestamps at their
 * defaults.
 */
package com.velnetec.rossmaxconnect.fragment.device.module

import android.content.Context
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.region.RegionConfig
import java.io.Serializable

class MeasurementDevice : Serializable {
    var defaultUser: String? = null
    var deviceSku: String? = null
    var deviceNo: Int = 0
    var macAddress: String? = null
    var deviceName: String? = null
    var deviceImgResId: String? = null
    var deviceCategory: String? = null
    var deviceCategoryDisplay: String? = null
    /**
     * The three timestamps start at 0, and Builder leaves them at 0.
     */
    var addTimestamp = 0L
    var lastConnectTimestamp = 0L
    var lastSyncTimestamp = 0L
    /**
     * Backing field for customName; it holds exactly what was assigned, including null or an empty
     * string.
     */
    private var _customName: String? = null
    /**
     * A read falls back to deviceName when the stored custom name is null or empty, so assigning
     * "" restores the default name: with deviceName "X" and _customName "", the getter returns
     * "X".
     */
    var customName: String?
        get() {
            return if (_customName.isNullOrEmpty())
                deviceName
            else _customName
        }
        set(value) {
            _customName = value
        }
    var url: String? = null

    /**
     * Uses the Context only to resolve the category strings, so the built category values follow
     * that Context's current locale.
     */
    class Builder(private val context: Context, private val regionConfig: RegionConfig) {

        /**
         * Returns a nullable MeasurementDevice: any SKU not listed, including one that differs in
         * case or spelling, gives null. Every call creates a new object.
         */
        fun build(sku: String) = when (sku) {
            "RM_BP_X9" -> genX9()
            "RM_BP_Z5" -> genZ5()
            "RM_BP_X5" -> genX5()
            "RM_BP_X3" -> genX3()
            "RM_TM_HC700" -> genHC700()
            "RM_BG_HT100" -> genHT100()
            "RM_BG_HS200" -> genHS200()
            "RM_BG_JS200" -> genJS200()
            "RM_PO_SA300" -> genSA300()
            "RM_PO_SA310" -> genSA310()
            "RM_PO_SB210" -> genSB210()
            "RM_BF_WG260" -> genWG260()
            "RM_BF_LS212-B" -> genLS212B()
            else -> null
        }

        /**
         * Every factory follows this pattern. deviceImgResId holds a resource name as a String,
         * not an R id, so it has to be resolved by name before use.
         */
        private fun genX9(): MeasurementDevice {
            val deviceSku = "RM_BP_X9"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                // If the region lookup yields null for this SKU, deviceName is null, and
                // customName also reads null until a custom name is set.
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_bp_x9"
                // deviceCategory holds the text of a *_key resource and deviceCategoryDisplay
                // holds the label shown to the user; both come from the Builder's Context.
                this.deviceCategory = str(R.string.device_bp_key)
                this.deviceCategoryDisplay = str(R.string.device_bp)
                // The url comes from a separate lookup by the same SKU, so it can be null even
                // when a name was found.
                this.url = regionConfig.urls[deviceSku]
            }
        }

        private fun genZ5(): MeasurementDevice {
            val deviceSku = "RM_BP_Z5"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_bp_z5"
                this.deviceCategory = str(R.string.device_bp_key)
                this.deviceCategoryDisplay = str(R.string.device_bp)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        private fun genX5(): MeasurementDevice {
            val deviceSku = "RM_BP_X5"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_bp_x5"
                this.deviceCategory = str(R.string.device_bp_key)
                this.deviceCategoryDisplay = str(R.string.device_bp)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        private fun genX3(): MeasurementDevice {
            val deviceSku = "RM_BP_X3"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_bp_x3"
                this.deviceCategory = str(R.string.device_bp_key)
                this.deviceCategoryDisplay = str(R.string.device_bp)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        /**
         * The thermometer SKU maps to the device_tp_key category resource.
         */
        private fun genHC700(): MeasurementDevice {
            val deviceSku = "RM_TM_HC700"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_thermometer_hc700"
                this.deviceCategory = str(R.string.device_tp_key)
                this.deviceCategoryDisplay = str(R.string.device_thermometer)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        /**
         * The three BG SKUs share device_bg_key and device_bg and differ only in their SKU and
         * image name.
         */
        private fun genHT100(): MeasurementDevice {
            val deviceSku = "RM_BG_HT100"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_bg_ht100"
                this.deviceCategory = str(R.string.device_bg_key)
                this.deviceCategoryDisplay = str(R.string.device_bg)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        private fun genHS200(): MeasurementDevice {
            val deviceSku = "RM_BG_HS200"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_bg_hs200"
                this.deviceCategory = str(R.string.device_bg_key)
                this.deviceCategoryDisplay = str(R.string.device_bg)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        private fun genJS200(): MeasurementDevice {
            val deviceSku = "RM_BG_JS200"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_bg_js200"
                this.deviceCategory = str(R.string.device_bg_key)
                this.deviceCategoryDisplay = str(R.string.device_bg)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        /**
         * The PO SKUs use the device_bo_key category resource.
         */
        private fun genSA300(): MeasurementDevice {
            val deviceSku = "RM_PO_SA300"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_oximeter_sa300"
                this.deviceSku = "RM_PO_SA300"
                this.deviceCategory = str(R.string.device_bo_key)
                this.deviceCategoryDisplay = str(R.string.device_pulse_oximeter)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        private fun genSA310(): MeasurementDevice {
            val deviceSku = "RM_PO_SA310"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_oximeter_sa310"
                this.deviceCategory = str(R.string.device_bo_key)
                this.deviceCategoryDisplay = str(R.string.device_pulse_oximeter)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        private fun genSB210(): MeasurementDevice {
            val deviceSku = "RM_PO_SB210"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                // This is the only factory whose image depends on the region: region "TW" selects
                // a separate image name, and any other value selects the default one.
                this.deviceImgResId =
                    if (regionConfig.region == "TW") "device_sb210_tw" else "device_oximeter_sb210"
                this.deviceCategory = str(R.string.device_bo_key)
                this.deviceCategoryDisplay = str(R.string.device_pulse_oximeter)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        /**
         * The BF SKUs use the device_wt_key category resource.
         */
        private fun genWG260(): MeasurementDevice {
            val deviceSku = "RM_BF_WG260"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_wg260"
                this.deviceCategory = str(R.string.device_wt_key)
                this.deviceCategoryDisplay = str(R.string.device_body_fat)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        /**
         * This SKU contains a hyphen, and it must match the build branch character for character.
         */
        private fun genLS212B(): MeasurementDevice {
            val deviceSku = "RM_BF_LS212-B"
            return MeasurementDevice().apply {
                this.deviceSku = deviceSku
                this.deviceName = regionConfig.names[deviceSku]
                this.deviceImgResId = "device_fatscale_ls212b"
                this.deviceCategory = str(R.string.device_wt_key)
                this.deviceCategoryDisplay = str(R.string.device_body_fat)
                this.url = regionConfig.urls[deviceSku]
            }
        }

        /**
         * Resolves a string resource through the Builder's Context; every factory uses it for both
         * category fields.
         */
        private fun str(resId: Int) = context.getString(resId)
    }
}
