package com.taltalia.qvlib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd". A formatter is made per call, so none is
 * shared between threads.
 */
public class QvDateUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT_ONLY_DATE = "yyyy-MM-dd";

    /**
     * The time in the device's zone; "" for null or 0.
     */
    public static String getDateToString(Long dateTime) {
        return format(dateTime, DATE_FORMAT);
    }

    /**
     * The day in the device's zone, e.g. "2024-05-01"; "" for null or 0.
     */
    public static String getDateToStringOnlyDate(Long dateTime) {
        return format(dateTime, DATE_FORMAT_ONLY_DATE);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" as UTC; 0 for empty or unreadable text.
     */
    public static long getStringToUtcDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = formatter.parse(text);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
            return 0;
        }
    }

    private static String format(Long dateTime, String pattern) {
        if (dateTime == null || dateTime == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(dateTime));
    }
}
