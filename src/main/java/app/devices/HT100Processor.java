/*
 * Glucose meter processor that takes its behaviour from GlucoseProcessor. It only adds a log line
 * naming each written characteristic and replaces the write-failure callback with an empty one.
 * Every other override passes straight to the superclass.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import app.parsers.CharacteristicNameFormatter;

import java.util.List;

public class HT100Processor extends GlucoseProcessor {

    public HT100Processor(String device) {
        super(device);
    }

    /**
     * Does not call super, so the superclass write handling is replaced by this log line.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        Log.v("HT100Processor", "\"" + CharacteristicNameFormatter.format
                (characteristic) + "\" sent");
    }

    @Override
    public void onServicesDiscovered(List gattServices) {
        super.onServicesDiscovered(gattServices);
    }

    @Override
    public void onRefresh(boolean force) {
        super.onRefresh(force);
    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicRead(characteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(characteristic);
    }

    /**
     * Empty, so write failures get no handling from the superclass here.
     */
    @Override
    public void onCharacteristicWriteFailed(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
    }
}
