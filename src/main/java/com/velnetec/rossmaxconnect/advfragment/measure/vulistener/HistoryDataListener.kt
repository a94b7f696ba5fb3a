/*
 * Empties the live-reading callbacks of the manager's listener so that a subclass handles a
 * history transfer. onHistoryDataReceive, onSetDateTimeFinish, onProgressUpdate and
 * onCommandTimeout get no body here and are left to the concrete listener. Unlike the other
 * listener bases in this package, progress and timeout are therefore not swallowed: a subclass
 * sees how far a transfer has got through total and index, and learns when a command went
 * unanswered.
 */
package com.velnetec.rossmaxconnect.advfragment.measure.vulistener

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.lormetro.vuioht.VUBleDevice
import com.lormetro.vuioht.VUBleManager
import com.lormetro.vuioht.VUError
import com.lormetro.vuioht.model.device_data.VUBloodPressure
import com.lormetro.vuioht.model.device_data.VUGlucose
import com.lormetro.vuioht.model.device_data.VUPulseOximetry
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUTreatmentInfo
import com.lormetro.vuioht.model.device_data.VUWeight

/**
 * Declared abstract; onReceiveMeasurementCount is stubbed below even so, so a reported count is
 * dropped here.
 */
abstract class HistoryDataListener : VUBleManager.VUOnMeasurementReceiveListener {
    /**
     * Glucose, blood-pressure, weight, oximetry and temperature readings all return at once, so
     * single live readings do not reach a subclass that overrides nothing else.
     */
    override fun onGlucoseReceive(device: VUBleDevice?, vuGlucose: VUGlucose?, vuError: VUError?) {}

    override fun onBloodPressureReceive(
        device: VUBleDevice?,
        vuBloodPressure: VUBloodPressure?,
        vuError: VUError?
    ) {
    }

    override fun onBloodPressureIntermediateCuffReceive(device: VUBleDevice?, intermediateCuff: Int) {}

    override fun onBloodPressureRawDataReceive(
        device: VUBleDevice?,
        sys: Int,
        dia: Int,
        mean: Int
    ) {
    }

    override fun onWeightReceive(
        device: VUBleDevice?,
        vuWeight: VUWeight?,
        vuError: VUError?
    ) {
    }

    override fun onPulseOximetryReceive(
        device: VUBleDevice?,
        vuPulseOximetry: VUPulseOximetry?,
        vuError: VUError?
    ) {
    }

    override fun onPulseOximetryPPGDataReceive(
        device: VUBleDevice?,
        ppgData: ArrayList<Double>?,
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

    override fun onTreatmentInfoReceive(
        device: VUBleDevice?,
        vuTreatmentInfo: VUTreatmentInfo?,
        vuError: VUError?
    ) {
    }

    /**
     * Read, write and discovery errors are dropped with their status codes; a subclass that must
     * react to them, for instance by ending a transfer, has to override these.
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

    override fun onServiceDiscoverError(device: VUBleDevice?, status: Int) {}

    override fun onDescriptorWriteError(
        device: VUBleDevice?,
        bluetoothGattDescriptor: BluetoothGattDescriptor?,
        status: Int
    ) {}

    /**
     * A failed descriptor read, like the write failure above, is ignored and its status never
     * reaches the subclass.
     */
    override fun onDescriptorReadError(
        device: VUBleDevice?,
        bluetoothGattDescriptor: BluetoothGattDescriptor?,
        status: Int
    ) {}
}
