/*
 * Holds a calendar date and time as separate fields, with the month stored 1-based (1 to 12)
 * rather than in Calendar's 0-based form. Values come in from epoch milliseconds, a Calendar or
 * fixed-position text. They go out as a Calendar, as epoch milliseconds or in one of three string
 * forms. setTime and toCalendar are the two conversion points, and timeShift and newInstance go
 * out to a Calendar and back, so overflowing fields are normalized there. The locale affects only
 * the padded outputs built through format.
 */
package com.taltalia.qvplayer.publico.entity;

import com.taltalia.publico.utils.LogUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class QvDateTime implements Serializable {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * Compared by compare, but ignored by equal and by every string form; the text constructor
     * always leaves it at 0.
     */
    private int millisecond = 0;
    /**
     * ENGLISH by default, so format emits ASCII digits; a copy made by newInstance gets this
     * default again, not the source's locale.
     */
    private Locale locale = Locale.ENGLISH;

    public QvDateTime() {

    }

    /**
     * The milliseconds are read in the device's default time zone, so the same value can yield
     * different fields in different zones.
     */
    public QvDateTime(long andLine) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(andLine);
        setTime(calendar);
    }


    /**
     * Reads digits at fixed offsets of text shaped like "yyyy-MM-dd HH:mm:ss". The characters at
     * offsets 4, 7, 10, 13 and 16 are never read, so any single separator works. If the text is
     * shorter than 19 characters or holds non-digits, an exception is thrown and logged; fields
     * parsed before the failure keep their values and the rest stay 0.
     */
    public QvDateTime(String time) {
        try {
            year = Integer.parseInt(time.substring(0, 4));
            month = Integer.parseInt(time.substring(5, 7));
            day = Integer.parseInt(time.substring(8, 10));
            hour = Integer.parseInt(time.substring(11, 13));
            minute = Integer.parseInt(time.substring(14, 16));
            second = Integer.valueOf(time.substring(17, 19));
            millisecond = 0;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public QvDateTime(Calendar calendar) {
        setTime(calendar);
    }

    private String format(String pattern, Object... args) {
        return String.format(locale, pattern, args);
    }

    /**
     * Adds 1 to Calendar.MONTH so the stored month is 1-based; toCalendar subtracts it again.
     */
    private void setTime(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        millisecond = calendar.get(Calendar.MILLISECOND);
    }


    /**
     * Returns the difference of the first unequal field, from year down to millisecond, so only
     * the sign is meaningful. For example, equal years with month 3 against month 5 give -2. A
     * null argument counts as earlier and yields 1.
     */
    public int compare(QvDateTime time) {
        if (time == null) {
            return 1;
        }

        int diff = this.year - time.year;
        if (diff != 0) {
            return diff;
        }

        diff = this.month - time.month;
        if (diff != 0) {
            return diff;
        }

        diff = this.day - time.day;
        if (diff != 0) {
            return diff;
        }

        diff = this.hour - time.hour;
        if (diff != 0) {
            return diff;
        }

        diff = this.minute - time.minute;
        if (diff != 0) {
            return diff;
        }

        diff = this.second - time.second;
        if (diff != 0) {
            return diff;
        }

        diff = this.millisecond - time.millisecond;
        if (diff != 0) {
            return diff;
        }
        return 0;
    }

    /**
     * Unlike compare, this ignores milliseconds, so two values that compare as non-zero can still
     * be equal here.
     */
    public boolean equal(QvDateTime dateTime) {
        if (dateTime == null) {
            return false;
        }
        return this.year == dateTime.getYear() &&
                this.month == dateTime.getMonth() &&
                this.day == dateTime.getDay() &&
                this.hour == dateTime.getHour() &&
                this.minute == dateTime.getMinute() &&
                this.second == dateTime.getSecond();
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMillisecond() {
        return millisecond;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public int getYear() {
        return year;
    }

    /**
     * Copies through a Calendar round trip, which also normalizes out-of-range fields.
     */
    public QvDateTime newInstance() {
        return new QvDateTime(toCalendar());
    }

    /**
     * Epoch milliseconds in the default time zone, including the millisecond field.
     */
    public long parseTime() {
        return toCalendar().getTimeInMillis();
    }

    /**
     * "%2d" pads with a space, which replace turns into "0", so month 3 becomes "03". The year is
     * appended unpadded, and the separators are a lowercase "t" and "z".
     */
    public String parseXml() {
        return String.valueOf(year) + "-" +
                format("%2d", month).replace(" ", "0") + "-" +
                format("%2d", day).replace(" ", "0") + "t" +
                format("%2d", hour).replace(" ", "0") + ":" +
                format("%2d", minute).replace(" ", "0") + ":" +
                format("%2d", second).replace(" ", "0") + "z";
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setMillisecond(int millisecond) {
        this.millisecond = millisecond;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Calendar.add carries across boundaries: 23:59:50 shifted by 15 becomes 00:00:05 on the next
     * day, with day, month and year updated. A negative count shifts backwards.
     */
    public void timeShift(int second) {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.SECOND, second);
        setTime(calendar);
    }

    /**
     * Starts from the current time, but every field down to milliseconds is overwritten, so
     * nothing of the present moment remains. The default lenient calendar rolls out-of-range
     * fields over; for example, an untouched instance with month 0 and day 0 lands in the previous
     * year.
     */
    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar;
    }

    /**
     * Zero-pads through "%02d", so hour 9 becomes "09", and puts a space between the date and the
     * time.
     */
    public String toStandardFormat() {
        return year + "-" +
                format("%02d", month) + "-" +
                format("%02d", day) + " " +
                format("%02d", hour) + ":" +
                format("%02d", minute) + ":" +
                format("%02d", second);
    }

    @Override
    public String toString() {
        // No padding, so hour 9 prints as "9"; unlike toStandardFormat, this ignores the locale.
        return year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
    }


}
