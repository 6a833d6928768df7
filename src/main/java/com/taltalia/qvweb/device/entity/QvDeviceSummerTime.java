package com.taltalia.qvweb.device.entity;

public class QvDeviceSummerTime {

    private boolean enabled;

    private String endDate;

    private String endDay;

    private String endHour;

    private String endMinute;

    private String endMonth;

    private String endWeek;

    private String endWeekday;

    private String endYear;

    private String hour;

    private String hour13;

    private String minute;

    private String minute14;

    private String month;

    private String month11;

    private String startDate;

    private String startDay;

    private String startHour;

    private String startMinute;

    private String startMonth;

    private String startWeek;

    private String startWeekday;

    private String startYear;

    private String supported;

    private String type;

    private String value;

    private String week;

    private String week15;

    private String year;

    private String year10;

    public QvDeviceSummerTime(boolean enabled, String value, String supported, String year, String month, String startDate, String hour, String minute, String week, String startDay, String year10, String month11, String endDate, String hour13, String minute14, String week15, String endDay) {
        this.enabled = enabled;
        this.value = value;
        this.supported = supported;
        this.year = year;
        this.month = month;
        this.startDate = startDate;
        this.hour = hour;
        this.minute = minute;
        this.week = week;
        this.startDay = startDay;
        this.year10 = year10;
        this.month11 = month11;
        this.endDate = endDate;
        this.hour13 = hour13;
        this.minute14 = minute14;
        this.week15 = week15;
        this.endDay = endDay;
    }

    public QvDeviceSummerTime() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(String endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public void setEndWeek(String endWeek) {
        this.endWeek = endWeek;
    }

    public void setEndWeekday(String endWeekday) {
        this.endWeekday = endWeekday;
    }

    public void setEndYear(String endYear) {
        this.endYear = endYear;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartWeek(String startWeek) {
        this.startWeek = startWeek;
    }

    public void setStartWeekday(String startWeekday) {
        this.startWeekday = startWeekday;
    }

    public void setStartYear(String startYear) {
        this.startYear = startYear;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public void setType(String type) {
        this.type = type;
    }
}
