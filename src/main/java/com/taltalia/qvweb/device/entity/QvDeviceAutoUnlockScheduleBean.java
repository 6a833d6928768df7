/*
 * Describes one day of an auto-unlock schedule as a week index, a mode and a list of time
 * sections. Each section holds a number, an enabled flag and start and end strings. newInstance
 * deep-copies the day and rebuilds each section field by field, and Locks.newInstance in the
 * auto-unlock info calls it for every day.
 */
package com.taltalia.qvweb.device.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-unlock schedule of one week day (0 Monday .. 6 Sunday): the mode (1 closed, 2 open) and the
 * time sections.
 */
public class QvDeviceAutoUnlockScheduleBean {

    private int week;

    private int mode;

    /**
     * This is null after the no-argument constructor. The three-argument constructor and setTime
     * keep the caller's list itself rather than a copy.
     */
    private List<TimeBean> time;

    public QvDeviceAutoUnlockScheduleBean() {
    }

    public QvDeviceAutoUnlockScheduleBean(int week, int mode, List<TimeBean> time) {
        this.week = week;
        this.mode = mode;
        this.time = time;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }

    /**
     * A copy with its own time list and time sections, so editing it leaves this day unchanged.
     */
    public QvDeviceAutoUnlockScheduleBean newInstance() {
        List<TimeBean> timeCopy = new ArrayList<>();
        // A null time list becomes an empty list in the copy, so copies never carry a null time
        // list.
        if (time != null) {
            for (TimeBean bean : time) {
                TimeBean copy = new TimeBean();
                // Start and end strings are shared with the source, but this cannot link the two
                // days because Java strings are immutable.
                copy.setSection(bean.getSection());
                copy.setEnabled(bean.getEnabled());
                copy.setStart(bean.getStart());
                copy.setEnd(bean.getEnd());
                timeCopy.add(copy);
            }
        }
        return new QvDeviceAutoUnlockScheduleBean(week, mode, timeCopy);
    }

    /**
     * One time section (1..6) of the day.
     */
    public static class TimeBean {

        private int section;

        private boolean enabled;

        private String start;

        private String end;

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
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
