/*
 * Drives a Bluetooth LE thermometer session over a single notify-and-write characteristic. Service
 * discovery locates the characteristic and notifications are enabled on it. Once the descriptor
 * write completes, the listener is told the session is ready. Requests for the latest record, all
 * records or a clock update are queued and sent one at a time by onQueueEmpty, with commandPending
 * held until a final response frame arrives and drainQueue is called. Incoming frames are checked
 * for start byte, length and checksum, then dispatched by their two-byte command code into live
 * readings, stored-record batches, errors and set-time results. Devices whose name marks them as
 * ABTMS use a simpler parser that acknowledges and forwards each reading without touching the
 * request queue.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.lormetro.vuioht.VUBleDevice;
import com.lormetro.vuioht.VUError;
import com.lormetro.vuioht.model.device_data.VUTemperature;
import com.lormetro.vuioht.model.device_data.VUTemperaturePart;
import com.lormetro.vuioht.model.unit.VU_TEMPERATURE_UNIT;
import com.lormetro.vuioht.utility.BleDeviceUtil;
import com.lormetro.vuioht.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Hc700Processor extends BleCommandSession {
    private static final UUID serviceUuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID characteristicUuid = UUID.fromString("0000FFF1-0000-1000-8000-00805f9b34fb");
    /**
     * Fixed request frames laid out like incoming ones: the start byte, then a length byte equal
     * to the frame length minus one, then the command bytes.
     */
    private static final byte[] allRecordCommand = new byte[] {(byte) 0xA5, (byte) 0x05, (byte) 0x32, (byte) 0xB6, (byte) 0x01, (byte) 0x47};
    private static final byte[] latestRecordCommand = new byte[] {(byte) 0xA5, (byte) 0x05, (byte) 0x32, (byte) 0xB5, (byte) 0x01, (byte) 0x46};
    /**
     * Template whose bytes 4 to 7 and two trailing checksum bytes are overwritten by sendSetTime;
     * being static, the same array is reused by every instance.
     */
    private static final byte[] setTimeCommand = new byte[] {(byte) 0xA5, (byte) 0x09, (byte) 0x32, (byte) 0xB3, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
    private static final byte[] ackCommand = new byte[] {(byte) 0xA5, (byte) 0x05, (byte) 0x32, (byte) 0xA0, (byte) 0x01, (byte) 0x31};
    /**
     * Records of the current request; cleared by both record-send methods and handed to the
     * listener when a batch completes.
     */
    private ArrayList records = new ArrayList();
    private BluetoothGattCharacteristic characteristic;
    /**
     * Total count for the current batch, taken from the index of its first 0x3217 record.
     */
    private int firstRecordIndex = 0;
    /**
     * True between sending a record request and delivering its batch; while set,
     * duplicate-timestamp filtering and live acknowledgements are skipped.
     */
    private boolean recordsRequested = false;
    /**
     * Timestamp of the last live reading, used to drop repeated frames.
     */
    private Date lastDate;
    /**
     * Set in onDeviceReady from the device name; selects processAbtmsResponse over processResponse
     * for notifications.
     */
    private boolean abtmsDevice = false;

    public Hc700Processor(String address) {
        super(address);
    }

    /**
     * Byte 1 must equal the frame length minus one, so a 6-byte frame needs 0x05 there.
     */
    private boolean isLengthValid(byte[] frame) {
        int dataLen = frame.length;
        return frame[1] == (dataLen - 1);
    }

    private boolean isStartByteValid(byte[] frame) {
        return frame[0] == (byte) 0xA5;
    }

    /**
     * Does nothing until service discovery has found the characteristic. Each write is queued
     * behind a 400 ms pause on the connection queue, so consecutive commands are spaced out.
     */
    private void writeBytes(byte[] command) {
        if (characteristic == null)
            return;
        characteristic.setValue(command);
        connection.queueSleep(400L);
        connection.queueWrite(characteristic, command);
    }

    @Override
    protected void onSessionDisconnected() {
    }

    /**
     * Clearing records and raising recordsRequested before writing makes the replies collect into
     * a batch instead of being treated as live readings.
     */
    private void sendAllRecordsCommand() {
        records.clear();
        recordsRequested = true;
        writeBytes(allRecordCommand);
    }

    private void sendLatestRecordCommand() {
        records.clear();
        recordsRequested = true;
        writeBytes(latestRecordCommand);
    }

    /**
     * Takes the first service whose UUID matches, reads the characteristic from it and enables
     * notifications on it. Without that characteristic the session cannot exchange frames, so the
     * connection is dropped.
     */
    @Override
    public void onServiceListReceived(List list) {
        Log.v("HC700Processor", "on Service Discovered");
        Iterator<BluetoothGattService> it = list.iterator();
        while (it.hasNext()) {
            BluetoothGattService gattService = it.next();
            if ((gattService != null) && (gattService.getUuid() != null)) {
                if (serviceUuid.equals(gattService.getUuid())) {
                    characteristic = gattService.getCharacteristic(characteristicUuid);
                    break;
                }
            }
        }
        if (characteristic != null) {
            connection.queueEnableNotifications(characteristic);
        } else {
            Log.e("HC700Processor", "HC700 char is null");
            Log.e("HC700Processor", "no necessary characteristic");
            connection.disconnect();
        }
    }

    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onPaired(boolean paired) {

    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {
        // Only the write of the standard client characteristic configuration descriptor on the
        // target characteristic reports the session ready through onListenerReady.
        BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
        BluetoothGattService service = characteristic.getService();
        if (service.getUuid().equals(serviceUuid)) {
            if (characteristic.getUuid().equals(characteristicUuid) && descriptor.getUuid().toString().equals("00002902-0000-1000-8000-00805f9b34fb")) {
                connection.onListenerReady(this);
            }
        }
    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        // Notifications from any other characteristic are ignored.
        String uuid = characteristic.getUuid().toString();
        if (uuid.equals(characteristicUuid.toString())) {
            if (abtmsDevice) {
                processAbtmsResponse(characteristic.getValue());
            }else{
                processResponse(characteristic.getValue());
            }
        }
    }

    @Override
    public void onSessionConnected() {
        Log.v("HC700Processor", "on Connected");
        timeSet = true;
    }

    /**
     * One request at a time: commandPending stays true until a final response (no
     * records, set-time result, or the last record of a batch) clears it and calls drainQueue.
     */
    @Override
    protected void onQueueEmpty() {
        if (commandPending) {
            return;
        }
        // pollRequest gives null when nothing is queued. The flag is raised before sending, so a
        // repeat call arriving before the response sends nothing.
        CommandRequest request = pollRequest();
        if (request == null) {
            return;
        } else {
            commandPending = true;
        }
        switch (request.getType()) {
            case SET_TIME: {
                Date date = request.getTimestamp();
                // The clock is set to the requested time plus the time the request waited in the
                // queue. A request for 10:00:00 sent 2500 ms later sends 10:00:02.5, which the
                // seconds field carries as 2.
                long waited = System.currentTimeMillis() - request.getCreatedAt();
                sendSetTime(new Date(date.getTime() + waited));
                break;
            }
            case GET_RECORD: {
                VUBleDevice.VUGetRecordCommand command = request.getResponse();
                switch (command) {
                    case ALL_RECORD:
                        sendAllRecordsCommand();
                        break;
                    case LATEST_RECORD:
                        sendLatestRecordCommand();
                        break;
                }
                break;
            }
        }
    }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Record and clock requests only enqueue; sending happens in onQueueEmpty once no command is
     * pending.
     */
    public void requestLatestRecord() {
        CommandRequest request = new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.LATEST_RECORD);
        enqueue(request);
    }

    public void requestAllRecords() {
        CommandRequest request = new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.ALL_RECORD);
        enqueue(request);
    }

    public void requestSetTime(Date date) {
        CommandRequest request = new CommandRequest(CommandRequest.CommandType.SET_TIME, date);
        enqueue(request);
    }

    /**
     * Bytes 2 and 3 form a big-endian code, masked to avoid sign extension; 0x32 then 0x11 gives
     * 0x3211.
     */
    private int getCommandCode(byte[] frame) {
        int high = frame[2];
        high = high & 255;
        high <<= 8;
        int low = frame[3];
        return high | (low & 255);
    }

    /**
     * Byte 4 holds the error flag; values outside the listed ones keep the code but get no
     * message.
     */
    private VUError parseError(byte[] frame) {
        byte errorFlag = frame[4];
        VUError error = new VUError();
        error.setCode(errorFlag);
        switch (errorFlag) {
            case 0x01:
                error.setMsg("Low");
                break;
            case 0x02:
                error.setMsg("High");
                break;
            case 0x04:
                error.setMsg("E1");
                break;
            case 0x08:
                error.setMsg("EE");
                break;
            case 0x10:
                error.setMsg("Low Battery(2.6V ~ 2.7V)");
                break;
            case 0x20:
                error.setMsg("Low Battery(< 2.6V)");
                break;
            default:
                break;
        }
        return error;
    }

    /**
     * Only the 0x20 bit is reported, so a flag of 0x10 alone yields null.
     */
    private VUError checkLowBattery(byte flag) {
        if ((flag & 0x20) > 0){
            VUError error = new VUError();
            error.setCode(0x20);
            error.setMsg("Low Battery(< 2.6V)");
            return error;
        }
        else{
            return null;
        }
    }

    /**
     * The sum starts at 0x5A and adds bytes 1 through length minus 3; its low byte must match the
     * last byte and its high byte the one before. If the added bytes total 0x150, the sum is
     * 0x1AA, so the frame must end 0x01, 0xAA.
     */
    private boolean isChecksumValid(byte[] frame) {
        int dataLen = frame.length;
        int sum = 0x5A;
        for (int i = 1; i < dataLen - 2; i++) {
            sum += (0xFF & frame[i]);
        }
        return (sum % 256) == (0xFF & frame[dataLen - 1]) && ((sum / 256) == (0xFF & frame[dataLen - 2]));
    }

    private VUTemperature parseTemperature(byte [] frame) {
        // The date is bit-packed across bytes 7 to 10 as a year offset from 2000 (6 bits), month
        // (4), day (5), hour (5), minute (6) and second (6). Bytes 0x61 0x5E 0xD7 0xAD decode to
        // year 24, month 5, day 15, hour 13, minute 30, second 45.
        int y = frame[7] & 0xFC;
        y >>= 2;
        y += 2000;
        int m = frame[7] & 0x03;
        m <<= 2;
        m += (frame[8] & 0xC0) >> 6;
        int d = (frame[8] & 0x3E) >> 1;
        int h = ((frame[8] & 0x01) << 4);
        h += ((frame[9] & 0xF0) >> 4);
        int min = (frame[9] & 0x0F) << 2;
        min += (frame[10] & 0xC0) >> 6;
        int s = (frame[10] & 0x3F);
        Date date = Utility.getDate(y, m - 1, d, h, min, s, 0);
        // outside a record request, a repeated timestamp means a duplicate measurement
        if (!recordsRequested) {
            if (lastDate == null) {
                lastDate = date;
            } else if (lastDate.equals(date)) {
                return null;
            } else {
                lastDate.setTime(date.getTime());
            }
        }
        // Byte 5 holds the hundreds and byte 6 the remainder of the reading times 100: 36 and 50
        // give 3650, or 36.50 degrees. The one-decimal rounding below, such as 3656 to 36.6, is
        // only logged; the stored value is the raw integer.
        int value = (frame[5] & 255) * 100 + (frame[6] & 255);
        Log.v("HC700Processor", "degree x100:" + value);
        VUTemperature temperature = new VUTemperature();
        int roundedX10 = (int) Math.round(value / 10.0);
        double rounded = roundedX10 / 10.0;
        Log.v("HC700Processor", "value:" + rounded);
        temperature.setDegree_x100(value);
        // Bit 4 of byte 4 set means Celsius and clear means Fahrenheit. The low three bits give
        // the measurement site, and the value 7 leaves the site unset.
        if ((frame[4] & 0x10) == 0) {
            temperature.setUnit(VU_TEMPERATURE_UNIT.F);
        }
        else {
            temperature.setUnit(VU_TEMPERATURE_UNIT.C);
        }
        switch (frame[4] & 0x07) {
            case 0:
                temperature.setTemperaturePart(VUTemperaturePart.OBJECT);
                break;
            case 1:
                temperature.setTemperaturePart(VUTemperaturePart.ARMPIT);
                break;
            case 2:
                temperature.setTemperaturePart(VUTemperaturePart.BODY_GENERAL);
                break;
            case 3:
                temperature.setTemperaturePart(VUTemperaturePart.EAR);
                break;
            case 4:
                temperature.setTemperaturePart(VUTemperaturePart.MOUTH);
                break;
            case 5:
                temperature.setTemperaturePart(VUTemperaturePart.TYMPANUM);
                break;
            case 6:
                temperature.setTemperaturePart(VUTemperaturePart.FOREHEAD);
                break;
            default:
                break;
        }
        temperature.setDate(Utility.getDate(y, m, d, h, min, s, 0));
        return temperature;
    }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Frames are dropped when there is no listener, and validation failures are only logged, so a
     * bad frame leaves commandPending unchanged.
     */
    private void processResponse(byte[] frame) {
        if (dataListener == null) {
            return;
        }
        Log.v("HC700Processor", "normal rtn value:" + Utility.byte2Hex(frame));
        if (!isStartByteValid(frame)) {
            Log.e("HC700Processor", "SB error");
            return;
        }
        if (!isLengthValid(frame)) {
            Log.e("HC700Processor", "data length error");
            return;
        }
        if (!isChecksumValid(frame)) {
            Log.e("HC700Processor", "checksum error:" + Utility.byte2Hex(frame));
            return;
        }
        int cmdCode = getCommandCode(frame);
        VUTemperature temperature = null;
        VUError error = null;
        int recordType = 0;
        switch (cmdCode) {
            case 0x3211: //real time record
                temperature = parseTemperature(frame);
                // Live readings outside a request are acknowledged and checked for low battery;
                // during a request no ack is sent.
                if (!recordsRequested) {
                    writeBytes(ackCommand);
                    error = checkLowBattery(frame[4]);
                }
                break;
            case 0x3217: //indexed memory record
                // For stored records, the high nibble of byte 4 is the record index, which is also
                // attached to the temperature below.
                recordType = (frame[4] & 0xF0) >> 4;
                temperature = parseTemperature(frame);
                if (!recordsRequested) {
                    writeBytes(ackCommand);
                    error = checkLowBattery(frame[4]);
                }
                break;
            case 0x3214: //error msg
                // Error frames are acknowledged and forwarded but do not clear commandPending.
                writeBytes(ackCommand);
                error = parseError(frame);
                dataListener.onErrorReceived(this.name,VUTemperature.class, error);
                return;
            case 0x3218: //no stored records
                // An empty list completes the request, and the next queued command is started.
                dataListener.onRecordDataReceived(this.name,new ArrayList(), VUTemperature.class);
                commandPending = false;
                drainQueue();
                return;
            case 0x3100: //set time result
                dataListener.onSetDateTimeFinish(this.name,true);
                Log.v("HC700Processor", "set time success");
                commandPending = false;
                drainQueue();
                return;
            default:
                return;
        }
        // A null here means parseTemperature dropped a repeated live timestamp, so nothing is
        // delivered.
        if (temperature == null) {
            return;
        }
        temperature.setIndex(recordType);

        switch (cmdCode) {
            case 0x3211:
                // During a request, a 0x3211 frame is the reply to the latest-record command, so
                // the single reading completes the batch.
                if (recordsRequested) {
                    records.add(temperature);
                    recordsRequested = false;
                    dataListener.onRecordDataReceived(this.name,records, VUTemperature.class);
                    commandPending = false;
                    drainQueue();
                    return;
                }
                else{
                    dataListener.onDataReceived(this.name,temperature);
                    if (error != null) {
                        dataListener.onErrorReceived(this.name,VUTemperature.class, error);
                    }
                }
                break;
            case 0x3217:
                // the index of the first record received is the total record count
                if (records.size() == 0) {
                    firstRecordIndex = recordType;
                }
                records.add(temperature);
                // Progress is reported as the total and a zero-based position. With a first index
                // of 3, updates are (3,0), (3,1) and (3,2), and the third record delivers the
                // batch.
                dataListener.onProgressUpdate(this.name,firstRecordIndex, records.size() - 1);
                if (records.size() == firstRecordIndex) {
                    recordsRequested = false;
                    dataListener.onRecordDataReceived(this.name,records, VUTemperature.class);
                    commandPending = false;
                    drainQueue();
                    return;
                }
                break;
        }
    }
    private int getBit(int value, int position) {
        return (value >> position) & (1);
    }

    /**
     * Returns the low len bits of value, most significant first, and drops higher bits;
     * toBinaryString(5, 4) is "0101" and toBinaryString(13, 5) is "01101".
     */
    private String toBinaryString(int value, int len) {
        StringBuilder sb = new StringBuilder();
        int index = len - 1;
        while (index >= 0){
            int bit = getBit(value, index);
            sb.append(bit);
            index -= 1;
        }
        String formatStr = sb.toString();
        return formatStr;
    }

    @Override
    public void onDeviceReady() {
        // The 3000 ms pause is queued ahead of any set-time write. The ABTMS flag is decided after
        // the request is enqueued and only affects how later notifications are parsed.
        connection.queueSleep(3000L);
        if (syncTimeAfterConnect) {
            requestSetTime(new Date());
        }
        abtmsDevice = BleDeviceUtil.isAbtmsDevice(connection.getVuBleDevice().getName());
    }

    private void sendSetTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        m += 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        // Packs the same layout parseTemperature reads into bytes 4 to 7. The year is kept as a
        // 6-bit offset from 2000, so only 2000 to 2063 fit. 13:30:45 on day 15 of month 5 of 2024
        // gives 0x61 0x5E 0xD7 0xAD.
        y = y - 2000;
        String binY = toBinaryString(y, 6);
        String binM = toBinaryString(m, 4);
        String binD = toBinaryString(d, 5);
        String binH = toBinaryString(h, 5);
        String binMin = toBinaryString(min, 6);
        String binS = toBinaryString(s, 6);
        byte byte4 = (byte)Integer.parseInt(binY + binM.substring(0, 2), 2);
        byte byte5 = (byte)Integer.parseInt(binM.substring(2, 4) + binD + binH.substring(0, 1), 2);
        byte byte6 = (byte)Integer.parseInt(binH.substring(1, 5) + binMin.substring(0, 4), 2);
        byte byte7 = (byte)Integer.parseInt(binMin.substring(4, 6) + binS, 2);
        setTimeCommand[4] = byte4;
        setTimeCommand[5] = byte5;
        setTimeCommand[6] = byte6;
        setTimeCommand[7] = byte7;
        // Same checksum as isChecksumValid: 0x5A plus bytes 1 to 7, with the low byte last and the
        // high byte second to last.
        int dataLen = setTimeCommand.length;
        int sum = 0x5A;
        for (int i = 1; i < dataLen - 2; i++) {
            sum += (setTimeCommand[i] & 0xFF);
        }
        setTimeCommand[dataLen - 1] = (byte)(sum % 256);
        setTimeCommand[dataLen - 2] = (byte)(sum / 256);
        Log.v("HC700Processor", "setTimeCmd:" + Utility.byte2Hex(setTimeCommand));
        writeBytes(setTimeCommand);
    }

    /**
     * The value comes from bytes 4 and 5 with the same hundreds-and-remainder scheme. The time is
     * the phone's clock at parse time, and the site and unit are fixed. Null frames and frames
     * shorter than 7 bytes yield null.
     */
    private VUTemperature parseAbtmsTemperature(byte [] frame) {
        if((frame==null) || (frame.length<7))
        {
            return null;
        }

        int value = (frame[4] & 255) * 100 + (frame[5] & 255);

        VUTemperature temperature = new VUTemperature();

        temperature.setDegree_x100(value);

        temperature.setTemperaturePart(VUTemperaturePart.FOREHEAD);
        temperature.setUnit(VU_TEMPERATURE_UNIT.C);
        temperature.setDate(Calendar.getInstance().getTime());

        return temperature;
    }

    /**
     * Uses the same validation as processResponse but handles only codes 0x3212 and 0x3214; other
     * codes are ignored.
     */
    private void processAbtmsResponse(byte[] frame) {
        if (dataListener == null) {
            return;
        }
        Log.v("HC700Processor", "ABTMS rtn value:" + Utility.byte2Hex(frame));
        if (!isStartByteValid(frame)) {
            Log.e("HC700Processor", "SB error");
            return;
        }
        if (!isLengthValid(frame)) {
            Log.e("HC700Processor", "data length error");
            return;
        }
        if (!isChecksumValid(frame)) {
            Log.e("HC700Processor", "checksum error:" + Utility.byte2Hex(frame));
            return;
        }
        int cmdCode = getCommandCode(frame);
        VUTemperature temperature = null;
        VUError error = null;
        switch (cmdCode) {
            case 0x3212: //real time record
                // Every ABTMS reading and error is acknowledged before being parsed. ABTMS frames
                // never change commandPending or call drainQueue.
                writeBytes(ackCommand);
                temperature = parseAbtmsTemperature(frame);
                dataListener.onDataReceived(this.name,temperature);
                break;
            case 0x3214: //error msg
                writeBytes(ackCommand);
                error = parseError(frame);
                dataListener.onErrorReceived(this.name,VUTemperature.class, error);
                break;
        }
    }

}
