/*
 * Retrieves stored readings from a standard Bluetooth glucose meter through its record access
 * control point and delivers them to dataListener as VUGlucose objects. Setup runs in
 * tryInitialize only after both pairing and service discovery have been reported; it enables
 * control-point indications and measurement and context notifications. Fetch and time-set requests
 * are queued as CommandRequest objects, and onQueueEmpty dispatches them one at a time, with
 * commandPending marking a command in flight. A fetch writes a control-point command, collects
 * measurement notifications into records and attaches each context to the latest record. It ends
 * on a control-point response or on a 5-second Handler timeout, and both clear fetching and
 * commandPending.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.util.Log;

import app.parsers.CharacteristicNameFormatter;
import app.parsers.ContextNameFormatter;
import app.parsers.NotificationNameFormatter;
import app.records.GlucoseRecord;

import com.lormetro.vuioht.VUBleDevice;
import com.lormetro.vuioht.model.device_data.AbsDeviceData;
import com.lormetro.vuioht.model.device_data.VUGlucose;
import com.lormetro.vuioht.model.device_data.VUGlucoseMeal;
import com.lormetro.vuioht.utility.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Processes blood glucose messages received from blood glucose monitor and notifies listener with it
 */
public class GlucoseProcessor extends BleCommandSession {

    private static final String TAG = "BloodGlucoseProcessor";

    /**
     * Glucose Service UUID
     */
    public final static UUID GLUCOSE_SERVICE = UUID.fromString("00001808-0000-1000-8000-00805f9b34fb");
    /**
     * Glucose Measurement characteristic UUID
     */
    private final static UUID GLUCOSE_MEASUREMENT = UUID.fromString("00002A18-0000-1000-8000-00805f9b34fb");
    /**
     * Glucose Measurement Context characteristic UUID
     */
    private final static UUID GLUCOSE_MEASUREMENT_CONTEXT = UUID.fromString("00002A34-0000-1000-8000-00805f9b34fb");
    /**
     * Glucose Feature characteristic UUID
     */
    private final static UUID GLUCOSE_FEATURE = UUID.fromString("00002A51-0000-1000-8000-00805f9b34fb");

    /**
     * Commands are written to this characteristic, and responses come back as indications handled
     * by handleIndication.
     */
    protected static final UUID RECORD_ACCESS_CONTROL_POINT = UUID.fromString("00002A52-0000-1000-8000-00805f9b34fb");
    /**
     * Looked up in the glucose service; when it is absent, requestSetTime refuses to queue a time
     * sync.
     */
    protected static final UUID DATE_TIME = UUID.fromString("00002A08-0000-1000-8000-00805f9b34fb");

    /**
     * True from dispatch of a fetch command until its records are delivered or the timeout fires;
     * fetch requests are refused while it is set, and it chooses between the two delivery paths in
     * notifyRecordsReceived.
     */
    protected boolean fetching = false;
    /**
     * Raw list of GlucoseRecord objects, cast back on each read; cleared by each fetch command,
     * filled by handleNotification and amended by handleContext.
     */
    protected final List records = new ArrayList();
    /**
     * Total reported in progress updates: the device's count for an all-records fetch, and 1 for
     * first or latest.
     */
    protected int expectedRecordCount = 0;
    /**
     * Both this and bonded must be true before tryInitialize does anything.
     */
    private boolean servicesDiscovered = false;
    private boolean bonded = false;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so timeouts run on
     * that thread and the processor must be built on a thread with a Looper.
     */
    private final Handler handler = new Handler();

    private BluetoothGattCharacteristic measurementCharacteristic;
    private BluetoothGattCharacteristic contextCharacteristic;
    private BluetoothGattCharacteristic recordAccessCharacteristic;
    private BluetoothGattCharacteristic dateTimeCharacteristic;
    /**
     * On a success response, this decides between onAckSuccess and notifyRecordsReceived; it is
     * reset to false after every response-code indication.
     */
    private boolean expectingResponse;
    /**
     * Kept from onServiceListReceived so tryInitialize can search it later, when pairing completes
     * after discovery.
     */
    protected List services;
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyTimeout();
        }
    };

    public GlucoseProcessor(String device) {
        super(device);
    }

    @Override
    public void onSessionConnected() {
        timeSet = true;
        // A connection now exists, so the pending connect timeout on connection is cancelled.
        connection.cancelConnectTimeout();
    }

    @Override
    public void onSessionDisconnected() {

        // These belonged to the closed connection; tryInitialize looks them up again from the next
        // service list.
        measurementCharacteristic = null;
        contextCharacteristic = null;
        recordAccessCharacteristic = null;
        timeSet = false;
    }

    @Override
    public void onServiceListReceived(List services) {
        // Discovery may finish before or after pairing; whichever of this call and onPaired(true)
        // comes second lets tryInitialize proceed.
        this.services = services;
        this.servicesDiscovered = true;
        tryInitialize();
    }

    @Override
    public void onPaired(boolean paired) {
        if (paired) {
            this.bonded = true;
            tryInitialize();
        } else {
            // A failed bond leaves bonded unset, so setup waits for a later onPaired(true).
            Log.e(TAG, "CreateBond Fail");
        }
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void processCharacteristic(BluetoothGattCharacteristic characteristic) {
        Log.v(TAG, "\"" + CharacteristicNameFormatter.format(characteristic) + "\" sent");
    }


    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {

    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        UUID characteristicUuid = characteristic.getUuid();
        // Measurement and context packets arrive as notifications; any other UUID is ignored.
        if (GLUCOSE_MEASUREMENT.equals(characteristicUuid)) {
            handleNotification(characteristic);
        } else if (GLUCOSE_MEASUREMENT_CONTEXT.equals(characteristicUuid)) {
            handleContext(characteristic);
        }
    }

    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
        // Only control-point responses are handled as indications.
        if (RECORD_ACCESS_CONTROL_POINT.equals(characteristic.getUuid())) {
            handleIndication(characteristic);
        }
    }


    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {

    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {

    }

    protected void tryInitialize() {
        // check if the initialization we done successfully or not
        if (bonded && servicesDiscovered) {
            // Elements are cast to BluetoothGattService, and null services or UUIDs are skipped;
            // characteristics missing from the glucose service come back null.
            for (Object object : services) {
                BluetoothGattService service = (BluetoothGattService) object;
                if (service != null && service.getUuid() != null) {
                    if (GLUCOSE_SERVICE.equals(service.getUuid())) {
                        measurementCharacteristic = service.getCharacteristic(GLUCOSE_MEASUREMENT);
                        contextCharacteristic = service.getCharacteristic(GLUCOSE_MEASUREMENT_CONTEXT);
                        recordAccessCharacteristic = service.getCharacteristic(RECORD_ACCESS_CONTROL_POINT);
                        dateTimeCharacteristic = service.getCharacteristic(DATE_TIME);
                    }
                }
            }

            // Control-point indications are queued first, then context and measurement
            // notifications, each only if its characteristic exists.
            if (recordAccessCharacteristic != null) {
                connection.queueEnableIndications(recordAccessCharacteristic);
            }

            if (contextCharacteristic != null) {
                connection.queueEnableNotifications(contextCharacteristic);
            }

            if (measurementCharacteristic != null) {
                connection.queueEnableNotifications(measurementCharacteristic);
            }

            // Measurement and control point are both required; context and date-time are optional.
            if (measurementCharacteristic != null && recordAccessCharacteristic != null) {
                connection.onListenerReady(this);
                // When syncTimeAfterConnect is set, a clock sync with the phone's current time is queued.
                if (syncTimeAfterConnect) {
                    requestSetTime(new Date());
                }
            } else {
                Log.e(TAG, "no necessary characteristic");
                connection.disconnect();
            }
        }
    }

    public void requestSetTime(Date timestamp) {
        // Without a date-time characteristic, the request is logged and dropped instead of queued.
        if (this.dateTimeCharacteristic == null) {
            Log.e(TAG, "no dateTimeCharacteristic");
            return;
        }
        // onQueueEmpty reads getCreatedAt from this request to advance the timestamp by the time
        // it spent queued.
        CommandRequest request = new CommandRequest(CommandRequest.CommandType.SET_TIME, timestamp);
        enqueue(request);
    }

    private void writeDateTime(Date timestamp) {
        // Converts local calendar fields into a 7-byte layout: year as a little-endian uint16 in
        // bytes 0-1, then month, day, hour, minute and second at one byte each.
        final Calendar time = Calendar.getInstance();
        time.setTime(timestamp);
        int year = time.get(Calendar.YEAR);
        // Calendar months count from 0, so adding 1 sends January as 1 and December as 12.
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DAY_OF_MONTH);
        int hours = time.get(Calendar.HOUR_OF_DAY);
        int minutes = time.get(Calendar.MINUTE);
        int seconds = time.get(Calendar.SECOND);
        // A scratch characteristic from createCharacteristic serves as a byte buffer; its value is
        // then written to dateTimeCharacteristic through the connection queue.
        BluetoothGattCharacteristic characteristic = createCharacteristic();

        // Presizing to seven bytes gives each positioned write below room inside the array.
        characteristic.setValue(new byte[7]);
        characteristic.setValue(year, BluetoothGattCharacteristic.FORMAT_UINT16, 0);
        characteristic.setValue(month, BluetoothGattCharacteristic.FORMAT_UINT8, 2);
        characteristic.setValue(day, BluetoothGattCharacteristic.FORMAT_UINT8, 3);
        characteristic.setValue(hours, BluetoothGattCharacteristic.FORMAT_UINT8, 4);
        characteristic.setValue(minutes, BluetoothGattCharacteristic.FORMAT_UINT8, 5);
        characteristic.setValue(seconds, BluetoothGattCharacteristic.FORMAT_UINT8, 6);

        Log.v(TAG, "setTime:" + time + " " + Utility.byte2Hex(characteristic.getValue()));
        connection.queueWrite(dateTimeCharacteristic, characteristic.getValue());
    }

    /**
     * Makes a request to fetch all the records from the device.
     */
    public boolean fetchAllRecords() {
        // fetching becomes true only when onQueueEmpty dispatches the command, so requests made
        // before that are all enqueued.
        if (fetching) return false;
        // Dispatch later reaches sendAllRecordsCommand, which first asks the meter for its record
        // count.
        CommandRequest request = new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.ALL_RECORD);
        enqueue(request);
        return true;
    }

    public boolean fetchFirstRecord() {
        if (fetching) return false;
        CommandRequest request = new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.FIRST_RECORD);
        enqueue(request);
        return true;
    }

    public boolean fetchLatestRecord() {
        if (fetching) return false;
        CommandRequest request = new CommandRequest(CommandRequest.CommandType.GET_RECORD, VUBleDevice.VUGetRecordCommand.LATEST_RECORD);
        enqueue(request);
        return true;
    }

    /**
     * Clears the previous result records.
     */
    protected void clearRecords() {
        records.clear();
    }

    private void cancelTimeout() {
        // Removes any pending timeout run; this does nothing when none is scheduled.
        handler.removeCallbacks(timeoutRunnable);
    }

    private void writeRequest(final BluetoothGattCharacteristic characteristic, final int opCode, final int operator, final Integer... params) {
        // Layout: op code, operator, then, when parameters are given, a byte set to 1 followed by
        // each parameter as a little-endian uint16. Every call here passes no parameters, giving
        // two bytes such as [4, 1]; one parameter would give 2 + 2 + 1 = 5 bytes.
        int length = 2 /* Op Code, Operator */;
        if (params.length > 0)
            length += params.length * 2 /* Parameters */ + 1;
        final byte[] command = new byte[length];

        // Installing a zeroed array of the full length first gives the positioned writes room.
        characteristic.setValue(command);
        characteristic.setValue(opCode, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        characteristic.setValue(operator, BluetoothGattCharacteristic.FORMAT_UINT8, 1);

        if (params.length > 0) {
            // Byte 2 is set only if any operand has been specified
            characteristic.setValue(1, BluetoothGattCharacteristic.FORMAT_UINT8, 2);

            // Some operands has been specified
            int offset = 3;
            for (final Integer param : params) {
                // Parameters start at byte 3 and take two bytes each, so a second one lands at
                // bytes 5-6.
                characteristic.setValue(param, BluetoothGattCharacteristic.FORMAT_UINT16, offset);
                offset += 2;
            }
        }
    }

    private void handleIndication(final BluetoothGattCharacteristic characteristic) {
        Log.v(TAG, "Indication \"" + CharacteristicNameFormatter.format(characteristic) + "\" received");

        // Byte 0 is the response op code: 5 carries the stored-record count and 6 answers an
        // earlier request; any other op code is ignored.
        final int responseCode = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        switch (responseCode) {

            case 5: { // number of stored records response
                // The device answered; the 5 s timeout starts again with the records request.
                cancelTimeout();

                // The count is a uint16 at bytes 2-3, after op code and operator; e.g. [5, 0, 3,
                // 0] means three records.
                final int numberOfRecords = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 2);
                if (numberOfRecords > 0) {
                    // The count becomes the total for progress updates; then report stored records
                    // for all records ([1, 1]) is written, with a fresh 5 s timeout.
                    expectedRecordCount = numberOfRecords;

                    //request report stored records, all records
                    final BluetoothGattCharacteristic racpCharacteristic = createCharacteristic();
                    writeRequest(racpCharacteristic, 1, 1);
                    connection.queueWrite(this.recordAccessCharacteristic, racpCharacteristic.getValue());
                    scheduleTimeout();
                    // no record to upload
                } else {
                    // An empty meter ends the fetch here with an empty list, and the next queued
                    // command can then be dispatched.
                    fetching = false;
                    if (dataListener != null) {
                        dataListener.onRecordDataReceived(name, new ArrayList<AbsDeviceData>(), VUGlucose.class);
                        //finish process
                        commandPending = false;
                        drainQueue();
                    }
                }
                break;
            }
            case 6: { // response code
                // Byte 2 echoes the op code being answered, and byte 3 holds the status.
                final int requestCode = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 2);
                final int status = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 3);
                Log.v(TAG, "Response result for: " + requestCode + " is: " + status);

                switch (status) {
                    // No records found ends the fetch like a success, delivering whatever records
                    // holds.
                    case 6: // no records found
                        cancelTimeout();
                        notifyRecordsReceived();
                        break;
                    // Status 2 goes to onAckAbort, whose body is empty, so the fetch stays open
                    // until the scheduled timeout fires.
                    case 2:
                        onAckAbort();
                        break;
                    case 1: // success
                        // When no acknowledgement is awaited, success means the requested records
                        // have all been sent, so they are delivered.
                        if (expectingResponse) {
                            onAckSuccess();
                        } else {
                            Log.v(TAG, "RESPONSE_SUCCESS");
                            notifyRecordsReceived();
                        }
                        break;
                    // Other statuses reach onAckError, whose body is empty; the pending timeout is
                    // left to end the fetch.
                    default:
                        onAckError();
                        break;
                }
                // Cleared after every response-code indication, whatever status it carried.
                expectingResponse = false;
                break;
            }
        }
    }

    private void onAckAbort() {
    }

    private void onAckSuccess() {
    }

    private void onAckError() {
    }

    /**
     * Runs 5 s after a fetch command, or after the last count or measurement of a fetch, if
     * nothing more arrived. It drops the fetch state and releases the queue for the next request.
     */
    private void notifyTimeout() {
        // Records gathered before the timeout are not delivered; they stay in records until the
        // next fetch command clears them.
        this.dataListener.onReceiveTimeout(name);
        this.commandPending = false;
        this.fetching = false;
        drainQueue();
    }

    private void sendAllRecordsCommand() {
        if (this.recordAccessCharacteristic == null) {
            //unuseable device
            return;
        }
        // Each fetch starts from an empty list; expectedRecordCount stays 0 until the count
        // response fills it in.
        clearRecords();
        fetching = true;
        expectedRecordCount = 0;
        final BluetoothGattCharacteristic racpCharacteristic = createCharacteristic();
        // report number of stored records, all records
        writeRequest(racpCharacteristic, 4, 1);
        // The device's count response to this write leads on to case 5 of handleIndication.
        connection.queueWrite(this.recordAccessCharacteristic, racpCharacteristic.getValue());
        //record command sent time
        scheduleTimeout();
    }

    /**
     * Fetches only the first stored record (operator 5). Expecting 1 makes progress report out
     * of one.
     */
    private void sendFirstRecordCommand() {
        if (this.recordAccessCharacteristic == null) {
            //unuseable device
            return;
        }
        clearRecords();
        fetching = true;
        expectedRecordCount = 1;
        final BluetoothGattCharacteristic racpCharacteristic = createCharacteristic();
        // report stored records, first record
        writeRequest(racpCharacteristic, 1, 5);
        // The records request is sent directly, without asking for a count first, so progress is
        // reported against the fixed 1.
        connection.queueWrite(this.recordAccessCharacteristic, racpCharacteristic.getValue());
        //record command sent time
        scheduleTimeout();
    }

    private void sendLatestRecordCommand() {
        if (this.recordAccessCharacteristic == null) {
            //unuseable device
            return;
        }
        clearRecords();
        fetching = true;
        // Same as the first-record path except that operator 6 selects the last record.
        expectedRecordCount = 1;
        final BluetoothGattCharacteristic racpCharacteristic = createCharacteristic();
        // report stored records, last record
        writeRequest(racpCharacteristic, 1, 6);
        connection.queueWrite(this.recordAccessCharacteristic, racpCharacteristic.getValue());
        //record command sent time
        scheduleTimeout();
    }

    /**
     * Outside a fetch, only the first record goes to onDataReceived. During a fetch, every record
     * goes to onRecordDataReceived, indexed by its sequence number, and the queue is then
     * released.
     */
    private void notifyRecordsReceived() {

        // With no listener, nothing is delivered and the fetch state is left unchanged.
        if (dataListener == null) return;

        if (!fetching) {
            // Outside a fetch, only the first entry of records is converted; an empty list is
            // logged.
            GlucoseRecord record = records.isEmpty() ? null : (GlucoseRecord) records.get(0);
            if (record != null) {
                VUGlucose data = toVUGlucose(record);
                dataListener.onDataReceived(name, data);
            } else {
                Log.e(TAG, "record is null");
            }
        } else {
            ArrayList<AbsDeviceData> dataList = new ArrayList<AbsDeviceData>();
            // Records keep their arrival order, and each uses its meter sequence number as its
            // index.
            for (int i = 0; i < records.size(); i++) {
                GlucoseRecord record = (GlucoseRecord) records.get(i);

                VUGlucose data = toVUGlucose(record);
                data.setIndex(record.sequenceNumber);
                dataList.add(data);
            }
            // The timeout is cancelled before delivery so it cannot fire after the fetch has
            // ended.
            cancelTimeout();
            dataListener.onRecordDataReceived(name, dataList, VUGlucose.class);
            fetching = false;
            //finish process
            commandPending = false;
            // Clearing commandPending lets onQueueEmpty dispatch the next queued command.
            drainQueue();
        }
    }

    private VUGlucose toVUGlucose(GlucoseRecord record) {
        VUGlucose data = new VUGlucose();
        //setValue
        double bg = 0;
        // Converts to mg/dL: 1 kg/L equals 100000 mg/dL, and 1 mol/L of glucose at 180 g/mol
        // equals 18000 mg/dL. E.g. 0.0055 mol/L gives 99.0 and 0.00098 kg/L gives 98.0; any other
        // unit value leaves 0.
        switch (record.concentrationUnit) {
            case 0: // kg/l
                bg = record.concentration * 100000;
                break;
            case 1: // mol/l
                bg = record.concentration * 18000;
                break;
        }
        BigDecimal bigDecimal = new BigDecimal(bg);
        // Rounds half up to two decimals, so float noise such as 98.00000000001 is stored as 98.0.
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        data.setGlucose(bigDecimal.doubleValue());
        //set Date
        data.setDate(record.baseTime.getTime());
        //set meal type
        switch (record.context.mealType) {
            // Meal codes 1-5 map to before meal, after meal, fasting, casual and bedtime; anything
            // else, including 0, maps to NO_DEFINE.
            case 1:
                data.setMeal(VUGlucoseMeal.BEFORE_MEAL);
                break;
            case 2:
                data.setMeal(VUGlucoseMeal.AFTER_MEAL);
                break;
            case 3:
                data.setMeal(VUGlucoseMeal.FASTING);
                break;
            case 4:
                data.setMeal(VUGlucoseMeal.CASUAL);
                break;
            case 5:
                data.setMeal(VUGlucoseMeal.BEDTIME);
                break;
            default:
                data.setMeal(VUGlucoseMeal.NO_DEFINE);
                break;
        }
        return data;
    }

    /**
     * The context carries its own sequence number but is attached to the last received
     * measurement, which it follows. Progress is reported as records.size() - 1 against
     * expectedRecordCount.
     */
    private void handleContext(final BluetoothGattCharacteristic characteristic) {
        Log.v(TAG, "Context  \"" + ContextNameFormatter.format(characteristic) + "\" received");

        final int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        final int sequenceNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 1);
        GlucoseRecord record = null;
        Log.v(TAG, "context sequenceNumber:" + sequenceNumber);
        // E.g. once records 1 and 2 have arrived, a context naming either sequence number lands on
        // record 2.
        record = (GlucoseRecord) records.get(records.size() - 1);
        if (record == null) {
            Log.w(TAG, "Context information with unknown sequence number: " + sequenceNumber);
            return;
        }
        record.context = parseContext(characteristic);
        if (fetching) {
            // E.g. with expectedRecordCount 3, the context that follows the third measurement
            // reports 3 and 2.
            dataListener.onProgressUpdate(name, expectedRecordCount, records.size() - 1);
        }
    }

    protected GlucoseRecord.GlucoseContext parseContext(BluetoothGattCharacteristic characteristic) {
        final GlucoseRecord.GlucoseContext context = new GlucoseRecord.GlucoseContext();
        // Flag bits, low to high: carbohydrate, meal, tester-health, exercise, medication,
        // medication unit (0 kg, 1 L), HbA1c, extended flags.
        final int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        final boolean carbohydratePresent = (flags & 0x01) > 0;
        final boolean mealPresent = (flags & 0x02) > 0;
        final boolean testerHealthPresent = (flags & 0x04) > 0;
        final boolean exercisePresent = (flags & 0x08) > 0;
        final boolean medicationPresent = (flags & 0x10) > 0;
        final boolean medicationUnit = (flags & 0x20) > 0; // 0 - kg, 1 - l
        final boolean hba1cPresent = (flags & 0x40) > 0;
        final boolean moreFlagsPresent = (flags & 0x80) > 0;

        final int sequenceNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 1);

        // Fields begin at byte 3, after flags and sequence number, or at byte 4 when bit 0x80
        // signals one more byte before them.
        int offset = moreFlagsPresent ? 4 : 3;
        if (carbohydratePresent) {
            // carbohydrate id
            context.carbohydrateId = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            // carbohydrate units
            context.carbohydrateAmount = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset + 1);
            // Carbohydrate takes 3 bytes: a one-byte ID plus an SFLOAT amount.
            offset += 3;
        }
        if (mealPresent) {
            // meal
            context.mealType = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            ++offset;
        }
        if (testerHealthPresent) {
            // tester-health
            final int testerHealth = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            // The high nibble is tester and the low nibble health: 0x21 gives tester 2 and health
            // 1.
            context.testerType = (testerHealth & 0xF0) >> 4;
            context.healthType = (testerHealth & 0x0F);
            ++offset;
        }
        if (exercisePresent) {
            // exercise duration (seconds)
            context.exerciseDuration = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
            // exercise intensity (percentage)
            context.exerciseIntensity = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 2);
            // Exercise takes 3 bytes: a uint16 duration followed by a one-byte intensity.
            offset += 3;
        }
        if (medicationPresent) {
            // medication id
            context.medicationId = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            // medication amount
            context.medicationAmount = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset + 1);
            // The unit comes from flag bit 0x20 rather than from the payload: 1 when set,
            // otherwise 0.
            context.medicationUnit = medicationUnit ? 1 : 0;
            offset += 3;
        }
        // HbA1c is the last field, so offset is not advanced after it.
        if (hba1cPresent) {
            // HbA1C
            context.hba1c = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
        }
        return context;
    }

    /**
     * The next queued command is dispatched only when no command is pending, and setting
     * commandPending marks one as in flight.
     */
    @Override
    protected void onQueueEmpty() {
        if (!commandPending) {
            // A null result means nothing is queued; nothing happens and commandPending stays
            // false.
            CommandRequest request = this.pollRequest();
            if (request != null) {
                Log.v(TAG, "next command:" + request.toString());
                commandPending = true;
                switch (request.getType()) {
                    case GET_RECORD:
                        // For GET_RECORD, the request carries a VUGetRecordCommand that selects
                        // which send method runs; commandPending then stays set until that fetch
                        // finishes or times out.
                        VUBleDevice.VUGetRecordCommand command = request.getResponse();
                        switch (command) {
                            case ALL_RECORD:
                                sendAllRecordsCommand();
                                break;
                            case FIRST_RECORD:
                                sendFirstRecordCommand();
                                break;
                            case LATEST_RECORD:
                                sendLatestRecordCommand();
                                break;
                        }
                        break;
                    case SET_TIME:
                        //handle delayed time sync
                        Date timestamp = request.getTimestamp();
                        long createdTime = request.getCreatedAt();
                        // Advances the timestamp by the queueing delay: a request queued with time
                        // T and dispatched 3000 ms later sets the meter to T plus 3 s.
                        long delayedTime = System.currentTimeMillis() - createdTime;
                        writeDateTime(new Date(timestamp.getTime() + delayedTime));
                        // A time write waits for no response, so the pending flag is released at
                        // once; the next command waits for the following onQueueEmpty call.
                        commandPending = false;
                        break;

                }
            }
        }
    }

    private void handleNotification(final BluetoothGattCharacteristic characteristic) {
        Log.v(TAG, "Notification \"" + NotificationNameFormatter.format(characteristic) + "\" received");
        int offset = 0;

        // Flag bits, low to high: time offset present, concentration with type/location present,
        // unit (0 kg/L, 1 mol/L), sensor status present.
        final int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
        offset += 1;

        final boolean timeOffsetPresent = (flags & 0x01) > 0; // 0 - no, 1 - yes
        final boolean glucoseConcentrationAndSampleLocationPresent = (flags & 0x02) > 0; // 0 - no, 1 - yes
        final boolean glucoseConcentrationAndSampleUnitPresent = (flags & 0x04) > 0; // 0 - kg/l, 1 - mol/l
        final boolean sensorStatusAnnunciationPresent = (flags & 0x08) > 0; // 0 - no, 1 - yes

        final GlucoseRecord record = new GlucoseRecord();
        // Fixed prefix: flags at byte 0, sequence number at bytes 1-2 and base time at bytes 3-9,
        // so optional fields start at byte 10.
        record.sequenceNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
        offset += 2;
        Log.v(TAG, "sequenceNumber:" + record.sequenceNumber);
        final int year = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
        // E.g. a device month of 3 becomes 2, which is Calendar.MARCH.
        final int month = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 2) - 1; // 0-11
        final int day = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 3);
        final int hours = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 4);
        final int minutes = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 5);
        final int seconds = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset + 6);
        final Calendar baseTime = Calendar.getInstance();
        baseTime.set(year, month, day, hours, minutes, seconds);
        record.baseTime = baseTime;
        offset += 7;

        if (timeOffsetPresent) {
            // When present, the time offset is a signed 16-bit value at bytes 10-11.
            record.timeOffset = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, offset);
            offset += 2;
        }
        // Concentration is an SFLOAT followed by one byte split into sample type (high nibble) and
        // location (low nibble); with flags 0x02 alone they sit at bytes 10-11 and 12.
        if (glucoseConcentrationAndSampleLocationPresent) {
            record.concentration = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
            // The unit is stored only together with a concentration.
            record.concentrationUnit = glucoseConcentrationAndSampleUnitPresent ? 1 : 0;
            offset += 2;
            final int typeAndSampleLocation = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, offset);
            offset += 1;
            record.sampleType = (typeAndSampleLocation & 0xF0) >> 4;
            record.sampleLocation = (typeAndSampleLocation & 0x0F);
        }
        if (sensorStatusAnnunciationPresent) {
            record.sensorStatus = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, offset);
        }
        // Every notification is kept in arrival order, even outside a fetch.
        records.add(record);
        //cancel time out
        if (fetching) {
            // Restarts the 5 s timeout armed by the fetch command.
            cancelTimeout();
            scheduleTimeout();
        }
    }

    private void scheduleTimeout() {
        // Armed 5000 ms after each fetch command and the records request; a measurement restarts it.
        handler.postDelayed(timeoutRunnable, 5000);
    }

}
