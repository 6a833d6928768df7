/*
 * Models one day of an alarm schedule as a day number, an optional channel list and a list of
 * on/off time sections. The section list starts empty and is returned live, so sections are added
 * in place through getDateTimeList. Both classes implement Serializable, so a day and its sections
 * can be serialized together.
 */
package com.taltalia.qvweb.device.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm schedule of one day: its six time sections. channelStr lists the channels the schedule is
 * copied to, comma separated; it is set only on the first day of a list.
 */
public class QvDeviceVSUAlarmProgramInfo implements Serializable {

    private int day;

    private String channelStr;

    /**
     * Keeps the sections in the order they are added, and nothing here caps or checks the list's
     * size.
     */
    private List<DateTime> dateTimeList = new ArrayList<>();

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public List<DateTime> getDateTimeList() {
        return dateTimeList;
    }

    public static class DateTime implements Serializable {

        private boolean enabled;

        private String startTime;

        private String endTime;

        public DateTime(boolean enabled, String startTime, String endTime) {
            this.enabled = enabled;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        /**
         * Returns the same field as isEnabled.
         */
        public boolean getEnabled() {
            return enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
