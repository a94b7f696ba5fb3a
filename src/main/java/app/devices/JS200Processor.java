/*
 * Glucose meter processor built on GlucoseProcessor, where every callback defers to the superclass
 * except writes and write failures. A completed write is logged, and a write to the date-time
 * characteristic clears commandPending 100 ms later so that the next command can start. Write
 * failures are ignored.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.parsers.CharacteristicNameFormatter;

import java.util.List;

public class JS200Processor extends GlucoseProcessor {

    public JS200Processor(String device) {
        super(device);
    }

    @Override
    public void onServicesDiscovered(List gattServices) {
        super.onServicesDiscovered(gattServices);
    }

    /**
     * Does not call super; RECORD_ACCESS_CONTROL_POINT and DATE_TIME come from the supertype. Only
     * the date-time write ends the pending command.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {
        Log.w("JS200Processor", toHexString(characteristic.getValue()));
        if (characteristic.getUuid().equals(RECORD_ACCESS_CONTROL_POINT)) {
            Log.v("JS200Processor", "\"" + CharacteristicNameFormatter.format
                    (characteristic) + "\" sent");
        }
        if (characteristic.getUuid().equals(DATE_TIME)) {
            Log.v("JS200Processor", "Set date time to JS200." + toHexString
                    (characteristic.getValue()));
            // After a date-time write, commandPending is cleared 100 ms later on the main thread,
            // whichever thread delivered this callback.
            Handler handler = new Handler(Looper.getMainLooper());
            // A new Handler is made for each date-time write, and the delayed task is not
            // cancelled if the connection drops first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commandPending = false;
                }
            }, 100);
        }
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
     * Empty, so a failed write leaves commandPending unchanged.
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

    @Override
    protected void tryInitialize() {
        super.tryInitialize();
    }
}
