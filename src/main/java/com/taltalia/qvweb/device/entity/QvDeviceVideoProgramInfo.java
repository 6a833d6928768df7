package com.taltalia.qvweb.device.entity;

public class QvDeviceVideoProgramInfo {

    private int arg0;

    private int arg1;

    private String arg2;

    private String arg3;

    private int day;

    private String endTime;

    private String startTime;

    private int type;

    public QvDeviceVideoProgramInfo(int arg0, int arg1, String arg2, String arg3) {
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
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
