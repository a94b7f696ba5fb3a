// Stand-in for a remote Bluetooth LE device, for tests under Robolectric: see the class comment.
package com.velnetec.stubs.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for a remote Bluetooth LE device under Robolectric. The app connects to it through
 * BluetoothDevice.connectGatt as to a real one: ShadowBluetoothDevice hands over the new gatt,
 * ShadowBluetoothGatt runs the app's discovery, reads, writes and descriptor writes, and this
 * device passes each result to the app's callback later, on the main looper, as a stack does; a
 * test runs them with ShadowLooper.idleMainLooper(). The device's services are what
 * addCharacteristic builds; a subclass answers the app in onWrite and onDescriptorWrite, with
 * notify and disconnect. After advertise, a scan through the adapter's BluetoothLeScanner finds it.
 */
public class FakeBleDevice {
    /**
     * The client characteristic configuration descriptor.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private final Map<UUID, BluetoothGattService> services = new LinkedHashMap<>();
    private final Map<UUID, List<byte[]>> writes = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public FakeBleDevice(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ((ShadowBluetoothAdapter) Shadow.extract(adapter)).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ((ShadowBluetoothDevice) Shadow.extract(device)).setGattConnectionInterceptor(this::attach);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Adds a characteristic, and its service when new. One that can notify or indicate gets a
     * configuration descriptor.
     */
    public BluetoothGattCharacteristic addCharacteristic(UUID service, UUID characteristic, int properties) {
        BluetoothGattService gattService = services.computeIfAbsent(service,
                id -> new BluetoothGattService(id, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        BluetoothGattCharacteristic added = new BluetoothGattCharacteristic(characteristic, properties, 0);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            added.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        gattService.addCharacteristic(added);
        return added;
    }

    private BluetoothGattCharacteristic find(UUID characteristic) {
        for (BluetoothGattService service : services.values()) {
            BluetoothGattCharacteristic found = service.getCharacteristic(characteristic);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no characteristic " + characteristic);
    }

    /**
     * What a read of the characteristic returns.
     */
    public void setValue(UUID characteristic, byte[] value) {
        find(characteristic).setValue(value);
    }

    /**
     * The values the app wrote to the characteristic, in order.
     */
    public List<byte[]> getWritten(UUID characteristic) {
        return writes.getOrDefault(characteristic, new ArrayList<>());
    }

    /**
     * Sends a notification or indication.
     */
    public void notify(final UUID characteristic, final byte[] value) {
        main.post(() -> {
            BluetoothGattCharacteristic target = find(characteristic);
            target.setValue(value);
            app.onCharacteristicChanged(gatt, target, value);
        });
    }

    /**
     * Advertises under name with the given 16-bit service ids: a scan started from now on reports
     * the device with its advertising record (flags, services, complete local name) at rssi.
     */
    public void advertise(String name, int rssi, UUID... serviceIds) {
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(2);
        record.write(0x01);
        record.write(0x06);
        record.write(1 + 2 * serviceIds.length);
        record.write(0x03);
        for (UUID id : serviceIds) {
            int shortId = (int) (id.getMostSignificantBits() >>> 32);
            record.write(shortId);
            record.write(shortId >> 8);
        }
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        record.write(1 + nameBytes.length);
        record.write(0x09);
        record.write(nameBytes, 0, nameBytes.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), rssi, SystemClock.elapsedRealtimeNanos());
        ((ShadowBluetoothLeScanner) Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())).addScanResult(result);
    }

    /**
     * Completes pairing: the system broadcasts the bonded state.
     */
    public void bond() {
        ((ShadowBluetoothDevice) Shadow.extract(device)).setBondState(BluetoothDevice.BOND_BONDED);
        Intent intent = new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /**
     * Drops the link, as a device does when it resets.
     */
    public void disconnect() {
        main.post(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    /**
     * The app wrote value to the characteristic.
     */
    protected void onWrite(UUID characteristic, byte[] value) {
    }

    /**
     * The app wrote value to the characteristic's configuration descriptor.
     */
    protected void onDescriptorWrite(UUID characteristic, byte[] value) {
    }

    private void attach(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = Shadow.extract(newGatt);
        app = shadow.getGattCallback();
        for (BluetoothGattService service : services.values()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (characteristic.getDescriptor(CCCD) != null) {
                    shadow.allowCharacteristicNotification(characteristic);
                }
            }
        }
        shadow.setGattCallback(new Relay());
        main.post(() -> app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /**
     * Gets the shadow's answers and passes them to the app a turn later.
     */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            main.post(() -> app.onCharacteristicRead(g, characteristic, value, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue().clone();
            writes.computeIfAbsent(characteristic.getUuid(), id -> new ArrayList<>()).add(value);
            main.post(() -> {
                characteristic.setValue(value);
                app.onCharacteristicWrite(g, characteristic, status);
                onWrite(characteristic.getUuid(), value);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            final byte[] value = descriptor.getValue().clone();
            main.post(() -> {
                app.onDescriptorWrite(g, descriptor, status);
                FakeBleDevice.this.onDescriptorWrite(descriptor.getCharacteristic().getUuid(), value);
            });
        }
    }
}
