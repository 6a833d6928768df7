/*
 * Holds a daylight-saving rule for a device: an enabled flag, a type, a supported marker, and
 * start and end points that are each split into year, month, date, hour, minute, week, day and
 * weekday, all kept as strings. An instance is built either at once with the seventeen-argument
 * constructor or piece by piece with setters after the no-argument constructor. The class has no
 * getters.
 */
package com.taltalia.qvweb.device.entity;

public class QvDeviceSummerTime {

    private boolean enabled;

    private String endDate;

    private String endDay;

    private String endHour;

    private String endMinute;

    private String endMonth;

    private String endWeek;

    /**
     * Set only through setEndWeekday; the full constructor takes no weekday arguments, so it
     * leaves this field and startWeekday null.
     */
    private String endWeekday;

    private String endYear;

    /**
     * Neither startDate nor endDate has a setter, so only the full constructor can fill them.
     */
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

    /**
     * The argument order differs from the field order: type and supported come before the start
     * fields, and each point runs year, month, date, hour, minute, week, day. Every argument after
     * the first is a String, so swapping two neighbours still compiles without warning.
     */
    public QvDeviceSummerTime(boolean enabled, String type, String supported, String startYear, String startMonth, String startDate, String startHour, String startMinute, String startWeek, String startDay, String endYear, String endMonth, String endDate, String endHour, String endMinute, String endWeek, String endDay) {
        this.enabled = enabled;
        this.type = type;
        this.supported = supported;
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDate = startDate;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.startWeek = startWeek;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDate = endDate;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.endWeek = endWeek;
        this.endDay = endDay;
    }

    /**
     * Leaves every string null and enabled false, ready to be filled through the setters.
     */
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
