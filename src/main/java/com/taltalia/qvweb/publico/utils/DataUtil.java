package com.taltalia.qvweb.publico.utils;

import java.security.SecureRandom;

/**
 * Bit helpers for the state masks and ability bytes. Bit 0 is the lowest bit.
 */
public class DataUtil {
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The eight bits of b, lowest first, as 0 or 1.
     */
    public static byte[] getBooleanArray(byte b) {
        byte[] array = new byte[8];
        for (int i = 0; i < 8; i++) {
            array[i] = (byte) ((b >> i) & 1);
        }
        return array;
    }

    public static boolean getByteState(byte b, int index) {
        return ((b >> index) & 1) == 1;
    }

    public static byte setByteState(byte b, int index, boolean state) {
        return (byte) (state ? (b | (1 << index)) : (b & ~(1 << index)));
    }

    public static boolean getIntState(int value, int index) {
        return ((value >> index) & 1) == 1;
    }

    public static int setIntState(int value, int index, boolean state) {
        return state ? (value | (1 << index)) : (value & ~(1 << index));
    }

    public static boolean getLongState(long value, int index) {
        return ((value >> index) & 1L) == 1L;
    }

    public static long setLongState(long value, int index, boolean state) {
        return state ? (value | (1L << index)) : (value & ~(1L << index));
    }

    /**
     * The first two bytes as a little-endian short.
     */
    public static short bytes2short(byte[] bytes) {
        return (short) ((bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8));
    }

    /**
     * Little-endian: low byte first.
     */
    public static byte[] short2bytes(short value) {
        return new byte[]{(byte) (value & 0xFF), (byte) ((value >> 8) & 0xFF)};
    }

    /**
     * The channel or brightness field of the smart-light commands, in the same byte order as
     * short2bytes.
     */
    public static byte[] short2bytesSmartLight(short value) {
        return short2bytes(value);
    }

    /**
     * Four bytes from offset as an unsigned 32-bit value, little- or big-endian.
     */
    public static long longFrom4Bytes(byte[] bytes, int offset, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            int index = littleEndian ? offset + 3 - i : offset + i;
            value = (value << 8) | (bytes[index] & 0xFF);
        }
        return value;
    }

    /**
     * Upper-case hex, two digits per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    /**
     * Letters and digits, length characters long.
     */
    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return builder.toString();
    }
}
