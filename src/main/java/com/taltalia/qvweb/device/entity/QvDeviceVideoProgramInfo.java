/*
 * Holds one video schedule entry: a type, a day number, and start and end times as strings. It is
 * built either in one step through the four-argument constructor or empty and then filled by
 * setters. type has a setter but no getter.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceVideoProgramInfo {

    private int day;

    private String endTime;

    private String startTime;

    private int type;

    public QvDeviceVideoProgramInfo(int type, int day, String startTime, String endTime) {
        this.type = type;
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public QvDeviceVideoProgramInfo() {
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
