/*
 * Reduces the manager's measurement listener to blood-pressure results. onBloodPressureReceive and
 * onBloodPressureIntermediateCuffReceive get no body here, so the concrete listener supplies both:
 * the final VUBloodPressure with its possible VUError, and the intermediate cuff value. The raw
 * sys/dia/mean callback is stubbed, so raw values never reach a subclass that writes only those
 * two methods. Glucose and all other device types, history transfers, GATT errors and timeouts are
 * likewise ignored.
 */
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
 * Declared abstract, with the two blood-pressure callbacks left to the subclass; one that also
 * wants glucose or raw values overrides those stubs.
 */
abstract class BPMeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
    override fun onGlucoseReceive(device: VUBleDevice?, vuGlucose: VUGlucose?, vuError: VUError?) {}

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

    /**
     * Count, history list and date-time results are empty here, so history data arriving on this
     * listener goes nowhere.
     */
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

    /**
     * Progress updates carrying total and index are ignored.
     */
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
     * A timed-out command triggers nothing in this base class.
     */
    override fun onCommandTimeout(device: VUBleDevice?, command: Int) {}
}
