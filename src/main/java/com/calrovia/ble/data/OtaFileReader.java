/*
 * Reads a .bin firmware package from disk and splits it into up to three upgrade images for device
 * models whose name contains GBF. loadOtaFiles reads all bytes through readFileBytes, then calls
 * parseOtaFile at offsets 32, 64 and 96. Each of those calls reads one 32-byte descriptor and
 * copies out the image it points to. Each image found is tagged with the device model and an
 * upgrade type (application, SoC, Wi-Fi) and collected into the returned list.
 */
package com.calrovia.ble.data;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class OtaFileReader {
    /**
     * Skips `index` bytes, then reads big-endian 4 version bytes, fileSize, crcOffset (where the
     * image starts in the whole file), crc16 and 16 reserved bytes. That makes 32 bytes in all,
     * which is why callers step by 32. Returns null when size or offset is not positive; a short
     * file or an image range past the end throws instead.
     */
    private static OtaFileInfo parseOtaFile(String fileName, byte[] binBytes, int index) {
        ByteBuffer buffer = ByteBuffer.wrap(binBytes).order(ByteOrder.BIG_ENDIAN);//设置为big endian
        byte[] header = new byte[index];
        buffer.get(header, 0, header.length);
        byte[] btVersion = new byte[4];
        buffer.get(btVersion, 0, btVersion.length);

        int fileSize = buffer.getInt();
        int crcOffset = buffer.getInt();
        if (fileSize > 0 && crcOffset > 0) {
            OtaFileInfo otaFile = new OtaFileInfo();
            otaFile.setFileName(fileName);
            otaFile.setBtVersion(btVersion);
            otaFile.setFileSize(fileSize);
            otaFile.setCrc16(buffer.getInt());
            byte[] paddings = new byte[16];//预留16个字节
            buffer.get(paddings, 0, paddings.length);
            // The extra 4 bytes hold the crc16 trailer appended below.
            byte[] workBuff = new byte[fileSize + 4];
            System.arraycopy(binBytes, crcOffset, workBuff, 0, fileSize);
            // A fresh ByteBuffer is big-endian, so the trailer is written most significant byte
            // first.
            ByteBuffer byteBuffer = ByteBuffer.allocate(4);
            byteBuffer.putInt(otaFile.getCrc16());
            System.arraycopy(byteBuffer.array(), 0, workBuff, fileSize, 4);
            otaFile.setFileData(workBuff);
            // Frames are 20 bytes: a 1000-byte image becomes 1004 bytes, and ceil(50.2) gives 51
            // frames.
            otaFile.setFramesNumber((int) Math.ceil(workBuff.length / 20.0));
            return otaFile;
        }
        return null;
    }

    public static List loadOtaFiles(File pathName, String deviceMode) {
        try {
            if (pathName == null || !pathName.isFile() || !pathName.exists()) {
                return null;
            }
            byte[] binBytes =readFileBytes(pathName);
            if (pathName.getName().endsWith(".bin") && binBytes != null) {
                String fileName = pathName.getName();
                if (deviceMode != null && deviceMode.contains("GBF")) {
                    List otaFileInfoList = new ArrayList();
                    // An exception in any of these three parses reaches the catch below, so the
                    // whole call returns null rather than a partial list. The list is empty when
                    // all three descriptors are rejected.
                    OtaFileInfo apOtaFile = parseOtaFile(fileName, binBytes, 32);
                    OtaFileInfo socFile = parseOtaFile(fileName, binBytes, 64);
                    OtaFileInfo wifiOtaFile = parseOtaFile(fileName, binBytes, 96);
                    if (apOtaFile != null) {
                        apOtaFile.setDeviceModel(deviceMode);
                        apOtaFile.setUpgradeType(UpgradeType.Application);
                        otaFileInfoList.add(apOtaFile);
                    }
                    if (socFile != null) {
                        socFile.setDeviceModel(deviceMode);
                        socFile.setUpgradeType(UpgradeType.Soc);
                        otaFileInfoList.add(socFile);
                    }
                    if (wifiOtaFile != null) {
                        wifiOtaFile.setDeviceModel(deviceMode);
                        wifiOtaFile.setUpgradeType(UpgradeType.Wifi);
                        otaFileInfoList.add(wifiOtaFile);
                    }
                    return otaFileInfoList;
                } else {
                    Log.e("LS-BLE","unsupported device model=" + deviceMode);
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sizes the array once from available(), then copies 1024-byte reads into it. If opening the
     * stream fails, null is returned and loadOtaFiles skips parsing.
     */
    private static byte[] readFileBytes(File infile) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(infile);
            data = new byte[in.available()];
            byte[] temp = new byte[1024];
            int size = 0;
            int position = 0;
            while ((size = in.read(temp)) > 0) {
                System.arraycopy(temp, 0, data, position, size);
                position += size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }
}
