/*
 * Pairs each picker entry with its position in a fixed label table; getTimeZoneData builds a fresh
 * list of all entries, in table order, each time it is called.
 */
package com.taltalia.qvfun.publico.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A time zone that the picker offers: key is its index in TIMEZONE_DATA.
 */
public class TimeZone {
    /**
     * 38 labels ordered west to east with uneven steps, so a key is not an hour offset: key 14 is
     * GMT+00:00 and key 27 is GMT+08:00.
     */
    public static final String[] TIMEZONE_DATA = {
            "GMT-12:00", "GMT-11:00", "GMT-10:00", "GMT-09:30", "GMT-09:00", "GMT-08:00", "GMT-07:00",
            "GMT-06:00", "GMT-05:00", "GMT-04:00", "GMT-03:30", "GMT-03:00", "GMT-02:00", "GMT-01:00",
            "GMT+00:00", "GMT+01:00", "GMT+02:00", "GMT+03:00", "GMT+03:30", "GMT+04:00", "GMT+04:30",
            "GMT+05:00", "GMT+05:30", "GMT+05:45", "GMT+06:00", "GMT+06:30", "GMT+07:00", "GMT+08:00",
            "GMT+08:45", "GMT+09:00", "GMT+09:30", "GMT+10:00", "GMT+10:30", "GMT+11:00", "GMT+12:00",
            "GMT+12:45", "GMT+13:00", "GMT+14:00"
    };

    private final int key;
    private final String timeZone;

    public TimeZone(int key, String timeZone) {
        this.key = key;
        this.timeZone = timeZone;
    }

    public int getKey() {
        return key;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public static List<TimeZone> getTimeZoneData() {
        List<TimeZone> list = new ArrayList<>(TIMEZONE_DATA.length);
        for (int i = 0; i < TIMEZONE_DATA.length; i++) {
            // The loop index i doubles as the key.
            list.add(new TimeZone(i, TIMEZONE_DATA[i]));
        }
        return list;
    }
}
