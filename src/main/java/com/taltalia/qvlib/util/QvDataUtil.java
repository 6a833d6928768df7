package com.taltalia.qvlib.util;

public class QvDataUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Two lower-case hex digits per byte.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Reads hex digits of either case, two per byte.
     */
    public static byte[] hextoBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Whether bit number index of value is set.
     */
    public static boolean getIntState(int value, int index) {
        return (value & (1 << index)) != 0;
    }

    /**
     * value with bit number index set or cleared.
     */
    public static int setIntState(int value, int index, boolean state) {
        return state ? value | (1 << index) : value & ~(1 << index);
    }

    /**
     * Whether bit number index of value is set.
     */
    public static boolean getLongState(long value, int index) {
        return (value & (1L << index)) != 0;
    }

    /**
     * value with bit number index set or cleared.
     */
    public static long setLongState(long value, int index, boolean state) {
        return state ? value | (1L << index) : value & ~(1L << index);
    }

    /**
     * The decimal digit of value at position index, counted from 1 for the units: (123, 2) gives 2.
     */
    public static int getNumValue(int value, int index) {
        int unit = (int) Math.pow(10, index - 1);
        return value / unit % 10;
    }

    /**
     * value with its decimal digit at position index (1 for the units) set to num: (10, 1, 1)
     * gives 11.
     */
    public static int setNumValue(int value, int index, int num) {
        int unit = (int) Math.pow(10, index - 1);
        return value - getNumValue(value, index) * unit + num * unit;
    }
}
