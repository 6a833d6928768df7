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
        // The device tells its upgrade state as a number in text (as upgradeStatus in get.all).
        try {
            this.status = Integer.parseInt(state.trim());
        } catch (RuntimeException e) {
            this.status = 0;
        }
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
