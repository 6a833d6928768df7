package com.taltalia.qvweb.device.entity;

public class QvDeviceAbilityInfo {

    private Alarm alarm;

    public Alarm getAlarm() {
        return alarm;
    }

    public static class Alarm {

        private int alarmIn;

        private int alarmOut;

        public int getAlarmIn() {
            return alarmIn;
        }

        public int getAlarmOut() {
            return alarmOut;
        }
    }
}
