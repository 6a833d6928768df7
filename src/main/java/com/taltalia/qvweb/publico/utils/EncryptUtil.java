package com.taltalia.qvweb.publico.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the values the SDK stores (preferences, device table). The same text always encodes to
 * the same string, because stored values are also looked up by their encoded form.
 */
public class EncryptUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String SELF_KEY_FILE = "qvsdk_key";
    private static final String SELF_KEY = "k";

    private static volatile SecretKeySpec keySpec;
    private static volatile IvParameterSpec ivSpec;

    public static boolean isIsInit() {
        return keySpec != null;
    }

    /**
     * Uses the key the app gives. Any length is accepted; it is hashed to a 256-bit key.
     */
    public static synchronized void initAesKey(byte[] key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
            keySpec = new SecretKeySpec(digest, "AES");
            ivSpec = new IvParameterSpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(digest), 16));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    /**
     * Without a key from the app: a random key is made once and kept in the SDK's own preferences
     * file, so the values stay readable after a restart. SDKVariates.applicationContext must be
     * set.
     */
    public static synchronized void initAes() {
        SharedPreferences sp = SDKVariates.applicationContext.getSharedPreferences(SELF_KEY_FILE, Context.MODE_PRIVATE);
        String stored = sp.getString(SELF_KEY, "");
        byte[] key;
        if (TextUtils.isEmpty(stored)) {
            key = new byte[32];
            new SecureRandom().nextBytes(key);
            sp.edit().putString(SELF_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        initAesKey(key);
    }

    /**
     * Base64 of the cipher text. Null and empty text stay empty; a failure gives an empty string.
     */
    public static String encodeWithAes(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e("encode error: " + e);
            return "";
        }
    }

    /**
     * Reverse of encodeWithAes. Empty text, or text that does not decode, gives an empty string.
     */
    public static String decodeWithAes(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e("decode error: " + e);
            return "";
        }
    }
}
