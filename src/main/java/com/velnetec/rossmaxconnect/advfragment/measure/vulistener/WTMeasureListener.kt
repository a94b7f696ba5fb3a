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
import com.lormetro.vuioht.model.device_data.VUTemperature
import com.lormetro.vuioht.model.device_data.VUTreatmentInfo

/**
 * Base for weight scale screens. Every listener callback has an empty body except onWeightReceive,
 * which is left to the subclass. The weight and error arguments are nullable, so the subclass must
 * handle either being null.
 */
abstract class WTMeasureListener : VUBleManager.VUOnMeasurementReceiveListener {
    /**
     * Glucose, blood pressure, pulse oximetry and temperature data are dropped.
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
     * Stored history and date-time confirmations are dropped, leaving only live weight results.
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
