/*
 * Fixes the on/off flag, the sensitivity and the record-linking flag at construction, giving only
 * getters for them. The per-day schedule list is left null and attached later through
 * setScheduleList. Each Schedule has its own enable flag next to its day index and start and end
 * strings, so a single day can be switched off while detection as a whole stays on.
 */
package com.taltalia.qvweb.device.entity;

import java.util.List;

/**
 * PIR detection config: switch, sensitivity, whether it starts recording, and the schedule.
 */
public class QvDevicePIRConfigInfo {

    private boolean enable;

    private int sensitivity;

    private boolean linkRecord;

    private List<Schedule> scheduleList;

    /**
     * The schedule list is not a parameter, so getScheduleList returns null until setScheduleList
     * runs.
     */
    public QvDevicePIRConfigInfo(boolean enable, int sensitivity, boolean linkRecord) {
        this.enable = enable;
        this.sensitivity = sensitivity;
        this.linkRecord = linkRecord;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public boolean isLinkRecord() {
        return linkRecord;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this object.
     */
    public List<Schedule> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<Schedule> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * One day (0 Monday .. 6 Sunday) of the schedule.
     */
    public static class Schedule {

        private boolean enable;

        private int week;

        /**
         * start and end are kept exactly as given; nothing here parses them or checks that start
         * comes before end.
         */
        private String start;

        private String end;

        /**
         * This constructor leaves enable false, week 0 and both times null until the setters run.
         */
        public Schedule() {
        }

        public Schedule(boolean enable, int week, String start, String end) {
            this.enable = enable;
            this.week = week;
            this.start = start;
            this.end = end;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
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
