/*
 * Converts epoch milliseconds to and from the pattern yyyy-MM-dd HH:mm:ss, in either the device
 * default time zone or UTC, with an English locale everywhere except the custom-format UTC
 * variant. Each call creates its own SimpleDateFormat, so no formatter instance is shared between
 * calls or threads. Null or 0 input formats as an empty string, and empty or unparsable text
 * parses to 0, so 0 means no date in both directions.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class QvDateUtil {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * For example, 1000L gives 1970-01-01 00:00:01.
     */
    public static String getUtcDateToString(Long dateTime) {
        String serverDate = "";
        if (dateTime != null && dateTime != 0) {
            Date date = new Date(dateTime);
            serverDate = getSimpleUtcDateFormat().format(date);
        }
        return serverDate;
    }

    public static String getUtcDateToString(Long dateTime, String format) {
        String serverDate = "";
        if (dateTime != null && dateTime != 0) {
            Date date = new Date(dateTime);
            // Built with the default locale, unlike the other formatters here.
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            serverDate = formatter.format(date);
        }
        return serverDate;
    }

    /**
     * No null-or-zero check here: 0 formats as the epoch in the device zone. A formatting failure
     * is logged and yields an empty string.
     */
    public static String dateToStr(long datetime, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        try {
            return sdf.format(new Date(datetime));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            return "";
        }
    }

    public static String getCurrentDate() {
        Date date = new Date();
        return getSimpleDateFormat().format(date);
    }

    public static String getCurrentUtcDate() {
        Date date = new Date();
        return getSimpleUtcDateFormat().format(date);
    }

    public static String getDateToString(Long dateTime) {
        String serverDate = "";
        if (dateTime != null && dateTime != 0) {
            Date date = new Date(dateTime);
            serverDate = getSimpleDateFormat().format(date);
        }
        return serverDate;
    }

    private static SimpleDateFormat getSimpleDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
    }

    /**
     * Same pattern with the zone switched to UTC, so results do not depend on the device zone.
     */
    private static SimpleDateFormat getSimpleUtcDateFormat() {
        SimpleDateFormat formatter = getSimpleDateFormat();
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter;
    }

    /**
     * Parses in the device zone; a ParseException is logged and gives 0, the same value as empty
     * input.
     */
    public static long getStringToDate(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return 0;
        }
        Date date = null;
        try {
            date = getSimpleDateFormat().parse(pattern);
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
        }
        return date != null ? date.getTime() : 0;

    }

    /**
     * UTC counterpart of getStringToDate, so 1970-01-01 00:00:01 parses to 1000.
     */
    public static long getStringToUtcDate(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return 0;
        }
        Date date = null;
        try {
            date = getSimpleUtcDateFormat().parse(pattern);
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
        }
        return date != null ? date.getTime() : 0;

    }

}
