/*
 * Runs firmware upgrades against a simulated device in DFU mode under Robolectric, then checks the
 * control-point commands it saw, the image bytes it received and the upgrade states reported.
 * DfuDevice records the first byte of every control-point write, reads the first packet write as
 * the little-endian image size and collects later packet writes as image data. It answers through
 * notifications, and those answers move the upgrader on. upgrade() attaches a status recorder,
 * connects, and pumps the main looper until success appears or its round limit runs out. Each test
 * writes an Intel HEX file or a binary package into a temporary folder and hands it to DfuUpgrader
 * or FirmwareUpgrader.
 */
package com.calrovia.ble.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import com.calrovia.ble.bean.constant.DeviceUpgradeStatus;
import com.calrovia.ble.command.CommandQueueFactory;
import com.calrovia.ble.core.BaseDeviceCallback;
import com.calrovia.ble.core.ConnectStatus;
import com.calrovia.ble.protocol.A6Constants;
import com.calrovia.ble.protocol.session.BaseDeviceSession;
import com.velnetec.stubs.ble.FakeBleDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DfuUpgraderTest {
    static final String MAC = "AA:BB:CC:DD:EE:02";

    /**
     * Each test gets a fresh folder that is removed afterwards, so fixed names such as app.hex
     * never collide between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A device in DFU mode: it answers start and image size (0x10 0x01), the whole image (0x10
     * 0x03) and validation (0x10 0x04), and resets after activation.
     */
    static class DfuDevice extends FakeBleDevice {
        /**
         * Holds each control-point op code as an unsigned int, in arrival order; the successful
         * tests expect 1, 8, 3, 4, 5.
         */
        final List<Integer> commands = new ArrayList<>();
        final ByteArrayOutputStream image = new ByteArrayOutputStream();
        /**
         * Zero means no size has arrived yet, so the next packet write is taken as the size and
         * not as image data.
         */
        int imageSize;

        DfuDevice(String mac) {
            super(mac);
            // The control point needs notify as well as write, because every answer comes back as
            // a notification on it.
            addCharacteristic(A6Constants.DEVICE_DFU_SERVICE_UUID, A6Constants.DEVICE_DFU_CONTROL_POINT_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            addCharacteristic(A6Constants.DEVICE_DFU_SERVICE_UUID, A6Constants.DEVICE_DFU_PACKET_UUID,
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        }

        /**
         * Sends 0x10, then the op code being answered, then a third byte of 1.
         */
        void answer(int request) {
            notify(A6Constants.DEVICE_DFU_CONTROL_POINT_UUID, new byte[]{0x10, (byte) request, 1});
        }

        @Override
        protected void onWrite(UUID characteristic, byte[] value) {
            if (A6Constants.DEVICE_DFU_CONTROL_POINT_UUID.equals(characteristic)) {
                // Masking keeps op codes above 127 positive in the list.
                commands.add(value[0] & 0xFF);
                // Only op 4 is answered at once, and op 5 drops the link. Op 1 is answered later,
                // when the size arrives; op 3 is answered when the image is complete; op 8 gets no
                // reply.
                if (value[0] == 4) {
                    answer(4);
                } else if (value[0] == 5) {
                    disconnect();
                }
            } else if (imageSize == 0) {
                // Reads the first four bytes little-endian; a 50-byte image arrives as 32 00 00
                // 00.
                imageSize = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt();
                answer(1);
            } else {
                image.write(value, 0, value.length);
                // Once the collected bytes reach the announced size, op 3 is answered, and any
                // later packet write answers again.
                if (image.size() >= imageSize) {
                    answer(3);
                }
            }
        }
    }

    @Test
    public void upgradesADeviceInDfuMode() throws Exception {
        // An empty head means the data records sit at plain offsets 0 to 49, with no address
        // record before them.
        upgradesFromHex(MAC, "");
    }

    /** The image's data records follow an extended linear address record that sets a base of 0x90000000. */
    @Test
    public void upgradesAnImageAtAnExtendedLinearAddress() throws Exception {
        upgradesFromHex("AA:BB:CC:DD:EE:05", ":0200000490006A\n");
    }

    /** Upgrades the device at [mac] in DFU mode from a HEX file of a 50-byte image at offset 0, after the records in [head]. */
    private void upgradesFromHex(String mac, String head) throws Exception {
        // Bytes 0 to 49 in order, so a dropped, repeated or reordered chunk fails the array
        // comparison.
        byte[] firmware = new byte[50];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        File hex = folder.newFile("app.hex");
        StringBuilder text = new StringBuilder(head);
        // Records hold up to 16 bytes each, at offsets 0, 16, 32 and 48, so the last record
        // carries 2 bytes. Each is laid out as count, big-endian 16-bit offset, type 0, then data.
        for (int offset = 0; offset < firmware.length; offset += 16) {
            byte[] record = ByteBuffer.allocate(4 + Math.min(16, firmware.length - offset)).put((byte) Math.min(16, firmware.length - offset))
                    .putShort((short) offset).put((byte) 0).put(firmware, offset, Math.min(16, firmware.length - offset)).array();
            // The sum of the signed bytes has the same low byte as the unsigned sum. For the first
            // record, 16 + 0 + 0 + (0+…+15) = 136, and -136 & 0xFF = 0x78.
            int sum = 0;
            for (byte b : record) {
                sum += b;
            }
            text.append(':').append(com.calrovia.ble.data.ByteUtils.toHexString(record)).append(String.format("%02X", -sum & 0xFF)).append('\n');
        }
        // The end-of-file record, with type 01.
        text.append(":00000001FF\n");
        Files.write(hex.toPath(), text.toString().getBytes());
        DfuDevice device = new DfuDevice(mac);
        // The same queue goes to the constructor and to connectAddress.
        Queue queue = CommandQueueFactory.createDfuNoUpgradeModeQueue();
        DfuUpgrader upgrader = new DfuUpgrader(RuntimeEnvironment.getApplication(), mac, queue, hex);
        upgrader.setImageInfo(4, "GBF1");

        List<DeviceUpgradeStatus> states = upgrade(upgrader, mac, queue);

        assertEquals(Arrays.asList(1, 8, 3, 4, 5), device.commands);
        assertEquals(firmware.length, device.imageSize);
        assertArrayEquals(firmware, device.image.toByteArray());
        // Exactly three states, in this order.
        assertEquals(Arrays.asList(DeviceUpgradeStatus.CONNECT_UPGRADE_MODE_DEVICE, DeviceUpgradeStatus.UPGRADING,
                DeviceUpgradeStatus.UPGRADE_SUCCESS), states);
    }

    /** Connects [upgrader] to the device and runs the main looper until it reports success or gives up. */
    static List<DeviceUpgradeStatus> upgrade(BaseDeviceSession upgrader, String mac, Queue queue) throws InterruptedException {
        // Filled by the callback as the looper runs, and read by the loop condition below.
        final List<DeviceUpgradeStatus> states = new ArrayList<>();
        upgrader.setDeviceCallback(new BaseDeviceCallback() {
            @Override
            public void onUpgradeStatusChanged(BaseDeviceSession session, String address, DeviceUpgradeStatus status, int code) {
                states.add(status);
            }
        });
        upgrader.connectAddress(mac, queue, ConnectStatus.UPGRADING);
        // Stops as soon as success is recorded. Otherwise it gives up after 200 rounds of at least
        // 10 ms each and returns whatever states arrived, so the assertions show the partial
        // sequence.
        for (int i = 0; i < 200 && !states.contains(DeviceUpgradeStatus.UPGRADE_SUCCESS); i++) {
            // Runs the tasks queued on the main looper; the sleep gives work posted from other
            // threads time to land.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return states;
    }

    /** A package with only its application image (header at 32: version, size, offset, CRC; none at 64 or 96). */
    @Test
    public void upgradesADeviceWithAOneImagePackage() throws Exception {
        byte[] firmware = "sixteen byte img".getBytes();
        // A 128-byte header area, then the image. Offsets 64 and 96 stay zero, and the ints are
        // big-endian, ByteBuffer's default order.
        ByteBuffer bin = ByteBuffer.allocate(128 + firmware.length);
        bin.position(32);
        bin.put(new byte[]{1, 2, 3, 4}).putInt(firmware.length).putInt(128).putInt(0xBEEF);
        bin.position(128);
        bin.put(firmware);
        File file = folder.newFile("scale.bin");
        Files.write(file.toPath(), bin.array());
        String mac = "AA:BB:CC:DD:EE:03";
        DfuDevice device = new DfuDevice(mac);
        Queue queue = CommandQueueFactory.createDfuNoUpgradeModeQueue();

        List<DeviceUpgradeStatus> states = upgrade(new FirmwareUpgrader(RuntimeEnvironment.getApplication(), mac, queue, file), mac, queue);

        assertEquals(Arrays.asList(1, 8, 3, 4, 5), device.commands);
        // Only the first 16 received bytes are compared, so anything the upgrader sends past the
        // image does not fail the test.
        assertArrayEquals(firmware, Arrays.copyOf(device.image.toByteArray(), firmware.length));
        assertTrue(states.contains(DeviceUpgradeStatus.UPGRADE_SUCCESS));
    }

    @Test
    public void failsWithoutConnectingWhenThePackageHasNoImage() throws Exception {
        File file = folder.newFile("empty.bin");
        // All 128 bytes are zero, so no slot describes an image; the upgrader must fail before
        // writing any command.
        Files.write(file.toPath(), new byte[128]);
        String mac = "AA:BB:CC:DD:EE:04";
        DfuDevice device = new DfuDevice(mac);
        Queue queue = CommandQueueFactory.createDfuNoUpgradeModeQueue();

        List<DeviceUpgradeStatus> states = upgrade(new FirmwareUpgrader(RuntimeEnvironment.getApplication(), mac, queue, file), mac, queue);

        // Failure is the only status, with no connect state before it.
        assertEquals(Arrays.asList(DeviceUpgradeStatus.UPGRADE_FAILURE), states);
        assertTrue(device.commands.isEmpty());
    }
}
