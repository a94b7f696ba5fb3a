package com.lormetro.vuioht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;

import com.lormetro.vuioht.model.device_data.VUBloodPressure;
import com.lormetro.vuioht.model.device_data.VUGlucose;
import com.lormetro.vuioht.model.device_data.VUBloodPressureExt;
import com.lormetro.vuioht.model.device_data.VUGlucoseMeal;
import com.lormetro.vuioht.model.device_data.VUPulseOximetry;
import com.lormetro.vuioht.model.device_data.VUTemperature;
import com.lormetro.vuioht.model.device_data.VUTemperaturePart;
import com.lormetro.vuioht.model.device_data.VUWeight;
import com.lormetro.vuioht.model.unit.VU_TEMPERATURE_UNIT;
import com.lormetro.vuioht.utility.Utility;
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
import java.util.concurrent.TimeUnit;

/**
 * Each processor family turns what its device sends into SDK data that reaches the measurement
 * listener, over a connection VUBleManager makes to a stand-in device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceProcessorsTest {
    private static final int NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
    private static final int INDICATE = BluetoothGattCharacteristic.PROPERTY_INDICATE;
    private static final int WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
    private static final int READ = BluetoothGattCharacteristic.PROPERTY_READ;
    /**
     * Each entry is the listener method name at index 0 and its argument array at index 1. Tests
     * clear it between devices so an earlier result cannot satisfy a later lookup.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private VUBleManager manager;

    @Before
    public void setUp() throws Exception {
        // A new manager for every test, with the recorder bound to this test's list.
        manager = SdkAfterInit.setUp(RuntimeEnvironment.getApplication());
        manager.setOnMeasurementReceiveListener(SdkAfterInit.recorder(calls));
    }

    /**
     * Puts a 16-bit assigned number into the Bluetooth base UUID; 0x2A35 becomes
     * 00002a35-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    /**
     * Fails the test if connect returns false, then idles the looper so connection and discovery
     * callbacks have run before any frame is sent.
     */
    private VUBleDevice connect(FakeBleDevice device, String name, BLEFunctionType type) {
        VUBleDevice vuDevice = new VUBleDevice();
        vuDevice.setMacAddress(device.getDevice().getAddress());
        vuDevice.setName(name);
        vuDevice.addConnectFunctionTypeList(type);
        assertTrue(manager.connect(vuDevice, 10));
        ShadowLooper.idleMainLooper();
        return vuDevice;
    }

    /**
     * A stand-in device at its own address with the given characteristics (service, characteristic,
     * properties) in threes.
     */
    private static FakeBleDevice device(int n, Object... characteristics) {
        // The index becomes the last address byte in hex; 14 gives 00:11:22:33:44:0E.
        FakeBleDevice device = new FakeBleDevice(String.format("00:11:22:33:44:%02X", n));
        // Arguments must come in groups of UUID, UUID, Integer; a short group throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
        for (int i = 0; i < characteristics.length; i += 3) {
            device.addCharacteristic((UUID) characteristics[i], (UUID) characteristics[i + 1], (Integer) characteristics[i + 2]);
        }
        return device;
    }

    /**
     * Sends each frame from the device and returns the data of the listener's last such call.
     */
    private Object receive(FakeBleDevice device, UUID characteristic, String method, byte[]... frames) {
        for (byte[] frame : frames) {
            device.notify(characteristic, frame);
        }
        // Without this idle, the notifications would not yet have reached the listener when
        // lastCall looks.
        ShadowLooper.idleMainLooper();
        // Returns element 1 of the argument array, the argument after the first.
        return lastCall(method)[1];
    }

    /**
     * Keeps only the low 8 bits of each int, so 0xE8 fits, and shifted values such as packed >> 16
     * give just their low byte.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * Unsigned sum over the half-open range [from, to); callers store only its low byte, or two
     * bytes where a frame needs them.
     */
    private static int sum(byte[] bytes, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += bytes[i] & 0xFF;
        }
        return sum;
    }

    /**
     * Searches from the end so the newest call wins. If there is none, it throws with the call
     * count instead of a NullPointerException.
     */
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
        FakeBleDevice device = device(0, uuid16(0x1810), uuid16(0x2A35), INDICATE);
        connect(device, "BP", BLEFunctionType.BLOOD_PRESSURE);
        // flags 0x04 (pulse present), SFLOAT 120, 80, 93 and pulse 70 mmHg/bpm
        VUBloodPressure data = (VUBloodPressure) receive(device, uuid16(0x2A35), "onBloodPressureReceive", bytes(0x04, 120, 0, 80, 0, 93, 0, 70, 0));
        assertEquals(120, data.getSystolic());
        assertEquals(80, data.getDiastolic());
        assertEquals(70, data.getPulse());
    }

    @Test
    public void hs200GlucoseRecordReachesListener() {
        UUID service = uuid16(0xFC00);
        FakeBleDevice device = device(0, service, uuid16(0xFCA1), NOTIFY, service, uuid16(0xFCA0), WRITE);
        connect(device, "HS200", BLEFunctionType.ROSSMAX_HS200_BLOOD_GLUCOSE);
        // before meal, 2019 + 5, 12 March 21:30, 300, index 7
        byte[] record = bytes(0x55, 0, 0, 0, 0x45, 0x35, 0x8C, 0x2C, 0x79, 0, 7, 0, 0x07, 0xE3, 0, 0x90);
        // Bytes 1 to 13 are summed before byte 14 is set, and its low byte becomes the checksum.
        record[14] = (byte) sum(record, 1, 14);
        VUGlucose data = (VUGlucose) receive(device, uuid16(0xFCA1), "onGlucoseReceive", record);
        assertEquals(300, data.getGlucose(), 0);
        assertEquals(VUGlucoseMeal.BEFORE_MEAL, data.getMeal());
    }

    @Test
    public void x5AndFudakangBloodPressureReachListener() {
        FakeBleDevice x5 = device(1, uuid16(0x1810), uuid16(0x2A35), INDICATE);
        connect(x5, "X5 BT", BLEFunctionType.ROSSMAX_BLOOD_PRESSURE);
        // flags: time stamp, pulse, status; 135/85 mmHg at 2024-03-14 09:30:00, pulse 110, status bit 0x200 (rate)
        VUBloodPressure x5Data = (VUBloodPressure) receive(x5, uuid16(0x2A35), "onBloodPressureReceive",
                bytes(0x16, 135, 0, 85, 0, 0, 0, 0xE8, 0x07, 3, 14, 9, 30, 0, 110, 0, 0x00, 0x02));
        // The year bytes E8 07 are 0x07E8 = 2024 little-endian, and the last two bytes give the
        // status word 0x0200.
        assertEquals(135, x5Data.getSystolic());
        assertEquals(85, x5Data.getDiastolic());
        assertEquals(110, x5Data.getPulse());
        assertEquals(VUBloodPressureExt.TRUE, x5Data.getTachycardia());
        assertEquals(Utility.getDate(2024, 3, 14, 9, 30, 0, 0), x5Data.getDate());

        UUID fdkService = uuid16(0xFC00);
        FakeBleDevice fdk = device(2, fdkService, uuid16(0xFCA1), NOTIFY, fdkService, uuid16(0xFCA0), WRITE);
        connect(fdk, "FDK", BLEFunctionType.FDK_FTA113_BLOOD_PRESSURE);
        // result frame 85: 128/82 mmHg big-endian, pulse 66, IHB; byte 3 is the sum of the others from byte 2
        byte[] frame = bytes(0xFF, 0xFE, 10, 0, 0x21, 85, 0, 128, 0, 82, 66, 1);
        // Byte 3 is still 0 when it is summed: 10 + 0x21 + 85 + 128 + 82 + 66 + 1 = 405, so byte 3
        // becomes 405 & 0xFF = 149.
        frame[3] = (byte) sum(frame, 2, frame.length);
        VUBloodPressure fdkData = (VUBloodPressure) receive(fdk, uuid16(0xFCA1), "onBloodPressureReceive", frame);
        // 0, 128 and 0, 82 are big-endian, giving 128 and 82.
        assertEquals(128, fdkData.getSystolic());
        assertEquals(82, fdkData.getDiastolic());
        assertEquals(66, fdkData.getPulse());
        assertEquals(VUBloodPressureExt.TRUE, fdkData.getIHB());
    }

    @Test
    public void rmBpmMonitorWithoutIntermediateCuffReportsItsMeasurement() {
        // The device offers only the measurement characteristic and a readable model string, with
        // no intermediate cuff characteristic, yet the standard frame must still arrive.
        FakeBleDevice monitor = device(14, uuid16(0x1810), uuid16(0x2A35), INDICATE, uuid16(0x180A), uuid16(0x2A24), READ);
        monitor.setValue(uuid16(0x2A24), "X5 BT".getBytes());
        connect(monitor, "RM_BPM", BLEFunctionType.ROSSMAX_BLOOD_PRESSURE);
        VUBloodPressure data = (VUBloodPressure) receive(monitor, uuid16(0x2A35), "onBloodPressureReceive", bytes(0x04, 120, 0, 80, 0, 93, 0, 70, 0));
        assertEquals(120, data.getSystolic());
        assertEquals(80, data.getDiastolic());
        assertEquals(70, data.getPulse());
    }

    @Test
    public void standardHt100AndJs200GlucoseReachListener() {
        BLEFunctionType[] types = { BLEFunctionType.BLOOD_GLUCOSE, BLEFunctionType.ROSSMAX_HT100_BLOOD_GLUCOSE,
                BLEFunctionType.ROSSMAX_JS200_BLOOD_GLUCOSE };
        UUID service = uuid16(0x1808);
        UUID measurement = uuid16(0x2A18);
        UUID context = uuid16(0x2A34);
        UUID racp = uuid16(0x2A52);
        // Each type gets its own meter at index 3, 4 or 5, with bonding done after the connect.
        for (int i = 0; i < types.length; i++) {
            FakeBleDevice meter = device(3 + i, service, measurement, NOTIFY, service, context, NOTIFY, service, racp, INDICATE | WRITE);
            connect(meter, "Meter", types[i]);
            meter.bond();
            ShadowLooper.idleMainLooper();
            // record 1 at 2024-03-14 09:30:00, 105e-5 kg/L (SFLOAT 0xB069), then its context (after meal),
            // then the access point's success response
            meter.notify(measurement, bytes(0x02, 1, 0, 0xE8, 0x07, 3, 14, 9, 30, 0, 0x69, 0xB0, 0x11));
            // Sequence 0x0001 little-endian ties this context to record 1; a meal byte of 2 must
            // come out as after meal.
            meter.notify(context, bytes(0x02, 1, 0, 2));
            VUGlucose data = (VUGlucose) receive(meter, racp, "onGlucoseReceive", bytes(6, 0, 1, 1));
            // SFLOAT 0xB069 has mantissa 0x069 = 105 and exponent 0xB = -5, and 105e-5 kg/L is 105
            // mg/dL, the value expected.
            assertEquals(types[i].name(), 105, data.getGlucose(), 0.001);
            assertEquals(VUGlucoseMeal.AFTER_MEAL, data.getMeal());
            // Clears the list so the next meter cannot pass on this meter's call.
            calls.clear();
        }
    }

    @Test
    public void hc700AndFudakangTemperatureReachListener() {
        FakeBleDevice hc700 = device(6, uuid16(0xFFF0), uuid16(0xFFF1), NOTIFY);
        connect(hc700, "HC700", BLEFunctionType.ROSSMAX_HC700_THERMOMETER);
        // real-time record: Celsius forehead 36.50 at 2024-03-14 09:30:00 packed as 6/4/5/5/6/6 bits,
        // checksum 0x5A plus bytes 1 to 10, big-endian
        int packed = 24 << 26 | 3 << 22 | 14 << 17 | 9 << 12 | 30 << 6;
        byte[] frame = bytes(0xA5, 12, 0x32, 0x11, 0x16, 36, 50, packed >>> 24, packed >> 16, packed >> 8, packed, 0, 0);
        // 12 + 0x32 + 0x11 + 0x16 + 36 + 50 + 0x60 + 0xDC + 0x97 + 0x80 = 782, and adding 0x5A
        // gives 872 = 0x0368, so bytes 11 and 12 become 03 68.
        int checksum = 0x5A + sum(frame, 1, 11);
        frame[11] = (byte) (checksum >> 8);
        frame[12] = (byte) checksum;
        VUTemperature hc700Data = (VUTemperature) receive(hc700, uuid16(0xFFF1), "onTemperatureReceive", frame);
        assertEquals(36.5, hc700Data.getTemperature(), 0);
        assertEquals(VU_TEMPERATURE_UNIT.C, hc700Data.getUnit());
        assertEquals(VUTemperaturePart.FOREHEAD, hc700Data.getTemperaturePart());
        assertEquals(Utility.getDate(2024, 3, 14, 9, 30, 0, 0), hc700Data.getDate());

        UUID fdkService = UUID.fromString("00005970-6d75-4753-5053-676e6f6c7553");
        UUID fdkTemperature = UUID.fromString("02005970-6d75-4753-5053-676e6f6c7553");
        FakeBleDevice fdk = device(7, fdkService, fdkTemperature, NOTIFY);
        connect(fdk, "FDK 300.4", BLEFunctionType.FDK_TEMPERATURE);
        // header 6A 72 5A, then 3691 hundredths big-endian
        VUTemperature fdkData = (VUTemperature) receive(fdk, fdkTemperature, "onTemperatureReceive", bytes(0, 0x6A, 0x72, 0x5A, 0x0E, 0x6B));
        // 0x0E6B is 3691, yet the value required is 36.9, so the result carries one decimal place.
        assertEquals(36.9, fdkData.getTemperature(), 1e-9);
    }

    @Test
    public void sa310Sb210AndOldSb210PulseOximetryReachListener() {
        FakeBleDevice sa310 = device(8, uuid16(0xF680), uuid16(0xF682), NOTIFY);
        connect(sa310, "SA310", BLEFunctionType.ROSSMAX_SA300_SA310_PULSE_OXIMETER);
        // 2024-03-14 09:30:00, SpO2 97, pulse 72, artery 5, SpO2-low flag; byte 14 sums bytes 1 to 13
        byte[] frame = bytes(0xFC, 24, 3, 14, 9, 30, 0, 97, 72, 5, 0x01, 0, 0, 0, 0, 0xFE);
        // 24+3+14+9+30+0+97+72+5+1 = 255, so byte 14 becomes 0xFF.
        frame[14] = (byte) sum(frame, 1, 14);
        VUPulseOximetry sa310Data = (VUPulseOximetry) receive(sa310, uuid16(0xF682), "onPulseOximetryReceive", frame);
        assertEquals(97, sa310Data.getSpO2());
        assertEquals(72, sa310Data.getPulse());
        assertEquals(5, sa310Data.getArteryCheck());
        assertTrue(sa310Data.isSpo2Low());
        assertEquals(Utility.getDate(2024, 3, 14, 9, 30, 0, 0), sa310Data.getDate());

        UUID sbService = UUID.fromString("6e40f680-b5a3-f393-e0a9-e50e24dcca9e");
        UUID sbData = UUID.fromString("6e40f682-b5a3-f393-e0a9-e50e24dcca9e");
        FakeBleDevice sb210 = device(9, sbService, sbData, NOTIFY);
        connect(sb210, "SB210", BLEFunctionType.ROSSMAX_SB210_PULSE_OXIMETER);
        // sequence 1 and artery 3 in byte 0, SpO2 98, pulse 65, twelve PPG samples, sum of bytes 0 to 14
        frame = bytes(0x16, 98, 65, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 0);
        // 0x16 + 98 + 65 + (10 through 21 = 186) = 371, so byte 15 becomes 371 & 0xFF = 0x73.
        frame[15] = (byte) sum(frame, 0, 15);
        VUPulseOximetry sb210Data = (VUPulseOximetry) receive(sb210, sbData, "onPulseOximetryReceive", frame);
        assertEquals(98, sb210Data.getSpO2());
        assertEquals(65, sb210Data.getPulse());
        assertEquals(3, sb210Data.getArteryCheck());
        // The twelve samples are bytes 3 to 14, passed as a list in the second argument.
        assertEquals(12, ((List<?>) lastCall("onPulseOximetryPPGDataReceive")[1]).size());

        // Same UUIDs and name as the previous device; only the address index and the function type
        // differ, and the type picks the older frame format.
        FakeBleDevice old = device(10, sbService, sbData, NOTIFY);
        connect(old, "SB210", BLEFunctionType.ROSSMAX_SB210_OLD_PULSE_OXIMETER);
        // SpO2 96, pulse 80, then the byte sum of bytes 1 to 3
        VUPulseOximetry oldData = (VUPulseOximetry) receive(old, sbData, "onPulseOximetryReceive", bytes(0xFB, 96, 80, 0, 176, 0xFE));
        // The fifth byte, 176, is 96 + 80 + 0.
        assertEquals(96, oldData.getSpO2());
        assertEquals(80, oldData.getPulse());
    }

    @Test
    public void goldenWeightAndLsScaleWeightReachListener() {
        UUID goldenService = uuid16(0x78A2);
        FakeBleDevice golden = device(11, goldenService, uuid16(0x8A21), INDICATE, goldenService, uuid16(0x8A81), WRITE);
        connect(golden, "Golden", BLEFunctionType.GOLDEN_WEIGHT);
        // 705 (0x0002C1 little-endian) with exponent byte 0xFF: 70.5 kg
        byte[] frame = new byte[17];
        frame[1] = (byte) 0xC1;
        frame[2] = 0x02;
        frame[4] = (byte) 0xFF;
        // All bytes other than the value and the exponent stay zero.
        VUWeight goldenData = (VUWeight) receive(golden, uuid16(0x8A21), "onWeightReceive", frame);
        assertEquals(70.5, goldenData.getWeight(), 1e-9);

        FakeBleDevice scale = lsScale(12);
        connect(scale, "LS", BLEFunctionType.ROSSMAX_FAT_SCALE);
        // op code 4802, flags: time stamp and resistance; 72.50 kg, now, 500 ohm, all big-endian
        long now = System.currentTimeMillis() / 1000;
        // 0x1C52 is 7250, which reads as 72.50 kg, and 0x01F4 is 500 ohm; the time bytes are the
        // current epoch seconds, big-endian.
        VUWeight lsData = (VUWeight) receive(scale, uuid16(0xA621), "onWeightReceive", bytes(0x10, 18, 0x48, 0x02, 0, 0, 0, 0, 0x40, 0x08,
                0x1C, 0x52, (int) (now >> 24), (int) (now >> 16), (int) (now >> 8), (int) now, 0x01, 0xF4));
        assertEquals(72.5, lsData.getWeight(), 1e-9);
        assertEquals(500, lsData.getImpedance(), 0);
    }

    /**
     * An LS body-composition scale at its own address.
     */
    private static FakeBleDevice lsScale(int n) {
        // Five characteristics under one service: indicate on 0xA620, notify on 0xA621 and 0xA625,
        // write on 0xA622 and 0xA624.
        UUID ls = uuid16(0xA602);
        return device(n, ls, uuid16(0xA620), INDICATE, ls, uuid16(0xA621), NOTIFY, ls, uuid16(0xA622), WRITE,
                ls, uuid16(0xA624), WRITE, ls, uuid16(0xA625), NOTIFY);
    }

    @Test
    public void fatScaleWithNoStoredReadingsAnswersFirstAndLatestRecordWithNoRecords() {
        VUBleDevice vuDevice = connect(lsScale(17), "LS", BLEFunctionType.ROSSMAX_FAT_SCALE);
        // The list is replaced by one holding only the fat scale type; the ArrayList wrapper keeps
        // it mutable.
        vuDevice.setFunctionTypeList(new ArrayList<>(List.of(BLEFunctionType.ROSSMAX_FAT_SCALE)));
        // With nothing stored, the request still returns true and the history call carries an
        // empty list.
        assertTrue(vuDevice.getRecord(VUBleDevice.VUGetRecordCommand.FIRST_RECORD));
        assertEquals(0, ((List<?>) lastCall("onHistoryDataReceive")[1]).size());
        calls.clear();
        assertTrue(vuDevice.getRecord(VUBleDevice.VUGetRecordCommand.LATEST_RECORD));
        assertEquals(0, ((List<?>) lastCall("onHistoryDataReceive")[1]).size());
    }

    @Test
    public void fatScaleFirstRecordIsTheFirstStoredReadingAndLatestRecordTheLast() {
        FakeBleDevice scale = lsScale(18);
        VUBleDevice vuDevice = connect(scale, "LS", BLEFunctionType.ROSSMAX_FAT_SCALE);
        vuDevice.setFunctionTypeList(new ArrayList<>(List.of(BLEFunctionType.ROSSMAX_FAT_SCALE)));
        // 72.50 kg at 2024-03-14 09:30:00 UTC, then 73.00 kg a minute later, both 500 ohm
        for (int i = 0; i < 2; i++) {
            // Weights 7250 and 7300 read as 72.50 and 73.00 kg, with times one minute apart.
            int weight = 7250 + 50 * i;
            long time = 1710408600 + 60 * i;
            scale.notify(uuid16(0xA621), bytes(0x10, 18, 0x48, 0x02, 0, 0, 0, 0, 0x40, 0x08, weight >> 8, weight,
                    (int) (time >> 24), (int) (time >> 16), (int) (time >> 8), (int) time, 0x01, 0xF4));
        }
        // One idle after both frames, so both are stored before the first record request.
        ShadowLooper.idleMainLooper();
        assertTrue(vuDevice.getRecord(VUBleDevice.VUGetRecordCommand.FIRST_RECORD));
        // First record must be the older reading and latest record the newer. No clear is needed,
        // since lastCall takes the newest history call.
        assertEquals(72.5, ((VUWeight) ((List<?>) lastCall("onHistoryDataReceive")[1]).get(0)).getWeight(), 1e-9);
        assertTrue(vuDevice.getRecord(VUBleDevice.VUGetRecordCommand.LATEST_RECORD));
        assertEquals(73.0, ((VUWeight) ((List<?>) lastCall("onHistoryDataReceive")[1]).get(0)).getWeight(), 1e-9);
    }

    @Test
    public void aLinkDropReportedAfterTerminateIsDropped() {
        FakeBleDevice device = device(19, uuid16(0x1810), uuid16(0x2A35), INDICATE);
        connect(device, "BP", BLEFunctionType.BLOOD_PRESSURE);
        // The device drops the link, and the report of it runs after terminate has closed the connection.
        device.disconnect();
        // Terminate runs before the looper is idled, so the queued report of the drop is handled
        // after the connection is closed. The test passes if that idle throws nothing.
        manager.terminate();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deviceInformationIsKeptOnTheDevice() {
        UUID service = uuid16(0x180A);
        FakeBleDevice device = device(13, service, uuid16(0x2A29), READ, service, uuid16(0x2A24), READ, service, uuid16(0x2A25), READ);
        // The trailing space is not in the expected manufacturer, so the stored value is trimmed.
        device.setValue(uuid16(0x2A29), "Maker ".getBytes());
        device.setValue(uuid16(0x2A24), "M1".getBytes());
        device.setValue(uuid16(0x2A25), "SN1".getBytes());
        VUBleDevice vuDevice = connect(device, "Info", BLEFunctionType.DEVICE_INFO);
        // A second idle, after the one inside connect, so the three reads have completed before
        // the values are checked.
        ShadowLooper.idleMainLooper();
        DeviceInfo info = vuDevice.getDeviceInfo();
        assertEquals("Maker", info.getManufacturer());
        assertEquals("M1", info.getModel());
        assertEquals("SN1", info.getSerial());
    }

    @Test
    public void deviceInformationServiceWithoutKnownCharacteristicsStillGetsReady() {
        // Only 0x2A26 is offered, none of the three characteristics read in the test above, and
        // the device must still reach the ready state.
        FakeBleDevice device = device(15, uuid16(0x180A), uuid16(0x2A26), READ);
        VUBleDevice vuDevice = connect(device, "Info", BLEFunctionType.DEVICE_INFO);
        ShadowLooper.idleMainLooper();
        assertEquals(VUBleDevice.STATE_CONNECT_READY, vuDevice.getConnectionState());
    }

    @Test
    public void aScanEndedWithBluetoothOffCanBeStartedAgain() {
        // Without these two permissions, scanning and connecting are refused on recent Android
        // versions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        List<VUBleDevice> found = new ArrayList<>();
        manager.setScanCallback(new VUScanCallback() {
            @Override
            public void onScanResult(VUBleDevice device) {
                found.add(device);
            }
        });
        // No characteristics; this device only advertises.
        FakeBleDevice device = device(16);
        // Bluetooth is turned off once this first scan has started, then two seconds of scheduled
        // time are idled, so the scan ends while the adapter is off.
        manager.startScan(null, 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Advertises only after Bluetooth is back on, so only the second scan can find it.
        device.advertise("BP", -60, uuid16(0x1810));

        manager.startScan(null, 0);
        ShadowLooper.idleMainLooper();
        manager.stopScan();

        // The second scan must report the device, and report it exactly once.
        assertEquals(1, found.size());
    }
}
