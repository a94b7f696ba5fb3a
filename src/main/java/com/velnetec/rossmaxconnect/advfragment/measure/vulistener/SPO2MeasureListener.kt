package com.velnetec.rossmaxconnect.advfragment.measure.vulistener

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.AbsDeviceData
import com.lormetro.vuioht.model.device_data.VUBloodPressure
import com.lormetro.vuioht.model.device_data.VUGlucose
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUTreatmentInfo
import com.lormetro.vuioht.model.device_data.VUWeight

/**
 * Base for pulse oximetry screens. Every callback is an empty override except
 * onPulseOximetryReceive and onPulseOximetryPPGDataReceive. Subclasses supply those two to get the
 * reading and the PPG sample list.
 */
abstract class SPO2MeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
    /**
     * Readings of other types, history and date-time results are dropped.
     */
    override fun onGlucoseReceive(vuBleDevice: VUBleDevice?, vuGlucose: VUGlucose?, vuError: VUError?) {}

    override fun onBloodPressureReceive(vuBleDevice: VUBleDevice?, vuBloodPressure: VUBloodPressure?, vuError: VUError?) {}

    override fun onBloodPressureIntermediateCuffReceive(vuBleDevice: VUBleDevice?, v: Int) {}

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

    override fun onTemperatureReceive(
        vubleDevice: VUBleDevice?,
        vuTemperature: VUTemperature?,
        vuError: VUError?
    ) {
    }

    /**
     * The stored measurement count is ignored.
     */
    override fun onReceiveMeasurementCount(vubleDevice: VUBleDevice?, v: Int) {}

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
     * that must stop waiting on a broken link overrides them.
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
