package com.taltalia.qvweb.device.entity;

public class QvDeviceAbilityInfo {

    private String alarm;

    public String getAlarm() {
        return alarm;
    }
}
