package com.taltalia.qvweb.device.entity;

public class QvAlarmInputInfo {

    public QvAlarmInputInfo.Alarmin alarmin;

    private String id;

    public void setAlarmin(QvAlarmInputInfo.Alarmin alarmin) {
        this.alarmin = alarmin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static class Alarmin {

        public String alarmin;
    }
}
