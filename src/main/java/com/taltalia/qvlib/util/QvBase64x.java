package com.taltalia.qvlib.util;

/**
 * Base64 that can stand in a file name: the standard alphabet with '/' written as '-', so the
 * text holds neither a path separator nor the '_' that file names use between their parts.
 */
public class QvBase64x {

    public static String encode(byte[] data) {
        return QvBase64.encode(data).replace('/', '-');
    }

    /**
     * @throws IllegalArgumentException when the text is not such Base64
     */
    public static byte[] decode(String data) {
        return QvBase64.decode(data.replace('-', '/'));
    }
}
