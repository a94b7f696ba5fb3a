/*
 * Reads a firmware file on a worker thread and turns it into a byte image. A file whose first byte
 * is ':' is read as Intel HEX; any other file is used as it is. The result is posted to the main
 * thread, cut into FRAME_SIZE frames, and handed to the listener. The volatile worker field ties
 * these steps together: parse sets it, stop clears it, and deliver hands a result on only if its
 * thread is still the current worker, so stopped or replaced parses report nothing.
 */
package com.calrovia.ble.core.file;

import android.os.Handler;
import android.os.Looper;

import com.calrovia.ble.data.ByteUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Turns a firmware file into the image a device is sent, cut into 20-byte frames. Parsing runs on
 * its own thread and the result reaches the listener on the main thread. An Intel HEX file is
 * read record by record: data records are placed at their address (gaps filled with 0xFF), and a
 * record whose checksum does not add up rejects the file. Any other file is the image as it is.
 */
public class FileParser {
    /**
     * For example, a 45-byte image gives frames of 20, 20 and 5 bytes, and a frame count of 3.
     */
    static final int FRAME_SIZE = 20;

    private final FileParseListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the worker thread reads it and the main thread writes it.
     */
    private volatile Thread worker;

    public FileParser(FileParseListener listener) {
        this.listener = listener;
    }

    /**
     * Starts parsing; a parse still running for an earlier call is stopped first.
     */
    public void parse(final File file, final String tag) {
        // Clears worker so the earlier thread's result is dropped in deliver.
        stop();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] image = null;
                String error = null;
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    // Only the first byte decides the format. Read and HEX format errors both end
                    // as a null image with the exception's message.
                    image = bytes.length > 0 && bytes[0] == ':' ? readHex(new String(bytes, StandardCharsets.US_ASCII)) : bytes;
                } catch (IOException | IllegalArgumentException e) {
                    error = e.getMessage();
                }
                // Passes its own thread so deliver can tell whether this parse has been stopped or
                // replaced since.
                deliver(Thread.currentThread(), image, error);
            }
        }, "FileParser-" + tag);
        worker = thread;
        thread.start();
    }

    private void deliver(final Thread thread, final byte[] image, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread. A stale thread or a missing listener ends here without
                // a callback.
                if (worker != thread || listener == null) {
                    return;
                }
                worker = null;
                // Gives the error text, or "empty image" when reading succeeded but produced no
                // bytes.
                if (image == null || image.length == 0) {
                    listener.onParseResult(0, null, 0, null, error == null ? "empty image" : error);
                    return;
                }
                List<byte[]> frames = ByteUtils.split(image, FRAME_SIZE);
                listener.onParseResult(image.length, frames, frames.size(), image, null);
            }
        });
    }

    static byte[] readHex(String text) {
        byte[] image = new byte[0];
        int base = 0;
        int lowest = Integer.MAX_VALUE;
        // Accepts both \n and \r\n line endings. Blank lines are skipped.
        String[] lines = text.split("\\r?\\n");
        for (int n = 0; n < lines.length; n++) {
            String line = lines[n].trim();
            if (line.isEmpty()) {
                continue;
            }
            byte[] record = ByteUtils.hexToBytes(line.substring(1));
            // The byte count is record[0] plus 5: one length byte, two address bytes, one type
            // byte and one checksum byte around the data.
            if (line.charAt(0) != ':' || record == null || record.length < 5 || record.length != (record[0] & 0xFF) + 5) {
                throw new IllegalArgumentException("bad record at line " + (n + 1));
            }
            // Adds every byte, checksum included; a valid record ends at 0 mod 256. For example,
            // 03 00 30 00 02 33 7A 1E sums to 0x100.
            int sum = 0;
            for (byte b : record) {
                sum += b;
            }
            if ((sum & 0xFF) != 0) {
                throw new IllegalArgumentException("checksum error at line " + (n + 1));
            }
            int length = record[0] & 0xFF;
            int type = record[3] & 0xFF;
            if (type == 0x00) {
                // The 16-bit record offset is added to the current base. For example, base
                // 0x08000000 and offset 0x0010 give 0x08000010.
                int address = base + (((record[1] & 0xFF) << 8) | (record[2] & 0xFF));
                if (lowest == Integer.MAX_VALUE) {
                    lowest = address;
                } else if (address < lowest) {
                    // A record below everything placed so far grows the image at the front. For
                    // example, if lowest is 0x100 with 16 bytes and a record arrives at 0xF0, the
                    // new array is 32 bytes, the old bytes move to index 16, and the gap is 0xFF.
                    byte[] grown = new byte[image.length + lowest - address];
                    java.util.Arrays.fill(grown, (byte) 0xFF);
                    System.arraycopy(image, 0, grown, lowest - address, image.length);
                    image = grown;
                    lowest = address;
                }
                // Offsets are relative to lowest, so image index 0 is always the lowest data
                // address seen.
                image = place(image, address - lowest, record, 4, length);
            } else if (type == 0x01) {
                // Type 01 is end-of-file; any later lines are ignored.
                break;
            } else if (type == 0x02 || type == 0x04) {
                int value = ((record[4] & 0xFF) << 8) | (record[5] & 0xFF);
                // Type 02 is a segment base (value × 16); type 04 is the upper 16 bits of a linear
                // address. Both apply to the data records that follow.
                base = type == 0x02 ? value << 4 : value << 16;
            }
        }
        return image;
    }

    private static byte[] place(byte[] image, int address, byte[] record, int offset, int length) {
        // Grows the image at the end, fills the new bytes with 0xFF, then copies the record over
        // them. A gap between records therefore stays 0xFF.
        if (image.length < address + length) {
            int old = image.length;
            image = java.util.Arrays.copyOf(image, address + length);
            java.util.Arrays.fill(image, old, image.length, (byte) 0xFF);
        }
        System.arraycopy(record, offset, image, address, length);
        return image;
    }

    /**
     * Drops the result of a parse still running.
     */
    public void stop() {
        // Reads worker once so the null check and interrupt act on the same thread. The interrupt
        // does not stop the file read, but deliver drops that thread's result.
        Thread thread = worker;
        worker = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public void cancel() {
        stop();
    }
}
