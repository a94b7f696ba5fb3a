package com.velnetec.rossmaxconnect.measurement.data

import androidx.lifecycle.MutableLiveData
import com.velnetec.rossmaxconnect.datastore.vital.Spo2
import com.velnetec.rossmaxconnect.measurement.adapter.Spo2DetailAdapter

/**
 * Holds SpO2 chart state as observable values. The time filter list is ordered [minHour,
 * minMinute, maxHour, maxMinute]. All zeros turns time filtering off, and an end of 00:00 means
 * end of day. A marker is set to null to clear the selection.
 */
class SpO2LiveData {
    /**
     * 血氧單筆測量資料 Object
     */
    internal val oxygenListData: MutableLiveData<List<Spo2>> = MutableLiveData()
    /**
     * 看所有時間的全部資料結構
     */
    internal val oxygenDayData: MutableLiveData<List<PulseOximetryIndex>> = MutableLiveData()
    /**
     * 看一整天的資料結構
     */
    internal val oxygenHourlyData: MutableLiveData<List<PulseOximetryIndex>> = MutableLiveData()
    /**
     * 看一整天資料
     */
    internal val oxygenRawData: MutableLiveData<List<PulseOximetryIndex>> = MutableLiveData()
    /**
     * 血氧的最後一筆
     */
    internal val oxygenLastData: MutableLiveData<Spo2> = MutableLiveData()
    /**
     * 選定圖表中的標記
     */
    internal val markerData: MutableLiveData<PulseOximetryIndex> = MutableLiveData()
    /**
     * 在血氧詳細資料選定中的標記
     */
    internal val detailMarkerData: MutableLiveData<Spo2DetailAdapter.ChartSpo2Item> = MutableLiveData()
    /**
     * 血氧詳細資料列表
     */
    internal val detailSpO2ListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>> = MutableLiveData()
    /**
     * 血氧詳細脈搏資料列表
     */
    internal val detailPulseListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartPulseItem>>> = MutableLiveData()
    /**
     * 最低血氧列表
     */
    internal val detailLowestListData: MutableLiveData<List<List<Spo2DetailAdapter.ChartSpo2Item>>> = MutableLiveData()
    /**
     * 血氧圖表多選器存放時間解 [minHour, minMinute, maxHour, maxMinute]
     */
    internal val filterTimeData: MutableLiveData<List<Int>> = MutableLiveData()
}
