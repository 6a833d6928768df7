package com.taltalia.qvlib.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests for keys, file names and device passwords. Hex is lower case.
 */
public class QvEncrypt {

    /**
     * A device password as it is compared: its SHA-256 hex, unless it is already 64 characters or
     * longer (a stored digest), which is kept as it is.
     */
    public static String EncodeDevicePassword(String password) {
        if (password == null || password.length() < 64) {
            return sha256(password);
        }
        return password;
    }

    /**
     * SHA-256 of the UTF-8 text as 64 hex digits; "" for null or empty text.
     */
    public static String sha256(String val) {
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        return digest("SHA-256", val);
    }

    /**
     * The MD5 of the text folded into 8 characters of [0-9A-Za-z]: each character is the sum of
     * two digest bytes modulo 62. "" for null or empty text.
     */
    public static String getCompressMD5(String val) {
        if (TextUtils.isEmpty(val)) {
            return "";
        }
        byte[] md5 = QvDataUtil.hextoBytes(digest("MD5", val));
        char[] out = new char[8];
        for (int i = 0; i < 8; i++) {
            int v = ((md5[2 * i] & 0xff) + (md5[2 * i + 1] & 0xff)) % 62;
            out[i] = (char) (v < 10 ? '0' + v : v < 36 ? 'A' + v - 10 : 'a' + v - 36);
        }
        return new String(out);
    }

    private static String digest(String algorithm, String val) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return QvDataUtil.bytesToHex(md.digest(val.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return "";
        }
    }
}
