package com.calrovia.ble.core.file;

import java.util.List;

/**
 * Gets the result of parsing a firmware file: the image size, its frames, their count and the
 * image; or no frames and the reason. onParseResult hands on to onFileParsed by default.
 */
public interface FileParseListener {

    default void onParseResult(int imageSize, List<byte[]> frames, int frameCount, byte[] image, String error) {
        onFileParsed(imageSize, frames, frameCount, image, error);
    }

    default void onFileParsed(int imageSize, List<byte[]> frames, int frameCount, byte[] image, String error) {
    }
}
