package com.velnetec.rossmaxconnect.advfragment.measure.vulistener

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.AbsDeviceData
import com.lormetro.vuioht.model.device_data.VUBloodPressure
import com.lormetro.vuioht.model.device_data.VUPulseOximetry
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUTreatmentInfo
import com.lormetro.vuioht.model.device_data.VUWeight

/**
 * Base for glucose screens. Every listener callback gets an empty body here except
 * onGlucoseReceive, which is left for the subclass to supply. A subclass overrides only what it
 * needs, and anything else the device sends is dropped.
 */
abstract class BGMeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
    override fun onBloodPressureReceive(vuBleDevice: VUBleDevice?, vuBloodPressure: VUBloodPressure?, vuError: VUError?) {}

    override fun onBloodPressureIntermediateCuffReceive(vuBleDevice: VUBleDevice?, v: Int) {}

    override fun onBloodPressureRawDataReceive(
        vuBleDevice: VUBleDevice?,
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
     * History lists and date-time confirmations are dropped, so only live glucose readings reach
     * the subclass unless it overrides these.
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
     * Read, write, discovery and descriptor errors and command timeouts are also ignored. A
     * subclass that must stop waiting on a failed link has to override them itself.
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
