package com.taltalia.qvlib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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

    /**
     * The first second of the date's day, "yyyy-MM-dd 00:00:00", as the record search takes it.
     */
    public static String converToXmlStartTime(Date date) {
        return new SimpleDateFormat(DATE_FORMAT_ONLY_DATE, Locale.ENGLISH).format(date) + " 00:00:00";
    }

    /**
     * The last second of the date's day, "yyyy-MM-dd 23:59:59".
     */
    public static String converToXmlEndTime(Date date) {
        return new SimpleDateFormat(DATE_FORMAT_ONLY_DATE, Locale.ENGLISH).format(date) + " 23:59:59";
    }

    public static String converToYearMonthAndDay(Date date) {
        return new SimpleDateFormat(DATE_FORMAT_ONLY_DATE, Locale.ENGLISH).format(date);
    }

    public static Calendar getCalendarByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * The same time one calendar day earlier.
     */
    public static Date getSpecifiedDayBefore(Date date) {
        Calendar calendar = getCalendarByDate(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static Date getSpecifiedDayAfter(Date date) {
        Calendar calendar = getCalendarByDate(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from an hour on: 90 gives "01:30", 3725 "01:02:05".
     */
    public static String secToTime(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minute, second);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    public static String getCurrentUtcDate() {
        return getUtcDateToString(System.currentTimeMillis());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device's zone as milliseconds; 0 for empty or unreadable text.
     */
    public static long getStringToDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(text);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            LogUtil.printStackTrace(e);
            return 0;
        }
    }

    /**
     * The time as "yyyy-MM-dd HH:mm:ss" in UTC; "" for null or 0.
     */
    public static String getUtcDateToString(Long dateTime) {
        if (dateTime == null || dateTime == 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(dateTime));
    }

    public static String parseDateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    private static String format(Long dateTime, String pattern) {
        if (dateTime == null || dateTime == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(dateTime));
    }
}
