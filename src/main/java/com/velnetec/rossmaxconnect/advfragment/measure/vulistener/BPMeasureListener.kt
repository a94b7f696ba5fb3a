package com.velnetec.rossmaxconnect.advfragment.measure.vulistener

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.AbsDeviceData
import com.lormetro.vuioht.model.device_data.VUGlucose
import com.lormetro.vuioht.model.device_data.VUPulseOximetry
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUTreatmentInfo
import com.lormetro.vuioht.model.device_data.VUWeight

/**
 * Base for blood pressure screens. Every listener callback has an empty body except
 * onBloodPressureReceive and onBloodPressureIntermediateCuffReceive. Subclasses supply those two,
 * so both the final result and the in-progress cuff values reach them.
 */
abstract class BPMeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
    override fun onGlucoseReceive(vuBleDevice: VUBleDevice?, vuGlucose: VUGlucose?, vuError: VUError?) {}

    /**
     * Raw pressure samples are discarded. Override this to receive them.
     */
    override fun onBloodPressureRawDataReceive(
        vubleDevice: VUBleDevice?,
        t: Int,
        t1: Int,
        t2: Int
    ) {
    }

    override fun onWeightReceive(
        vubleDevice: VUBleDevice?,
        vuWeight: VUWeight?,
        vuError: VUError?
    ) {
    }

    override fun onPulseOximetryReceive(
        vubleDevice: VUBleDevice?,
        vuPulseOximetry: VUPulseOximetry?,
        vuError: VUError?
    ) {
    }

    override fun onPulseOximetryPPGDataReceive(
        vubleDevice: VUBleDevice?,
        arrayList: ArrayList<Double>?,
        vuError: VUError?
    ) {
    }

    override fun onTemperatureReceive(
        vubleDevice: VUBleDevice?,
        vuTemperature: VUTemperature?,
        vuError: VUError?
    ) {
    }

    override fun onReceiveMeasurementCount(vubleDevice: VUBleDevice?, v: Int) {}

    /**
     * Stored history lists are dropped here.
     */
    override fun onHistoryDataReceive(
        vubleDevice: VUBleDevice?,
        list: List<AbsDeviceData>?,
        aClass: Class<*>?
    ) {
    }

    override fun onSetDateTimeFinish(vubleDevice: VUBleDevice?, b: Boolean) {}

    override fun onTreatmentInfoReceive(
        vubleDevice: VUBleDevice?,
        vuTreatmentInfo: VUTreatmentInfo?,
        vuError: VUError?
    ) {
    }

    /**
     * Read, write, discovery and descriptor errors and command timeouts are ignored. A subclass
     * that must react to a failed link overrides them.
     */
    override fun onCharacteristicReadError(
        vubleDevice: VUBleDevice?,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic?,
        i: Int
    ) {}

    override fun onCharacteristicWriteError(
        vubleDevice: VUBleDevice?,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic?,
        i: Int
    ) {}

    override fun onProgressUpdate(vubleDevice: VUBleDevice?, i: Int, i1: Int) {}

    override fun onServiceDiscoverError(vubleDevice: VUBleDevice?, i: Int) {}

    override fun onDescriptorWriteError(
        vubleDevice: VUBleDevice?,
        bluetoothGattDescriptor: BluetoothGattDescriptor?,
        i: Int
    ) {}

    override fun onDescriptorReadError(
        vubleDevice: VUBleDevice?,
        bluetoothGattDescriptor: BluetoothGattDescriptor?,
        i: Int
    ) {}

    override fun onCommandTimeout(vubleDevice: VUBleDevice?, i: Int) {}
}
