/*
 * Drives the command exchange with a Bluetooth LE weight scale and turns its measurement
 * notifications into LSWeight records for the data listener. Service discovery picks out the
 * write, acknowledgement and notify characteristics. Once the device is ready, a registration
 * command goes out after a two-second delay. Each opcode the scale sends on 0xA621 triggers the
 * next command: a verification code leads to login, and an initialize request leads to a time
 * write. After that, acknowledgements on 0xA625 step the state field through binding and
 * synchronization, and measurement records are parsed and forwarded under the session name.
 */
package app.devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.util.Log;

import com.lormetro.vuioht.model.device_data.LSWeight;
import com.lormetro.vuioht.model.unit.VU_WEIGHT_UNIT;
import com.lormetro.vuioht.utility.Utility;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Every command goes out through writeValue, so a command issued before discovery has found
 * 0xA624, or after a disconnect, is dropped without any error.
 */
public class LsWeightProcessor extends BleCommandSession {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this processor.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as a single instance so that both the 0007 branch and onSessionDisconnected can cancel
     * the delayed registration before it runs.
     */
    private final Runnable registrationTask = new Runnable() {
        @Override
        public void run() {
            registerDevice();
        }
    };

    /**
     * The 0xA624 characteristic of service 0xA602 and the target of every command; it is null
     * before discovery and after a disconnect.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * The 0xA622 characteristic, which receives the 000101 acknowledgement for each 0xA621
     * notification.
     */
    private BluetoothGattCharacteristic ackCharacteristic;

    /**
     * Changed only by the 0009 branch and by 000101 acknowledgements on 0xA625;
     * onSessionDisconnected does not reset it.
     */
    private ProcessState state = ProcessState.UNINITIALIZED;

    public LsWeightProcessor(String btAddress) {
        super(btAddress);
    }
    /**
     * Sent in reply to opcode 0009. The current time goes in as seconds since the epoch, written
     * as eight hex digits between fixed prefix and suffix bytes, so 0x12345678 seconds gives
     * "1008000A181234567850".
     */
    private void initializeDevice() {
        Log.d("LSFunctionProcessor", "initializationDevice");
        byte now[] = Utility.hex2Byte(String.format("1008000A18%08x50", new Date().getTime() / 1000));
        writeValue(now);
    }

    /**
     * Runs two seconds after onDeviceReady unless an 0007 notification cancels it first. The
     * payload wraps the inherited name with its colons removed, so "AA:BB:CC:DD:EE:FF" yields
     * "10090001AABBCCDDEEFF01".
     */
    private void registerDevice()
    {
        Log.d("LSFunctionProcessor", "registrationDevice");
        byte macBytes[] = Utility.hex2Byte(String.format("10090001%s01", name.replace(":", "")));
        writeValue(macBytes);
    }

    /**
     * Compares the name from connection.getVuBleDevice(). Only this model gets the bind command
     * after the time write is acknowledged; every other model goes straight to synchronization.
     */
    private boolean isSupportedModel() {
        return "RM_BF_WG260".equals(connection.getVuBleDevice().getName());
    }

    /**
     * Sent only from the INITIALIZING acknowledgement branch; the acknowledgement of this command
     * moves the state to SYNCHRONIZING.
     */
    private void bindDevice() {
        Log.d("LSFunctionProcessor", "bingingDevice");
        byte bindCommand[] = Utility.hex2Byte("100400030001");
        writeValue(bindCommand);
    }

    /**
     * The acknowledgement of this command ends the sequence in SYNCHRONIZED; measurement records
     * are handled whenever 4802 frames arrive on 0xA621.
     */
    private void synchronizeMeasurement() {
        Log.d("LSFunctionProcessor", "synchronizeMeasurement");
        byte bindCommand[] = Utility.hex2Byte("100448010001");
        writeValue(bindCommand);
    }

    @Override
    public void onDeviceReady() {
        Log.d("LSFunctionProcessor", "onBleConnectionReady");
        // If the device sends its 0007 verification code within these two seconds, the task is
        // removed and registration never goes out.
        handler.postDelayed(registrationTask, 2000L);
    }

    /**
     * Indications on 0xA620 are enabled during discovery but only logged here.
     */
    @Override
    public void onCharacteristicIndication(BluetoothGattCharacteristic characteristic) {
        Log.d("LSFunctionProcessor", "onCharacteristicIndication: " + Utility.uuidShortId(characteristic.getUuid()));
    }

    @Override
    public void onCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        Log.d("LSFunctionProcessor", "onCharacteristicNotification: " + Utility.uuidShortId(characteristic.getUuid()));
        Log.d("LSFunctionProcessor", " <<< " + Utility.byte2Hex(characteristic.getValue()));
        // Dispatches on the short UUID: 0xA621 carries opcode frames, 0xA625 carries
        // acknowledgements of our commands, and any other UUID is ignored.
        switch (Utility.uuidShortId(characteristic.getUuid())) {
            case "0xA621":
                // Every 0xA621 frame is acknowledged before it is inspected, even one too short to
                // parse.
                if (ackCharacteristic != null) {
                    connection.queueWrite(ackCharacteristic, Utility.hex2Byte("000101"));
                }
                String hexValue = Utility.byte2Hex(characteristic.getValue());
                if (hexValue == null || hexValue.length() < 8) {
                    Log.e("LSFunctionProcessor", "response too short");
                    break;
                }
                // Characters 4 to 8 of the hex string select the branch, so a value whose hex
                // starts "00010007" takes the 0007 case.
                String opCode = hexValue.substring(4, 8);
                Log.d("LSFunctionProcessor", "command " + opCode);
                switch (opCode) {
                    //registration result
                    case "0002": {
                        // The result is the two hex characters after the opcode. Registration and
                        // binding results are only logged and do not change the state.
                        if (hexValue.length() < 10) {
                            Log.e("LSFunctionProcessor", "response too short");
                            break;
                        }
                        String registrationResult = hexValue.substring(8, 10);
                        Log.d("LSFunctionProcessor", "RegistrationResult " + registrationResult);
                        break;
                    }
                    //binding
                    case "0004": {
                        if (hexValue.length() < 10) {
                            Log.e("LSFunctionProcessor", "response too short");
                            break;
                        }
                        String bindingResult = hexValue.substring(8, 10);
                        Log.d("LSFunctionProcessor", "BindingResult " + bindingResult);
                        break;
                    }
                    // Needs 24 characters: a 12-character verification code at 8–20, a user number
                    // at 20–22 and a battery level at 22–24. The battery is logged in decimal, so
                    // "5A" logs 90.
                    case "0007": {
                        if (hexValue.length() < 24) {
                            Log.e("LSFunctionProcessor", "response too short");
                            break;
                        }
                        String verificationCode = hexValue.substring(8, 20);
                        Log.d("LSFunctionProcessor", "VerificationCode " + verificationCode);

                        String userNumString = hexValue.substring(20, 22);
                        Log.d("LSFunctionProcessor", "user " + userNumString);

                        String battString = hexValue.substring(22, 24);
                        Log.d("LSFunctionProcessor", "battery " + Integer.parseInt(battString, 16));
                        // Cancelling matters only if the code arrives before the two-second
                        // registration has run. Login then reuses the full 12-character code.
                        handler.removeCallbacks(registrationTask);
                        loginDevice(verificationCode);
                        break;
                    }
                    case "0009": {
                        if (hexValue.length() < 10) {
                            Log.e("LSFunctionProcessor", "response too short");
                            break;
                        }
                        String initializeResult = hexValue.substring(8, 10);
                        Log.d("LSFunctionProcessor", "flag " + initializeResult);
                        // The time write answers the initialize request. INITIALIZING makes the
                        // next 000101 acknowledgement choose between binding and synchronizing.
                        initializeDevice();
                        state = ProcessState.INITIALIZING;
                        break;
                    }
                    //measurement record
                    case "4802": {
                        // Parsing works on the raw bytes rather than on hexValue.
                        parseMeasurement(characteristic);
                        break;
                    }

                    default:
                        break;
                }
                break;
            // Only an exact "000101" counts as an acknowledgement; any other value is logged as
            // NACK and leaves the state unchanged.
            case   "0xA625":
                String closeCode = Utility.byte2Hex(characteristic.getValue());
                switch(closeCode)
                {
                    case "000101":
                        Log.d("LSFunctionProcessor", "ACK");
                        // An acknowledgement received in UNINITIALIZED or SYNCHRONIZED matches no
                        // case and changes nothing.
                        switch(this.state)
                        {
                            case INITIALIZING:
                                if(isSupportedModel())
                                {
                                    this.state = ProcessState.BINDING;
                                    bindDevice();
                                } else {
                                    this.state = ProcessState.SYNCHRONIZING;
                                    synchronizeMeasurement();
                                }
                                break;
                            case BINDING:
                                this.state = ProcessState.SYNCHRONIZING;
                                this.synchronizeMeasurement();
                                break;
                            // Final step, so no further command is sent.
                            case SYNCHRONIZING:
                                this.state = ProcessState.SYNCHRONIZED;
                                break;
                        }
                        break;
                    default:
                        Log.d("LSFunctionProcessor", "NACK");
                        break;
                }
        }
    }

    @Override
    protected void onSessionDisconnected() {
        Log.d("LSFunctionProcessor", "onDisconnectedImpl");
        // Passing null removes every pending callback and message of this handler, including the
        // registration task. Clearing both characteristics turns writeValue and the 0xA621
        // acknowledgement into no-ops until services are found again.
        handler.removeCallbacksAndMessages(null);
        this.writeCharacteristic = null;
        this.ackCharacteristic = null;
        timeSet = false;
    }

    @Override
    protected void onQueueEmpty() {
        Log.d("LSFunctionProcessor", "realNextQuest");

    }

    @Override
    public void onDescriptorWriteComplete(BluetoothGattDescriptor descriptor) {
        Log.d("LSFunctionProcessor", "onBleDescriptorWrite");

    }

    /**
     * Packs the first 12 hex characters, which is the whole 0007 code, so "010203040506" becomes
     * "100B0008010102030405060002".
     */
    private void loginDevice(String verificationCode) {
        Log.d("LSFunctionProcessor", "loginDevice");
        byte codeBytes[] = Utility.hex2Byte(String.format("100B000801%s0002", verificationCode.substring(0, 12)));
       this.writeValue(codeBytes);
    }

    /**
     * Only logs the characteristic and its bytes; no state changes here.
     */
    @Override
    public void processCharacteristic(BluetoothGattCharacteristic characteristic) {
        Log.d("LSFunctionProcessor", "onCharacteristicWrite: " + Utility.uuidShortId(characteristic.getUuid()));
        Log.d("LSFunctionProcessor", " >>> " + Utility.byte2Hex(characteristic.getValue()));
    }


    /**
     * Only sets the inherited timeSet flag, which onSessionDisconnected clears again.
     */
    @Override
    public void onSessionConnected() {
        Log.d("LSFunctionProcessor", "onConnected");
        timeSet = true;
    }



    @Override
    public void onDescriptorReadComplete(BluetoothGattDescriptor descriptor) {
        Log.d("LSFunctionProcessor", "onBleDescriptorRead");

    }

    @Override
    public void onCharacteristicReadComplete(BluetoothGattCharacteristic characteristic) {
        Log.d("LSFunctionProcessor", "onCharacteristicRead: " + Utility.uuidShortId(characteristic.getUuid()));

    }

    @Override
    public void onPaired(boolean paired) {
        Log.d("LSFunctionProcessor", "onCreateBond");
    }

    /**
     * Only service 0xA602 is scanned. 0xA620 gets indications, 0xA621 and 0xA625 get
     * notifications, and 0xA624 and 0xA622 are kept for writes and acknowledgements. The cast
     * assumes that each element is a BluetoothGattService.
     */
    @Override
    public void onServiceListReceived(List list) {
        Log.d("LSFunctionProcessor", "onServicesDiscovered");
        for (BluetoothGattService service : (List<BluetoothGattService>) list) {
            if (null != service && null != service.getUuid()) {
                if ("0xA602".equals(Utility.uuidShortId(service.getUuid()))) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        switch (Utility.uuidShortId(characteristic.getUuid())) {
                            case "0xA620":
                                connection.queueEnableIndications(characteristic);
                                break;
                            case "0xA621":
                                connection.queueEnableNotifications(characteristic);
                                break;
                            case "0xA624":
                                writeCharacteristic = characteristic;
                                break;
                            case "0xA622":
                                ackCharacteristic = characteristic;
                                break;
                            case  "0xA625":
                                connection.queueEnableNotifications(characteristic);
                                break;
                        }
                    }
                }
            }
        }
        // The session is reported ready only when both the write and the acknowledgement
        // characteristics were found; otherwise the connection is dropped.
        if(writeCharacteristic != null & ackCharacteristic != null)
            connection.onListenerReady(this);
        else
        {
            Log.e("LSFunctionProcessor", "no necessary characteristic");
            connection.disconnect();
        }
    }

    /**
     * Reads a record by fixed byte positions: 4–6 hold the remaining-record count, 6–10 the flag
     * word and 10–12 the weight. Optional fields follow from offset 12 in flag-bit order. A
     * present field must still move the offset even when its value is unused, or every later field
     * is read from the wrong bytes. A failed length check returns without notifying the listener.
     */
    private void parseMeasurement(BluetoothGattCharacteristic notificationData)
    {
        Log.d("LSFunctionProcessor", "parseMeasurement");
        long weightValue;
        int surplusDataCount;
        LSWeight data = new LSWeight();
        byte[] value = notificationData.getValue();
        // Twelve bytes cover everything up to and including the weight.
        if (!hasBytes(value, 0, 12)) {
            Log.e("LSFunctionProcessor", "measurement too short");
            return;
        }

        //check surplus record count
        surplusDataCount = (int) Utility.byte2Long(Arrays.copyOfRange(value, 4, 6));
        long flag = Utility.byte2Long(Arrays.copyOfRange(value, 6, 10));
        Log.d("LSFunctionProcessor", String.format("surplusDataCount %d, flag 0x%s", surplusDataCount, Utility.byte2Hex(Arrays.copyOfRange(value, 6, 10))));


        //unit in bits 0-1, 1 means lbs
        long unit = flag & 0x3L;
        boolean measureTypePresent = ((flag >> 2) & 0x1L) > 0L;
        boolean timeStamp = ((flag >> 3) & 0x1L) > 0L;
        boolean userId = ((flag >> 4) & 0x1L) > 0L;
        boolean bmi = ((flag >> 5) & 0x1L) > 0L;
        boolean bodyFat = ((flag >> 6) & 0x1L) > 0L;
        boolean totalBody = ((flag >> 7) & 0x1L) > 0L;
        boolean softLeanBody = ((flag >> 8) & 0x1L) > 0L;
        boolean bodyWater = ((flag >> 9) & 0x1L) > 0L;
        boolean impedance = ((flag >> 10) & 0x1L) > 0L;
        boolean waterWeight = ((flag >> 11) & 0x1L) > 0L;
        boolean bmr = ((flag >> 12) & 0x1L) > 0L;
        boolean bodyAge = ((flag >> 13) & 0x1L) > 0L;
        boolean resistance = ((flag >> 14) & 0x1L) > 0L;
        // Bit 16 marks the heart-rate byte; bit 15 is never tested.
        boolean proMeasurement = ((flag >> 16) & 0x1L) > 0L;

        int offset = 10;

        weightValue = Utility.byte2Long(Arrays.copyOfRange(value, offset, offset  + 2));

        offset += 2;
        // The raw weight is in hundredths, so 7250 becomes 72.5.
        data.setWeight((double)weightValue / 100);
        Log.d("LSFunctionProcessor", "Weight " + weightValue);
        // Only a unit value of 1 sets lbs; 0, 2 and 3 leave the unit as LSWeight was constructed.
        if(unit == 1L)
        {
            data.setUnit(VU_WEIGHT_UNIT.lbs);
        }
        // The measurement-type byte is skipped without being read.
        if(measureTypePresent)
        {
            offset += 1;
        }
        if(timeStamp)
        {
            if (!hasBytes(value, offset, 4)) {
                Log.e("LSFunctionProcessor", "measurement too short");
                return;
            }
            long dateTick = Utility.byte2Long(Arrays.copyOfRange(value, offset,  offset + 4));
            offset += 4;
            // The timestamp is in seconds, so it is multiplied by 1000 for the milliseconds that
            // Date expects.
            Date utc = new Date(dateTick * 1000);
            data.setDate(utc);
            Log.d("LSFunctionProcessor", "UTC " + dateTick);
        }
        if(userId)
        {
            if (!hasBytes(value, offset, 1)) {
                Log.e("LSFunctionProcessor", "measurement too short");
                return;
            }
            // The user-id byte is only logged.
            Log.d("LSFunctionProcessor", String.format("tz 0x%x", value[offset]));
            offset += 1;
        }
        // Fields from BMI to body age are skipped by size without a bounds check: seven bytes for
        // BMI and two for each of the others. A later read still checks its own range. For
        // example, with only the timestamp and resistance flags set, resistance is read at bytes
        // 16–17, so the record needs 18 bytes.
        if(bmi)
        {
            offset += 7;
        }
        if(bodyFat)
        {
            offset += 2;
        }
        if(totalBody)
        {
            offset += 2;
        }
        if(softLeanBody)
        {
            offset += 2;
        }
        if(bodyWater)
        {
            offset += 2;
        }
        if(impedance)
        {
            offset += 2;
        }
        if(waterWeight)
        {
            offset += 2;
        }
        if(bmr)
        {
            offset += 2;
        }
        if(bodyAge)
        {
            offset += 2;
        }
        if(resistance)
        {
            if (!hasBytes(value, offset, 2)) {
                Log.e("LSFunctionProcessor", "measurement too short");
                return;
            }
            int resistValue = (int) Utility.byte2Long(Arrays.copyOfRange(value, offset,  offset + 2));
            Log.d("LSFunctionProcessor", "Resist " + resistValue);
            data.setResist(resistValue);
            offset += 2;
        }
        if(proMeasurement)
        {
            if (!hasBytes(value, offset, 1)) {
                Log.e("LSFunctionProcessor", "measurement too short");
                return;
            }
            // The heart-rate byte is the last field, so the offset is not advanced.
            data.setHeartRate(value[offset]);
            Log.d("LSFunctionProcessor", "HeartRate " + value[offset]);
        }
        // Delivered under the inherited name; a record cut short by any check never reaches this
        // call.
        dataListener.onDataReceived(name, data);
    }

    /**
     * True when count bytes starting at offset fit inside the array, and false for a null array.
     * For example, length 12, offset 10 and count 2 pass because 12 ≤ 12.
     */
    private static boolean hasBytes(byte[] bytes, int offset, int count)
    {
        return bytes != null && offset >= 0 && offset + count <= bytes.length;
    }

    /**
     * Queues the write on 0xA624 when it is known and otherwise drops the command silently.
     */
    private void writeValue(byte[] data)
    {
        if(null != writeCharacteristic)
            connection.queueWrite(writeCharacteristic, data);
    }

    /**
     * The order of the command sequence after login; each 0xA625 acknowledgement moves one step
     * forward.
     */
    enum ProcessState
    {
        UNINITIALIZED, INITIALIZING, BINDING, SYNCHRONIZING, SYNCHRONIZED
    }
}
