/*
 * Fetches a region's configuration through the repository and exposes it as LiveData, from which a
 * map of devices per category is derived. loadRegionConfig must run first: until it sets a value,
 * supportedDevices emits nothing and isLS212BFormulaV2 returns false. The companion factory builds
 * the repository on the default Firestore instance.
 */
package com.velnetec.rossmaxconnect.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.firebase.firestore.FirebaseFirestore
import com.velnetec.rossmaxconnect.R
import com.velnetec.rossmaxconnect.ViApplication
import com.velnetec.rossmaxconnect.fragment.device.module.MeasurementDevice
import com.velnetec.rossmaxconnect.region.RegionConfig
import com.velnetec.rossmaxconnect.region.RegionConfigDataSource
import com.velnetec.rossmaxconnect.region.RegionConfigRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RegionConfigViewModel(
    private val app: Application,
    private val repo: RegionConfigRepository,
) : AndroidViewModel(app) {

    private val _regionConfig = MutableLiveData<RegionConfig>()
    val regionConfig: LiveData<RegionConfig> = _regionConfig

    // Rebuilt from the region's SKU lists each time the region config changes
    val supportedDevices: LiveData<Map<String, List<MeasurementDevice>>> =
        _regionConfig.map { config ->
            val builder = MeasurementDevice.Builder(app.applicationContext, config)
            // Every emitted map has all five category keys, even when a category's list is empty.
            mapOf(
                str(R.string.device_bp_key) to buildDevices(config.devices.bp, builder),
                str(R.string.device_bg_key) to buildDevices(config.devices.bg, builder),
                str(R.string.device_bo_key) to buildDevices(config.devices.bo, builder),
                str(R.string.device_wt_key) to buildDevices(config.devices.wt, builder),
                str(R.string.device_tp_key) to buildDevices(config.devices.tp, builder),
            )
        }

    /**
     * viewModelScope runs on the main thread, so the value can be set directly, and the job is
     * cancelled when the ViewModel is cleared; if the fetch throws, the previous config stays.
     */
    fun loadRegionConfig(region: String): Job = viewModelScope.launch {
        _regionConfig.value = repo.fetchRegionConfig(region)
    }

    /**
     * With v2Regions holding "TW", "TW" gives true; null, an empty code or no loaded config gives
     * false.
     */
    fun isLS212BFormulaV2(regionCode: String?): Boolean {
        return regionCode?.isNotEmpty() == true &&
                _regionConfig.value?.v2Regions?.contains(regionCode) == true
    }

    private fun str(id: Int) = app.applicationContext.getString(id)

    /**
     * SKUs the builder returns null for are dropped and order is kept, e.g. [A, B, C] with B
     * unbuildable yields devices for A and C.
     */
    private fun buildDevices(skus: List<String>, builder: MeasurementDevice.Builder): List<MeasurementDevice> =
        skus.mapNotNull { builder.build(it) }

    companion object {
        /**
         * ViApplication.self must already be set when this initializer runs.
         */
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                RegionConfigViewModel(
                    app = ViApplication.self,
                    repo = RegionConfigRepository(
                        RegionConfigDataSource(FirebaseFirestore.getInstance())
                    ),
                )
            }
        }
    }
}
