/*
 * Static helpers for bit tests and updates on a long, int membership checks, reading a stream into
 * one string, regex checks and a persistent device id. getUniqueId reads the id from encrypted
 * preferences. Only when that is empty does it build one with generateUUID and store it, so later
 * calls return the same value.
 */
package com.taltalia.publico.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltalia.qvweb.publico.utils.SpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.regex.Pattern;

public class DataUtils {

    private static final String UUID_KEY = "uik";

    public static boolean bitGet(long i, int j) {
        // The shift count is taken mod 64 for a long, so j = 64 tests bit 0. Example: bitGet(5, 2)
        // masks with 4 and returns true.
        long value = 1L << j;
        return (i & value) != 0;
    }

    public static long bitSet(long i, int j, boolean b) {
        if (b) {
            // Example: bitSet(5, 1, true) gives 7, and bitSet(5, 0, false) gives 4.
            return i | 1L << j;
        } else {
            return i & ~(1L << j);
        }
    }

    public static boolean checkIntValue(int value, int... values) {
        for (int m : values) {
            if (value == m) return true;
        }
        // Also reached when no values are passed, so an empty list gives false.
        return false;
    }

    /**
     * 生成UUID
     */
    private static String generateUUID(Context context) {
        String uuid;
        try {
            uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            uuid = null;
            LogUtil.e(e.toString());
        }
        // The system id is replaced by a random 32-character hex UUID when it is missing or made
        // only of zeros.
        if (TextUtils.isEmpty(uuid) || isOnlyChar(uuid, '0'))
            uuid = UUID.randomUUID().toString().replace("-", "");
        return uuid;
    }

    public static String getInputStream2String(InputStream is) {
        String s = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with no separator; after
                // an IOException the text read so far is returned.
                s += line;
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        }
        return s;
    }

    public static String getUniqueId(Context context) {
        String uuid = SpUtil.getInstance().getEncryptValue(UUID_KEY);
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUUID(context);
            SpUtil.getInstance().setEncryptValue(UUID_KEY, uuid);
        }
        return uuid;
    }

    public static boolean isInteger(String value) {
        // The digit part may be empty, so "", "+" and "-" match too; there is no length limit, so
        // a match can exceed int range.
        String regex = "^[-\\+]?[\\d]*$";
        return Pattern.compile(regex).matcher(value).matches();
    }

    public static boolean isOnlyChar(String source, char c) {
        String regex = c + "*";
        // An empty source matches, since '*' allows zero repetitions.
        return Pattern.compile(regex).matcher(source).matches();
    }

}
