/*
 * Holds one alarm schedule section as a plain mutable bean, filled either through the
 * four-argument constructor or field by field through setters. A bare instance has enabled false,
 * day 0 and both times null, so it reads as a disabled Sunday section until it is set.
 */
package com.taltalia.qvweb.device.entity;

/**
 * One alarm schedule section: the day (1 Monday .. 6 Saturday, 0 Sunday), the time range and
 * whether it is on.
 */
public class QvDeviceAlarmProgramInfo {

    private boolean enabled;

    private int day;

    /**
     * Kept exactly as given; nothing here parses the times or checks that the start comes before
     * the end.
     */
    private String startTime;

    private String endTime;

    public QvDeviceAlarmProgramInfo() {
    }

    public QvDeviceAlarmProgramInfo(boolean enabled, int day, String startTime, String endTime) {
        this.enabled = enabled;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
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
