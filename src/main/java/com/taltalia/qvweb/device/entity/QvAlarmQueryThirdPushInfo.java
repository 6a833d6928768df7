package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;

/**
 * Third-party push setting of a device, as read from and written back to the device JSON CGI:
 * the app account, push switch (1 on), event types, picture upload (1 without, 3 with picture),
 * the device name shown in the push and the weekly push schedule.
 */
public class QvAlarmQueryThirdPushInfo {

    private String account;

    private int pushenable;

    private ArrayList<Integer> supporteventtype;

    private ArrayList<Integer> eventtype;

    private int uploadtype;

    private String pushdevicename;

    private ArrayList<ScheduleInfo> schedule;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getPushenable() {
        return pushenable;
    }

    public void setPushenable(int pushenable) {
        this.pushenable = pushenable;
    }

    public ArrayList<Integer> getSupporteventtype() {
        return supporteventtype;
    }

    public ArrayList<Integer> getEventtype() {
        return eventtype;
    }

    public int getUploadtype() {
        return uploadtype;
    }

    public void setUploadtype(int uploadtype) {
        this.uploadtype = uploadtype;
    }

    public String getPushdevicename() {
        return pushdevicename;
    }

    public void setPushdevicename(String pushdevicename) {
        this.pushdevicename = pushdevicename;
    }

    public ArrayList<ScheduleInfo> getSchedule() {
        return schedule;
    }

    /**
     * The push periods of one week day ("monday" .. "sunday").
     */
    public static class ScheduleInfo {

        private String week;

        private ArrayList<TimeInfo> time;

        public String getWeek() {
            return week;
        }

        public ArrayList<TimeInfo> getTime() {
            return time;
        }

        public void setTime(ArrayList<TimeInfo> time) {
            this.time = time;
        }
    }

    public static class TimeInfo {

        private int enabled;

        private String start;

        private String end;

        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
