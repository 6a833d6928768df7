package com.taltalia.qvweb.device.entity;

public class QvAlarmVideoLostVInfo {

    private String channelNo;

    private boolean enabled;

    public String getChannelNo() {
        return channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
