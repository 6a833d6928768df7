package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDevicePIRConfigInfo {

    private boolean enable;

    private boolean enabled;

    private boolean linkRecord;

    private List<QvDevicePIRConfigInfo.Schedule> scheduleList;

    private String sensitivity;

    public QvDevicePIRConfigInfo(boolean enabled, String sensitivity, boolean linkRecord) {
        this.enabled = enabled;
        this.sensitivity = sensitivity;
        this.linkRecord = linkRecord;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isLinkRecord() {
        return linkRecord;
    }

    public List<QvDevicePIRConfigInfo.Schedule> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<QvDevicePIRConfigInfo.Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public String getSensitivity() {
        return sensitivity;
    }

    public static class Schedule {

        private boolean enable;

        private String end;

        private String start;

        private int week;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
