/*
 * Drives DevicePairingFlow under Robolectric against A6Scale, a simulated scale built on
 * FakeBleDevice. The first test runs the whole bind queue. The flow reads the model number and
 * feature, enables indications and answers the scale's authentication challenge. It then confirms
 * pairing from the requestBindState callback and disconnects. The result code, model number, bound
 * user bytes and FREE status are checked after 10 seconds of main-looper time. The second test
 * enables the adapter but creates no A6Scale for its address. It expects exactly one state change,
 * CONNECTED_FAILED, after 31 seconds of looper time.
 */
package com.calrovia.ble.connect.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.constant.DeviceConnectState;
import com.calrovia.ble.bean.constant.PairedConfirmState;
import com.calrovia.ble.command.CommandItem;
import com.calrovia.ble.command.CommandType;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.velnetec.stubs.ble.FakeBleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevicePairingFlowTest {
    static final String MAC = "AA:BB:CC:DD:EE:01";
    static final byte[] RANDOM = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66};

    /**
     * An A6 scale: it asks for authentication with a random number once its channel is indicated,
     * drops the link unless the key is the number XORed with its address, and reports the bind.
     */
    static class A6Scale extends FakeBleDevice {
        /**
         * Set from the two payload bytes after the command in a 0x0003 write; it stays null when
         * no such write arrives.
         */
        byte[] boundUser;
        /**
         * Goes into byte 1 of each frame the scale sends and rises by one per frame, wrapping when
         * cast to a byte.
         */
        int sequence;

        A6Scale() {
            // The fake answers at MAC, the address the first test gives the flow.
            super(MAC);
            int read = BluetoothGattCharacteristic.PROPERTY_READ;
            int write = BluetoothGattCharacteristic.PROPERTY_WRITE;
            // 2A24 is the standard Model Number String characteristic, and its value A6-S1 is what
            // the test expects to find in LsDeviceInfo.
            addCharacteristic(A6Constants.DEVICEINFO_SERVICE_UUID, UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB"), read);
            setValue(UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB"), "A6-S1".getBytes());
            // RX only indicates, and the descriptor write that enables it triggers
            // onDescriptorWrite, which starts authentication.
            addCharacteristic(A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.CHARACTERISTIC_RX_UUID, BluetoothGattCharacteristic.PROPERTY_INDICATE);
            addCharacteristic(A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_DATA_UUID, write);
            // Writes to the ack channel reach onWrite but get no reply, since only the data
            // channel is handled there.
            addCharacteristic(A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_WRITE_ACK_UUID, write);
            addCharacteristic(A6Constants.DEVICE_SERVICE_UUID_A6, A6Constants.DEVICE_A6_INFO_FEATURE_CHARACTERISTIC_UUID, read);
            setValue(A6Constants.DEVICE_A6_INFO_FEATURE_CHARACTERISTIC_UUID, new byte[]{0x01});
        }

        void send(int flags, byte... payload) {
            // Frame layout: flags, sequence, payload length as a big-endian short, then the
            // payload, so a three-byte payload gives a seven-byte frame.
            byte[] frame = ByteBuffer.allocate(4 + payload.length).put((byte) flags).put((byte) sequence++)
                    .putShort((short) payload.length).put(payload).array();
            notify(A6Constants.CHARACTERISTIC_RX_UUID, frame);
        }

        @Override
        protected void onDescriptorWrite(UUID characteristic, byte[] value) {
            // Any descriptor write sends the challenge: command 0x0007 followed by the six RANDOM
            // bytes, eight bytes in all.
            send(0, ByteBuffer.allocate(8).putShort((short) 0x0007).put(RANDOM).array());
        }

        @Override
        protected void onWrite(UUID characteristic, byte[] value) {
            if (!A6Constants.DEVICE_A6_WRITE_DATA_UUID.equals(characteristic)) {
                return;
            }
            // The flow's frames are taken to carry the same four-byte header as send builds, so
            // the payload starts at index 4.
            byte[] payload = Arrays.copyOfRange(value, 4, value.length);
            // The command is the first two payload bytes, read big-endian.
            int command = ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
            // Every data write is acknowledged first, with flags 0x80 and the command echoed,
            // before any check below.
            send(0x80, payload[0], payload[1], (byte) 0, (byte) 0, (byte) 1);
            if (command == 0x0008) {
                byte[] mac = {(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, 0x01};
                for (int i = 0; i < 6; i++) {
                    // The key starts at payload index 3, after the command and one byte. Each byte
                    // must equal the RANDOM byte XOR the address byte, for example 0x11 ^ 0xAA =
                    // 0xBB, and one mismatch drops the link with no further reply.
                    if (payload[3 + i] != (byte) (RANDOM[i] ^ mac[i])) {
                        disconnect();
                        return;
                    }
                }
            }
            if (command == 0x0003) {
                // The two bytes after the command are kept; the first test expects {1, 1} here.
                boundUser = Arrays.copyOfRange(payload, 2, 4);
                // After the bind request, the scale reports the bind with command 0x0004.
                send(0, (byte) 0x00, (byte) 0x04, (byte) 0x01);
            }
        }
    }

    /** The steps of binding a user on an A6 scale, from connecting to disconnecting. */
    private static Queue bindSteps() {
        // A raw queue of CommandItem with no extra data per step; the order follows the scale's
        // exchange, with authentication before the bind request and the bind result before the
        // disconnect.
        Queue steps = new LinkedList();
        for (CommandType step : new CommandType[]{CommandType.CONNECT_DEVICE, CommandType.READ_DEVICE_INFO, CommandType.READ_FEATURE_INFO,
                CommandType.SET_INDICATE_FOR_CHARACTERISTICS, CommandType.RECEIVE_AUTH, CommandType.WRITE_AUTH_RESPONSE,
                CommandType.REQUEST_BIND_STATE, CommandType.WRITE_BIND_NOTICE, CommandType.RECEIVE_BIND_RESULT, CommandType.WRITE_DISCONNECT}) {
            steps.add(new CommandItem(step, null));
        }
        return steps;
    }

    @Test
    public void pairsAnA6ScaleWithTheAddressKey() {
        A6Scale scale = new A6Scale();
        LsDeviceInfo info = new LsDeviceInfo();
        info.setMacAddress(MAC);
        info.setDeviceType("01");
        final DevicePairingFlow flow = new DevicePairingFlow(MAC, info, RuntimeEnvironment.getApplication());
        // -100 differs from the success code 0, so a missing onPairResult fails the first
        // assertion.
        final int[] result = {-100};
        flow.onNotify(new BaseDeviceCallback() {
            @Override
            public void requestBindState(String address) {
                // Confirming from inside requestBindState lets the flow go on to write the bind
                // notice.
                flow.confirmPairing(1, PairedConfirmState.PAIRING_SUCCESS);
            }

            @Override
            public void onPairResult(LsDeviceInfo device, int code) {
                result[0] = code;
            }
        });

        flow.connect(MAC, bindSteps(), ConnectStatus.PAIRING);
        // Runs the queued and delayed main-looper tasks over 10 seconds of fake time, long enough
        // for the whole exchange.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(0, result[0]);
        assertEquals("A6-S1", info.getModelNumber());
        assertArrayEquals(new byte[]{1, 1}, scale.boundUser);
        // The flow is back to FREE once the disconnect step has run.
        assertEquals(ConnectStatus.FREE, flow.connectStatus);
    }

    @Test
    public void reportsAFailedConnectionWhenTheDeviceNeverAnswers() {
        // Bluetooth is reported as on, and no fake device answers at this address.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        String mac = "AA:BB:CC:DD:EE:09";
        LsDeviceInfo info = new LsDeviceInfo();
        info.setMacAddress(mac);
        info.setDeviceType("01");
        DevicePairingFlow flow = new DevicePairingFlow(mac, info, RuntimeEnvironment.getApplication());
        final List<DeviceConnectState> states = new ArrayList<>();
        flow.onNotify(new BaseDeviceCallback() {
            @Override
            public void onConnectStateChanged(String address, DeviceConnectState state, BaseDeviceSession session) {
                states.add(state);
            }
        });

        flow.connect(mac, bindSteps(), ConnectStatus.PAIRING);
        // 31 seconds of looper time gives any delayed failure the chance to fire.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        // A list of exactly one state also proves that no connected state came before the failure.
        assertEquals(Arrays.asList(DeviceConnectState.CONNECTED_FAILED), states);
    }
}
