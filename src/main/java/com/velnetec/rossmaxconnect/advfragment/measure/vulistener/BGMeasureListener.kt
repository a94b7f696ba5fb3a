/*
 * Reduces the BLE manager's measurement listener to glucose readings. onGlucoseReceive is the one
 * callback given no body here, so it is left to the concrete subclass. Every callback this class
 * does list is an empty override, so the manager's other events, including errors and command
 * timeouts, are dropped unless a subclass overrides them too. The stubs never read their nullable
 * device or data arguments, so null values have no effect.
 */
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
 * Declared abstract, with onGlucoseReceive left to the subclass; any stub below can be overridden
 * to widen what it handles.
 */
abstract class BGMeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
    override fun onBloodPressureReceive(device: VUBleDevice?, vuBloodPressure: VUBloodPressure?, vuError: VUError?) {}

    override fun onBloodPressureIntermediateCuffReceive(device: VUBleDevice?, intermediateCuff: Int) {}

    /**
     * Raw sys, dia and mean values are discarded, like the final blood-pressure result above.
     */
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
     * Read and write errors on characteristics and descriptors, and the service discovery error,
     * are all no-ops, so a failing status code never reaches the subclass.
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
     * A command timeout also triggers nothing in this base class.
     */
    override fun onCommandTimeout(device: VUBleDevice?, command: Int) {}
}
