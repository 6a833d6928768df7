package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceAutoUnlockScheduleBean {

    private String mode;

    private List<QvDeviceAutoUnlockScheduleBean.TimeBean> time;

    private int week;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<QvDeviceAutoUnlockScheduleBean.TimeBean> getTime() {
        return time;
    }

    public void setTime(List<QvDeviceAutoUnlockScheduleBean.TimeBean> time) {
        this.time = time;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public static class TimeBean {

        private boolean enabled;

        private String end;

        private int section;

        private String start;

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }
    }
}
