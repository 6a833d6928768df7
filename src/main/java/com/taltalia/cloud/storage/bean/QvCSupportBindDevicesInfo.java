package com.taltalia.cloud.storage.bean;

/**
 * Whether a device can be bound to cloud storage.
 */
public class QvCSupportBindDevicesInfo {
    private String devId;
    private boolean support;

    public QvCSupportBindDevicesInfo(String devId, boolean support) {
        this.devId = devId;
        this.support = support;
    }

    public String getDevId() {
        return devId;
    }

    public boolean isSupport() {
        return support;
    }
}
