/*
 * Stand-in for the JNI binding QvJniUntil of the native player/P2P library (not available here).
 * Everything in it is plain computation and is done for real with the JDK's ciphers:
 *   - keys are SHA-256 of the key string, which gives the 32 bytes AES-256 needs;
 *   - sslAes256Encrypt/Decrypt use AES-256-CBC with a zero IV when cbc is true and AES-256-ECB
 *     when it is false, PKCS#5 padding, UTF-8 text and lower-case hex cipher text (the form the
 *     BLE replies arrive in); decrypt reads at most length cipher bytes;
 *   - the VSU forms use AES-256-CBC keyed by the salt; the plain form gives Base64, the auth form
 *     lower-case hex, and the decrypt form reads hex for encryptType 1 and Base64 otherwise;
 *   - MakeSecurityCode gives lower-case hex: SHA-256 over deviceID, messageId and clientID, or an
 *     HMAC (SHA-1 for algVersion 1, SHA-256 otherwise) over text and timestamp keyed by key.
 * A value that cannot be decrypted gives "".
 */
package com.taltalia.qvplayer.jni.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class QvJniUntil {

    private QvJniUntil() {
    }

    public static String sslAes256Encrypt(String data, String key, boolean cbc) {
        try {
            return toHex(aes(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key, cbc));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * "0a1b..." with length 16 reads the first 16 bytes; a longer length reads all of data.
     */
    public static String sslAes256Decrypt(String data, int length, String key, boolean cbc) {
        try {
            byte[] in = fromHex(data);
            if (length >= 0 && length < in.length) {
                in = Arrays.copyOf(in, length);
            }
            return new String(aes(Cipher.DECRYPT_MODE, in, key, cbc), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    public static String sslAes256EncryptForVSU(String content, String salt) {
        try {
            byte[] out = aes(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8), salt, true);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String sslAes256EncryptForAuthVSU(String content, String salt) {
        try {
            return toHex(aes(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8), salt, true));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String sslAes256DecryptForVSU(String data, int encryptType, String hCompany) {
        try {
            byte[] in = encryptType == 1 ? fromHex(data) : Base64.decode(data, Base64.NO_WRAP);
            return new String(aes(Cipher.DECRYPT_MODE, in, hCompany, true), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    public static String MakeSecurityCode(int deviceID, String messageId, String clientID) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return toHex(digest.digest((deviceID + messageId + clientID).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    public static String MakeSecurityCode(int algVersion, String text, String key, int timestamp) {
        try {
            String algorithm = algVersion == 1 ? "HmacSHA1" : "HmacSHA256";
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            return toHex(mac.doFinal((text + timestamp).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static byte[] aes(int mode, byte[] data, String key, boolean cbc) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher;
        if (cbc) {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, keySpec, new IvParameterSpec(new byte[16]));
        } else {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, keySpec);
        }
        return cipher.doFinal(data);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
