package com.taltalia.qvweb.device.entity;

public class QvDeviceUpgradeStatusInfo {

    private String state;

    private int status;

    private String time;

    private String version;

    public QvDeviceUpgradeStatusInfo(String state, String version, String time) {
        this.state = state;
        this.version = version;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getVersion() {
        return version;
    }
}
