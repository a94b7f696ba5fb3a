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
 * Base for history download. Measurement, error and count callbacks get empty bodies.
 * onHistoryDataReceive, onSetDateTimeFinish, onProgressUpdate and onCommandTimeout are left to the
 * subclass, so transfer progress, completion and timeouts are its job.
 */
abstract class HistoryDataListener : VUBleManager.VUOnMeasurementReceiveListener {
    /**
     * Live readings of every type are dropped by this base.
     */
    override fun onGlucoseReceive(vuBleDevice: VUBleDevice?, vuGlucose: VUGlucose?, vuError: VUError?) {}

    override fun onBloodPressureReceive(
        vubleDevice: VUBleDevice?,
        vuBloodPressure: VUBloodPressure?,
        vuError: VUError?
    ) {
    }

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

    /**
     * The measurement count is ignored unless a subclass overrides this.
     */
    override fun onReceiveMeasurementCount(vubleDevice: VUBleDevice?, v: Int) {}

    override fun onTreatmentInfoReceive(
        vubleDevice: VUBleDevice?,
        vuTreatmentInfo: VUTreatmentInfo?,
        vuError: VUError?
    ) {
    }

    /**
     * Read, write, discovery and descriptor errors are ignored here. Of the failure callbacks,
     * only onCommandTimeout is left for the subclass.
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
}
