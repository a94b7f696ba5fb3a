/*
 * Narrows the manager's measurement listener to pulse-oximetry data. onPulseOximetryReceive and
 * onPulseOximetryPPGDataReceive have no body here, so a subclass provides both: one for the
 * VUPulseOximetry result and one for the PPG list of doubles, each with a possible VUError. All
 * other listed callbacks, errors and command timeouts among them, are empty and drop their
 * arguments.
 */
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
 * Declared abstract, with both oximetry callbacks left to the concrete subclass, even one that
 * ignores PPG data.
 */
abstract class SPO2MeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
    override fun onGlucoseReceive(device: VUBleDevice?, vuGlucose: VUGlucose?, vuError: VUError?) {}

    override fun onBloodPressureReceive(device: VUBleDevice?, vuBloodPressure: VUBloodPressure?, vuError: VUError?) {}

    override fun onBloodPressureIntermediateCuffReceive(device: VUBleDevice?, intermediateCuff: Int) {}

    override fun onBloodPressureRawDataReceive(
        device: VUBleDevice?,
        sys: Int,
        dia: Int,
        mean: Int
    ) {
    }

    /**
     * Weight and temperature results are dropped here too.
     */
    override fun onWeightReceive(
        device: VUBleDevice?,
        vuWeight: VUWeight?,
        vuError: VUError?
    ) {
    }

    override fun onTemperatureReceive(
        device: VUBleDevice?,
        vuTemperature: VUTemperature?,
        vuError: VUError?
    ) {
    }

    override fun onReceiveMeasurementCount(device: VUBleDevice?, count: Int) {}

    override fun onHistoryDataReceive(
        device: VUBleDevice?,
        dataList: List<AbsDeviceData>?,
        dataType: Class<*>?
    ) {
    }

    override fun onSetDateTimeFinish(device: VUBleDevice?, success: Boolean) {}

    override fun onTreatmentInfoReceive(
        device: VUBleDevice?,
        vuTreatmentInfo: VUTreatmentInfo?,
        vuError: VUError?
    ) {
    }

    /**
     * Characteristic read and write failures return without acting on their status codes.
     */
    override fun onCharacteristicReadError(
        device: VUBleDevice?,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {}

    override fun onCharacteristicWriteError(
        device: VUBleDevice?,
        bluetoothGattCharacteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {}

    override fun onProgressUpdate(device: VUBleDevice?, total: Int, index: Int) {}

    override fun onServiceDiscoverError(device: VUBleDevice?, status: Int) {}

    override fun onDescriptorWriteError(
        device: VUBleDevice?,
        bluetoothGattDescriptor: BluetoothGattDescriptor?,
        status: Int
    ) {}

    override fun onDescriptorReadError(
        device: VUBleDevice?,
        bluetoothGattDescriptor: BluetoothGattDescriptor?,
        status: Int
    ) {}

    /**
     * Command timeouts are ignored; a subclass that needs to notice an unanswered command
     * overrides this stub.
     */
    override fun onCommandTimeout(device: VUBleDevice?, command: Int) {}
}
