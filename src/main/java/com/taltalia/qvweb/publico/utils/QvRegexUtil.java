package com.taltalia.qvweb.publico.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class QvRegexUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * True for a dotted-quad address such as 192.168.1.10; false for domains and empty text.
     */
    public static boolean isIPv4(String text) {
        return !TextUtils.isEmpty(text) && IPV4.matcher(text).matches();
    }
}
