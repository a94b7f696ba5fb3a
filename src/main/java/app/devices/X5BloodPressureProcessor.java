/*
 * Drives a Bluetooth LE blood pressure monitor session. After service discovery it subscribes to
 * the standard blood pressure, vendor and battery characteristics, and it registers with the
 * connection only if the measurement characteristic exists. Incoming indications and notifications
 * are routed by UUID to parsers that turn measurement records and intermediate cuff pressures into
 * VU model objects. Vendor 0xA5 response frames become record counts and status callbacks, and
 * vendor raw streams become per-sample count, pressure and wave values. Results go to the
 * inherited dataListener. Measurements go out one by one or, in multi-record mode, collect in
 * recordList until recordTotal from an earlier 0xAA response is reached.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.VUError;
import com.lormetro.vuioht.model.device_data.VUBloodPressure;
import com.lormetro.vuioht.model.device_data.VUBloodPressureExt;
import com.lormetro.vuioht.model.device_data.VUBloodPressureIntermediateCuff;
import com.lormetro.vuioht.utility.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class X5BloodPressureProcessor extends BleCommandSession {

    /**
     * Standard Bluetooth blood pressure service and its measurement and intermediate cuff pressure
     * characteristics. Measurements arrive as indications and cuff readings as notifications.
     */
    private static final UUID BP_SERVICE_UUID = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    private static final UUID BP_MEASUREMENT_UUID = UUID.fromString("00002A35-0000-1000-8000-00805f9b34fb");
    private static final UUID BP_INTERMEDIATE_CUFF_UUID = UUID.fromString("00002A36-0000-1000-8000-00805f9b34fb");

    /**
     * Vendor service. Notifications on the read characteristic carry raw sample streams for
     * handleRawData, and those on the write characteristic carry 0xA5 response frames for
     * handleResponse.
     */
    private static final UUID VENDOR_SERVICE_UUID = UUID.fromString("00001210-0000-1000-8000-00805f9b34fb");
    private static final UUID VENDOR_READ_UUID = UUID.fromString("00001211-0000-1000-8000-00805f9b34fb");
    private static final UUID VENDOR_WRITE_UUID = UUID.fromString("00001212-0000-1000-8000-00805f9b34fb");

    private static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");


    private BluetoothGattCharacteristic bpmCharacteristic;
    private BluetoothGattCharacteristic intermediateCuffCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;

    private BluetoothGattCharacteristic batteryLevelCharacteristic;

    /**
     * Value of flag bit 0 that marks a reading in kPa. The other bit value is taken as mmHg and
     * left unconverted.
     */
    private int kpaUnitFlag = 1;

    /**
     * Hex dump of every raw-data packet since the last begin marker, one line per packet. It is
     * replaced, not cleared, when a new transfer starts.
     */
    private StringBuilder hexLog = new StringBuilder();

    /**
     * Holder for one decoded raw sample plus the hex dump of its four input bytes.
     */
    private class RawRecord {
        String hexDump;
        int count;
        int pressure;
        int wave;
    }

    /**
     * Number of stored records announced by a 0xAA response. In multi-record mode the collected
     * list is delivered once recordList reaches exactly this size.
     */
    private int recordTotal = 0;
    private boolean multiRecordMode = false;
    private ArrayList recordList = new ArrayList();

    /**
     * When set, the next nonzero 0xA6 status goes to onSetDateTimeFinish, with 1 reported as
     * success and any other value as failure, and the flag is cleared.
     */
    private boolean dateSetPending = false;

    public X5BloodPressureProcessor(String name) {
        super(name);
    }

    /**
     * Splits 32 bits, most significant first, into count (bits 31-19), pressure (18-10) and wave
     * (9-0) by building bit strings and parsing them as base 2.
     */
    private RawRecord parseRawRecord(byte[] data32) {
        String hexDump = Utility.byte2Hex(data32);
        RawRecord rawRecord = new RawRecord();
        rawRecord.hexDump = hexDump;

        // Other lengths leave count, pressure and wave at 0, so callers get a zeroed sample with
        // only the hex dump set.
        if (data32.length != 4) {
            // invalid data
            return rawRecord;
        }

        // Each byte becomes exactly eight characters, most significant bit first, so the fixed
        // substring positions below line up with the bit layout.
        String bit0 = toBinaryString(data32[0]);
        String bit1 = toBinaryString(data32[1]);
        String bit2 = toBinaryString(data32[2]);
        String bit3 = toBinaryString(data32[3]);

        // count is first byte + first 5 bit of second byte
        String bitCount = bit0 + bit1.substring(0, 5);

        // pressure is last 3 bit of second byte + first 6 bit of third byte
        String bitPressure = bit1.substring(5, 8) + bit2.substring(0, 6);

        // wave is last 2 bit of third byte + fourth byte
        String bitWave = bit2.substring(6, 8) + bit3;

        // Example: bytes 00 08 04 01 give 00000000 00001000 00000100 00000001, so count =
        // 0000000000001 = 1, pressure = 000000001 = 1 and wave = 0000000001 = 1. The widths cap
        // count at 8191, pressure at 511 and wave at 1023.
        int count = Integer.parseInt(bitCount, 2);
        int pressure = Integer.parseInt(bitPressure, 2);
        int wave = Integer.parseInt(bitWave, 2);

        Log.v("X5MarketProcessor", "\t" + hexDump + " count:" + count + " pressure:" + pressure + " wave:" + wave);

        rawRecord.count = count;
        rawRecord.pressure = pressure;
        rawRecord.wave = wave;

        return rawRecord;
    }

    /**
     * Decodes a vendor response frame: byte 0 must be 0xA5, byte 2 selects the response and byte 3
     * carries its value. Frames shorter than five bytes or with another first byte are dropped
     * silently.
     */
    private void handleResponse(byte[] data) {
        if (data == null || data.length < 5) return;
        if (data[0] != (byte) 0xA5) return;

        String hexValue = Utility.byte2Hex(data);

        Log.v("X5MarketProcessor", "rtn value:" + hexValue);

        int length = data[1];
        // Bytes are sign-extended, so 0xAA and 0xA6 become negative ints. The case labels are cast
        // to byte so they match the same negative values.
        int responseId = data[2];
        // Signed read, so a value byte above 0x7F becomes negative and the values seen here range
        // from -128 to 127.
        int value = data[3];

        switch (responseId) {
            case (byte) 0xAA:
                // Sets the count that handleBpmMeasurement compares against recordList.size().
                this.recordTotal = value;
                Log.v("X5MarketProcessor", hexValue + " total record:" + value);
                break;
            case (byte) 0xA6:
                // Status 0 ends the exchange with an empty record list and returns before the
                // date-time check, so a pending date-time request stays pending.
                if (value == 0) {
                    Log.v("X5MarketProcessor", hexValue + " status 0, no data");

                    if (dataListener != null) {
                        dataListener.onRecordDataReceived(name, new ArrayList(), VUBloodPressure.class);
                    }
                    break;
                }
                if(dateSetPending) {
                    dateSetPending = false;

                    if(value==1) {
                        dataListener.onSetDateTimeFinish(name, true);
                    } else {
                        dataListener.onSetDateTimeFinish(name, false);
                    }
                }
                Log.v("X5MarketProcessor", hexValue + " status:" + value);
                break;
            default:
                Log.e("X5MarketProcessor", "unknown return:" + hexValue);
                break;
        }

    }

    /**
     * Always eight characters taken from bits 7 down to 0. Higher bits of a sign-extended byte are
     * ignored, so -1 gives 11111111.
     */
    private String toBinaryString(int data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 7; i >= 0; i--) {
            int bit = getBit(data, i);
            sb.append(bit);
        }
        return sb.toString();
    }

    /**
     * Decodes an intermediate cuff pressure notification. Flag bit 0 selects the unit, bit 1 says
     * a timestamp is present, and the cuff pressure is the SFLOAT at offset 1.
     */
    private void handleIntermediateCuff(BluetoothGattCharacteristic characteristic) {
        VUBloodPressureIntermediateCuff intermediateCuff = new VUBloodPressureIntermediateCuff();
        int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        int unitFlag = flag & 0x01;

        boolean hasTimeStamp = (flag & 0x02) > 0;

        float cuff = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 1);
        if (unitFlag == kpaUnitFlag) {
            // kPa to mmHg
            cuff = cuff * 7.5006f;
        }

        // The cast truncates toward zero after conversion, so 16.0 kPa gives 120.0096 and is
        // stored as 120.
        intermediateCuff.setIntermediateCuff((int)cuff);

        if (hasTimeStamp) {
            // The timestamp starts at offset 7, after the flag byte and three 2-byte SFLOAT
            // fields, and runs from year (2 bytes) to second at offset 13.
            int year = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 7);
            int month = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9);
            int day = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 10);
            int hour = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 11);
            int minute = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 12);
            int second = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 13);
            Date date = Utility.getDate(year, month, day, hour, minute, second, 0);
            intermediateCuff.setDate(date);
        } else {
            // Without a device timestamp the reading is stamped with the phone's current time.
            intermediateCuff.setDate(new Date());
        }

        if (dataListener != null) {
            dataListener.onDataReceived(name, intermediateCuff);
        }


    }

    /**
     * Stores the characteristics of the blood pressure, vendor and battery services, queues
     * subscriptions for those found, then either registers this session as listener or
     * disconnects.
     */
    @Override
    public void onServiceListReceived(List services) {
        Log.v("X5MarketProcessor", "On Service Discovered");

        // A null service or one with a null UUID is skipped. If several matching services appear,
        // the last one's characteristics are kept.
        for (BluetoothGattService service : (List<BluetoothGattService>) services) {
            if (service == null) continue;
            if (service.getUuid() != null) {
                if (BP_SERVICE_UUID.equals(service.getUuid())) {
                    this.bpmCharacteristic = service.getCharacteristic(BP_MEASUREMENT_UUID);
                    this.intermediateCuffCharacteristic = service.getCharacteristic(BP_INTERMEDIATE_CUFF_UUID);
                }
                if (VENDOR_SERVICE_UUID.equals(service.getUuid())) {
                    this.readCharacteristic = service.getCharacteristic(VENDOR_READ_UUID);
                    this.writeCharacteristic = service.getCharacteristic(VENDOR_WRITE_UUID);
                }
                if (BATTERY_SERVICE_UUID.equals(service.getUuid())) {
                    this.batteryLevelCharacteristic = service.getCharacteristic(BATTERY_LEVEL_UUID);
                }
            }
        }

        if (bpmCharacteristic != null) {
            if (intermediateCuffCharacteristic != null) {
                // Cuff notifications are queued before measurement indications, so the
                // subscriptions go onto the queue in the order of these calls.
                connection.queueEnableNotifications(intermediateCuffCharacteristic);
            }
            connection.queueEnableIndications(bpmCharacteristic);
        } else {
            Log.e("X5MarketProcessor", "BPMCharacteristic is null");
        }

        if (readCharacteristic != null) {
            connection.queueEnableNotifications(readCharacteristic);
        } else {
            Log.e("X5MarketProcessor", "READCharacteristic is null");
        }

        if (writeCharacteristic != null) {
            // The write characteristic is subscribed too because the 0xA5 responses arrive as
            // notifications on it.
            connection.queueEnableNotifications(writeCharacteristic);
        } else {
            Log.e("X5MarketProcessor", "WRITECharacteristic is null");
        }

        if (batteryLevelCharacteristic != null) {
            // Battery level notifications are routed to handleResponse, which acts on them only
            // when the value starts with 0xA5 and is at least five bytes long.
            connection.queueEnableNotifications(batteryLevelCharacteristic);
        } else {
            Log.e("X5MarketProcessor", "COMMANDCharacteristic is null");
        }

        // Only the measurement characteristic is required. A missing vendor or battery-level
        // characteristic is logged, but the session continues.
        if (this.bpmCharacteristic != null) {
            connection.onListenerReady(this);
        } else {
            Log.e("X5MarketProcessor", "no necessary characteristic");
            connection.disconnect();
        }
    }

    @Override
    public void onSessionConnected() {
        Log.v("X5MarketProcessor", "On Connected");
        this.timeSet = true;
    }

    @Override
    public void onPaired(boolean paired) {
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onQueueEmpty() {
    }

    @Override
    protected void onSessionDisconnected() {
        Log.v("X5MarketProcessor", "On Disconnected");
        // Only the blood-pressure characteristics are cleared. The vendor and battery-level
        // characteristics keep their values until onServiceListReceived assigns them again.
        bpmCharacteristic = null;
        intermediateCuffCharacteristic = null;
        timeSet = false;
    }

    /**
     * Walks offset through the fields in flag order. Systolic, diastolic and mean SFLOATs sit at
     * offsets 1, 3 and 5, followed by timestamp (7 bytes), pulse (2), user id (1) and status (2),
     * each read only when its flag bit is set.
     */
    private void handleBpmMeasurement(BluetoothGattCharacteristic characteristic) {
        Log.v("X5MarketProcessor", "receive BPM Value");

        // Without a listener the record is dropped before parsing, so nothing is added to
        // recordList either.
        if (dataListener == null) {
            Log.e("X5MarketProcessor", "callback is null");
            return;
        }

        VUBloodPressure bp = new VUBloodPressure();

        int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        int unit = (flags & 0x01);
        boolean hasTimeStamp = (flags & 0x02) > 0;
        boolean hasPulse = (flags & 0x04) > 0;
        boolean hasUserID = (flags & 0x08) > 0;
        boolean hasStatus = (flags & 0x10) > 0;
        int offset = 1;

        float systolic = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
        offset += 2;
        float diastolic = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
        offset += 2;
        float meanPressure = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
        offset += 2;

        // Only systolic and diastolic are converted. The mean field is used unscaled as an index
        // or error code below.
        if (unit == kpaUnitFlag) {
            // kPa to mmHg
            systolic = systolic * 7.5006f;
            diastolic = diastolic * 7.5006f;
        }

        // In multi-record mode the mean field carries the record index and zero pressures are kept
        // as a record. In single mode, zero systolic and diastolic mean the mean field holds an
        // error code.
        if (multiRecordMode) {
            // check index
            bp.setIndex((int) meanPressure);
        }else {
            if (systolic == 0 && diastolic == 0) {
                VUError error = errorFromCode(meanPressure);
                dataListener.onErrorReceived(name, VUBloodPressure.class, error);
                return;
            }
        }
        bp.setSystolic((int) systolic);
        bp.setDiastolic((int) diastolic);

        // Stays 0 in the log line when the pulse flag is clear.
        float pulse = 0;
        if (hasTimeStamp) {
            int year = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;
            int month = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
            int day = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
            int hour = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
            int minute = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
            int second = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
            Date date = Utility.getDate(year, month, day, hour, minute, second, 0);
            bp.setDate(date);
        } else {
            bp.setDate(new Date());
        }

        // With every optional field present, pulse is at offset 14, the user id at 16 and the
        // status word at 17.
        if (hasPulse) {
            pulse = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
            offset += 2;
            bp.setPulse((int) pulse);
        }

        if (hasUserID) {
            int userID = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
            bp.setUserId(userID);
        }

        if (hasStatus) {
            int status = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            offset += 2;
            Log.v("X5MarketProcessor", "status:" + status);
            if ((status & 0x01) > 0) {
                // body move
                bp.setBodyMovement(true);
            } else {
                bp.setBodyMovement(false);
            }

            // A set bit 1 means a poor fit, so the fit flag is the inverse of the bit.
            if ((status & 0x02) == 0) {
                // cuff fit
                bp.setCuffFit(true);
            } else {
                bp.setCuffFit(false);
            }

            if ((status & 0x04) > 0) {
                // arr and ihb
                bp.setARR(VUBloodPressureExt.TRUE);
                bp.setIHB(VUBloodPressureExt.TRUE);
            } else {
                bp.setARR(VUBloodPressureExt.FALSE);
                bp.setIHB(VUBloodPressureExt.FALSE);
            }

            if ((status & 0x80) > 0) {
                bp.setPC(VUBloodPressureExt.TRUE);
            } else {
                bp.setPC(VUBloodPressureExt.FALSE);
            }

            if ((status & 0x100) > 0) {
                // afib
                bp.setAFib(VUBloodPressureExt.TRUE);
            } else {
                bp.setAFib(VUBloodPressureExt.FALSE);
            }

            // Uses the pulse stored above in this same record. Above 100 counts as tachycardia, 55
            // or below as bradycardia, and 56 to 100 sets neither.
            if ((status & 0x200) > 0) {
                // tachycardia and bradycardia
                if (bp.getPulse() > 100) {
                    bp.setTachycardia(VUBloodPressureExt.TRUE);
                    bp.setBradycardia(VUBloodPressureExt.FALSE);
                } else if (bp.getPulse() <= 55) {
                    bp.setTachycardia(VUBloodPressureExt.FALSE);
                    bp.setBradycardia(VUBloodPressureExt.TRUE);
                } else {
                    bp.setTachycardia(VUBloodPressureExt.FALSE);
                    bp.setBradycardia(VUBloodPressureExt.FALSE);
                }
            } else {
                bp.setTachycardia(VUBloodPressureExt.FALSE);
                bp.setBradycardia(VUBloodPressureExt.FALSE);
            }
        }

        Log.v("X5MarketProcessor", "receive BPM Value " + systolic + " " + diastolic + " " + pulse);


        // Single readings go straight to the listener. In multi-record mode each reading is
        // buffered and progress is reported with the zero-based index of the record just added.
        if (!multiRecordMode) {
            dataListener.onDataReceived(name, bp);
        } else {
            recordList.add(bp);

            dataListener.onProgressUpdate(this.name, recordTotal, recordList.size() - 1);

            // Delivery needs an exact size match. With a total of 3, the third record triggers
            // onRecordDataReceived and turns multi-record mode off. The list is passed on without
            // being cleared here.
            if (recordList.size() == recordTotal) {
                multiRecordMode = false;
                dataListener.onRecordDataReceived(name, recordList, VUBloodPressure.class);
            }
        }
    }

    /**
     * The error code is the truncated mean field. The float is compared with int constants, so
     * 238.0 matches 0xEE, and any unlisted code gets the generic message.
     */
    private VUError errorFromCode(float meanPressure) {
        VUError error = new VUError();
        error.setCode((int) meanPressure);
        if (meanPressure == 0xEE) {
            error.setMsg("Measurement error");
        } else if (meanPressure == 0xE1) {
            error.setMsg("Air circuit abnormality");
        } else if (meanPressure == 0xE2) {
            error.setMsg("Pressure exceeding 300mmHg");
        } else if (meanPressure == 0xE3) {
            error.setMsg("Data error");
        } else if (meanPressure == 0xE4) {
            error.setMsg("Exceeding measurement range");
        } else {
            error.setMsg("Unknown error");
        }
        return error;
    }

    /**
     * Splits one vendor-read packet into 4-byte raw samples and forwards them in order. It is
     * synchronized on this session, so two packets are never split at the same time. Markers are
     * stripped per packet, and only hexLog links packets.
     */
    private synchronized void handleRawData(byte[] data) {
        if (dataListener == null || data == null) return;

        String hexValue = Utility.byte2Hex(data);

        int beginIndex = 0;
        // four AA bytes mark the beginning of a transfer
        if (data.length >= 4 && data[0] == (byte) 0xAA && data[1] == (byte) 0xAA && data[2] == (byte) 0xAA && data[3] == (byte) 0xAA) {
            Log.v("X5MarketProcessor", "!!!BEGIN!!!");
            // Example: a 12-byte packet of AA AA AA AA, one sample and FF FF FF FF gives
            // beginIndex 4 and endIndex 8, so exactly one sample is parsed.
            beginIndex = 4;

            this.hexLog = new StringBuilder();
        }

        hexLog.append(hexValue).append("\n");

        int endIndex = data.length;
        // four FF bytes mark the end of a transfer
        if (data.length >= 4 &&
                data[data.length - 4] == (byte) 0xFF &&
                data[data.length - 3] == (byte) 0xFF &&
                data[data.length - 2] == (byte) 0xFF &&
                data[data.length - 1] == (byte) 0xFF) {
            Log.v("X5MarketProcessor", "!!!END!!!");
            endIndex = data.length - 4;
        }

        // each 4-byte group is one raw sample
        for (int index = beginIndex; index + 4 <= endIndex; index += 4) {
            byte[] data32 = new byte[4];
            System.arraycopy(data, index, data32, 0, 4);

            RawRecord rawRecord = parseRawRecord(data32);
            dataListener.onBloodPressureRawDataReceive(name, rawRecord.count, rawRecord.pressure, rawRecord.wave);
        }
    }

    /**
     * Arithmetic shift then mask, returning 0 or 1 for the chosen bit position.
     */
    private int getBit(int value, int bit) {
        return ((value) >> bit) & 1;
    }


    /**
     * Descriptor and device-ready callbacks need no handling. Subscriptions are queued in
     * onServiceListReceived and data is handled in the indication and notification callbacks.
     */
    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {
    }

    @Override
    public void onDeviceReady() {
    }

    /**
     * Only measurement indications are handled. The UUIDs are compared as strings, which matches
     * because UUID.toString always yields lowercase text.
     */
    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
        UUID characteristicUUID = characteristic.getUuid();

        String uuidString = characteristicUUID.toString();
        if (uuidString.equals(BP_MEASUREMENT_UUID.toString())) {
            handleBpmMeasurement(characteristic);
        }
    }

    /**
     * Cuff and measurement values go to their parsers, vendor write and battery level values go to
     * handleResponse, and vendor read values go to handleRawData. Any other characteristic is
     * ignored.
     */
    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        UUID characteristicUUID = characteristic.getUuid();
        if (characteristicUUID.equals(BP_INTERMEDIATE_CUFF_UUID)) {
            handleIntermediateCuff(characteristic);
        } else if (characteristicUUID.equals(BP_MEASUREMENT_UUID)) {
            this.handleBpmMeasurement(characteristic);
        } else if (characteristicUUID.equals(VENDOR_WRITE_UUID) || characteristicUUID.equals(BATTERY_LEVEL_UUID)) {
            this.handleResponse(characteristic.getValue());
        } else if (characteristicUUID.equals(VENDOR_READ_UUID)) {
            this.handleRawData(characteristic.getValue());
        }
    }

    /**
     * No characteristic is read explicitly in this session, so read completions are ignored.
     */
    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {

    }
}
