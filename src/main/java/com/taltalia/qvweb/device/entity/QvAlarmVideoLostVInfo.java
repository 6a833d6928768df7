/*
 * Channel number and video-lost switch, both fixed by the constructor and read-only afterwards.
 */
package com.taltalia.qvweb.device.entity;

public class QvAlarmVideoLostVInfo {

    private int channelNo;

    private boolean enabled;

    public QvAlarmVideoLostVInfo(int channelNo, boolean enabled) {
        this.channelNo = channelNo;
        this.enabled = enabled;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
