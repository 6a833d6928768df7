/*
 * Static hashing helpers give SHA-256 as hex or Base64, HMAC-SHA1 as hex, MD5 of a string or a
 * file, and an 8-character alphanumeric code derived from SHA-256 then MD5. Both hex encoders give
 * two lowercase digits per byte. Most methods log failures and return an empty string or null
 * instead of throwing, but HmacSHA1Encrypt throws.
 */
package com.taltalia.publico.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class QvEncrypt {
    private static final String MAC_NAME = "HmacSHA1";
    private static final String ENCODING = "UTF-8";
    private static final char[] HEX_CHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Input of 64 or more characters is returned unchanged. That is the length of sha256's hex
     * output, so a value already produced by sha256 is not hashed again. Null or empty input gives
     * an empty string.
     */
    public static String EncodeDevicePassword(String password) {
        if (password == null || password.length() < 64) {
            return QvEncrypt.sha256(password);
        } else {
            return  password;
        }
    }

    /**
     * Key and text are UTF-8 encoded; the 20-byte result becomes 40 hex characters, and a null
     * argument throws.
     */
    public static String HmacSHA1Encrypt(String encryptText, String encryptKey)
            throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKey secretKey = new SecretKeySpec(data, MAC_NAME);
        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);
        // 完成 Mac 操作
        byte[] encrypt = mac.doFinal(text);
        return bytesToHex(encrypt);
    }

    /**
     * Returns the raw 32-byte digest, or null after logging if hashing fails.
     */
    public static byte[] SHA256(String val) {
        byte[] result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("SHA-256");
            md5.update(val.getBytes("utf-8"));
            result = md5.digest();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return result;
    }

    /**
     * Negative bytes are shifted into 0..255 and single digits get a leading zero, e.g. -1 gives
     * "ff" and 5 gives "05".
     */
    private static String bytesToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte tmp : b) {
            int t = tmp;
            if (t < 0) {
                t = 0x100 + t;
            }
            if (t < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(t));
        }
        return sb.toString();
    }

    public static String bytesToHex2(byte[] buffer) {
        char[] chars = new char[2 * buffer.length];
        int idx = 0;
        for (byte b : buffer) {
            // The high nibble is masked after the shift, so sign extension of negative bytes does
            // not matter; 0xAB gives 'a' then 'b'.
            chars[idx++] = HEX_CHAR[(b >>> 4) & 0x0f];
            chars[idx++] = HEX_CHAR[b & 0x0f];
        }
        return new String(chars);
    }

    /**
     * Expects 32 hex characters, i.e. an MD5 hex string. Each pair of bytes is summed modulo 62
     * and mapped to 0-9, A-Z or a-z. Example: 0x3f and 0x40 give 127 % 62 = 3, which becomes '3'.
     */
    private static byte[] compress(String e) {
        int[] exch1 = QvEncrypt.hexToInts(e);
        byte[] exch2 = new byte[8];
        for (int i = 0; i <= 7; i++) {
            exch2[i] = (byte) ((exch1[2 * i] + exch1[2 * i + 1]) % 62);
            if (exch2[i] >= 0 && exch2[i] <= 9) {
                exch2[i] = (byte) (exch2[i] + 48);
            } else if (exch2[i] >= 10 && exch2[i] <= 35) {// 这里是大写的
                exch2[i] = (byte) (exch2[i] + 55);
            } else {// 这里是小写的
                exch2[i] = (byte) (61 + exch2[i]);
            }
        }
        return exch2;
    }

    public static String encodeByHashAndBase64(String string) {
        byte[] data = QvEncrypt.SHA256(string);
        // A failed hash gives an empty string rather than null.
        return data == null ? "" : Base64.encode(data);
    }

    /**
     * The 64-character SHA-256 hex is hashed again with MD5 and compressed to 8 ASCII characters;
     * empty input gives an empty string.
     */
    public static String encodeWithHashAndMd5(String string) {
        String sha256 = QvEncrypt.sha256(string);
        return new String(QvEncrypt.getEncode(sha256));
    }

    private static byte[] getEncode(String info) {
        byte[] ret = new byte[0];

        if (null != info && !info.equals("")) {
            String md5Value = getMD5(info);
            ret = compress(md5Value);
        }
        return ret;
    }

    /**
     * The file is streamed in 1024-byte chunks; any read or open failure gives an empty string.
     */
    public static String getFileMD5(File file) {
        String value = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                byte[] bytes = digest.digest();
                value = bytesToHex(bytes);
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return value;
    }

    public static String getMD5(String message) {
        String md5str = "";
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算后获得字节数组
            byte[] bytes = md.digest(message.getBytes());
            md5str = bytesToHex(bytes);

        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return md5str;
    }

    /**
     * Returns null for an odd length; each pair of characters is parsed as one base-16 value.
     */
    private static int[] hexToInts(String stringValue) {
        int stringLen = stringValue.length();
        if (stringLen % 2 == 1) {
            return null;
        }
        char[] strArr = new char[stringLen];
        stringValue.getChars(0, stringLen, strArr, 0);
        int[] retArr = new int[stringLen / 2];
        for (int tmpArr = 0; tmpArr < retArr.length; tmpArr++) {
            retArr[tmpArr] = Integer.parseInt(String.valueOf(strArr[2 * tmpArr]) + String.valueOf(strArr[2 * tmpArr + 1]), 16);
        }
        return retArr;
    }

    public static String sha256(String val) {
        // Null or empty input gives an empty string without hashing, and the result is otherwise
        // 64 lowercase hex characters.
        if (TextUtils.isEmpty(val)) {
            return "";
        }

        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("SHA-256");
            md5.update(val.getBytes("utf-8"));
            byte[] b = md5.digest();
            result = bytesToHex2(b);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return result;
    }
}
