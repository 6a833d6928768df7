package com.taltalia.qvweb.device.entity;

import java.util.List;

public class QvDeviceVSUAlarmProgramInfo {

    private List<DateTime> dateTimeList;

    private int day;

    public List<DateTime> getDateTimeList() {
        return dateTimeList;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public static class DateTime {

        private String end;

        private String start;

        private boolean time1;

        private boolean time2;

        private boolean time3;

        private boolean time4;

        private boolean time5;

        private boolean time6;

        public DateTime(boolean time1, String start, String end) {
            this.time1 = time1;
            this.start = start;
            this.end = end;
        }
    }
}
