/*
 * Drives a glucose meter over one BLE service: discovery binds a receive and a send
 * characteristic, notifications on the receive side feed parsePacket, and writes go out through
 * sendPacket onto the connection's write queue. Requests from requestSetTime and the fetch methods
 * are enqueued and started one at a time by processNextCommand, guarded by the inherited
 * commandPending flag; each completion path clears that flag and calls drainQueue. Setting the
 * clock is a multi-step exchange: time request, year-base reply, date packet, result. Record
 * fetches collect 16-byte frames into records under a restartable 5000 ms timeout until an end
 * reply hands the list over. Outside a fetch, single records are pushed to the listener and
 * acknowledged.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.util.Log;

import com.lormetro.vuioht.VUBleDevice;
import com.lormetro.vuioht.VUBleManager;
import com.lormetro.vuioht.model.device_data.VUGlucose;
import com.lormetro.vuioht.model.device_data.VUGlucoseMeal;
import com.lormetro.vuioht.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class HS200Processor extends BleCommandSession {
    /**
     * Service that must be present at discovery; both characteristics below are looked up only
     * inside it.
     */
    private final static UUID serviceUuid = UUID
            .fromString("0000fc00-0000-1000-8000-00805f9b34fb");
    private final static UUID receiveUuid = UUID
            .fromString("0000fca1-0000-1000-8000-00805f9b34fb");
    private final static UUID sendUuid = UUID
            .fromString("0000fca0-0000-1000-8000-00805f9b34fb");
    /**
     * Set in onServicesDiscovered and cleared on disconnect; whether it is found decides if the
     * session proceeds or disconnects.
     */
    private BluetoothGattCharacteristic receiveCharacteristic;
    /**
     * Can stay null when the service lacks it, in which case sendPacket drops every write without
     * error.
     */
    private BluetoothGattCharacteristic sendCharacteristic;
    /**
     * Target time for the set-time exchange, stored by beginSetTime and read later by
     * sendSetDateTime once the year-base reply arrives.
     */
    private Calendar calendar;
    /**
     * Index of the last record pushed outside a fetch; the initial -1 lets the first record
     * through, and an immediate repeat of the same index is dropped without an ack.
     */
    private int lastIndex = -1;

    /**
     * Every frame starts with 0x55, ends with 0x90, and has as its second-to-last byte the sum of
     * bytes 1 through length-3 modulo 256; here 0x00 + 0xe0 + 0x00 = 0xe0.
     */
    private final static byte[] timeRequestCommand = new byte[] { 0x55, 0x00,
            (byte) 0xe0, (byte) 0x00, (byte) 0xe0, (byte) 0x90 };
    /**
     * The record requests differ only in byte 4 and the checksum; here 0x01 + 0xe8 + 0x03 + 0x03 =
     * 0xef.
     */
    private final static byte[] allRecordCommand = new byte[] { 0x55, 0x01,
            (byte) 0xe8, 0x03, 0x03, 0x00, 0x00, (byte) 0xef, (byte) 0x90 };
    private final static byte[] recordCountCommand = new byte[] { 0x55, 0x01,
            (byte) 0xe8, 0x03, 0x13, 0x00, 0x00, (byte) 0xff, (byte) 0x90 };
    private final static byte[] recordByIndexCommand = new byte[] { 0x55, 0x01,
            (byte) 0xe8, 0x03, 0x01, 0x00, 0x00, (byte) 0xed, (byte) 0x90 };
    private final static byte[] firstRecordCommand = new byte[] { 0x55, 0x01,
            (byte) 0xe8, 0x03, 0x11, 0x00, 0x00, (byte) 0xfd, (byte) 0x90 };
    private final static byte[] recordIndexCommand = new byte[] { 0x55, 0x01,
            (byte) 0xe8, 0x03, 0x02, 0x00, 0x00, (byte) 0xee, (byte) 0x90 };
    private final static byte[] latestRecordCommand = new byte[] { 0x55, 0x01,
            (byte) 0xe8, 0x03, 0x12, 0x00, 0x00, (byte) 0xfe, (byte) 0x90 };
    /**
     * Sent back after each record received outside a fetch.
     */
    private final static byte[] ackCommand = new byte[] { 0x55, 0x00,
            (byte) 0xe8, 0x00, (byte) 0xe8, (byte) 0x90 };
    private final static byte[] timeAckCommand = new byte[] { 0x55, 0x01,
            (byte) 0xE4, 0x00, (byte) 0xE5, (byte) 0x90 };
    /**
     * Template for the date packet: sendSetDateTime overwrites bytes 4 to 9 of this shared static
     * array before each send.
     */
    private final static byte[] setDateTimeCommand = new byte[] { 0x55, 0x00,
            (byte) 0xea, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            (byte) 0x90 };

    /**
     * True from a record request or a count reply until the end reply or a timeout; while true,
     * fetch requests are refused and records go into the list instead of being delivered singly.
     */
    private boolean fetching = false;
    /**
     * Cleared at the start of each fetch and handed whole to the listener on the end reply.
     */
    private ArrayList records = new ArrayList();
    /**
     * Total used for progress: 0 for all-records until the count reply fills it, 1 for first or
     * latest.
     */
    private int recordCount = -1;
    private int expectedIndex = -1;
    /**
     * Year from the 0xE4 reply; the date packet sends only the offset from it in one byte.
     */
    private int yearBase = 0;

    /**
     * Bound to the looper of the thread that constructs the processor, so timeoutTask runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    /**
     * A single shared Runnable, so removeCallbacks in cancelTimeout removes any pending timeout
     * before another is posted.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            handleTimeout();
        }
    };

    /**
     * Scans every service, keeps the two characteristics of the matching one, then either enables
     * notifications and registers this processor or disconnects. Only the receive characteristic
     * is checked here.
     */
    @Override
    public void onServicesDiscovered(List gattServices) {
        for (Object object : gattServices) {
            // Each non-null element is cast to BluetoothGattService, so the list must hold only
            // services or nulls.
            if (object != null
                    && ((BluetoothGattService) object).getUuid() != null) {
                BluetoothGattService service = (BluetoothGattService) object;
                if (serviceUuid.equals(service.getUuid())) {
                    receiveCharacteristic = service
                            .getCharacteristic(receiveUuid);
                    sendCharacteristic = service
                            .getCharacteristic(sendUuid);
                }
            }
        }
        if (null != receiveCharacteristic) {
            connection.queueEnableNotifications(receiveCharacteristic);
            // When syncing, a set-time to the current clock is queued and a 2000 ms delay follows
            // before the processor registers.
            if (syncTimeAfterConnect) {
                requestSetTime(new Date());
                connection.queueSleep(2000);
            }
            connection.onListenerReady(this);
        } else {
            Log.e("HS200Processor", "HS200 Characteristic is null");
            Log.e("HS200Processor", "no necessary characteristic");
            connection.disconnect();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Only notifications from the receive characteristic are parsed; any others are ignored.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        if (characteristic.getUuid().equals(receiveUuid)) {
            byte[] dataBytes = characteristic.getValue();
            parsePacket(dataBytes);
        }
    }

    @Override
    public void onCharacteristicWriteFailed(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic) {

    }

    /**
     * Resets the time flag and drops the receive characteristic; fetch state and the command queue
     * are not touched here.
     */
    @Override
    public void onDisconnected() {
        Log.v("HS200Processor", "is Disconnected");
        timeSet = false;
        receiveCharacteristic = null;
    }

    @Override
    public void onConnected() {
        Log.v("HS200Processor", "on Connected");
        timeSet = true;
    }

    /**
     * Starts at most one queued request per call and does nothing while a command is pending or
     * the queue is empty.
     */
    @Override
    protected void processNextCommand() {
        // One command at a time: commandPending stays true until a completion path clears it:
        // set-time reply, end of record transfer, checksum error or timeout.
        if (!commandPending) {
            CommandRequest nextCommand = pollRequest();
            if (nextCommand != null) {
                Log.v("HS200Processor", "next command:" + nextCommand
                        .toString());
                commandPending = true;
                switch (nextCommand.getType()) {
                    case SET_TIME:
                        Date nextTime = nextCommand.getTimestamp();
                        // shift the requested time by how long the request waited in the queue
                        long delta = System.currentTimeMillis() -
                                nextCommand.getCreatedAt();
                        // E.g. a request created 300 ms before it is processed for 10:00:00.000 is
                        // sent as 10:00:00.300.
                        nextTime = new Date(nextTime.getTime() + delta);
                        beginSetTime(nextTime);
                        break;
                    case GET_RECORD:
                        VUBleDevice.VUGetRecordCommand command =
                                nextCommand.getResponse();
                        switch (command) {
                            case ALL_RECORD:
                                requestAllRecords();
                                break;
                            case FIRST_RECORD:
                                requestFirstRecord();
                                break;
                            case LATEST_RECORD:
                                requestLatestRecord();
                                break;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onRefresh(boolean force) {

    }

    /**
     * The date is only queued; it is sent when processNextCommand reaches it, shifted by the time
     * it waited.
     */
    public void requestSetTime(Date date) {
        enqueue(new CommandRequest(CommandRequest.CommandType.SET_TIME, date));
    }

    /**
     * Checks framing and checksum, then dispatches by length: 16-byte frames are records, anything
     * else is a command reply. Byte 0 is read before any length check, so the value must be
     * non-empty. A bad start or end byte is only logged; a checksum mismatch also ends the pending
     * command.
     */
    private void parsePacket(byte[] dataBytes) {
        Log.v("HS200Processor", "receive " + Utility.byte2Hex(dataBytes));
        int flag = 0;
        if (dataBytes[0] == 0x55 && dataBytes[dataBytes.length - 1] == (byte) 0x90) {
            // For a 6-byte frame this sums bytes 1, 2 and 3 and compares the result with byte 4.
            for (int i = 1; i < dataBytes.length - 2; i++) {
                flag += (dataBytes[i] & 0xff);
            }
            flag = flag % 256;
            if (flag != (dataBytes[dataBytes.length - 2] & 0xff)) {
                Log.e("HS200Processor", "checksum error:"
                        + Utility.byte2Hex(dataBytes));
                commandPending = false;
                drainQueue();
                return;
            }
            if (dataBytes.length == 0x10) {
                this.parseGlucoseRecord(dataBytes);
            } else {
                this.handleCommandResponse(dataBytes);
            }
        } else {
            Log.v("HS200Processor", "SB or EB error");
        }
    }

    /**
     * Dispatches on byte 2: 0xE0 and 0xE4 are steps of the set-time exchange begun by
     * beginSetTime, 0xEA carries its result, and 0xE8 covers record transfer; other values are
     * ignored.
     */
    private void handleCommandResponse(byte[] dataBytes) {
        switch (dataBytes[2]) {
            case (byte)0xE0:
                // After this acknowledgement the exchange continues only when an 0xE4 reply
                // arrives.
                sendPacket(timeAckCommand);
                break;
            case (byte)0xE4:
                // Big-endian from bytes 4 and 5; e.g. 0x07 and 0xD0 give 0x07D0 = 2000.
                yearBase = ((dataBytes[4] & 0xFF) << 8) +
                        (dataBytes[5] & 0xFF);
                sendSetDateTime();
                break;
            case (byte)0xE8:
                // Any 0xE8 reply stops the 5000 ms fetch timeout; the count reply starts it again.
                cancelTimeout();
                switch (dataBytes[3]) {
                    case 0x03: // record count
                        fetching = true;
                        // Big-endian from bytes 5 and 6; e.g. 0x00 and 0x2A give 42. fetching is
                        // also set here, so a count reply alone turns on batch collection.
                        recordCount = ((dataBytes[5] & 0xFF) << 8) +
                                (dataBytes[6] & 0xFF);
                        Log.v("HS200Processor", "record count:" +
                                recordCount);
                        // The count reply is answered with recordCountCommand, and the timeout
                        // then covers the records that follow.
                        sendPacket(recordCountCommand);
                        startTimeout();
                        break;
                    // The list handed to the listener is the records field itself, which the next
                    // record request clears.
                    case 0x00: // end process
                        // The whole list is delivered once, at the end. The 2000 ms delay runs
                        // before commandPending is cleared.
                        dataListener.onRecordDataReceived(name, records,
                                VUGlucose.class);
                        fetching = false;
                        connection.queueSleep(2000);
                        commandPending = false;
                        drainQueue();
                        break;
                    default:
                        break;
                }
                break;
            case (byte)0xEA:
                // Byte 4 equal to 0xa5 is success; any other value is reported as failure, and
                // either way the set-time command ends.
                if (dataBytes[4] == (byte)0xa5) {
                    Log.v("HS200Processor", "set time success");
                    dataListener.onSetDateTimeFinish(name, true);
                } else {
                    Log.v("HS200Processor", "set time error");
                    dataListener.onSetDateTimeFinish(name, false);
                }
                commandPending = false;
                drainQueue();
                break;
            default:
                break;
        }
    }

    /**
     * First step of set-time. No timeout is started, so the command stays pending until a 0xEA
     * reply, a negative year offset or a checksum error.
     */
    private void beginSetTime(Date time) {
        sendPacket(timeRequestCommand);
        calendar = Calendar.getInstance();
        calendar.setTime(time);
    }

    /**
     * Needs calendar set by beginSetTime. A negative year offset fails the command without
     * sending; an offset above 255 keeps only its low 8 bits after the cast.
     */
    private void sendSetDateTime() {
        int yearDelta = calendar.get(Calendar.YEAR) - yearBase;
        if (yearDelta < 0) {
            dataListener.onSetDateTimeFinish(name, false);
            commandPending = false;
            drainQueue();
            return;
        }
        setDateTimeCommand[4] = (byte)yearDelta;
        // Calendar months run 0 to 11, so 1 is added to send 1 to 12.
        setDateTimeCommand[5] = (byte)(calendar.get(
                Calendar.MONTH) + 1);
        setDateTimeCommand[6] = (byte)(calendar.get(
                Calendar.DAY_OF_MONTH));
        setDateTimeCommand[7] = (byte)(calendar.get(
                Calendar.HOUR_OF_DAY));
        setDateTimeCommand[8] = (byte)(calendar.get(
                Calendar.MINUTE));
        // Sums bytes 1 to 8; e.g. offset 24, month 3, day 15, hour 10, minute 30 gives 0x00 + 0xEA
        // + 0x05 + 24 + 3 + 15 + 10 + 30 = 321, and 321 % 256 = 65 goes into byte 9.
        int sum = 0;
        for (int i = 1; i < setDateTimeCommand.length - 2; i++) {
            sum += (setDateTimeCommand[i] & 0xFF);
        }
        setDateTimeCommand[9] = (byte)(sum % 256);
        sendPacket(setDateTimeCommand);
    }

    /**
     * Builds a VUGlucose from a 16-byte frame: index from bytes 9 and 10, a 16-bit year base from
     * bytes 12 and 13 plus a 6-bit offset from byte 4. The record is either added to the fetch
     * list or pushed alone.
     */
    private void parseGlucoseRecord(byte[] dataBytes) {
        int index = ((dataBytes[9] & 0xFF) << 8) + (dataBytes[10] & 0xFF);
        int year = ((dataBytes[12] & 0xFF) << 8) + (dataBytes[13] & 0xFF);
        // date, meal flag and glucose value are bit-packed into bytes 4..8
        int month = (dataBytes[5] & 0xFF) >> 4;
        int day = dataBytes[6] & 0x1F;
        int minute = (dataBytes[8] & 0xFF) >> 2;
        int yearDelta = dataBytes[4] & 0x3F;
        // Glucose has 10 bits: byte 7 plus the low 2 bits of byte 8 as 256 and 512; e.g. byte 7 =
        // 0x20 and byte 8 = 0xB5 give 32 + 256 = 288, and minute is 0xB5 >> 2 = 45.
        int glucose = (dataBytes[7] & 0xFF) +
                ((dataBytes[8] & 0x03) << 8);
        int mealFlag = (dataBytes[4] & 0xFF) >> 6;
        // Hour has 5 bits: the low 4 from byte 5 and bit 7 of byte 6 moved to 16; e.g. byte 5 =
        // 0x35 and byte 6 = 0x8F give month 3, day 15, hour 5 + 16 = 21.
        int hour = (dataBytes[5] & 0x0F) +
                ((dataBytes[6] & 0x80) >> 3);

        VUGlucose glucoseData = new VUGlucose();
        glucoseData.setIndex(index);
        glucoseData.setGlucose(glucose);
        glucoseData.setDate(Utility.getDate(year + yearDelta, month, day,
                hour, minute, 0, 0));
        // Meal values 1 and 2 map to before and after meal; 0 and 3 both become NO_DEFINE.
        switch (mealFlag) {
            case 1:
                glucoseData.setMeal(VUGlucoseMeal.BEFORE_MEAL);
                break;
            case 2:
                glucoseData.setMeal(VUGlucoseMeal.AFTER_MEAL);
                break;
            default:
                glucoseData.setMeal(VUGlucoseMeal.NO_DEFINE);
                break;
        }
        Log.v("HS200Processor", "data index :" + index);
        VUBleManager.OnBleDataReceivedListener listener = dataListener;
        // With no listener the record is dropped, and no ack is sent.
        if (null != listener) {
            // Each record restarts the 5000 ms timeout, so a fetch times out only after a gap of
            // that length between packets. Progress is zero-based: the third record reports 2 of
            // recordCount.
            if (fetching) {
                cancelTimeout();
                startTimeout();
                records.add(glucoseData);
                dataListener.onProgressUpdate(name, recordCount,
                        records.size() - 1);
            } else if (lastIndex != index) {
                // Outside a fetch a repeated index is neither delivered nor acked; a new index is
                // delivered and acked.
                lastIndex = index;
                listener.onDataReceived(name, glucoseData);
                sendPacket(ackCommand);
            }
        }
    }

    public HS200Processor(String device) {
        super(device);
    }

    /**
     * Returns false only while a fetch runs. fetching is set when the request is processed, not
     * here, so several calls before then all return true.
     */
    public boolean fetchAllRecords() {
        if (fetching) {
            return false;
        }
        enqueue(new CommandRequest(CommandRequest.CommandType.GET_RECORD,
                VUBleDevice.VUGetRecordCommand.ALL_RECORD));
        return true;
    }

    public boolean fetchFirstRecord() {
        if (fetching) {
            return false;
        }
        enqueue(new CommandRequest(CommandRequest.CommandType.GET_RECORD,
                VUBleDevice.VUGetRecordCommand.FIRST_RECORD));
        return true;
    }

    public boolean fetchLatestRecord() {
        if (fetching) {
            return false;
        }
        enqueue(new CommandRequest(CommandRequest.CommandType.GET_RECORD,
                VUBleDevice.VUGetRecordCommand.LATEST_RECORD));
        return true;
    }

    /**
     * Called from processNextCommand. recordCount starts at 0 until the count reply fills it, and
     * the timeout starts at once in case no reply comes.
     */
    private void requestAllRecords() {
        records.clear();
        recordCount = 0;
        fetching = true;
        sendPacket(allRecordCommand);
        startTimeout();
    }

    /**
     * A single record is expected, so progress is reported against 1.
     */
    private void requestFirstRecord() {
        recordCount = 1;
        records.clear();
        fetching = true;
        sendPacket(firstRecordCommand);
        startTimeout();
    }

    /**
     * Same as requestFirstRecord apart from the command sent.
     */
    private void requestLatestRecord() {
        recordCount = 1;
        records.clear();
        fetching = true;
        sendPacket(latestRecordCommand);
        startTimeout();
    }

    /**
     * Callers that restart the timeout call cancelTimeout first.
     */
    private void startTimeout() {
        handler.postDelayed(timeoutTask, 5000);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Ends whatever command is pending and clears fetching; records collected so far stay in the
     * list and are not delivered.
     */
    private void handleTimeout() {
        dataListener.onReceiveTimeout(name);
        commandPending = false;
        fetching = false;
        drainQueue();
    }

    /**
     * Writes are queued on the connection, not sent at once; with no send characteristic the
     * packet is dropped silently.
     */
    private void sendPacket(byte[] command) {
        if (sendCharacteristic == null) {
            return;
        }
        Log.v("HS200Processor", "send command:" + Utility.byte2Hex(command));
        connection.queueWrite(sendCharacteristic, command);
    }
}
