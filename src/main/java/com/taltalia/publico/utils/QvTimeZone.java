package com.taltalia.publico.utils;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The phone's time zone in the forms the devices and servers take.
 */
public class QvTimeZone {
    /**
     * Raw offset of the default zone as "gmt+08:00" / "gmt-05:30", daylight saving not included.
     */
    public static String getCurrentTimeZone() {
        return "gmt" + formatOffset(TimeZone.getDefault().getRawOffset());
    }

    /**
     * The zone id, such as "Asia/Shanghai", for devices that take a full zone (ability 15); they
     * get daylight saving as a separate flag.
     */
    public static String getCurrentTimeZoneEx() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Whether daylight saving time is in effect now in the default zone.
     */
    public static boolean isCurrentDayLight() {
        return TimeZone.getDefault().inDaylightTime(new Date());
    }

    private static String formatOffset(int offsetMillis) {
        int minutes = Math.abs(offsetMillis) / 60000;
        return String.format(Locale.ENGLISH, "%s%02d:%02d", offsetMillis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
