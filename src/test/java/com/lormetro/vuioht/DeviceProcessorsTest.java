package com.lormetro.vuioht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import com.lormetro.vuioht.model.device_data.VUBloodPressure;
import com.lormetro.vuioht.model.device_data.VUGlucose;
import com.lormetro.vuioht.model.device_data.VUGlucoseMeal;
import com.velnetec.stubs.ble.FakeBleDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Each processor family turns what its device sends into SDK data that reaches the measurement
 * listener, over a connection VUBleManager makes to a stand-in device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceProcessorsTest {
    private static final String MAC = "00:11:22:33:44:55";
    private final List<Object[]> calls = new ArrayList<>();
    private VUBleManager manager;

    @Before
    public void setUp() throws Exception {
        manager = SdkAfterInit.setUp(RuntimeEnvironment.getApplication());
        manager.setOnMeasurementReceiveListener(SdkAfterInit.recorder(calls));
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    private Object connect(FakeBleDevice device, String name, BLEFunctionType type) {
        VUBleDevice vuDevice = new VUBleDevice();
        vuDevice.setMacAddress(MAC);
        vuDevice.setName(name);
        vuDevice.addConnectFunctionTypeList(type);
        assertTrue(manager.connect(vuDevice, 10));
        ShadowLooper.idleMainLooper();
        return vuDevice;
    }

    private Object[] lastCall(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(method)) {
                return (Object[]) calls.get(i)[1];
            }
        }
        throw new AssertionError("no " + method + " in " + calls.size() + " calls");
    }

    @Test
    public void bloodPressureMeasurementReachesListener() {
        FakeBleDevice device = new FakeBleDevice(MAC);
        device.addCharacteristic(uuid16(0x1810), uuid16(0x2A35), BluetoothGattCharacteristic.PROPERTY_INDICATE);
        connect(device, "BP", BLEFunctionType.BLOOD_PRESSURE);
        // flags 0x04 (pulse present), SFLOAT 120, 80, 93 and pulse 70 mmHg/bpm
        device.notify(uuid16(0x2A35), new byte[] { 0x04, 120, 0, 80, 0, 93, 0, 70, 0 });
        ShadowLooper.idleMainLooper();
        VUBloodPressure data = (VUBloodPressure) lastCall("onBloodPressureReceive")[1];
        assertEquals(120, data.getSystolic());
        assertEquals(80, data.getDiastolic());
        assertEquals(70, data.getPulse());
    }

    @Test
    public void hs200GlucoseRecordReachesListener() {
        FakeBleDevice device = new FakeBleDevice(MAC);
        UUID service = uuid16(0xFC00);
        UUID receive = uuid16(0xFCA1);
        device.addCharacteristic(service, receive, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        device.addCharacteristic(service, uuid16(0xFCA0), BluetoothGattCharacteristic.PROPERTY_WRITE);
        connect(device, "HS200", BLEFunctionType.ROSSMAX_HS200_BLOOD_GLUCOSE);
        // before meal, 2019 + 5, 12 March 21:30, 300, index 7
        byte[] record = { 0x55, 0, 0, 0, 0x45, 0x35, (byte) 0x8C, 0x2C, 0x79, 0, 7, 0, 0x07, (byte) 0xE3, 0, (byte) 0x90 };
        int sum = 0;
        for (int i = 1; i < 14; i++) {
            sum += record[i] & 0xFF;
        }
        record[14] = (byte) sum;
        device.notify(receive, record);
        ShadowLooper.idleMainLooper();
        VUGlucose data = (VUGlucose) lastCall("onGlucoseReceive")[1];
        assertEquals(300, data.getGlucose(), 0);
        assertEquals(VUGlucoseMeal.BEFORE_MEAL, data.getMeal());
    }
}
