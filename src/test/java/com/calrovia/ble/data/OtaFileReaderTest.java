/*
 * Builds a 200-byte OTA file in a temporary folder with three 16-byte headers and two images. It
 * then checks what OtaFileReader.loadOtaFiles returns for a GBF model and for another model.
 */
package com.calrovia.ble.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaFileReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Headers at 32 (application), 64 (SoC) and 96 (Wi-Fi): bt version, size, CRC offset (where
     * the image starts), CRC. The reader refuses a header whose CRC offset is not positive, as the
     * SoC one here, and a model that is not a GBF.
     */
    @Test
    public void readsTheImagesOfAnOtaFile() throws Exception {
        byte[] app = "application image bytes".getBytes();
        byte[] wifi = "wifi".getBytes();
        // A new buffer is all zeros, so bytes not written below read as 0.
        ByteBuffer file = ByteBuffer.allocate(200);
        file.position(32);
        // ByteBuffer writes ints big-endian; the application image is 23 bytes long and starts at
        // 150, ending at 173, before the Wi-Fi image at 180.
        file.put(new byte[]{1, 2, 3, 4}).putInt(app.length).putInt(150).putInt(0x0000BEEF);
        file.position(64);
        file.put(new byte[]{0, 0, 0, 1}).putInt(10).putInt(0).putInt(7);
        file.position(96);
        file.put(new byte[]{5, 6, 7, 8}).putInt(wifi.length).putInt(180).putInt(0x12345678);
        file.position(150);
        file.put(app);
        file.position(180);
        file.put(wifi);
        File bin = folder.newFile("scale.bin");
        Files.write(bin.toPath(), file.array());

        List images = OtaFileReader.loadOtaFiles(bin, "GBF-2008-BF");

        // Two images remain, because the SoC header is dropped.
        assertEquals(2, images.size());
        OtaFileInfo first = (OtaFileInfo) images.get(0);
        OtaFileInfo second = (OtaFileInfo) images.get(1);
        assertEquals(UpgradeType.Application, first.getUpgradeType());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, first.getBtVersion());
        // The CRC is written as a four-byte int, and only its low 16 bits come back.
        assertEquals(0xBEEF, first.getCrc16());
        // The file data is the image plus four bytes: two zeros, then the CRC's high and low
        // bytes, 27 bytes in all.
        byte[] withCrc = Arrays.copyOf(app, app.length + 4);
        withCrc[app.length + 2] = (byte) 0xBE;
        withCrc[app.length + 3] = (byte) 0xEF;
        assertArrayEquals(withCrc, first.getFileData());
        // The frame count is only visible through toString.
        assertTrue(first.toString().contains("framesNumber=2,"));
        assertEquals(UpgradeType.Wifi, second.getUpgradeType());
        assertEquals(wifi.length, second.getFileSize());
        // The same file read for a model that is not a GBF gives null rather than an empty list.
        assertNull(OtaFileReader.loadOtaFiles(bin, "A6-SCALE"));
    }
}
