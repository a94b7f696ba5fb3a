/*
 * Reduces the manager's measurement listener to temperature readings. onTemperatureReceive is the
 * callback without a body here, and the concrete listener supplies it for the VUTemperature and
 * possible VUError it receives. Every other callback the class lists is an empty override, so
 * glucose, blood-pressure, weight and oximetry data, progress updates, GATT errors and timeouts
 * are ignored unless a subclass overrides them.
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
import com.lormetro.vuioht.model.device_data.VUPulseOximetry
import com.lormetro.vuioht.model.device_data.VUTreatmentInfo
import com.lormetro.vuioht.model.device_data.VUWeight

/**
 * Subclasses write onTemperatureReceive and may override any of the empty stubs below.
 */
abstract class TPMeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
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

    /**
     * Measurement counts and history lists are dropped, so history data sent to this listener goes
     * nowhere unless overridden.
     */
    override fun onReceiveMeasurementCount(device: VUBleDevice?, count: Int) {}

    override fun onHistoryDataReceive(
        device: VUBleDevice?,
        dataList: List<AbsDeviceData>?,
        dataType: Class<*>?
    ) {
    }

    /**
     * The date-time result is ignored, whether success is true or false.
     */
    override fun onSetDateTimeFinish(device: VUBleDevice?, success: Boolean) {}

    override fun onTreatmentInfoReceive(
        device: VUBleDevice?,
        vuTreatmentInfo: VUTreatmentInfo?,
        vuError: VUError?
    ) {
    }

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

    /**
     * Service discovery failures, and the descriptor errors below, return at once with their
     * status unused.
     */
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
     * Command timeouts produce no call into the subclass.
     */
    override fun onCommandTimeout(device: VUBleDevice?, command: Int) {}
}
